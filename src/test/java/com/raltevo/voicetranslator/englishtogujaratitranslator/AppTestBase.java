/*
 * Shared setup for the Robolectric tests. Before each test it blanks every public static field of
 * Constants, clears the cached translate URL and the HistoryHelper singleton, and starts a new
 * server through AppStart.serve; after each test it stops that server. The helpers wrap
 * Robolectric shadows so tests can click, read trimmed text, press dialog buttons and pop the
 * intents an activity started. Each click or press ends by idling the main looper.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.adapter.MyPagerAdapter;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.database.HistoryHelper;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.Const;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.Constants;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import standin.StandInServer;

/** Each test starts from an empty config and history, with the stand-in server running. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;

    @Before
    public void setUpApp() throws Exception {
        for (Field field : Constants.class.getFields()) {
            // Reflection covers every public field, so a new config key is reset without editing
            // this loop. int fields get 0 and all others an empty string; a public field of any
            // other type would make set throw IllegalArgumentException.
            field.set(null, field.getType() == int.class ? (Object) 0 : "");
        }
        Const.TRANSLATE_GOOGLE = null;
        // With the singleton dropped, the next getInstance builds a new helper for this test's
        // application.
        HistoryHelper.instance = null;
        // Must come after the reset loop, or the loop would blank the Constants.Api value that
        // serve sets.
        server = AppStart.serve();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The main screen once its remote config has arrived. */
    protected ActivityController<MainActivity> startMain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup only takes the activity to resumed, and the config fetch finishes later, so tests
        // wait here before reading views that depend on config.
        AppStart.waitFor(Const::checkFirebaseSuccessful);
        return controller;
    }

    /** The fragment of the main screen's page at position (0 translate, 1 history, 2 settings). */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(MainActivity main, int position) {
        // Relies on getItem returning the same instance the pager attached. The cast is unchecked,
        // so a wrong T fails only where the caller uses the result.
        return (T) ((MyPagerAdapter) main.viewPager.getAdapter()).getItem(position);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        // Idling runs what the click posted, such as dialogs or fragment transactions, before the
        // test checks anything.
        idle();
    }

    protected static String text(View parent, int id) {
        // Trimmed, so leading or trailing whitespace and newlines in the view do not affect
        // comparisons.
        return ((TextView) parent.findViewById(id)).getText().toString().trim();
    }

    protected static Intent started(Activity activity) {
        // Removes the intent from Robolectric's queue, so each call consumes one; returns null
        // once nothing is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static AlertDialog latestAlert() {
        // The cast fails if the latest dialog is not an androidx AlertDialog, for example a
        // ProgressDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    protected static void goOffline() {
        // Marks the default network inactive; offlineAlertOkFinishes shows MainActivity then
        // reports No Internet.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
    }

    /** The intent that a chooser started by the activity offers. */
    protected static Intent chosen(Activity activity) {
        // Unwraps the target intent that Intent.createChooser stores under EXTRA_INTENT, consuming
        // the chooser intent.
        return started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
