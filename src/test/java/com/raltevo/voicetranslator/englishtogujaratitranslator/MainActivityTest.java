/*
 * Checks MainActivity through AppTestBase: the three tabs and their pages, the No Internet alert,
 * how the Constants switches control the update dialog and where it leads, and the low-rating path
 * of RatingDialog. Each test sets the Constants fields it needs before starting the activity, and
 * ShadowDialog records every dialog shown, so counts and the latest dialog can be inspected.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.database.HistoryHelper;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.Const;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.Constants;
import com.raltevo.voicetranslator.englishtogujaratitranslator.model.History;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.activity.MainActivity;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.fragment.main.HistoryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen, its update dialog and its rating prompt. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void threeTabsShowAndRefreshTheirPagesAndRemoteConfigArrives() throws Exception {
        MainActivity main = startMain().get();
        // The translate URL is rooted at the server that serve started, so it came from the served
        // remote config.
        assertEquals(server.base + "/translate_a/single?client=gtx&dt=t&dj=1", Const.TRANSLATE_GOOGLE);
        assertEquals(3, main.tabLayout.getTabCount());
        assertEquals(3, main.viewPager.getAdapter().getCount());

        // Inserted after start; the row appears because selecting tab 1 runs the page's onResume.
        HistoryHelper.getInstance(main).insert(new History("en", "Hello", "gu-IN", "[gu-IN] Hello"));
        main.tabLayout.getTabAt(1).select();
        idle();
        assertEquals(1, main.viewPager.getCurrentItem());
        HistoryFragment history = page(main, 1);
        assertEquals(1, ((RecyclerView) history.getView().findViewById(R.id.rvHistory)).getAdapter().getItemCount());

        main.tabLayout.getTabAt(2).select();
        idle();
        assertEquals(2, main.viewPager.getCurrentItem());
        assertTrue(page(main, 2).isVisible());
    }

    @Test
    public void offlineAlertOkFinishes() {
        goOffline();
        // setupActivity is used instead of startMain, and the alert is already up once setup
        // returns.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("No Internet!", title(latestAlert()));
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        // OK finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateDialogOpensStorePageOrLinkAndOffersLaterOnlyWhenOn() throws Exception {
        // With u_s_d_o_b and u_d_o_f both on, the dialog shows at start; u_d_o_b set to o_lnk
        // sends the positive button to this app's market page, as the URI checked below shows.
        Constants.u_s_d_o_b = "on";
        Constants.u_d_o_f = "on";
        Constants.u_d_t = "Update available";
        Constants.u_d_d = "A new version is out.";
        Constants.u_d_o_b_t = "Update";
        Constants.u_d_c_b_t = "Later";
        // On keeps the negative button, labelled with u_d_c_b_t, visible.
        Constants.u_d_c_b_t_o = "on";
        Constants.u_d_o_b = "o_lnk";
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        // Exactly one dialog comes up at start.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = latestAlert();
        assertEquals("Update available", title(dialog));
        assertEquals("A new version is out.", text(dialog.getWindow().getDecorView(), android.R.id.message));
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + main.getPackageName(), started(main).getDataString());
        // coming back from the store page shows it once more
        controller.pause().stop().restart().resume();
        // The count reaches 2 because ShadowDialog keeps every dialog shown, including the first.
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // Clears the record so the second activity's dialog is the latest one.
        ShadowDialog.reset();
        // Second run: u_s_d_o_b off with u_s_m_d_o_b on still shows the dialog; u_d_c_b_t_o off
        // hides the negative button, and u_d_o_b set to link opens u_d_s_k_b_l as a view intent.
        Constants.u_s_d_o_b = "off";
        Constants.u_s_m_d_o_b = "on";
        Constants.u_d_c_b_t_o = "off";
        Constants.u_d_o_b = "link";
        Constants.u_d_s_k_b_l = "https://example.com/update";
        main = startMain().get();
        dialog = latestAlert();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent link = started(main);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/update", link.getDataString());
    }

    @Test
    public void updateDialogNeedsItsSwitchAndANewerVersion() throws Exception {
        Constants.u_s_d_o_b = "on";
        // u_d_o_f off suppresses the dialog even with u_s_d_o_b on.
        Constants.u_d_o_f = "off";
        startMain();
        assertNull(ShadowDialog.getLatestDialog());

        // the installed version (code 1, name 1.0) is the one offered
        Constants.u_d_o_f = "on";
        // u_d_a_v is still empty here and the name matches, so no dialog shows. The next case
        // pairs the installed code 1 with a newer name, 2.0, and still shows none, so a higher
        // name alone is not enough.
        Constants.u_d_a_v_n = "1.0";
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
        Constants.u_d_a_v = "1";
        Constants.u_d_a_v_n = "2.0";
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void lowRatingOpensMailToDeveloper() throws Exception {
        // With these values the prompt is showing right after start, and a rating of 2 against
        // rating_t 4 takes the path that mails the developer.
        Constants.s_rating = "on";
        Constants.rating_s = 1;
        Constants.rating_t = 4;
        Constants.dev_email = "dev@example.com";
        Constants.email_subject = "Feedback";
        MainActivity main = startMain().get();
        RatingDialog rating = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        // Setting the bar directly triggers the dialog's change handling, which here starts a mail
        // chooser and dismisses the dialog.
        rating.getRatingBarView().setRating(2);
        Intent mail = chosen(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // SENDTO with a bare mailto URI, with the address carried in EXTRA_EMAIL instead.
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"dev@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertFalse(rating.isShowing());
    }

    private static String title(AlertDialog dialog) {
        // Reads the title through the appcompat alertTitle view in the dialog's window.
        return text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle);
    }
}
