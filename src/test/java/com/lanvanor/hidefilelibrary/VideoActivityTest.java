/*
 * Tests the hidden-video list. hide() puts a video into the vault without the add screen, by
 * moving it with FileDeleter, scrambling it with FileScrambler, writing a thumbnail and inserting
 * a VideoDao row. open() starts VideoActivity and waits for the expected number of rows.
 * playRestoreAndDeleteOne plays a video, which is decrypted beside its hidden file and hidden
 * again on resume, then restores one video and deletes the other from the long-press dialog.
 * bulkRestoreAndDelete does the same in edit mode. The tests share the HideTestSupport database
 * and the controller and list fields set by open().
 */
package com.lanvanor.hidefilelibrary;

import static com.lanvanor.hidefilelibrary.HideTestSupport.count;
import static com.lanvanor.hidefilelibrary.HideTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.lanvanor.hidefilelibrary.core.VideoDao;
import com.lanvanor.hidefilelibrary.entity.SysVideoInfo;
import com.lanvanor.hidefilelibrary.media.FileDeleter;
import com.lanvanor.hidefilelibrary.media.FileScrambler;
import com.lanvanor.hidefilelibrary.media.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Job 6: hidden videos — play (decrypted, then hidden again), restore, delete, bulk. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * Set by open(); pause and resume on it drive the re-hiding and reloading the tests check.
     */
    private ActivityController<VideoActivity> controller;
    private ListView list;

    /**
     * The new path starts with the seed, so different seeds never collide: seed 1 gives
     * encVideoPath plus "1000123456.mp4".
     */
    private File hide(String name, long seed) throws Exception {
        File original = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        PhotoAddActivityTest.writePhoto(original, 4000, seed);
        SysVideoInfo info = new SysVideoInfo();
        info.filePathFrom = original.getPath();
        info.fileNameFrom = name;
        info.filePathNew = AppPaths.encVideoPath + seed + "000123456.mp4";
        info.time = "1700000000";
        info.size = "4000";
        info.duration = "3000";
        info.fileType = "mp4";
        // The move must succeed before scrambling, because the scramble works on the moved file at
        // filePathNew.
        assertTrue(FileDeleter.moveFile(info.filePathFrom, info.filePathNew));
        FileScrambler.scramblePath(info.filePathNew);
        // Hiding saves the thumbnail beside the file, so the list never decrypts the file for one.
        try (java.io.FileOutputStream thumb = new java.io.FileOutputStream(info.filePathNew.replace(".mp4", ""))) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, thumb);
        }
        // The row is inserted last, so a list load never sees a row whose file is not yet in
        // place.
        new VideoDao(HideTestSupport.db()).insert(info);
        return original;
    }

    /**
     * Returns null once a video is restored, because restoring removes its row.
     */
    private String hiddenPathOf(File original) {
        android.database.Cursor c = HideTestSupport.db().rawQuery(
                "SELECT file_path_new FROM imagevideo WHERE file_path_from = ?", new String[]{original.getPath()});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private void longPress(int position, int row) {
        // Calls the long-click listener directly with a freshly built row view, then taps the
        // given row of the dialog that the long press opened.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
    }

    @Before
    public void setUp() {
        HideTestSupport.init();
        FakeMediaStore.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // Resets the first-visit flag so every test opens the list in the same state.
        UserPrefs.clearFirstVideo(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private void open(int videos) {
        controller = Robolectric.buildActivity(VideoActivity.class).setup();
        list = controller.get().findViewById(R.id.video_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == videos);
    }

    @Test
    public void playRestoreAndDeleteOne() throws Exception {
        File a = hide("a.mp4", 1);
        // b is hidden after a, so it lists first and a is at position 1.
        File b = hide("b.mp4", 2);
        byte[] aBytes = PhotoAddActivityTest.unscramble(Files.readAllBytes(new File(hiddenPathOf(a)).toPath()));
        open(2);
        int posA = 1; // newest row first
        String hiddenA = hiddenPathOf(a);
        // While playing, the decrypted copy carries the original name and sits in the hidden
        // file's directory.
        File playing = new File(FileDeleter.getFileDir(hiddenA) + "a.mp4");

        list.performItemClick(list.getAdapter().getView(posA, null, list), posA, posA);
        // The file is handed to a video viewer through the FileProvider; where the provider
        // cannot serve the path the in-app player opens it instead.
        Intent view = shadowOf(controller.get()).getNextStartedActivity();
        assertTrue(Intent.ACTION_VIEW.equals(view.getAction())
                || VideoFullScreenActivity.class.getName().equals(view.getComponent().getClassName()));
        // During playback the plain bytes live only in the copy and the hidden file is gone.
        assertArrayEquals(aBytes, Files.readAllBytes(playing.toPath()));
        assertFalse(new File(hiddenA).exists());
        // Coming back to the activity hides the played file again, which runs in the background,
        // hence the wait.
        controller.pause().resume();
        waitFor(() -> new File(hiddenA).exists());
        assertFalse(playing.exists());
        assertArrayEquals(aBytes, PhotoAddActivityTest.unscramble(Files.readAllBytes(new File(hiddenA).toPath())));

        longPress(posA, R.id.relative_file_restore);
        // Restoring puts the original path back with its plain bytes and drops the row, which
        // leaves one list entry.
        waitFor(() -> a.exists() && list.getAdapter().getCount() == 1);
        assertArrayEquals(aBytes, Files.readAllBytes(a.toPath()));
        assertEquals(0, count("SELECT COUNT(*) FROM imagevideo WHERE file_path_from = ?", a.getPath()));

        // The hidden path is read before deleting, because the row that holds it goes with the
        // delete.
        String hiddenB = hiddenPathOf(b);
        // After the restore only b is left, at position 0.
        longPress(0, R.id.relative_file_delect);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_iamge_delect_y).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertFalse(new File(hiddenB).exists());
        assertEquals(0, count("SELECT COUNT(*) FROM imagevideo"));
    }

    @Test
    public void bulkRestoreAndDelete() throws Exception {
        File a = hide("a.mp4", 1);
        File b = hide("b.mp4", 2);
        open(2);
        VideoActivity activity = controller.get();
        // Enters edit mode, then select-all marks every row; idling lets the bar labels update
        // before they are checked.
        activity.findViewById(R.id.linearvideo_edit_home).performClick();
        activity.findViewById(R.id.title_op_select).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HideTestSupport.assertReadable(activity.findViewById(R.id.tv_recovery));
        HideTestSupport.assertReadable(activity.findViewById(R.id.tv_edit_delete));
        // Bulk restore brings back both originals and leaves the list empty.
        activity.findViewById(R.id.linear_edit_restore).performClick();
        waitFor(() -> a.exists() && b.exists() && list.getAdapter().getCount() == 0);

        File c = hide("c.mp4", 3);
        String hiddenC = hiddenPathOf(c);
        // c was hidden while the activity was open, so pause and resume are needed for it to
        // reload and show c.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 1);
        activity.findViewById(R.id.linearvideo_edit_home).performClick();
        // In edit mode a row click selects the row instead of playing it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.relative_edit_delect).performClick();
        // The delete asks for confirmation; the yes button performs it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_iamge_delect_y).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertFalse(new File(hiddenC).exists());
        assertEquals(0, count("SELECT COUNT(*) FROM imagevideo"));
    }
}
