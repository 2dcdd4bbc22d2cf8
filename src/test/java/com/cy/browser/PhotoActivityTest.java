/*
 * Tests the saved-images screen. Its grid lists pictures from the app's saved-pictures folder; a
 * tap opens the viewer, and a long press enters edit mode, where share and delete act on the
 * ticked images. waitFor polls the adapter count while sleeping and running the main looper, then
 * lays the grid out so item views can be clicked. The last test runs end to end: a local HTTP
 * server serves an image, the browser's long-press popup saves it, and ScannedImages stands in as
 * the media provider, listing the paths the media scanner recorded. The pictures screen then lists
 * that image and deletes it.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jx.privatebrowser.R;
import com.cy.browser.utils.PathConfig;
import com.lanvanor.hidefilelibrary.PhotoWallAcitvity;
import com.tormetra.publiccode.util.AppConfigPrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Saved images: grid of the app's pictures, viewer, selection, share one, delete after confirming. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class PhotoActivityTest {

    /**
     * Polls up to 100 times at 20 ms each, about two seconds, until the adapter exists and holds
     * count items. Measuring and laying out at an exact 1080x1920 then gives the grid child views
     * for getChildAt.
     */
    private static void waitFor(GridView grid, int count) throws InterruptedException {
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getCount() != count); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, grid.getAdapter().getCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    /** a.png and b.png in the saved-pictures folder, with the all-files access denied. */
    private static File[] twoSavedPicturesWithoutAllFilesAccess() throws Exception {
        BrowserApplication app = (BrowserApplication) org.robolectric.RuntimeEnvironment.getApplication();
        // Environment.isExternalStorageManager() reads the first external storage volume.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        // The files go under the external files dir in PathConfig.folderName, where the screen
        // looks. Three bytes of content make each file non-empty.
        File dir = new File(app.getExternalFilesDir(""), PathConfig.folderName);
        dir.mkdirs();
        File[] files = {new File(dir, "a.png"), new File(dir, "b.png")};
        for (File f : files) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        // With the manage-external-storage app op set to MODE_ERRORED, the all-files access check
        // reports access denied.
        shadowOf((android.app.AppOpsManager) app.getSystemService(android.content.Context.APP_OPS_SERVICE))
                .setMode("android:manage_external_storage", android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
        return files;
    }

    @Test
    public void gridOpensViewerSelectsSharesOneAndDeletesSelection() throws Exception {
        BrowserApplication app = (BrowserApplication) org.robolectric.RuntimeEnvironment.getApplication();
        File[] files = twoSavedPicturesWithoutAllFilesAccess();
        // The user type must be set before the activity is built, because the tip is asserted
        // right after setup.
        AppConfigPrefs.setAndroid11UserType(app, 1);   // without storage access: the tip shows
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tip_layout).getVisibility());
        GridView grid = activity.findViewById(R.id.photo_grid_view);
        waitFor(grid, 2);

        // After waitFor's layout, child 0 is the item view for adapter position 0.
        ViewGroup first = (ViewGroup) grid.getChildAt(0);
        first.findViewById(R.id.grid_item_img).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoWallAcitvity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the tapped position as index. The image list travels as a sticky
        // EventBus event that holds both pictures.
        assertEquals(0, viewer.getIntExtra("index", -1));
        assertEquals(2, ((ArrayList<?>) EventBus.getDefault().getStickyEvent(ArrayList.class)).size());

        first.findViewById(R.id.grid_item_img).performLongClick();   // edit mode, first one selected
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_edit_bottom).getVisibility());
        // With only the first image selected, sharing starts a chooser that wraps a single
        // ACTION_SEND intent.
        activity.findViewById(R.id.linear_select_download_shape).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Selecting all, deleting and confirming removes both files from disk. The grid then
        // reloads to zero items and the empty view shows.
        activity.findViewById(R.id.linear_download_select_all).performClick();
        activity.findViewById(R.id.linear_download_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(files[0].exists());
        assertFalse(files[1].exists());
        waitFor(grid, 0);
        assertTrue(activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    /** In edit mode a long press selects nothing the boxes do not show: deleting removes only the ticked image. */
    @Test
    public void longPressInEditModeLeavesUntickedImageOutOfTheDelete() throws Exception {
        twoSavedPicturesWithoutAllFilesAccess();
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.photo_grid_view);
        waitFor(grid, 2);
        // Paths are read from the adapter, so the test does not depend on the order in which the
        // screen sorts the files.
        File ticked = new File(((com.tormetra.publiccode.bean.ImageSys) grid.getAdapter().getItem(0)).path);
        File pressed = new File(((com.tormetra.publiccode.bean.ImageSys) grid.getAdapter().getItem(1)).path);

        activity.findViewById(R.id.linear_download_option).performClick();   // 编辑
        shadowOf(Looper.getMainLooper()).idle();
        // Laying out again after the switch into edit mode rebinds the children before they are
        // clicked.
        grid.layout(0, 0, 1080, 1920);
        // In edit mode a tap ticks image 0. The long press on image 1 must leave its box unticked,
        // so the delete removes only the ticked file and the grid drops to one item.
        grid.getChildAt(0).findViewById(R.id.grid_item_img).performClick();
        grid.getChildAt(1).findViewById(R.id.grid_item_img).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((android.widget.CheckBox) grid.getChildAt(1).findViewById(R.id.grid_item_checkbox)).isChecked());

        activity.findViewById(R.id.linear_download_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ticked.exists());
        assertTrue(pressed.exists());
        waitFor(grid, 1);
    }

    /** The device's MediaStore as far as the pictures list reads it: the images the app had scanned. */
    public static class ScannedImages extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns one row for each path ShadowMediaScannerConnection recorded, but only while the
         * file still exists and its parent folder name equals the first selection argument. The id
         * is the path's hash and the date is in seconds; width and height are fixed at 1.
         */
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{"_id", "_data", "_size", "date_modified", "width", "height"});
            for (String path : org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths()) {
                File f = new File(path);
                if (f.exists() && f.getParentFile().getName().equals(args[0])) {
                    c.addRow(new Object[]{path.hashCode(), path, f.length(), f.lastModified() / 1000, 1, 1});
                }
            }
            return c;
        }
        /**
         * Delete reports one row and changes nothing, so the tests judge deletion by whether the
         * file is still on disk. The other overrides are inert.
         */
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 1; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Long-press an image on a page: the hit test opens the popup, 保存图片 saves it to the app's
     * image folder, the more menu's 图片 shows it, and deleting it there removes the file.
     */
    @Test
    public void imageSavedFromThePagesLongPressPopupShowsInPicturesAndDeletes() throws Exception {
        // These bytes are the response body for the image URL; the saved file's length is compared
        // with this array's length later.
        byte[] png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        // Binding to loopback with port 0 takes a free port, and the base URL is built from the
        // port actually assigned.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/img/cat.png", ex -> {
            ex.sendResponseHeaders(200, png.length);
            try (java.io.OutputStream out = ex.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // ScannedImages is registered under the media authority, so the pictures list's MediaStore
        // queries reach it.
        Robolectric.setupContentProvider(ScannedImages.class, "media");
        BrowserApplication app = (BrowserApplication) org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        // A mounted state and the read and write storage permissions let the save path proceed.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PathConfig.launched = true;
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // browserController is read by reflection to reach the current tab's WebView.
        com.cy.browser.core.controller.Tab tab = ((com.cy.browser.core.controller.BrowserController)
                org.robolectric.util.ReflectionHelpers.getField(browser, "browserController")).getCurrentTab();
        android.webkit.WebView web = tab.getWebView();
        tab.load(base + "/gallery.html");
        // The long-press handler reads this hit test result, here an image type with the served
        // URL.
        shadowOf(web).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(
                android.webkit.WebView.HitTestResult.IMAGE_TYPE, base + "/img/cat.png"));
        // A long press reaches the listener through the web view (its provider; Robolectric's has none).
        Object listeners = org.robolectric.util.ReflectionHelpers.callInstanceMethod(View.class, web, "getListenerInfo");
        // The listener must report the long press as consumed, and the popup it opens is fetched
        // from the application's shadow.
        assertTrue(((View.OnLongClickListener) org.robolectric.util.ReflectionHelpers.getField(listeners, "mOnLongClickListener")).onLongClick(web));
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.menu_item_save_image).performClick();
        File folder = new File(PathConfig.folderPath);
        // Saving counts as done once the scanner has recorded a path. The loop polls up to 200
        // times at 10 ms each, and the server is stopped only after that so the download can
        // finish.
        for (int i = 0; i < 200 && org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        File saved = new File(org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        // The file lands in PathConfig.folderPath with exactly the served number of bytes.
        assertEquals(folder, saved.getParentFile());
        assertEquals(png.length, saved.length());

        // The more menu's pictures item starts PhotoActivity, which is built from that started
        // intent.
        browser.findViewById(R.id.menu_more).performClick();
        browser.findViewById(R.id.more_get_pic).performClick();
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
        GridView grid = photos.findViewById(R.id.photo_grid_view);
        waitFor(grid, 1);
        // A long press selects the only image; deleting and confirming removes the file and the
        // grid empties.
        grid.getChildAt(0).findViewById(R.id.grid_item_img).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        photos.findViewById(R.id.linear_download_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.exists());
        waitFor(grid, 0);
    }
}
