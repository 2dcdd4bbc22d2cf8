/*
 * Drives the album list screen through its dialogs and checks the outcome in the package and
 * imagevideo tables, polling with waitFor because the screen reloads its list off the main thread
 * and posts back. Each test starts from HideTestSupport.init, so the tables are empty and the only
 * row is the default album the screen creates on first start. Photos are hidden into albums
 * directly through FileHider and the DAOs, then the activity is paused and resumed so it reloads.
 */
package com.lanvanor.hidefilelibrary;

import static com.lanvanor.hidefilelibrary.HideTestSupport.count;
import static com.lanvanor.hidefilelibrary.HideTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvanor.hidefilelibrary.entity.ImageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 1: albums — default album on first use, create (empty name refused), rename, delete.
 * Job 4: restore or delete the selected albums.
 */
@RunWith(RobolectricTestRunner.class)
public class EncyPhotoPackageActivityTest {
    private org.robolectric.android.controller.ActivityController<EncyPhotoPackageActivity> controller;
    private EncyPhotoPackageActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        HideTestSupport.init();
        // setup() runs create, start and resume, which is where the default album gets created.
        controller = Robolectric.buildActivity(EncyPhotoPackageActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.photo_add_list);
        // One row is expected: the default album created because the package table was emptied.
        waitFor(() -> list.getAdapter().getCount() == 1);
    }

    /**
     * Counts albums by exact name; duplicates would count above 1, which the asserts below would
     * catch.
     */
    private int albums(String name) {
        return count("SELECT COUNT(*) FROM package WHERE package_name = ?", name);
    }

    /**
     * Works on whichever dialog opened last, so a name dialog must have been opened just before.
     * The dialog is returned so a caller can check it stayed open after a refused name.
     */
    private Dialog typeName(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_name_package_et)).setText(name);
        dialog.findViewById(R.id.dialog_name_package_ok).performClick();
        return dialog;
    }

    private void longPress(int position, int menuRow) {
        // getView builds a fresh row for the position, so the long press reaches the adapter's
        // listener without the list being laid out; the menu dialog it opens is then clicked on
        // the given row id.
        list.getAdapter().getView(position, null, list).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(menuRow).performClick();
    }

    @Test
    public void albumsAreCreatedRenamedAndDeleted() {
        assertEquals(1, albums(activity.getString(R.string.default_album)));

        activity.findViewById(R.id.linear_photo_add_home).performClick();
        Dialog dialog = typeName("");
        assertEquals(activity.getString(R.string.package_creat_null), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        EditText input = dialog.findViewById(R.id.dialog_name_package_et);
        // The text is 22 characters long, and the field keeps only the first 20.
        input.setText("一二三四五六七八九十一二三四五六七八九十超长");
        assertEquals(20, input.getText().length());

        // typeName reuses the same still-open dialog, since it was not closed by the refused empty
        // name.
        typeName("旅行");
        waitFor(() -> albums("旅行") == 1 && list.getAdapter().getCount() == 2);
        // Creating an album also opens it, passing the new album as the "PackageObject" extra.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("旅行", ((ImageBean) opened.getSerializableExtra("PackageObject")).getFolderName());

        longPress(1, R.id.relative_change_name);
        // Idles so the rename dialog opened from the menu becomes the latest dialog before typing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        typeName("海边");
        waitFor(() -> albums("海边") == 1 && albums("旅行") == 0);

        longPress(1, R.id.relative_image_delect);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_iamge_delect_y).performClick();
        waitFor(() -> albums("海边") == 0 && list.getAdapter().getCount() == 1);
    }

    @Test
    public void aNewAlbumShowsItsCountOnTheReturnFromIt() throws Exception {
        activity.findViewById(R.id.linear_photo_add_home).performClick();
        typeName("家庭");
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(PhotoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The photo is hidden while the screen is stopped; restart and resume must reload the
        // list, and row 1, the new album, must then show a count of 1.
        controller.pause().stop();
        hidePhotoInto("家庭", "a.jpg", 1);
        controller.restart().resume();
        waitFor(() -> ((android.widget.TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.group_count)).getText().toString().equals("1"));
    }

    /**
     * Creates the album only if no row has that name yet, reads its _id through count (which
     * returns the first column of the first row), writes a 1500-byte photo under DCIM and hides it
     * there. The returned file is the photo's original path, which later checks use to see whether
     * it was restored or removed.
     */
    private java.io.File hidePhotoInto(String album, String name, long seed) throws Exception {
        com.lanvanor.hidefilelibrary.core.PackageDao packages =
                new com.lanvanor.hidefilelibrary.core.PackageDao(HideTestSupport.db());
        if (albums(album) == 0) {
            packages.createImagePackage(album);
        }
        int id = count("SELECT _id FROM package WHERE package_name = ?", album);
        java.io.File photo = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/" + name);
        PhotoAddActivityTest.writePhoto(photo, 1500, seed);
        new FileHider(activity).importFile(photo.getPath(), id,
                new com.lanvanor.hidefilelibrary.core.ImageDao(HideTestSupport.db()));
        return photo;
    }

    @Test
    public void selectedAlbumsAreRestoredOrDeleted() throws Exception {
        java.io.File a = hidePhotoInto("旅行", "a.jpg", 1);
        java.io.File b = hidePhotoInto("家人", "b.jpg", 2);
        controller.pause().resume();
        // Three rows: the default album plus the two just filled.
        waitFor(() -> list.getAdapter().getCount() == 3);
        activity.findViewById(R.id.linear_photo_edit_home).performClick();
        // Select-all in edit mode picks every album, so restore brings both photos back and leaves
        // no imagevideo rows.
        activity.findViewById(R.id.title_op_select).performClick();
        activity.findViewById(R.id.linear_edit_restore).performClick();
        waitFor(() -> a.exists() && b.exists());
        assertEquals(0, count("SELECT COUNT(*) FROM imagevideo"));

        // The album 旅行 itself stays after the restore, so c goes into the existing row and its
        // count becomes 1.
        java.io.File c = hidePhotoInto("旅行", "c.jpg", 3);
        String hidden = new com.lanvanor.hidefilelibrary.core.ImageDao(HideTestSupport.db())
                .queryPathsByPackage(count("SELECT _id FROM package WHERE package_name = ?", "旅行")).get(0);
        controller.pause().resume();
        waitFor(() -> ((android.widget.TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.group_count)).getText().toString().equals("1"));
        activity.findViewById(R.id.linear_photo_edit_home).performClick();
        // Clicking each of the three rows selects it in edit mode; the title colour must stay
        // readable against the selected background.
        for (int i = 0; i < 3; i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            row.performClick();
            HideTestSupport.assertReadable(row.findViewById(R.id.group_title));
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HideTestSupport.assertReadable(activity.findViewById(R.id.tv_recovery));
        HideTestSupport.assertReadable(activity.findViewById(R.id.tv_edit_delete));
        activity.findViewById(R.id.relative_edit_delect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_iamge_delect_y).performClick();
        // Only the default album survives the delete, which also removes c's hidden file and
        // leaves no photo at c's original path.
        waitFor(() -> albums("旅行") == 0 && albums("家人") == 0 && list.getAdapter().getCount() == 1);
        assertEquals(0, count("SELECT COUNT(*) FROM imagevideo"));
        assertTrue(!new java.io.File(hidden).exists() && !c.exists());
    }
}
