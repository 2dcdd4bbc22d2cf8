/*
 * Checks the video history screen against the real webvideo table. Setup empties the table, saves
 * one bean through VideoDao, opens the activity and waits for that single row to appear. Each test
 * then acts on the row or the clear button, and reads the table back through the same dao.
 */
package com.cy.browser;

import static com.cy.browser.BookmarkHistoryActivityTest.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.webViewVideo.VideoDao;
import com.cy.browser.webViewVideo.VideoDatabaseHolder;
import com.cy.browser.webViewVideo.WebVideBean;
import com.jx.privatebrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The video history (VideoHistoryActivity, opened from the history tab's video row). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class VideoHistoryActivityTest {
    /**
     * Reads the table directly, so the checks cover storage as well as what the list shows.
     */
    private VideoDao dao;
    private VideoHistoryActivity activity;
    private RecyclerView list;

    @Before
    public void openWithOneVideo() throws Exception {
        SQLiteDatabase db = VideoDatabaseHolder.getInstance().getDatabase();
        // The database holder is a singleton that outlives a test, so rows left by earlier tests
        // are removed first.
        db.delete("webvideo", null, null);
        dao = new VideoDao(db, BrowserApplication.getInstance());
        WebVideBean bean = new WebVideBean();
        bean.setTitle("Trailer");
        bean.setPageUrl("https://films.example/trailer");
        bean.setVideoUrl("https://films.example/trailer.mp4");
        dao.save(bean);
        activity = Robolectric.buildActivity(VideoHistoryActivity.class).setup().get();
        list = activity.findViewById(R.id.list_view);
        // The list fills asynchronously, and waitForList blocks until one row shows, so adapter
        // position 0 exists in the tests.
        waitForList(list, 1);
    }

    @Test
    public void tappingAVideoOpensItsPageInTheBrowser() {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        // The browser is given the page URL, not the video URL, under the "url" extra.
        assertEquals("https://films.example/trailer", started.getStringExtra("url"));
    }

    @Test
    public void clearAllEmptiesTheListAndTheTable() {
        activity.findViewById(R.id.btn_clear).performClick();
        // Clear only asks for confirmation; nothing is deleted until the dialog's positive button
        // is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        assertTrue(dao.getAll().isEmpty());
        // The adapter must be empty too, so the screen has to be refreshed as well as the table
        // cleared.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
