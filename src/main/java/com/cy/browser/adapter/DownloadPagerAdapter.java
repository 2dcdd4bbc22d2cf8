/*
 * Supplies three tabbed pages to a ViewPager in this order: a media list, a completed list and a
 * pending list, titled from three string resources. The constructor builds the fragments with type
 * arguments 1, 3 and 2 respectively. instantiateItem replaces the stored references with whatever
 * the fragment manager attaches and passes on the result listener. This way refreshAll,
 * resetScrollAll, exitSelectMode and setOnResultListener reach the live pages.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cy.browser.bookmarks.CompletedListFragment;
import com.cy.browser.bookmarks.MainFragment;
import com.cy.browser.bookmarks.PendingListFragment;

/**
 * A fixed three-page pager. The fragments are created once in the constructor; the calls below go
 * to the ones the manager attaches, which after recreation are its restored instances.
 */
public class DownloadPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private PendingListFragment pendingFragment;
    private MainFragment mediaFragment;
    private CompletedListFragment completedFragment;
    private OnResultListener onResultListener;

    /**
     * A callback carrying a URL, handed to each page fragment.
     */
    public interface OnResultListener {
        void onResult(String url);
    }

    public DownloadPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // Three titles, so getCount returns 3.
        titles = new String[]{
                context.getString(2131755538),
                context.getString(2131755524),
                context.getString(2131755522)
        };
        // 创建媒体 Fragment，并设置为第一个标签页
        mediaFragment = MainFragment.newInstance(0);
        Bundle mediaBundle = new Bundle();
        mediaBundle.putInt("type", 1);
        mediaBundle.putBoolean("type_from", true);

        // 创建已完成 Fragment，并设置为第二个标签页
        completedFragment = CompletedListFragment.newInstance(1);
        Bundle type = new Bundle();
        type.putInt("type", 3);
        completedFragment.setArguments(type);

        // 设置 Fragment 的参数
        mediaFragment.setArguments(mediaBundle);

        // 创建待下载 Fragment，并设置为第三个标签页
        pendingFragment = PendingListFragment.newInstance(1);
        Bundle pendingBundle = new Bundle();
        pendingBundle.putInt("type", 2);
        pendingFragment.setArguments(pendingBundle);

    }

    @Override
    public Fragment getItem(int position) {
        // The base class calls this only when the manager holds no fragment for this position. Any
        // position other than 0 or 1 gets the pending page.
        if (position == 0) {
            return mediaFragment;
        } else if (position == 1) {
            return completedFragment;
        } else {
            return pendingFragment;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After recreation the manager hands back its restored fragments, so track those.
        Object item = super.instantiateItem(container, position);
        if (position == 0) {
            mediaFragment = (MainFragment) item;
            if (onResultListener != null) mediaFragment.setListener(onResultListener);
        } else if (position == 1) {
            completedFragment = (CompletedListFragment) item;
            if (onResultListener != null) completedFragment.setListener(onResultListener);
        } else {
            pendingFragment = (PendingListFragment) item;
            if (onResultListener != null) pendingFragment.setListener(onResultListener);
        }
        return item;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * The calls go to the tracked references, which stay the constructor's instances until
     * instantiateItem replaces them.
     */
    public void refreshAll() {
        this.pendingFragment.reloadData();
        this.mediaFragment.reloadData();
        this.completedFragment.reloadData();
    }

    public void resetScrollAll() {
        this.mediaFragment.dismissPopupIfShowing(0, 0.0f, 0.0f);
        this.pendingFragment.dismissPopupIfShowing(0, 0.0f, 0.0f);
        this.completedFragment.dismissPopupIfShowing(0, 0.0f, 0.0f);
    }

    public void exitSelectMode() {
        this.mediaFragment.exitSelectMode();
        this.pendingFragment.exitSelectMode();
        this.completedFragment.exitSelectMode();
    }

    /**
     * The listener is stored for pages instantiated later and set at once on the current ones, so
     * it also reaches fragments restored after recreation.
     */
    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
        this.mediaFragment.setListener(onResultListener);
        this.pendingFragment.setListener(onResultListener);
        this.completedFragment.setListener(onResultListener);
    }
}
