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
import com.lanvanor.hidefilelibrary.loader.AppState;
import com.lanvanor.hidefilelibrary.view.HackyViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Job 3: the album's hidden photos, the viewer, details, restore and delete. */
@RunWith(RobolectricTestRunner.class)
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
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.photo_image);
    }

    private String pathOf(File original) {
        for (String p : hidden) {
            if (new ImageDao(HideTestSupport.db()).queryByPath(p).filePathFrom.equals(original.getPath())) {
                return p;
            }
        }
        throw new AssertionError("not hidden: " + original);
    }

    @Test
    public void photosShowDecryptedAndOpenInTheViewer() throws Exception {
        assertEquals("旅行", ((TextView) activity.findViewById(R.id.title_title_tv)).getText().toString());
        // The grid's image loader reads a hidden file through the decrypting downloader.
        try (InputStream in = new AppState(activity).getStream("file://" + pathOf(a), null)) {
            byte[] read = new byte[aBytes.length];
            int n = 0;
            for (int r; n < read.length && (r = in.read(read, n, read.length - n)) > 0; ) {
                n += r;
            }
            assertEquals(-1, in.read());
            assertArrayEquals(aBytes, read);
        }

        photo(0).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoWallAcitvity.class.getName(), viewer.getComponent().getClassName());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        ArrayList<String> posted = EventBus.getDefault().getStickyEvent(ArrayList.class);
        assertEquals(hidden, posted);

        PhotoWallAcitvity wall = Robolectric.buildActivity(PhotoWallAcitvity.class, viewer).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView position = wall.findViewById(R.id.photo_wall_top_tv);
        ((HackyViewPager) wall.findViewById(R.id.photo_wall_center_vp)).setCurrentItem(1);
        assertEquals("2/2", position.getText().toString());
        ((HackyViewPager) wall.findViewById(R.id.photo_wall_center_vp)).setCurrentItem(hidden.indexOf(pathOf(a)));
        android.widget.ImageView page = wall.findViewById(R.id.photo_wall_center_vp).findViewWithTag(pathOf(a));
        waitFor(() -> page.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) page.getDrawable()).getBitmap();
        wall.findViewById(R.id.photo_wall_bottom_rotate).performClick();
        org.junit.Assert.assertNotSame(shown, ((android.graphics.drawable.BitmapDrawable) page.getDrawable()).getBitmap());
        ((HackyViewPager) wall.findViewById(R.id.photo_wall_center_vp)).setCurrentItem(1);
        wall.findViewById(R.id.photo_wall_bottom_play).performClick();
        assertEquals(activity.getString(R.string.photo_wall_scroll_last),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsRestoreAndDelete() throws Exception {
        int first = hidden.indexOf(pathOf(a));
        photo(first).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_file_details).performClick();
        TextView details = ShadowDialog.getLatestDialog().findViewById(R.id.popup_message);
        assertTrue(details.getText().toString().contains(a.getPath()));

        photo(first).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_file_restore).performClick();
        waitFor(() -> a.exists() && grid.getAdapter().getCount() == 1);
        assertArrayEquals(aBytes, Files.readAllBytes(a.toPath()));
        assertEquals(0, count("SELECT COUNT(*) FROM imagevideo WHERE file_path_from = ?", a.getPath()));

        String bHidden = pathOf(b);
        photo(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_file_delect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_iamge_delect_y).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 0);
        assertFalse(new File(bHidden).exists());
        assertFalse(b.exists());
        assertEquals(0, count("SELECT COUNT(*) FROM imagevideo"));
    }
}
