/*
 * Drives photo hiding end to end: a folder list of device photos, a picker for one folder, and the
 * hide action that moves the chosen files into the album's hidden directory. Each test writes
 * random-byte photos to external storage, registers them with FakeMediaStore, and then runs the
 * screens with the album made in setUp, whose id goes into the intent extras and into the database
 * queries. The first test follows a photo from its folder to a scrambled file under
 * AppPaths.encImagePath that has an imagevideo row. The second checks that back must be pressed
 * twice to cancel hiding. writePhoto and unscramble are reused by the video tests.
 */
package com.lanvanor.hidefilelibrary;

import static com.lanvanor.hidefilelibrary.HideTestSupport.count;
import static com.lanvanor.hidefilelibrary.HideTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.app.Dialog;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;

import com.lanvanor.hidefilelibrary.core.PackageDao;
import com.lanvanor.hidefilelibrary.entity.ImageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/** Job 2: pick a device folder, select its photos, hide them into an album. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAddActivityTest {
    /**
     * Id of the album made in setUp; it is sent as the packageId extra and filters the imagevideo
     * rows read back.
     */
    private int albumId;

    /**
     * Fills a file with bytes from a Random seeded with seed, so the same seed always gives the
     * same content and the caller can compare against the returned array; parent folders are made
     * first because DCIM subfolders do not exist in a fresh test storage.
     */
    static byte[] writePhoto(File file, int size, long seed) throws Exception {
        byte[] bytes = new byte[size];
        new Random(seed).nextBytes(bytes);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return bytes;
    }

    /** The bytes of a hidden file with its scrambled head undone. */
    static byte[] unscramble(byte[] hidden) {
        byte[] out = hidden.clone();
        // XOR with the index undoes itself, so the same loop that scrambles also restores; only
        // the first min(1024, length) bytes change, so a 500-byte file is flipped whole and a
        // 3000-byte file keeps bytes from 1024 on. The cast keeps the low eight bits of i, so
        // indexes 0, 256, 512 and 768 are XORed with zero and stay as they were; index 3 holding
        // 0x10 becomes 0x13.
        for (int i = 0; i < Math.min(1024, out.length); i++) {
            out[i] = (byte) (out[i] ^ i);
        }
        return out;
    }

    @Before
    public void setUp() {
        HideTestSupport.init();
        // Clearing comes before the provider is registered so images added by an earlier test
        // never appear in this one's folder list.
        FakeMediaStore.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        new PackageDao(HideTestSupport.db()).createImagePackage("旅行");
        // The query selects _id rather than a count, so count hands back the new album's id here.
        albumId = count("SELECT _id FROM package WHERE package_name = ?", "旅行");
    }

    @Test
    public void selectedPhotosAreMovedScrambledRecordedAndLeaveTheGallery() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Trip");
        File a = new File(folder, "a.jpg");
        File b = new File(folder, "b.jpg");
        byte[] aBytes = writePhoto(a, 3000, 1);
        byte[] bBytes = writePhoto(b, 500, 2);
        // Ids 11 and 12 keep the two media-store rows distinct; both paths share DCIM/Trip, so
        // they form one folder.
        FakeMediaStore.addImage(11, a.getPath());
        FakeMediaStore.addImage(12, b.getPath());

        // The notification extra is what makes finishing the picker also finish this folder
        // screen, which the last assertion checks.
        PhotoPackageActivity folders = Robolectric.buildActivity(PhotoPackageActivity.class,
                new Intent().putExtra("packageId", albumId).putExtra("is_notification_sign_boolean", true)).setup().get();
        GridView folderGrid = folders.findViewById(R.id.photo_add_grid);
        // The adapter is filled off the main thread, so the test polls; one row is expected
        // because both photos sit in the same folder.
        waitFor(() -> folderGrid.getAdapter() != null && folderGrid.getAdapter().getCount() == 1);
        assertEquals("2张", ((android.widget.TextView) folderGrid.getAdapter().getView(0, null, folderGrid)
                .findViewById(R.id.group_count)).getText().toString());
        // Clicking the folder starts the picker; its intent is reused below so the picker gets
        // exactly the extras the folder screen set.
        folderGrid.performItemClick(null, 0, 0);
        Intent pick = shadowOf(folders).getNextStartedActivity();
        assertEquals(PhotoAddActivity.class.getName(), pick.getComponent().getClassName());

        PhotoAddActivity add = Robolectric.buildActivity(PhotoAddActivity.class, pick).setup().get();
        GridView grid = add.findViewById(R.id.photo_add_grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        add.findViewById(R.id.title_op_select).performClick();
        // Idling lets the bottom bar take the new selection before its label is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HideTestSupport.assertReadable(add.findViewById(R.id.tv_add_op_hide));
        add.findViewById(R.id.relative_add_op_hide).performClick();
        // The picker opening its next screen is the sign that hiding has finished.
        waitFor(() -> shadowOf(add).getNextStartedActivity() != null);

        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(FakeMediaStore.images.isEmpty());
        Cursor c = HideTestSupport.db().rawQuery("SELECT file_path_from, file_path_new FROM imagevideo"
                + " WHERE file_style = 'image' AND package_id = ?", new String[]{"" + albumId});
        assertEquals(2, c.getCount());
        while (c.moveToNext()) {
            File hidden = new File(c.getString(1));
            assertTrue(hidden.getPath().startsWith(AppPaths.encImagePath));
            byte[] stored = Files.readAllBytes(hidden.toPath());
            // file_path_from tells which original a row came from, so each stored file is checked
            // against its own bytes.
            byte[] original = c.getString(0).equals(a.getPath()) ? aBytes : bBytes;
            // The stored file differs from the original yet unscrambles to it, so the file was
            // moved and scrambled rather than copied plainly.
            assertFalse(Arrays.equals(original, stored));
            assertArrayEquals(original, unscramble(stored));
        }
        c.close();
        // The picker's image loader kept no copy of them (it would stay in plain once hidden).
        assertFalse(HideTestSupport.holdsCopy(add.getDataDir(), aBytes));
        assertFalse(HideTestSupport.holdsCopy(Environment.getExternalStorageDirectory(), aBytes));
        assertTrue(add.isFinishing());
        // Opened from a notification: the folder list under it is closed too (ActivityStack).
        assertTrue(folders.isFinishing());
    }

    /** The back key as a device delivers it: down, then an up tracked from that down. */
    private static void pressBack(Dialog dialog) {
        // Dialog only treats back as pressed on an up event that is tracking and not cancelled, so
        // the up carries FLAG_TRACKING after its matching down.
        dialog.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        dialog.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, -1, 0,
                KeyEvent.FLAG_TRACKING));
    }

    @Test
    public void backDuringHidingWarnsFirstAndCancelsOnTheSecondPress() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Trip");
        File a = new File(folder, "a.jpg");
        writePhoto(a, 3000, 1);
        FakeMediaStore.addImage(11, a.getPath());
        PhotoAddActivity add = Robolectric.buildActivity(PhotoAddActivity.class,
                new Intent().putExtra("position", 0).putExtra("packageId", albumId)).setup().get();
        GridView grid = add.findViewById(R.id.photo_add_grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        add.findViewById(R.id.title_op_select).performClick();
        // There is no idle between select and hide, so the progress dialog is caught while the
        // hiding is still running.
        add.findViewById(R.id.relative_add_op_hide).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        pressBack(progress);

        // The first press only warns: the progress stays up.
        assertTrue(progress.isShowing());
        // The toast after the first press uses the common_op_cancle string.
        assertEquals(add.getString(R.string.common_op_cancle), ShadowToast.getTextOfLatestToast());
        pressBack(progress);
        assertFalse(progress.isShowing());
        // Cancelling finishes the activity from the background work, so the test polls and then
        // drains the main looper before reading started activities.
        waitFor(() -> add.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The album is opened once.
        assertEquals(PhotoActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(add).getNextStartedActivity());
    }
}
