/*
 * A Robolectric test that opens TranslateActivity with text in its "translate" extra and checks
 * that the text is translated with no user action. It also checks that the result area hides while
 * the default display is half the window's height and shows again when the height is restored, and
 * that both the home button and back finish the activity. The expected result puts each sentence's
 * tagged translation on its own line.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raltevo.voicetranslator.englishtogujaratitranslator.view.activity.TranslateActivity;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.fragment.main.SimpleTransFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

/** Translating a given text. */
public class TranslateActivityTest extends AppTestBase {

    @Test
    public void givenTextIsTranslatedAtOnceResultHidesUnderKeyboardAndUpOrBackClose() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateActivity.class)
                .putExtra("translate", "Good morning. How are you?");
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
        SimpleTransFragment page = activity.translateFragment;
        // Translation runs in the background, so the test polls until the result text is filled
        // before reading either view.
        AppStart.waitFor(() -> page.resultText.length() > 0);
        assertEquals("Good morning. How are you?", text(page.getView(), R.id.etSource));
        assertEquals("[gu-IN] Good morning.\n[gu-IN] How are you?", text(page.getView(), R.id.tvResult));

        // the keyboard takes the lower half of the screen, then goes
        View root = activity.getWindow().getDecorView();
        // Halving the display height against the decor view's height and dispatching a global
        // layout runs the page's layout listener, which takes the shrink as an open keyboard and
        // hides the results; restoring the height and dispatching again shows them.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(root.getHeight() / 2);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.GONE, page.resultContainer.getVisibility());
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(root.getHeight());
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, page.resultContainer.getVisibility());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // A new activity is built for the back check because the first one is already finishing.
        TranslateActivity again = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
