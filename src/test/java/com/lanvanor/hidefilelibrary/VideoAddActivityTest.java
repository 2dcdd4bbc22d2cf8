/*
 * Tests hiding device videos through VideoAddActivity. setUp writes two random-byte files to
 * DCIM/Camera and registers them with FakeMediaStore. selectAllAndHide then opens the add screen,
 * selects both videos and taps hide, and each test checks the outcome. Free space comes from
 * ShadowStatFs stats for external storage: with ample space the videos move, scrambled, under
 * AppPaths.encVideoPath and get imagevideo rows. With none a toast refuses and nothing moves. The
 * last test enters from the first-visit dialog of VideoActivity and checks that each hidden video
 * gets a thumbnail file.
 */
package com.lanvanor.hidefilelibrary;

import static com.lanvanor.hidefilelibrary.HideTestSupport.count;
import static com.lanvanor.hidefilelibrary.HideTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Job 5: hide device videos; not enough space refuses. */
@RunWith(RobolectricTestRunner.class)
public class VideoAddActivityTest {
    private File v1;
    private File v2;
    private byte[] v1Bytes;

    @Before
    public void setUp() throws Exception {
        HideTestSupport.init();
        FakeMediaStore.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        v1 = new File(camera, "v1.mp4");
        v2 = new File(camera, "v2.mp4");
        // The content is random bytes, not a real video; only size, path and the bytes themselves
        // are checked.
        v1Bytes = PhotoAddActivityTest.writePhoto(v1, 5000, 1);
        PhotoAddActivityTest.writePhoto(v2, 700, 2);
        // The fourth value, 61000, is what later turns up in the video_time column of v1's row.
        FakeMediaStore.addVideo(v1.getPath(), "v1.mp4", 5000, 61000, 1700000000);
        FakeMediaStore.addVideo(v2.getPath(), "v2.mp4", 700, 3000, 1700000100);
    }

    private VideoAddActivity selectAllAndHide() {
        return selectAllAndHide(new android.content.Intent());
    }

    /**
     * Returns right after tapping hide without waiting, so each caller decides what end state to
     * wait for.
     */
    private VideoAddActivity selectAllAndHide(android.content.Intent intent) {
        VideoAddActivity add = Robolectric.buildActivity(VideoAddActivity.class, intent).setup().get();
        ListView list = add.findViewById(R.id.video_add_list);
        // The list loads asynchronously; two rows means both media-store videos are listed.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        add.findViewById(R.id.title_op_select).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HideTestSupport.assertReadable(add.findViewById(R.id.tv_add_op_hide));
        add.findViewById(R.id.relative_add_op_hide).performClick();
        return add;
    }

    @Test
    public void selectedVideosAreMovedScrambledAndRecorded() throws Exception {
        // ShadowStatFs uses 4096-byte blocks, so 100000 available blocks is about 409 MB, far
        // above the 5700 bytes of both videos.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        VideoAddActivity add = selectAllAndHide();
        waitFor(add::isFinishing);
        // Hiding ends with result code 1212.
        assertEquals(1212, shadowOf(add).getResultCode());
        assertFalse(v1.exists());
        assertFalse(v2.exists());
        assertTrue(FakeMediaStore.videos.isEmpty());
        Cursor c = HideTestSupport.db().rawQuery("SELECT file_path_new, video_time FROM imagevideo"
                + " WHERE file_style = 'video' AND file_path_from = ?", new String[]{v1.getPath()});
        assertTrue(c.moveToFirst());
        File hidden = new File(c.getString(0));
        // The duration given to the media store is stored as video_time.
        assertEquals("61000", c.getString(1));
        c.close();
        assertTrue(hidden.getPath().startsWith(AppPaths.encVideoPath));
        // Unscrambling the stored file gives v1's original bytes back, so it was moved and
        // scrambled rather than rewritten.
        assertArrayEquals(v1Bytes, PhotoAddActivityTest.unscramble(Files.readAllBytes(hidden.toPath())));
        assertEquals(2, count("SELECT COUNT(*) FROM imagevideo WHERE file_style = 'video'"));
    }

    @Test
    public void notEnoughSpaceRefuses() {
        // Zero free and available blocks means zero bytes free, so the hide is refused before any
        // file moves.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 0, 0);
        selectAllAndHide();
        // The refusal toast is raised from background work, so the test polls for it.
        waitFor(() -> "存储空间不足, 请清理".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(v1.exists() && v2.exists());
        assertEquals(0, count("SELECT COUNT(*) FROM imagevideo"));
    }

    @Test
    public void theFirstHiddenVideoGetsItsThumbnail() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        for (File video : new File[]{v1, v2}) {
            // Both videos get a width, height, duration and a frame at time 0, so a thumbnail can
            // be taken from either of them.
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "6");
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0,
                    android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888));
        }
        // A first visit to the hidden videos offers to add some at once.
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // The intent started by the first-visit dialog's ok button opens the add screen, so it
        // starts exactly as from that dialog.
        VideoAddActivity add = selectAllAndHide(shadowOf(videos).getNextStartedActivity());
        waitFor(add::isFinishing);
        // Each hidden video has its thumbnail beside it, the first one too.
        Cursor c = HideTestSupport.db().rawQuery("SELECT file_path_new FROM imagevideo", null);
        assertEquals(2, c.getCount());
        while (c.moveToNext()) {
            String hidden = c.getString(0);
            // The thumbnail sits at the hidden path minus its extension; the path is the failure
            // message.
            assertTrue(hidden, new File(hidden.substring(0, hidden.lastIndexOf('.'))).length() > 0);
        }
        c.close();
    }
}
