/*
 * Backs the main screen's ViewPager with three fragments kept in an array, and reports to the
 * pager whatever page count the caller passes in.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.controller.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.raltevo.voicetranslator.englishtogujaratitranslator.view.fragment.main.HistoryFragment;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.fragment.main.SettingsFragment;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.fragment.main.SimpleTransFragment;

/**
 * The main screen's pages: translate, history and settings. Each page is made once, so getItem
 * hands back the same fragment that the pager shows.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    /**
     * Built when the adapter is built, so each adapter owns its own three instances. Their order
     * (translate 0, history 1, settings 2) is what AppTestBase.page and the tab positions in the
     * tests depend on.
     */
    private final Fragment[] pages = {SimpleTransFragment.getInstance(null), new HistoryFragment(),
            new SettingsFragment()};
    /**
     * Not checked against pages.length. A count of 4 makes the pager ask for getItem(3), which
     * throws ArrayIndexOutOfBoundsException; a count of 2 leaves settings unreachable.
     */
    private final int count;

    public MyPagerAdapter(FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return count;
    }
}
