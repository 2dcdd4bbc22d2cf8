package com.cy.browser.bookmarks;

import static com.cy.browser.BookmarkHistoryActivityTest.find;
import static com.cy.browser.BookmarkHistoryActivityTest.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The bookmark list (first tab of the bookmark/history screen). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class BookmarkListFragmentTest {
    private BookmarkDao dao;

    @Before
    public void setUp() {
        PathConfig.launched = true;
        dao = com.cy.browser.BookmarkHistoryActivityTest.freshDao();
    }

    private RecyclerView open() throws Exception {
        BookmarkHistoryActivity activity = Robolectric.buildActivity(BookmarkHistoryActivity.class,
                new Intent().putExtra("position", 0)).setup().get();
        ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        // By id, not by being shown: an empty list is hidden behind its empty view.
        return pager.findViewById(R.id.list_bookmarks);
    }

    private static UrlEntity row(String title, String url, int filetype, long parent, long time) {
        UrlEntity e = new UrlEntity();
        e.setTitle(title);
        e.setUrl(url);
        e.setType(2);
        e.setFiletype(filetype);
        e.setParentfileid(parent);
        e.setTimestamp(time);
        e.setOrderby(time);
        return e;
    }

    @Test
    public void addAFolderThenDeleteItWithItsContents() throws Exception {
        RecyclerView list = open();
        View root = list.getRootView();
        root.findViewById(R.id.tv_add).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.create_folder_only).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.favorite_title_edittext)).setText("Reading");
        input.findViewById(R.id.positive_button).performClick();

        List<UrlEntity> folders = dao.getFolderChoices();
        assertEquals(1, folders.size());
        assertEquals("Reading", folders.get(0).getTitle());

        dao.insertEntity(row("Inside", "https://in.example/", 0, folders.get(0).getTimestamp(), 5L));
        waitForList(list, 1);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_delect_favorite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_message_yes).performClick();

        assertTrue(dao.getFolderChoices().isEmpty());
        assertTrue(dao.queryUrls().isEmpty());
    }

    @Test
    public void moveUpSwapsTheOrderOfTwoBookmarks() throws Exception {
        dao.insertEntity(row("Older", "https://a.example/", 0, 0, 100L));
        dao.insertEntity(row("Newer", "https://b.example/", 0, 0, 200L));
        RecyclerView list = open();
        waitForList(list, 2);
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_favorite_up).performClick();

        List<UrlEntity> rows = dao.queryPending(0);
        assertEquals("Older", rows.get(0).getTitle());
        assertEquals("Newer", rows.get(1).getTitle());
    }
}
