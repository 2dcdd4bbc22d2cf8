/*
 * Checks the third tab of the bookmark/history screen, the browsing history kept by the browser's
 * own BookmarkDao. The single test seeds three type-1 rows with rising timestamps and opens the
 * screen on tab 2. It checks that the newest row comes first and deletes that row through the
 * long-press popup. It then empties the history through the clear button and its confirm dialog,
 * reading the DAO after each step.
 */
package com.cy.browser.bookmarks;

import static com.cy.browser.BookmarkHistoryActivityTest.find;
import static com.cy.browser.BookmarkHistoryActivityTest.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cy.browser.BookmarkHistoryActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.TestBrowserApplication;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.utils.PathConfig;
import com.jx.privatebrowser.R;
import com.tormetra.publiccode.entity.UrlEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The browsing history (third tab of the bookmark/history screen). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class MainFragmentTest {

    @Test
    public void historyIsListedNewestFirstDeletesOneAndClearsAllAfterConfirm() throws Exception {
        PathConfig.launched = true;
        // The history must start empty, because the list is awaited at exactly three rows.
        BookmarkDao dao = com.cy.browser.BookmarkHistoryActivityTest.freshDao();
        String[] titles = {"first", "second", "third"};
        for (int i = 0; i < titles.length; i++) {
            UrlEntity e = new UrlEntity();
            e.setTitle(titles[i]);
            e.setUrl("https://h" + i + ".example/");
            // Every row gets type 1, and all three are expected to show on the history tab.
            e.setType(1);
            // Timestamps 1000, 1001 and 1002: "third" has the largest, so it sits at position 0
            // and "first" at position 2.
            e.setTimestamp(1000L + i);
            dao.insertEntity(e);
        }
        BookmarkHistoryActivity activity = Robolectric.buildActivity(BookmarkHistoryActivity.class,
                new Intent().putExtra("position", 2)).setup().get();
        ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        RecyclerView list = page.findViewById(R.id.list_bookmarks);
        waitForList(list, 3);
        assertEquals("third", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_title)).getText().toString());
        assertEquals("first", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_title)).getText().toString());

        // The long press on position 0 removes the newest row, "third", which leaves two rows in
        // the table.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_delect_favorite).performClick();
        assertEquals(2, dao.queryAll().size());

        // The clear button only asks; the table is emptied once the dialog's positive button is
        // clicked.
        page.findViewById(R.id.tv_top_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        assertTrue(dao.queryAll().isEmpty());
    }
}
