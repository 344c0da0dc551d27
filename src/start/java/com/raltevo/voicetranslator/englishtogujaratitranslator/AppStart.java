/*
 * Runs the app end to end in Robolectric. serve points the API base and the remote config URL at a
 * local StandInServer. SplashActivity starts, and once s_l_t_loading has been filled in, the main
 * looper clock is moved ahead by that many milliseconds. MainActivity is then built from the
 * intent the splash started. After checkFirebaseSuccessful turns true, it prints the tabs, the
 * language pair, the clickable image buttons and Const.TRANSLATE_GOOGLE. serve and waitFor are
 * shared with AppTestBase.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.adapter.MyPagerAdapter;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.Const;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.Constants;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.activity.MainActivity;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The start (README): launches the app under Robolectric against the stand-in server, the way a
 * user starts it from the launcher, and prints what the main screen shows. It ends by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Starts the stand-in server on a free loopback port and points the app's settings at it. */
    public static StandInServer serve() throws IOException {
        StandInServer server = new StandInServer(0);
        // A static field, so every request made from here on in this process goes to this server
        // until serve runs again.
        Constants.Api = server.base + "/api/g_api/api.php";
        // Set as a system property under FirebaseRemoteConfig.URL_PROPERTY before any activity
        // starts.
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.base + "/remote_config");
        return server;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock deadline, because network work runs on real threads, which Robolectric's
        // paused clock does not drive.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Sleeping gives worker threads time to finish; idle then runs whatever they posted to
            // the main looper, where the condition can become true.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void start() throws Exception {
        StandInServer server = serve();
        try {
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            // Waits until the config value is non-empty, because the next steps parse it as a
            // number.
            waitFor(() -> !Constants.s_l_t_loading.isEmpty());
            System.out.println("Splash: " + ((TextView) splash.findViewById(R.id.text2)).getText());
            // Moves the paused clock ahead by exactly that many milliseconds so the splash's
            // delayed start of the next screen fires. Long.parseLong throws NumberFormatException
            // if the value is not a number.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(Constants.s_l_t_loading)));
            // Robolectric records started intents instead of launching them, so MainActivity is
            // built from this recorded intent by hand.
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            waitFor(Const::checkFirebaseSuccessful);

            System.out.println("Main screen");
            // getItem returns the stored instances, so the class names printed are the fragments
            // the pager shows.
            MyPagerAdapter pages = (MyPagerAdapter) main.viewPager.getAdapter();
            int selected = main.tabLayout.getSelectedTabPosition();
            StringBuilder tabs = new StringBuilder();
            for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
                String name = pages.getItem(i).getClass().getSimpleName();
                // The selected tab is bracketed, for example " [SimpleTransFragment]
                // HistoryFragment SettingsFragment" when tab 0 is chosen.
                tabs.append(' ').append(i == selected ? "[" + name + "]" : name);
            }
            System.out.println("  tabs:" + tabs);
            System.out.println("  language pair: " + ((TextView) main.findViewById(R.id.tvLang)).getText()
                    + " -> " + ((TextView) main.findViewById(R.id.tvLangR)).getText());
            StringBuilder buttons = new StringBuilder();
            // Only the pager's view tree is walked, so buttons outside the pages are not listed.
            listButtons(main.viewPager, buttons);
            System.out.println("  buttons:" + buttons);
            System.out.println("  translation service: " + Const.TRANSLATE_GOOGLE);
        } finally {
            // Runs even when waitFor throws its timeout error, so the server always stops.
            server.stop();
        }
    }

    /**
     * Depth-first walk in child order that appends the resource entry name of each shown ImageView
     * with a click listener. ImageView is not a ViewGroup, so a match ends that branch.
     */
    private static void listButtons(View view, StringBuilder out) {
        if (view instanceof ImageView && view.isShown() && view.hasOnClickListeners()) {
            out.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listButtons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
