/*
 * Robolectric tests for BookmarkHistoryActivity, plus static helpers that AddFavoriteActivityTest
 * reuses. The helpers empty the tables, reset the static double-tap timestamps, find the first
 * visible view of a class and make a RecyclerView ready to click: they poll until its adapter has
 * enough rows, then measure it at a fixed size so view holders exist. The tests check that picking
 * a bookmark returns its url with result code 90, and that each of the three tabs carries its
 * label and opens its fragment class.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cy.browser.database.BookmarkDao;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.utils.PathConfig;
import com.tormetra.publiccode.entity.UrlEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The bookmark/history screen the menu's bookmarks item opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class BookmarkHistoryActivityTest {

    public static void waitForList(RecyclerView list, int rows) throws InterruptedException {
        // Waits at most 200 rounds of 10 ms, about 2 seconds, running queued main-looper tasks
        // each round so adapter updates posted by background loading get applied. A list that
        // never fills falls through to layout and to the caller's own assertions.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() < rows); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout(list);
    }

    public static void layout(RecyclerView list) {
        // Under Robolectric the list has no size until it is measured and laid out, and without
        // children findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Lets the next tap through the app's double-tap guards (their last-tap times are static). */
    public static void allowClicks() {
        // Zeroing both last-tap times makes the next tap look far from any earlier one to both
        // guards.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.cy.browser.utils.BrowserUtils.class, "lastClickTime", 0L);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.tormetra.publiccode.util.ClickThrottle.class, "lastClickTime", 0L);
    }

    /** The browser database's DAO, with the tables emptied (the database outlives a test). */
    public static BookmarkDao freshDao() {
        // Only record and lable are emptied; other tables keep their rows between tests.
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        db.delete("record", null, null);
        db.delete("lable", null, null);
        return new BookmarkDao(db, BrowserApplication.getInstance());
    }

    public static <T extends View> T find(View root, Class<T> type) {
        // Searches depth first, checking a view before its children, and skips views that are not
        // shown, so the first visible match in child order wins; returns null when there is none.
        if (type.isInstance(root) && root.isShown()) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void pickingABookmarkReturnsItsUrlWithResult90() throws Exception {
        // This static flag is set before the activity is built and keeps its value for later tests
        // in the same process.
        PathConfig.launched = true;
        BookmarkDao dao = freshDao();
        UrlEntity e = new UrlEntity();
        e.setTitle("Example");
        e.setUrl("example.org/page");
        e.setType(2);
        e.setTimestamp(1000L);
        e.setOrderby(1000L);
        dao.insertEntity(e);

        BookmarkHistoryActivity activity = Robolectric.buildActivity(BookmarkHistoryActivity.class,
                new Intent().putExtra("position", 0)).setup().get();
        View root = activity.getWindow().getDecorView();
        ViewPager pager = find(root, ViewPager.class);
        assertNotNull(pager);
        // Three pages, matching the three tabs that tabsAreLabelledByThePagesTheyOpen checks.
        assertEquals(3, pager.getAdapter().getCount());

        RecyclerView list = find(pager, RecyclerView.class);
        waitForList(list, 1);
        allowClicks();
        // The click goes to the row's fragment_listview_arl child, not to the row view itself.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.jx.privatebrowser.R.id.fragment_listview_arl).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(90, shadowOf(activity).getResultCode());
        assertEquals("http://example.org/page", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void tabsAreLabelledByThePagesTheyOpen() {
        PathConfig.launched = true;
        BookmarkHistoryActivity activity = Robolectric.buildActivity(BookmarkHistoryActivity.class,
                new Intent().putExtra("position", 0)).setup().get();
        View root = activity.getWindow().getDecorView();
        ViewPager pager = find(root, ViewPager.class);
        ViewGroup tabs = (ViewGroup) find(root, com.cy.browser.view.PagerSlidingTabStrip.class).getChildAt(0);
        androidx.fragment.app.FragmentPagerAdapter pages = (androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter();
        String[] labels = {"书签", "小说书签", "历史"};
        Class<?>[] opened = {com.cy.browser.bookmarks.PendingListFragment.class,
                com.cy.browser.bookmarks.CompletedListFragment.class, com.cy.browser.bookmarks.MainFragment.class};
        // Walks the tabs from last to first, so every click moves the pager away from its current
        // page, starting from the position 0 that the intent opened.
        for (int i = 2; i >= 0; i--) {
            android.widget.TextView tab = (android.widget.TextView) tabs.getChildAt(i);
            assertEquals(labels[i], tab.getText().toString());
            tab.performClick();
            // FragmentPagerAdapter.getItem builds the fragment for the index, so this checks which
            // page class the adapter maps to that tab.
            assertTrue(opened[i].isInstance(pages.getItem(pager.getCurrentItem())));
        }
    }
}
