/*
 * Supplies three fixed fragments to a view pager, with titles read from string resources: page 0
 * is the pending list, page 1 the completed list, and any other index the main fragment. The
 * constructor builds all three once and gives each a Bundle with a "type" value and the "isadd"
 * flag taken from onlyImage, and getItem keeps returning those same instances. The three public
 * helpers at the end forward one call to all three fragments.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cy.browser.bookmarks.CompletedListFragment;
import com.cy.browser.bookmarks.MainFragment;
import com.cy.browser.bookmarks.PendingListFragment;

public class BrowserPagerAdapter extends FragmentPagerAdapter {
    /**
     * Its length of three is the page count getCount reports, so a new page needs a title here and
     * a branch in getItem.
     */
    private final String[] titles;
    private final MainFragment mainFragment;
    private final PendingListFragment startFragment;
    private final CompletedListFragment historyFragment;

    public BrowserPagerAdapter(FragmentManager fm, Context context, boolean onlyImage) {
        super(fm);
        titles = new String[]{
                context.getString(2131755522),
                context.getString(2131755524),
                context.getString(2131755537)
        };
        // The main fragment gets type 1 both as the newInstance argument and in its Bundle.
        mainFragment = MainFragment.newInstance(1);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putBoolean("isadd", onlyImage);
        mainFragment.setArguments(bundle);

        // The pending list's Bundle carries type 0 and is filled here, but it is attached only at
        // the end of the constructor, together with the completed list's.
        startFragment = PendingListFragment.newInstance(0);
        Bundle bookmarkArgs = new Bundle();
        bookmarkArgs.putInt("type", 0);
        bookmarkArgs.putBoolean("isadd", onlyImage);

        // Created with 1, while the Bundle it receives carries type 3.
        historyFragment = CompletedListFragment.newInstance(1);
        Bundle historyArgs = new Bundle();
        historyArgs.putInt("type", 3);
        historyArgs.putBoolean("isadd", onlyImage);

        historyFragment.setArguments(historyArgs);
        startFragment.setArguments(bookmarkArgs);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int i) {
        // Index 2, like any index other than 0 or 1, falls through to the main fragment.
        if (i == 0) {
            return startFragment;
        } else if (i == 1) {
            return historyFragment;
        }
        return mainFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    public void scrollToTop() {
        mainFragment.dismissPopupIfShowing(0,0f,0.0f);
        startFragment.dismissPopupIfShowing(0,0f,0.0f);
        historyFragment.dismissPopupIfShowing(0,0f,0.0f);
    }

    public void release(){
        mainFragment.reloadData();
        startFragment.reloadData();
        historyFragment.reloadData();
    }

    /**
     * The same listener goes to all three fragments, so one callback hears from whichever page
     * reports a result.
     */
    public void setPageChangeListener(DownloadPagerAdapter.OnResultListener listener) {
        mainFragment.setListener(listener);
        startFragment.setListener(listener);
        historyFragment.setListener(listener);
    }
}
