/*
 * Checks the second tab of the bookmark/history screen against a single novel bookmark stored
 * through the novel-transcode BookmarkDao. Setup empties the bookmark table, inserts one entry,
 * and puts that entry's URL on the auto-transcode block list. It then starts the screen on tab 1
 * and waits until the list shows that one row. Each test acts on the row, either with a click or
 * through the long-press popup.
 */
package com.cy.browser.bookmarks;

import static com.cy.browser.BookmarkHistoryActivityTest.find;
import static com.cy.browser.BookmarkHistoryActivityTest.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cy.browser.BookmarkHistoryActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.TestBrowserApplication;
import com.cy.browser.utils.PathConfig;
import com.jx.privatebrowser.R;
import com.tormetra.publiccode.entity.UrlEntity;
import com.tormetra.publiccode.noveltranscode.db.BookmarkDao;
import com.tormetra.publiccode.noveltranscode.db.BookmarkDatabase;
import com.tormetra.publiccode.util.AppConfigPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The novel bookmarks (second tab of the bookmark/history screen). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class CompletedListFragmentTest {
    /**
     * Opened on the same database the screen reads, so rows inserted here show in its list and
     * rows the screen deletes are gone here.
     */
    private BookmarkDao dao;
    private BookmarkHistoryActivity activity;
    private RecyclerView list;

    @Before
    public void openWithOneNovelBookmark() throws Exception {
        PathConfig.launched = true;
        SQLiteDatabase db = BookmarkDatabase.getInstance(BrowserApplication.getInstance()).getDatabase();
        dao = new BookmarkDao(db, BrowserApplication.getInstance());
        // Rows left over from earlier runs are removed so the list ends up with exactly the one
        // row that waitForList expects.
        for (UrlEntity old : dao.getAll()) dao.delete(old);
        UrlEntity e = new UrlEntity();
        e.setUrlKey("novel.example/book");
        e.setUrl("https://novel.example/book/3.html");
        e.setTitle("Chapter 3");
        dao.insert(e);
        // The bookmark's page is put on the block list so the click test can see it being taken
        // off when the book is opened.
        AppConfigPrefs.updateAutoTranscodeBlockDomain(BrowserApplication.getInstance(), e.getUrl(), true);

        activity = Robolectric.buildActivity(BookmarkHistoryActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        // The novel tab's fragment is reached through the pager adapter at position 1, the same
        // position the intent extra opens.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        list = page.findViewById(R.id.list_bookmarks);
        // Waits until the adapter holds one row, so findViewHolderForAdapterPosition(0) in the
        // tests has a row to return.
        waitForList(list, 1);
    }

    @Test
    public void openingABookLeavesTheTranscodeBlockListAndReturnsItsUrl() {
        // Called before the row click; the delete test uses a long press and does without it.
        com.cy.browser.BookmarkHistoryActivityTest.allowClicks();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(90, shadowOf(activity).getResultCode());
        assertEquals("https://novel.example/book/3.html", shadowOf(activity).getResultIntent().getStringExtra("result"));
        // The block list is queried by host alone, and opening the book must leave the site no
        // longer blocked.
        assertFalse(AppConfigPrefs.isAutoTranscodeBlockDomain(BrowserApplication.getInstance(), "novel.example"));
    }

    @Test
    public void deleteRemovesTheNovelBookmark() {
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The long press shows a popup window rather than a dialog, so the delete entry is looked
        // up in the application's latest popup.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_delect_favorite).performClick();
        assertTrue(dao.getAll().isEmpty());
    }
}
