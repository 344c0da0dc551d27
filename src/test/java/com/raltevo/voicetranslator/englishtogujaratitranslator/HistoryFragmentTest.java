/*
 * Covers the history page end to end, and HistoryHelper on its own. The first test seeds two rows
 * before MainActivity starts, opens tab 1, and presses copy, share, delete with No and then Yes,
 * and delete-all, checking both the table and the adapter after each step. The second test checks
 * insert ids, rejection of null text, and the counts that delete and deleteAll report. row forces
 * a layout first so that view holders exist to be found.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.database.HistoryHelper;
import com.raltevo.voicetranslator.englishtogujaratitranslator.model.History;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.activity.MainActivity;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.fragment.main.HistoryFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The history tab, and the database it reads. */
public class HistoryFragmentTest extends AppTestBase {
    /**
     * Set by the first test so row can reach its list.
     */
    private HistoryFragment page;

    @Test
    public void rowsAreListedCopiedSharedAndDeletedAfterYes() throws Exception {
        HistoryHelper helper = HistoryHelper.getInstance(RuntimeEnvironment.getApplication());
        // Inserted before the activity starts so the page's first onResume lists them. getAll
        // returns rows in insert order, as row 0 being Hello and, later, get(0) being Namaste
        // show.
        helper.insert(new History("en", "Hello", "gu-IN", "[gu-IN] Hello"));
        helper.insert(new History("gu-IN", "Namaste", "en", "[en] Namaste"));
        MainActivity main = startMain().get();
        // Selecting the tab and idling lets the pager attach page 1 and run its onResume.
        main.tabLayout.getTabAt(1).select();
        idle();
        page = page(main, 1);
        assertEquals(View.GONE, page.emptyText.getVisibility());
        View first = row(0);
        // The codes en and gu-IN show as English and Gujarati, next to the stored source text and
        // result.
        assertEquals("English Gujarati Hello [gu-IN] Hello", text(first, R.id.tvLang) + " " + text(first, R.id.tvLangR)
                + " " + text(first, R.id.tvSource) + " " + text(first, R.id.tvResult));
        // The flag follows the source code en.
        assertEquals(R.drawable.flag_english, shadowOf(((ImageView) first.findViewById(R.id.ivFlag)).getDrawable()).getCreatedFromResId());

        click(first, R.id.ivCopy);
        assertEquals("[gu-IN] Hello", main.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        click(row(1), R.id.ivShare);
        assertEquals("[en] Namaste", chosen(main).getStringExtra(Intent.EXTRA_TEXT));

        click(first, R.id.ivDelete);
        // No leaves both the table row and the adapter item in place.
        press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, helper.getAll().size());
        assertEquals(2, page.historyList.getAdapter().getItemCount());
        click(first, R.id.ivDelete);
        // Yes removes row 0 from the table and from the list, so the Namaste row moves to the
        // front.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Namaste", helper.getAll().get(0).getInText());
        assertEquals(1, page.historyList.getAdapter().getItemCount());
        click(row(0), R.id.ivDelete);
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        // Deleting the last row brings up the empty label with no manual onResume.
        assertEquals(View.VISIBLE, page.emptyText.getVisibility());

        helper.insert(new History("en", "Bye", "gu-IN", "[gu-IN] Bye"));
        // A row added outside the page appears only after onResume rebuilds the adapter.
        page.onResume();
        assertEquals(View.GONE, page.emptyText.getVisibility());
        click(page.getView(), R.id.btnDeleteAll);
        assertTrue(helper.getAll().isEmpty());
        assertEquals(View.VISIBLE, page.emptyText.getVisibility());
    }

    @Test
    public void helperInsertsReadsAndDeletesRows() {
        HistoryHelper helper = HistoryHelper.getInstance(RuntimeEnvironment.getApplication());
        long first = helper.insert(new History("en", "One", "gu-IN", "1"));
        helper.insert(new History("gu-IN", "Two", "en", "2"));
        // insert reports -1 for a row with null source text and does not store it, as the count of
        // 2 below shows.
        assertEquals(-1, helper.insert(new History("en", null, "gu-IN", "3")));
        List<History> all = helper.getAll();
        assertEquals(2, all.size());
        History one = all.get(0);
        // The id read back equals the value insert returned.
        assertEquals(first, one.getId());
        assertEquals("en One gu-IN 1", one.getInCode() + " " + one.getInText() + " " + one.getOutCode() + " " + one.getOutText());
        assertTrue(helper.delete(one));
        // delete is true only when a row was removed; a second delete with the same id finds none.
        assertFalse(helper.delete(one));
        // deleteAll returns the number of rows removed: the one row left, then 0 on an empty
        // table.
        assertEquals(1, helper.deleteAll());
        assertEquals(0, helper.deleteAll());
    }

    private View row(int position) {
        // Under Robolectric the list has no size until it is measured and laid out; a height of
        // 2000 fits the few rows, so each one gets a view holder.
        page.historyList.measure(0, 0);
        page.historyList.layout(0, 0, 480, 2000);
        return page.historyList.findViewHolderForAdapterPosition(position).itemView;
    }
}
