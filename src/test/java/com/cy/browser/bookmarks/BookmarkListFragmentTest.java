/*
 * Tests the bookmark tab of BookmarkHistoryActivity against a fresh BookmarkDao. Rows are inserted
 * straight through the dao with row(), the screen is opened on tab 0, and each test drives
 * long-press popups, edit mode, dialogs or the drag helper before reading the table back. Folders
 * have filetype 1, and a child names its folder by storing the folder's timestamp as parentfileid.
 * So getEntities(folder timestamp) lists a folder's contents, and queryPending(0) lists the top
 * level in display order. Loading is asynchronous, so list checks wait through waitForList or the
 * reload helper.
 */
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
        // Set as the splash screen leaves it, before any activity is built.
        PathConfig.launched = true;
        dao = com.cy.browser.BookmarkHistoryActivityTest.freshDao();
    }

    private RecyclerView open() throws Exception {
        // Position 0 opens the pager on the bookmark tab.
        BookmarkHistoryActivity activity = Robolectric.buildActivity(BookmarkHistoryActivity.class,
                new Intent().putExtra("position", 0)).setup().get();
        ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        // By id, not by being shown: an empty list is hidden behind its empty view.
        return pager.findViewById(R.id.list_bookmarks);
    }

    /**
     * Type is always 2. Filetype 1 makes a folder and 0 a bookmark. time is both the timestamp and
     * the orderby sort key, so a parent argument is a folder's time value.
     */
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
        // Add opens a sheet; its folder-only entry opens the name dialog, whose positive button
        // creates the folder.
        root.findViewById(R.id.tv_add).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.create_folder_only).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.favorite_title_edittext)).setText("Reading");
        input.findViewById(R.id.positive_button).performClick();

        List<UrlEntity> folders = dao.getFolderChoices();
        assertEquals(1, folders.size());
        assertEquals("Reading", folders.get(0).getTitle());

        // The child is keyed by the new folder's timestamp, so the top level still shows one row:
        // the folder itself.
        dao.insertEntity(row("Inside", "https://in.example/", 0, folders.get(0).getTimestamp(), 5L));
        waitForList(list, 1);
        // Position 0 is the folder. Deleting it through the popup and the confirm dialog must also
        // remove the bookmark inside it.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_delect_favorite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_message_yes).performClick();

        assertTrue(dao.getFolderChoices().isEmpty());
        assertTrue(dao.queryUrls().isEmpty());
    }

    @Test
    public void moveUpSwapsTheOrderOfTwoBookmarks() throws Exception {
        // The list shows the larger orderby first (Newer, then Older). Moving up the row at
        // position 1 must put Older first in the saved order.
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

    private static View popup() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Finds a row's adapter index by title, so tests need not assume how folders and bookmarks are
     * sorted; a missing title fails the test.
     */
    private static int position(RecyclerView list, String title) {
        List<UrlEntity> shown = ((com.cy.browser.adapter.UrlListAdapter) list.getAdapter()).getEntities();
        for (int i = 0; i < shown.size(); i++) {
            if (title.equals(shown.get(i).getTitle())) return i;
        }
        throw new AssertionError(title);
    }

    @Test
    public void sendToHomepage_addsTheLabelOnceAndRefreshesTheHomePage() throws Exception {
        // The sticky event is removed first, so the final check sees only what this test posts.
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(String.class);
        dao.insertEntity(row("Site", "https://site.example/", 0, 0, 100L));
        RecyclerView list = open();
        waitForList(list, 1);
        for (int i = 0; i < 2; i++) {   // the second send is refused: the label exists
            list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            popup().findViewById(R.id.tv_bookmarks_homepage).performClick();
        }
        // The two sends must leave one entry carrying the bookmark's URL, and a sticky String
        // event must tell the home page to refresh.
        assertEquals(1, dao.getAllBookmarks().size());
        assertEquals("https://site.example/", dao.getAllBookmarks().get(0).getUrl());
        assertEquals("refreshLable", org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(String.class));
    }

    @Test
    public void renameAFolder_moveCheckedIntoIt_thenSelectAllAndDelete() throws Exception {
        dao.insertEntity(row("Folder", "", 1, 0, 100L));
        dao.insertEntity(row("A", "https://a.example/", 0, 0, 200L));
        dao.insertEntity(row("B", "https://b.example/", 0, 0, 300L));
        RecyclerView list = open();
        waitForList(list, 3);
        // The folder is found by title because its position among the three rows is not assumed.
        list.findViewHolderForAdapterPosition(position(list, "Folder")).itemView.performLongClick();
        popup().findViewById(R.id.tv_edit_favorite_name).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.favorite_title_edittext)).setText("Renamed");
        input.findViewById(R.id.positive_button).performClick();
        // Only one folder exists, so the first folder choice is the renamed one.
        UrlEntity folder = dao.getFolderChoices().get(0);
        assertEquals("Renamed", folder.getTitle());

        View root = moveAIntoTheOnlyFolder(list);
        // After the move, A sits under the folder's timestamp, and the top level keeps only Folder
        // and B.
        assertEquals("A", dao.getEntities(folder.getTimestamp()).get(0).getTitle());
        assertEquals(2, dao.queryPending(0).size());

        // The table changes before the list reloads, so the wait keeps select-all from acting on
        // the stale three rows.
        waitForTheReloadAfterTheMove(list);
        root.findViewById(R.id.tv_select_all).performClick();
        root.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_message_yes).performClick();
        // Select-all includes the folder, so A inside it goes too and both queries end empty.
        assertTrue(dao.queryUrls().isEmpty());
        assertTrue(dao.getFolderChoices().isEmpty());
    }

    /** In edit mode, checks A and moves it into the one folder; returns the screen's root view. */
    private static View moveAIntoTheOnlyFolder(RecyclerView list) throws Exception {
        View root = list.getRootView();
        // Edit mode rebinds the rows with checkbox areas, so the list is awaited again before a
        // checkbox is clicked.
        root.findViewById(R.id.tv_edit).performClick();
        waitForList(list, 3);
        list.findViewHolderForAdapterPosition(position(list, "A")).itemView.findViewById(R.id.item_checkbox_area).performClick();
        root.findViewById(R.id.tv_move).performClick();
        // The move dialog lists the folders; its single row is the target and is chosen by
        // clicking its title.
        RecyclerView folders = ShadowDialog.getLatestDialog().findViewById(R.id.title_list);
        waitForList(folders, 1);
        folders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title).performClick();
        return root;
    }

    private static void waitForTheReloadAfterTheMove(RecyclerView list) throws InterruptedException {
        // Polls up to 200 times at 10 ms until two rows remain. It returns without failing when
        // the time runs out, and the caller's later checks catch that.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != 2; i++) {
            Thread.sleep(10);   // the move reloads the list on a worker thread
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void draggingTheTopBookmarkToTheBottomSavesTheOrder() throws Exception {
        dao.insertEntity(row("C", "https://c.example/", 0, 0, 100L));
        dao.insertEntity(row("B", "https://b.example/", 0, 0, 200L));
        dao.insertEntity(row("A", "https://a.example/", 0, 0, 300L));
        RecyclerView list = open();
        waitForList(list, 3);
        // The ItemTouchHelper is found among the item decorations. Its private mCallback is then
        // read reflectively, so the drag can be driven without touch events.
        androidx.recyclerview.widget.ItemTouchHelper drag = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof androidx.recyclerview.widget.ItemTouchHelper) {
                drag = (androidx.recyclerview.widget.ItemTouchHelper) list.getItemDecorationAt(i);
            }
        }
        androidx.recyclerview.widget.ItemTouchHelper.Callback callback = org.robolectric.util.ReflectionHelpers.getField(drag, "mCallback");
        RecyclerView.ViewHolder top = list.findViewHolderForAdapterPosition(0);
        // With A, B, C shown, the two onMove calls walk the same top holder down one place at a
        // time. clearView ends the drag, after which the saved order must be B, C, A.
        callback.onMove(list, top, list.findViewHolderForAdapterPosition(1));
        callback.onMove(list, top, list.findViewHolderForAdapterPosition(2));
        callback.clearView(list, top);

        List<UrlEntity> rows = dao.queryPending(0);
        assertEquals("B", rows.get(0).getTitle());
        assertEquals("C", rows.get(1).getTitle());
        assertEquals("A", rows.get(2).getTitle());
    }

    /** A moved into the folder, then B deleted from its long-press menu: A stays in the folder. */
    @Test
    public void aRowDeletedFromItsMenuAfterAMoveTakesNoMovedEntryWithIt() throws Exception {
        dao.insertEntity(row("Folder", "", 1, 0, 100L));
        dao.insertEntity(row("A", "https://a.example/", 0, 0, 200L));
        dao.insertEntity(row("B", "https://b.example/", 0, 0, 300L));
        RecyclerView list = open();
        waitForList(list, 3);
        View root = moveAIntoTheOnlyFolder(list);
        // Edit mode is left before the reload wait, and the list must then show two top-level
        // rows, Folder and B.
        root.findViewById(R.id.tv_cancel_edit).performClick();
        waitForTheReloadAfterTheMove(list);
        waitForList(list, 2);

        // Deleting B from its own menu must delete only B. A, already moved, must stay in the
        // folder, leaving only Folder at top level.
        list.findViewHolderForAdapterPosition(position(list, "B")).itemView.performLongClick();
        popup().findViewById(R.id.tv_delect_favorite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_message_yes).performClick();

        UrlEntity folder = dao.getFolderChoices().get(0);
        assertEquals(1, dao.getEntities(folder.getTimestamp()).size());
        assertEquals("A", dao.getEntities(folder.getTimestamp()).get(0).getTitle());
        assertEquals(1, dao.queryPending(0).size());
    }

    /** Work's delete dialog closed with back: deleting Old afterwards leaves Work's contents. */
    @Test
    public void aDeleteDialogClosedWithBackLeavesNoFolderQueuedForTheNextDelete() throws Exception {
        // Inside has parent 100, which is Work's time, so it belongs to Work, and two folders show
        // at top level.
        dao.insertEntity(row("Work", "", 1, 0, 100L));
        dao.insertEntity(row("Inside", "https://in.example/", 0, 100L, 150L));
        dao.insertEntity(row("Old", "", 1, 0, 300L));
        RecyclerView list = open();
        waitForList(list, 2);
        View root = list.getRootView();
        root.findViewById(R.id.tv_edit).performClick();
        waitForList(list, 2);
        View workCheck = list.findViewHolderForAdapterPosition(position(list, "Work")).itemView.findViewById(R.id.item_checkbox_area);
        workCheck.performClick();
        root.findViewById(R.id.tv_delete).performClick();
        // Backing out of the confirm dialog deletes nothing. The next click unchecks Work, so only
        // Old ends up checked.
        ShadowDialog.getLatestDialog().onBackPressed();
        workCheck.performClick();
        list.findViewHolderForAdapterPosition(position(list, "Old")).itemView.findViewById(R.id.item_checkbox_area).performClick();
        root.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_message_yes).performClick();

        // Only Old is removed; Work survives with its one child.
        assertEquals(1, dao.getFolderChoices().size());
        assertEquals(1, dao.getEntities(100L).size());
    }
}
