/*
 * Robolectric tests that drive AddFavoriteActivity through its intent extras and the bottomLay
 * button, then check the toasts and the bookmark rows through BookmarkDao. Each test sets
 * collecttype to its own value: 3 for typing a url, 2 for adding the current page into a folder,
 * and 1 for editing a stored bookmark. Every test starts from emptied tables and clears the tap
 * guards before each press, since their static last-tap times would otherwise swallow a quick
 * second press.
 */
package com.cy.browser;

import static com.cy.browser.BookmarkHistoryActivityTest.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.database.BookmarkDao;
import com.cy.browser.database.DatabaseManager;
import com.jx.privatebrowser.R;
import com.tormetra.publiccode.entity.UrlEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Adding and editing a bookmark (AddFavoriteActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class AddFavoriteActivityTest {
    private BookmarkDao dao;

    @Before
    public void setUp() {
        // Runs before each test, so rows left by earlier tests cannot trip the duplicate check or
        // the row counts.
        dao = com.cy.browser.BookmarkHistoryActivityTest.freshDao();
    }

    private AddFavoriteActivity typeAUrl(String url) {
        // setup() brings the activity to the resumed state before the field is filled.
        AddFavoriteActivity a = Robolectric.buildActivity(AddFavoriteActivity.class,
                new Intent().putExtra("collecttype", 3).putExtra("createfoldername", "收藏")).setup().get();
        ((EditText) a.findViewById(R.id.searchEdit)).setText(url);
        // Cleared before every press, so typeAUrl can be called several times in one test.
        BookmarkHistoryActivityTest.allowClicks();
        a.findViewById(R.id.bottomLay).performClick();
        return a;
    }

    @Test
    public void typedUrlIsRefusedWhenEmptyInvalidOrDuplicate() {
        typeAUrl("");
        assertEquals(str(R.string.add_favorite_url_null), ShadowToast.getTextOfLatestToast());

        // A stored type 2 row with the same url makes the next attempt a duplicate.
        UrlEntity old = new UrlEntity();
        old.setUrl("https://dup.example/");
        old.setType(2);
        dao.insertEntity(old);
        typeAUrl("https://dup.example/");
        assertEquals(str(R.string.add_favorite_url_exists), ShadowToast.getTextOfLatestToast());

        typeAUrl("not a url at all");
        assertEquals(str(R.string.add_favorite_url_invalid), ShadowToast.getTextOfLatestToast());
        // One row in total shows that none of the three refused attempts added anything beyond the
        // seeded duplicate.
        assertEquals(1, dao.queryUrls().size());
    }

    @Test
    public void currentPageIsAddedIntoTheChosenFolder() throws Exception {
        // A folder row; its timestamp 4242 is the key that queryPending(4242L) uses below to list
        // the folder's contents.
        UrlEntity folder = new UrlEntity();
        folder.setTitle("News");
        folder.setType(2);
        folder.setFiletype(1);
        folder.setTimestamp(4242L);
        dao.insertEntity(folder);

        AddFavoriteActivity a = Robolectric.buildActivity(AddFavoriteActivity.class, new Intent()
                .putExtra("collecttype", 2).putExtra("title", "Page").putExtra("url", "https://page.example/a")
                .putExtra("createfoldername", "收藏")).setup().get();
        // Opens the folder picker. waitForList polls until the adapter holds the one folder, then
        // lays the list out so its first view holder exists.
        a.findViewById(R.id.locationBtn).performClick();
        RecyclerView folders = a.findViewById(R.id.rlMyCollection);
        waitForList(folders, 1);
        // Chooses the folder before submitting.
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        BookmarkHistoryActivityTest.allowClicks();
        a.findViewById(R.id.bottomLay).performClick();

        List<UrlEntity> inFolder = dao.queryPending(4242L);
        assertEquals(1, inFolder.size());
        assertEquals("Page", inFolder.get(0).getTitle());
        // A successful add also finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void editingABookmarkSavesItsNewTitleOnTheSameRow() {
        UrlEntity row = new UrlEntity();
        row.setTitle("Old");
        row.setUrl("https://edit.example/");
        row.setType(2);
        dao.insertEntity(row);
        // Read back so the extra carries the stored row rather than the unsaved object.
        UrlEntity stored = dao.queryUrls().get(0);

        AddFavoriteActivity a = Robolectric.buildActivity(AddFavoriteActivity.class, new Intent()
                .putExtra("collecttype", 1).putExtra("UrlEntity", stored).putExtra("parentfileid", 0)
                .putExtra("createfoldername", "收藏")).setup().get();
        ((EditText) a.findViewById(R.id.bookmarkTitle)).setText("New");
        BookmarkHistoryActivityTest.allowClicks();
        a.findViewById(R.id.bottomLay).performClick();

        List<UrlEntity> rows = dao.queryUrls();
        // Still one row with the same url, so the edit changed the title in place instead of
        // adding a bookmark.
        assertEquals(1, rows.size());
        assertEquals("New", rows.get(0).getTitle());
        assertEquals("https://edit.example/", rows.get(0).getUrl());
    }

    private static String str(int id) {
        // Resolves the resource through the test application, so the toasts are compared with the
        // text the app actually shows.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
