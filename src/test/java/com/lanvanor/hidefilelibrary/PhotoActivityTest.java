/*
 * Opens an album holding two hidden photos and checks the grid, the full-screen viewer, the
 * details dialog, and restore and delete from both the long-press menu and edit mode. Native
 * graphics mode makes bitmaps decode for real, so the tests can tell from its shown size whether
 * photo a is displayed and turned. The hidden paths are read back from ImageDao in the order it
 * returns them, and pathOf maps each original to its hidden path, so no test relies on which photo
 * comes first.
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
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvanor.hidefilelibrary.core.ImageDao;
import com.lanvanor.hidefilelibrary.core.PackageDao;
import com.lanvanor.hidefilelibrary.view.HackyViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Job 3: the album's hidden photos, the viewer, details, restore and delete. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest {
    private File a;
    private File b;
    private byte[] aBytes;
    private PhotoActivity activity;
    private GridView grid;
    private List<String> hidden;

    @Before
    public void setUp() throws Exception {
        HideTestSupport.init();
        FakeMediaStore.clear();
        // The fake store is registered under "media", so the code's media store calls reach it
        // during import, restore and delete.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        PackageDao packages = new PackageDao(HideTestSupport.db());
        packages.createImagePackage("旅行");
        int albumId = count("SELECT _id FROM package WHERE package_name = ?", "旅行");
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Trip");
        a = new File(folder, "a.jpg");
        b = new File(folder, "b.jpg");
        // a is a real picture, so the viewer can show and turn it.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        aBytes = png.toByteArray();
        folder.mkdirs();
        Files.write(a.toPath(), aBytes);
        // b is written by writePhoto and holds no picture, unlike a.
        PhotoAddActivityTest.writePhoto(b, 2000, 2);
        FileHider hider = new FileHider(org.robolectric.RuntimeEnvironment.getApplication());
        ImageDao dao = new ImageDao(HideTestSupport.db());
        hider.importFile(a.getPath(), albumId, dao);
        hider.importFile(b.getPath(), albumId, dao);
        hidden = dao.queryPathsByPackage(albumId);

        activity = Robolectric.buildActivity(PhotoActivity.class,
                new Intent().putExtra("PackageObject", packages.findById(albumId))).setup().get();
        grid = activity.findViewById(R.id.photo_grid);
        waitFor(() -> grid.getAdapter().getCount() == 2);
    }

    private View photo(int position) {
        // Builds a fresh cell for the position and returns its image view, the target for clicks
        // and long presses.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.photo_image);
    }

    private String pathOf(File original) {
        for (String p : hidden) {
            // Matches on filePathFrom, the original path stored with each hidden row.
            if (new ImageDao(HideTestSupport.db()).queryByPath(p).filePathFrom.equals(original.getPath())) {
                return p;
            }
        }
        throw new AssertionError("not hidden: " + original);
    }

    /** Whether the view shows the 40 x 20 picture hidden as a (turned: 20 x 40). */
    private static boolean showsA(android.widget.ImageView view, boolean turned) {
        if (!(view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) {
            return false;
        }
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        // A 90-degree turn swaps the sides, so 40 x 20 becomes 20 x 40.
        return shown.getWidth() == (turned ? 20 : 40) && shown.getHeight() == (turned ? 40 : 20);
    }

    @Test
    public void photosShowInTheGridAndTheViewerAndTurn() throws Exception {
        assertEquals("旅行", ((TextView) activity.findViewById(R.id.title_title_tv)).getText().toString());
        android.widget.ImageView cell = (android.widget.ImageView) photo(hidden.indexOf(pathOf(a)));
        waitFor(() -> showsA(cell, false));

        cell.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoWallAcitvity.class.getName(), viewer.getComponent().getClassName());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        ArrayList<String> posted = EventBus.getDefault().getStickyEvent(ArrayList.class);
        assertEquals(hidden, posted);

        PhotoWallAcitvity wall = Robolectric.buildActivity(PhotoWallAcitvity.class, viewer).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HackyViewPager pager = wall.findViewById(R.id.photo_wall_center_vp);
        TextView position = wall.findViewById(R.id.photo_wall_top_tv);
        // The counter is 1-based, so a at index 0 reads "1/2".
        assertEquals((hidden.indexOf(pathOf(a)) + 1) + "/2", position.getText().toString());
        // Each viewer page is tagged with its hidden path.
        android.widget.ImageView page = pager.findViewWithTag(pathOf(a));
        waitFor(() -> showsA(page, false));
        wall.findViewById(R.id.photo_wall_bottom_rotate).performClick();
        assertTrue(showsA(page, true));
        // No plain copy of the hidden photo lands on disk (the image loader's cache included).
        assertFalse(HideTestSupport.holdsCopy(activity.getDataDir(), aBytes));
        assertFalse(HideTestSupport.holdsCopy(Environment.getExternalStorageDirectory(), aBytes));

        // Page 1 is the last of the two, so the play button only shows the last-photo toast.
        pager.setCurrentItem(1);
        wall.findViewById(R.id.photo_wall_bottom_play).performClick();
        assertEquals(activity.getString(R.string.photo_wall_scroll_last),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotateOnAPhotoNotShownKeepsTheViewer() throws Exception {
        photo(hidden.indexOf(pathOf(b))).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PhotoWallAcitvity wall = Robolectric.buildActivity(PhotoWallAcitvity.class, viewer).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // b holds no picture, so its page has no image.
        android.widget.ImageView page = ((HackyViewPager) wall.findViewById(R.id.photo_wall_center_vp))
                .findViewWithTag(pathOf(b));

        wall.findViewById(R.id.photo_wall_bottom_rotate).performClick();

        // The page stays without an image after rotate, and the viewer must not close.
        assertEquals(null, page.getDrawable());
        assertFalse(wall.isFinishing());
    }

    @Test
    public void detailsRestoreAndDelete() throws Exception {
        int first = hidden.indexOf(pathOf(a));
        photo(first).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_file_details).performClick();
        TextView details = ShadowDialog.getLatestDialog().findViewById(R.id.popup_message);
        // The details text must name the photo's original path.
        assertTrue(details.getText().toString().contains(a.getPath()));

        photo(first).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_file_restore).performClick();
        waitFor(() -> a.exists() && grid.getAdapter().getCount() == 1);
        // The restored file must match a's bytes exactly, so the hidden copy was unscrambled.
        assertArrayEquals(aBytes, Files.readAllBytes(a.toPath()));
        assertEquals(0, count("SELECT COUNT(*) FROM imagevideo WHERE file_path_from = ?", a.getPath()));

        String bHidden = pathOf(b);
        // After a is restored only b is left, at index 0.
        photo(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_file_delect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_iamge_delect_y).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 0);
        assertFalse(new File(bHidden).exists());
        // b's original path stays empty, since the import moved b away and delete only removes the
        // hidden file.
        assertFalse(b.exists());
        assertEquals(0, count("SELECT COUNT(*) FROM imagevideo"));
    }

    @Test
    public void editModeRestoresAndDeletesThePickedPhotos() throws Exception {
        String bHidden = pathOf(b);
        activity.findViewById(R.id.linear_photo_edit_home).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_op_title).getVisibility());
        assertEquals("编辑", ((TextView) activity.findViewById(R.id.title_title_tv)).getText().toString());
        photo(hidden.indexOf(pathOf(a))).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The restore button's counter shows how many photos are picked.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_edit_restore_content)).getText().toString());
        activity.findViewById(R.id.linear_edit_restore).performClick();
        waitFor(() -> a.exists() && grid.getAdapter().getCount() == 1);
        assertArrayEquals(aBytes, Files.readAllBytes(a.toPath()));
        // Edit mode ends after the restore, hiding the operation bar.
        assertEquals(View.GONE, activity.findViewById(R.id.photo_add_op).getVisibility());

        activity.findViewById(R.id.linear_photo_edit_home).performClick();
        // Select-all picks the one photo left, b, before the delete is confirmed.
        activity.findViewById(R.id.title_op_select).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.relative_edit_delect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_iamge_delect_y).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 0);
        assertFalse(new File(bHidden).exists());
        assertEquals(0, count("SELECT COUNT(*) FROM imagevideo"));
    }
}
