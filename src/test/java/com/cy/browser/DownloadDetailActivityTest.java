/*
 * Opens the download manager's file manager tab and taps the category at position 3, whose intent
 * carries 文档. It builds the detail activity from that intent over two stored text files: b.txt of
 * 10 bytes and a.txt of 30. The tests sort by name and by size both ways, remove a record whose
 * file is gone, and rename one file after deleting the other. name() lays the list out before
 * reading a row, since rows change after each sort or removal.
 */
package com.cy.browser;

import static com.cy.browser.BookmarkHistoryActivityTest.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.utils.PathConfig;
import com.jx.privatebrowser.R;
import com.tc.lib.entity.DownloadEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import downloader.manager.core.context.AppContextHolder;
import downloader.manager.core.data.BookmarkStore;
import downloader.manager.core.data.DatabaseManager;

/** One category of downloaded files, opened from the download manager's file manager tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class DownloadDetailActivityTest {
    /**
     * Writes and reads download records in the same database the screens read.
     */
    private BookmarkStore store;
    private DownloadDetailActivity detail;
    private RecyclerView list;

    /**
     * Writes the file as that many zero bytes, then saves a complete record whose total size and
     * timestamp both equal the byte count. So b.txt (10) is both smaller and older than a.txt
     * (30), while by name a.txt comes first. Name order and size order therefore disagree.
     */
    private void stored(String name, int size) throws Exception {
        DownloadEntity e = new DownloadEntity("https://files.example/" + name, name);
        e.state = DownloadEntity.STATE_COMPLETE;
        e.totalSize = size;
        e.lastTimestamp = size;
        File dir = new File(AppContextHolder.getInstance().getContext().getStoragePath());
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), new byte[size]);
        store.saveDownload(e);
    }

    /**
     * Returns the name text of the row at that adapter position. findViewHolderForAdapterPosition
     * only has a holder for rows the last layout placed.
     */
    private String name(int row) {
        // The rows are rebound by the next layout pass after a sort, as on a device's next frame.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView
                .findViewById(R.id.activity_download_detail_item_name_tv)).getText().toString();
    }

    @Before
    public void openDocuments() throws Exception {
        PathConfig.launched = true;
        store = new BookmarkStore(DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).openDatabase(),
                RuntimeEnvironment.getApplication());
        // The downloads table outlives earlier tests in the JVM, so it is emptied first. Otherwise
        // the list would hold more than the two rows stored next.
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).openDatabase().delete("downloads", null, null);
        stored("b.txt", 10);
        stored("a.txt", 30);
        // The binder is registered before the manager activity is built, since the manager binds
        // the download service.
        DownloadManagerActivityTest.bindDownloadService();
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        manager.findViewById(R.id.activity_download_manager_file_manager).performClick();
        RecyclerView categories = manager.findViewById(R.id.downloaded_file_manager_recyclerview);
        // All six category rows must be laid out before position 3 has a holder to click.
        waitForList(categories, 6);
        categories.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent opened = shadowOf(manager).getNextStartedActivity();
        assertEquals("文档", opened.getStringExtra("categryName"));
        // Robolectric does not run the started intent, so the detail activity is built from it by
        // hand.
        detail = Robolectric.buildActivity(DownloadDetailActivity.class, opened).setup().get();
        list = detail.findViewById(R.id.activity_download_detail_recyclerView);
        waitForList(list, 2);
    }

    @Test
    public void sortsByNameAndSizeBothWays() {
        // The first row spans the full width of the list.
        assertEquals(list.getWidth(), list.findViewHolderForAdapterPosition(0).itemView.getWidth());
        // With two rows, the direction icon reversing the order always swaps the first row.
        // Comparing the first name before and after therefore shows the reversal, for name here
        // and for size below.
        detail.findViewById(R.id.activity_download_detail_top_name_rb).performClick();
        String first = name(0);
        detail.findViewById(R.id.activity_download_detail_iv).performClick();
        assertTrue(!first.equals(name(0)));

        detail.findViewById(R.id.activity_download_detail_top_size_rg).performClick();
        String bySize = name(0);
        detail.findViewById(R.id.activity_download_detail_iv).performClick();
        assertTrue(!bySize.equals(name(0)));
    }

    @Test
    public void aMissingFileCanBeRemovedFromTheList() {
        // a.txt's record stays while its file is deleted from storage.
        new File(AppContextHolder.getInstance().getContext().getStoragePath(), "a.txt").delete();
        // Which row holds a.txt depends on the current sort, so it is found by name rather than
        // assumed.
        int row = name(0).startsWith("a.txt") ? 0 : 1;
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Tapping the row of the missing file opens a dialog, and its btnCacheTv1 drops the
        // record, leaving only b.txt.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCacheTv1).performClick();
        assertEquals(1, store.queryDownloaded(0).size());
        assertEquals("b.txt", store.queryDownloaded(0).get(0).getFileName());
    }

    @Test
    public void afterDeletingTheSelectedFileAnotherCanBeRenamed() {
        int row = name(0).startsWith("a.txt") ? 0 : 1;
        // A long click selects the row. The toolbar's cancel item then deletes it once the
        // dialog's positive button is pressed.
        list.findViewHolderForAdapterPosition(row).itemView.performLongClick();
        detail.findViewById(R.id.linear_download_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        assertEquals(1, store.queryDownloaded(0).size());

        assertTrue(name(0).startsWith("b.txt"));
        // Tapping the remaining row opens a dialog. The rename item must then open a newer one,
        // prefilled with b.txt, so rename acts on the file still listed.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.linear_download_select_rename).performClick();
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        assertTrue(rename != confirm);
        assertEquals("b.txt", ((android.widget.EditText) BookmarkHistoryActivityTest.find(rename.getWindow().getDecorView(),
                android.widget.EditText.class)).getText().toString());
    }
}
