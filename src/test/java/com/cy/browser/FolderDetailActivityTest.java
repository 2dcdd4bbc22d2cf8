/*
 * Exercises the screen that lists one bookmark folder, whose rows are bookmarks stored with that
 * folder's id as their parent. Each test starts from a fresh DAO with one bookmark inserted under
 * FOLDER, opens the screen with that id as the timestamp extra, and waits for the list to fill
 * before clicking. Results are checked against the DAO through queryPending rather than against
 * the views alone.
 */
package com.cy.browser;

import static com.cy.browser.BookmarkHistoryActivityTest.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
import org.robolectric.shadows.ShadowDialog;

/** A bookmark folder's contents (FolderDetailActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class FolderDetailActivityTest {
    /**
     * Folder id shared by the inserted rows' parentfileid and the screen's timestamp extra; the
     * screen finds its rows by this value.
     */
    private static final long FOLDER = 777L;
    private BookmarkDao dao;
    private FolderDetailActivity activity;
    private RecyclerView list;

    @Before
    public void openFolderWithOneBookmark() throws Exception {
        // freshDao gives each test an empty store, so the counts below only see rows inserted
        // here.
        dao = com.cy.browser.BookmarkHistoryActivityTest.freshDao();
        UrlEntity e = new UrlEntity();
        e.setTitle("Docs");
        e.setUrl("docs.example/start");
        e.setType(2);
        e.setParentfileid(FOLDER);
        e.setTimestamp(10L);
        dao.insertEntity(e);
        activity = Robolectric.buildActivity(FolderDetailActivity.class,
                new Intent().putExtra("timestamp", FOLDER).putExtra("foldername", "Work")).setup().get();
        list = activity.findViewById(R.id.eList_favoriteList);
        // Clicks need view holders, so setup waits until the list shows its one row.
        waitForList(list, 1);
    }

    @Test
    public void tappingAnEntryOpensItInTheBrowser() {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://docs.example/start", started.getStringExtra("url"));
    }

    @Test
    public void deleteButtonOfTheEditBarDeletesTheCheckedEntries() {
        // Edit mode exposes the select-all, delete, move and cancel buttons; delete only asks, and
        // the dialog's yes button does the removal.
        activity.findViewById(R.id.create_your_tv_edit).performClick();
        activity.findViewById(R.id.button_selectAll).performClick();
        activity.findViewById(R.id.button_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_message_yes).performClick();
        assertTrue(dao.queryPending(FOLDER).isEmpty());
    }

    /** Docs moved out to the root, then the folder's other row deleted from its menu: Docs stays. */
    @Test
    public void aRowDeletedFromItsMenuAfterAMoveTakesNoMovedEntryWithIt() throws Exception {
        UrlEntity news = new UrlEntity();
        news.setTitle("News");
        news.setUrl("news.example/today");
        news.setType(2);
        news.setParentfileid(FOLDER);
        news.setTimestamp(20L);
        dao.insertEntity(news);
        // The screen is rebuilt after News is inserted, because the one from setup listed only
        // Docs.
        activity = Robolectric.buildActivity(FolderDetailActivity.class,
                new Intent().putExtra("timestamp", FOLDER).putExtra("foldername", "Work")).setup().get();
        list = activity.findViewById(R.id.eList_favoriteList);
        waitForList(list, 2);

        activity.findViewById(R.id.create_your_tv_edit).performClick();
        // Laying the list out again creates holders for the rows after edit mode changed them.
        BookmarkHistoryActivityTest.layout(list);
        // Row order is not assumed: Docs is found by title in the adapter, at 0 or 1.
        int docs = "Docs".equals(((com.cy.browser.adapter.UrlEntityAdapter) list.getAdapter()).getEntities().get(0).getTitle()) ? 0 : 1;
        // Clicking this view checks the row in edit mode, so the move applies to Docs alone.
        list.findViewHolderForAdapterPosition(docs).itemView.findViewById(R.id.fragment_listview_arl).performClick();
        activity.findViewById(R.id.button_move).performClick();
        RecyclerView folders = ShadowDialog.getLatestDialog().findViewById(R.id.title_list_view);
        waitForList(folders, 1);
        folders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title).performClick();   // 收藏, the root
        // Cancel ends edit mode before the long press below.
        activity.findViewById(R.id.button_cancel).performClick();

        BookmarkHistoryActivityTest.layout(list);
        // After the move only News is left in the folder, so row 0 is News.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fragment_listview_arl).performLongClick();
        // The long press opens a popup window, reached through the application shadow; its delete
        // item then asks for confirmation.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_delect_favorite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_message_yes).performClick();

        // The folder ends empty, while the root, parent id 0, still holds Docs alone.
        assertTrue(dao.queryPending(FOLDER).isEmpty());
        assertEquals(1, dao.queryPending(0).size());
        assertEquals("Docs", dao.queryPending(0).get(0).getTitle());
    }
}
