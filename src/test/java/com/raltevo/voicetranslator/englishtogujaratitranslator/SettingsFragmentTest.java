/*
 * Opens the settings tab once remote config has arrived and clicks its three buttons, checking the
 * intent each one starts. Rate opens the market URI and share sends the web store link, both built
 * from the package name; privacy opens the value put into Constants.a_p_p_l before startMain.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.Constants;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.activity.MainActivity;

import org.junit.Test;

/** The settings tab. */
public class SettingsFragmentTest extends AppTestBase {

    @Test
    public void rateShareAndPrivacyOpenTheirPages() throws Exception {
        Constants.a_p_p_l = "https://example.com/privacy";
        MainActivity main = startMain().get();
        main.tabLayout.getTabAt(2).select();
        idle();
        View view = page(main, 2).getView();
        // The part both store forms share, so the checks follow the package name of the running
        // build.
        String store = "details?id=" + main.getPackageName();
        click(view, R.id.btnRate);
        assertEquals("market://" + store, started(main).getDataString());
        click(view, R.id.btnShare);
        Intent share = chosen(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/" + store, share.getStringExtra(Intent.EXTRA_TEXT));
        click(view, R.id.btnPrivacy);
        Intent privacy = started(main);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://example.com/privacy", privacy.getDataString());
    }
}
