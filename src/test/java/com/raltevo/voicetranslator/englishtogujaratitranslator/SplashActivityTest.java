/*
 * Robolectric tests of the splash screen's start-up paths: a config fetch that succeeds and leads
 * to MainActivity after a delay, a config lacking one key, a config request answered with an error
 * status, and no network. Each test creates SplashActivity, polls with AppStart.waitFor until
 * background work has changed the static fields of Constants or shown a dialog, then advances the
 * main looper's clock with idleFor so that posted delays run without real waiting. The app takes
 * its config address from the static Constants.Api, so two tests point it at a MockWebServer of
 * their own before creating the activity.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.Constants;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.activity.MainActivity;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.activity.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The launch. */
public class SplashActivityTest extends AppTestBase {

    @Test
    public void onlineFetchesConfigThenOpensMainAfterDelay() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // A non-empty loading text is taken as the sign that the config has been read; offline it
        // stays empty, as the last test checks, so the two asserts after this compare values
        // copied from the served config.
        AppStart.waitFor(() -> !Constants.s_l_t_loading.isEmpty());
        assertEquals("stand-in-translate-interstitial", Constants.a_i_m_inter_id);
        assertEquals(3, Constants.t_b_f_ad);
        View loading = splash.findViewById(R.id.text2);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals("Loading...", text(loading.getRootView(), R.id.text2));

        // 900 ms of looper time is not enough and 100 ms more is, so MainActivity is scheduled
        // more than 900 and at most 1000 ms after the config loaded; changing that delay breaks
        // one of these two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(started(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configWithMissingKeyStaysOnSplash() throws Exception {
        String config;
        try (InputStream in = getClass().getResourceAsStream("/standin/config.json")) {
            config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject lacking = new JSONObject(config);
        // With this key gone the app stops part way through reading the config, which is the case
        // under test.
        lacking.remove("rating_title");
        try (MockWebServer configServer = new MockWebServer()) {
            configServer.enqueue(new MockResponse().setBody(lacking.toString()));
            // Constants.Api is static, so setting it before setupActivity sends this activity's
            // request to the mock server, which answers once with the altered config.
            Constants.Api = configServer.url("/api/g_api/api.php").toString();
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            // the keys before the missing one are read
            AppStart.waitFor(() -> Constants.dev_email.equals("dev@example.com"));
            // Ten seconds is well past the one-second launch delay, so no launch, no finishing and
            // a hidden loading text together show the activity staying on the splash.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertNull(started(splash));
            assertFalse(splash.isFinishing());
            assertEquals(View.GONE, splash.findViewById(R.id.text2).getVisibility());
        }
    }

    @Test
    public void failedConfigRequestShowsNoInternetAndOkCloses() throws Exception {
        try (MockWebServer configServer = new MockWebServer()) {
            // A single 500 answer; the app is expected to treat an error status like a lost
            // connection and show the same dialog.
            configServer.enqueue(new MockResponse().setResponseCode(500));
            Constants.Api = configServer.url("/api/g_api/api.php").toString();
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            // The dialog appears only after the request fails off the main thread, so it is polled
            // for rather than checked at once.
            AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals("No Internet!", text(latestAlert().getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
            press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void offlineShowsNoInternetAndOkCloses() {
        // Unlike the other tests there is no wait before the dialog check: with no network the
        // dialog is already showing when setupActivity returns, so the decision is made without
        // any request.
        goOffline();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals("No Internet!", text(latestAlert().getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        // The loading text stays empty, showing that no config was read while offline.
        assertEquals("", Constants.s_l_t_loading);
    }
}
