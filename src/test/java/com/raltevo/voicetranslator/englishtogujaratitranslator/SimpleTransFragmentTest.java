/*
 * Drives the translate page through its public fields and views after startMain. It covers
 * translation through the configured service, empty and failing answers, swapping the language
 * pair and saving it, clear, voice input, copy, speech playback, share, banner and promo links,
 * and when interstitials load. The expected results show the server answering with the text
 * prefixed by its target code; bad answers come from a MockWebServer instead. Background work is
 * waited on with AppStart.waitFor or by advancing the paused main looper clock.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.database.HistoryHelper;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.Const;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.Constants;
import com.raltevo.voicetranslator.englishtogujaratitranslator.model.History;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.activity.MainActivity;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.fragment.main.SimpleTransFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The translate tab. */
public class SimpleTransFragmentTest extends AppTestBase {
    private MainActivity main;
    private SimpleTransFragment page;
    private View view;

    /**
     * Fills the three fields the tests use. Calling it again starts a new activity and replaces
     * all three.
     */
    private void open() throws Exception {
        main = startMain().get();
        page = page(main, 0);
        view = page.getView();
    }

    @Test
    public void runTranslatesTypedTextAndSavesThePair() throws Exception {
        open();
        // English is the source and Gujarati the target by default, as the saved codes en and
        // gu-IN show.
        page.inputEdit.setText("Good morning.");
        click(view, R.id.ivRun);
        // The request runs off the main thread, so the test polls until the result text fills.
        AppStart.waitFor(() -> page.resultText.length() > 0);
        assertEquals("[gu-IN] Good morning.", text(view, R.id.tvResult));
        assertEquals(View.VISIBLE, page.resultContainer.getVisibility());
        History saved = HistoryHelper.getInstance(main).getAll().get(0);
        // The stored result is trimmed before comparing, so whitespace around it does not matter.
        assertEquals(Arrays.asList("en", "Good morning.", "gu-IN", "[gu-IN] Good morning."), Arrays.asList(
                saved.getInCode(), saved.getInText(), saved.getOutCode(), saved.getOutText().trim()));
    }

    @Test
    public void emptyInputSendsNothing() throws Exception {
        open();
        // Whitespace-only input counts as empty: no progress dialog appears, the result stays
        // INVISIBLE and nothing is saved.
        page.inputEdit.setText("   ");
        click(view, R.id.ivRun);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.INVISIBLE, page.resultContainer.getVisibility());
        assertTrue(HistoryHelper.getInstance(main).getAll().isEmpty());
    }

    @Test
    public void searchActionFetchesRemoteConfigFirstWhenMissing() throws Exception {
        open();
        // With the URL cleared, the page has to fetch remote config before it can translate, which
        // checkFirebaseSuccessful then confirms.
        Const.TRANSLATE_GOOGLE = null;
        page.inputEdit.setText("Hello");
        // The keyboard's search action starts the same translation as the run button.
        page.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.waitFor(() -> page.resultText.length() > 0);
        assertTrue(Const.checkFirebaseSuccessful());
        assertEquals("[gu-IN] Hello", text(view, R.id.tvResult));
    }

    @Test
    public void failedOrEmptyAnswersLeaveResultAndHistoryAlone() throws Exception {
        open();
        page.resultText.setText("before");
        try (MockWebServer translator = new MockWebServer()) {
            // Four bad answers, in order: JSON without sentences, text that is not JSON, an empty
            // body, and an HTTP 500 whose body would parse. None of them may change the result
            // text.
            translator.enqueue(new MockResponse().setBody("{\"src\":\"en\"}"));
            translator.enqueue(new MockResponse().setBody("<html>not json"));
            translator.enqueue(new MockResponse().setBody(""));
            translator.enqueue(new MockResponse().setResponseCode(500).setBody("{\"sentences\":[{\"trans\":\"x\"}]}"));
            // The mock URL already has a query, so the page's parameters are appended with & as
            // the path check below shows.
            Const.TRANSLATE_GOOGLE = translator.url("/t?dj=1").toString();
            page.inputEdit.setText("Hello world");
            for (int i = 0; i < 4; i++) {
                click(view, R.id.ivRun);
                // Every run shows a ProgressDialog, and its closing marks the end of that request.
                ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
                AppStart.waitFor(() -> !progress.isShowing());
                assertEquals("before", text(view, R.id.tvResult));
            }
            // Only the first request is inspected: tl, sl and q are appended in that order, with
            // the space form-encoded as +.
            assertEquals("/t?dj=1&tl=gu-IN&sl=en&q=Hello+world", translator.takeRequest().getPath());
        }
        // No failed answer reaches the history.
        assertTrue(HistoryHelper.getInstance(main).getAll().isEmpty());
    }

    @Test
    public void swapExchangesThePairButNotFromAutoDetect() throws Exception {
        // The page reads its source language from this preferences file under the key lang, so
        // writing it before open chooses the source.
        SharedPreferences settings = RuntimeEnvironment.getApplication()
                .getSharedPreferences("example.translator.simple.settings", 0);
        settings.edit().putString("lang", "Auto Detect").commit();
        open();
        click(view, R.id.ivSwap);
        // Swapping from Auto Detect leaves both sides unchanged.
        assertEquals("Auto Detect Gujarati", text(view, R.id.tvLang) + " " + text(view, R.id.tvLangR));

        settings.edit().putString("lang", "English").commit();
        open();
        click(view, R.id.ivSwap);
        assertEquals("Gujarati English", text(view, R.id.tvLang) + " " + text(view, R.id.tvLangR));
        // The swap moves the spinners, the flags and sourceLanguage together, not only the labels.
        assertEquals(2, page.sourceSpinner.getSelectedIndex());
        assertEquals(0, page.targetSpinner.getSelectedIndex());
        assertEquals(R.drawable.flag_india, flag(R.id.ivFlag));
        assertEquals(R.drawable.flag_english, flag(R.id.ivFlagR));
        assertEquals("gu-IN", page.sourceLanguage.getCode());
    }

    @Test
    public void clearEmptiesTheInputAndKeepsTheResult() throws Exception {
        open();
        page.inputEdit.setText("Hello");
        page.resultText.setText("[gu-IN] Hello");
        // Clear changes only the input.
        click(view, R.id.ivClear);
        assertEquals("", text(view, R.id.etSource));
        assertEquals("[gu-IN] Hello", text(view, R.id.tvResult));
    }

    @Test
    public void voiceInputAsksInSourceLanguageAndFillsTheInput() throws Exception {
        open();
        click(view, R.id.ivSpeak);
        // peek leaves the request queued so receiveResult can answer it.
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // The recognizer is asked in the source code, en.
        assertEquals("en", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("good night", "good light"))));
        // Only the first candidate fills the input.
        assertEquals("good night", text(view, R.id.etSource));

        // Makes intents that resolve to no activity fail, as on a device without a speech
        // recognizer, and the page turns that failure into a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(view, R.id.ivSpeak);
        assertEquals("Opps! Your device doesn't support Speech to Text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPutsTheResultOnTheClipboardUnlessEmpty() throws Exception {
        open();
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        // Whitespace-only result: copy does nothing, with no clip and no toast.
        page.resultText.setText("  ");
        click(view, R.id.ivCopy);
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(ShadowToast.getLatestToast());

        // The leading newline is trimmed before copying.
        page.resultText.setText("\n[gu-IN] Hello");
        click(view, R.id.ivCopy);
        assertEquals("[gu-IN] Hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void volumePlaysTheSpeechOfTheResultInTheTargetLanguage() throws Exception {
        open();
        // The source must match exactly, with the result text form-encoded and the target code in
        // tl, or the shadow player finds no media info for it.
        DataSource speech = DataSource.toDataSource("http://translate.google.com/translate_tts?ie=UTF-8"
                + "&total=1&idx=0&textlen=100&client=tw-ob&q=Hello+world&tl=gu-IN");
        // A 1000 ms clip with no preparation delay, so playback ends after one simulated second.
        ShadowMediaPlayer.addMediaInfo(speech, new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        // Records every player the page creates, possibly off the main thread, hence the
        // copy-on-write list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        page.resultText.setText("Hello world");
        click(view, R.id.ivVolume);
        AppStart.waitFor(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(speech, players.get(0).getDataSource());
        // the player is released when playback ends, or when the speech can't be fetched
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // From now on setting this source throws, and the second player must still reach END.
        ShadowMediaPlayer.addException(speech, new IOException("unreachable"));
        click(view, R.id.ivVolume);
        AppStart.waitFor(() -> players.size() == 2 && players.get(1).getState() == ShadowMediaPlayer.State.END);
    }

    @Test
    public void shareOffersTheResultText() throws Exception {
        open();
        page.resultText.setText("[gu-IN] Hello");
        click(view, R.id.ivShare);
        Intent send = chosen(main);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("[gu-IN] Hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pairIsSavedOnPauseAndRestoredOnResume() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        main = controller.get();
        page = page(main, 0);
        // Swaps while running; the activity then pauses, which saves Gujarati English.
        click(page.getView(), R.id.ivSwap);
        controller.pause().stop();
        // A swap while stopped is overwritten: resume restores the pair saved at pause.
        click(page.getView(), R.id.ivSwap);
        controller.restart().resume();
        assertEquals("Gujarati English", text(page.getView(), R.id.tvLang) + " " + text(page.getView(), R.id.tvLangR));
    }

    @Test
    public void bannerAndPromosFollowTheConfig() throws Exception {
        // Turns on the banner and both promos. The first promo, with link, opens c_b_b_l; the
        // second, with o_link, opens the market page of the package in c_b_b_b_l_l_p. Their images
        // are fetched from the test server.
        Constants.a_m_a_b_o_o = "on";
        Constants.a_m_a_b_id = "banner";
        Constants.c_b_o_f = "on";
        Constants.c_b_i_l = server.base + "/promo.png";
        Constants.c_b_b_l_l = "link";
        Constants.c_b_b_l = "https://example.com/promo";
        Constants.c_b_b_o_f = "on";
        Constants.c_b_b_i_l = server.base + "/promo2.png";
        Constants.c_b_b_b_l_l = "o_link";
        Constants.c_b_b_b_l_l_p = "com.example.other";
        open();
        ViewGroup banner = main.findViewById(R.id.a_banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(page.bannerLoaded);
        click(view, R.id.c_b_a);
        assertEquals("https://example.com/promo", started(main).getDataString());
        click(view, R.id.c_b_b_a);
        assertEquals("market://details?id=com.example.other", started(main).getDataString());
    }

    @Test
    public void interstitialsComeAtTheFirstCountAndEverySecondCountBehindLoadingDialog() throws Exception {
        // A trace of these values: loads come at translation 2 (t_b_f_ad) and at 3 and 6
        // (multiples of t_b_s_ad), while runs 1, 4 and 5 show none. Each load shows t_ad_l_n for
        // t_ad_m_a_l_n milliseconds.
        Constants.t_b_f_ad = 2;
        Constants.t_b_s_ad = 3;
        Constants.a_i_m_inter_id = "interstitial";
        Constants.t_ad_l_n = "Loading ad";
        Constants.t_ad_m_a_l_n = 500;
        open();
        List<Integer> loads = new ArrayList<>();
        for (int translation = 1; translation <= 6; translation++) {
            // A new loadingDialog instance marks a load, so the previous reference is kept for
            // comparison.
            ProgressDialog before = page.loadingDialog;
            click(view, R.id.ivRun);
            if (page.loadingDialog != before) {
                loads.add(translation);
                assertTrue(page.loadingDialog.isShowing());
                assertEquals("Loading ad", shadowOf(page.loadingDialog).getMessage());
                // 500 ms on the paused clock is the t_ad_m_a_l_n delay, after which the loading
                // dialog is closed.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                assertFalse(page.loadingDialog.isShowing());
            }
        }
        assertEquals(Arrays.asList(2, 3, 6), loads);
    }

    private int flag(int id) {
        // The resource id the drawable was created from, so flags can be compared by resource.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
