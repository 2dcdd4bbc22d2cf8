/*
 * Exercises the QR scanner without a camera by feeding it album pictures. picture() renders a real
 * QR code, or a blank image, to a PNG file. pick() clicks the album button, answers the pick
 * request with that file and polls the main looper until the scanner finishes, starts an activity
 * or shows its failure dialog. scan() builds a fresh scanner from an intent and then picks. The
 * tests cover the three decode outcomes, a later pick that must not reuse an earlier decode, and a
 * camera that may only start while the activity is resumed.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.cy.browser.core.controller.PhoneUiController;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.view.dialog.CloseDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jx.privatebrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Scan from the title bar, decoding a picture picked from the album: a URL goes back to the
 * browser and loads, other text opens the result page, a picture without a code shows the
 * failure dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZxingCaptureActivityTest {

    /**
     * Renders a 300 by 300 RGB image pixel by pixel: black where the QR matrix bit is set and
     * white elsewhere. With null text the image is all white and holds no code.
     */
    private static File picture(String text) throws Exception {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // The matrix is encoded at the image's own size, so x and y index both of them without
        // scaling.
        BitMatrix matrix = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix != null && matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = Files.createTempFile("qr", ".png").toFile();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Opens the scanner from the intent, picks the picture in the album and waits for the decode. */
    private static ZxingCaptureActivity scan(Intent scanner, File picture) throws Exception {
        ZxingCaptureActivity activity = Robolectric.buildActivity(ZxingCaptureActivity.class, scanner).setup().get();
        return pick(activity, Uri.fromFile(picture));
    }

    /** Picks the picture in the album of the open scanner and waits for the decode. */
    private static ZxingCaptureActivity pick(ZxingCaptureActivity activity, Uri picture) throws Exception {
        activity.findViewById(R.id.album_button).performClick();
        // The album click must start a pick request, and that request's intent is the key used
        // when the result is delivered.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Draining the queue of plain starts means the polling below only reacts to what this
        // decode launches, not to a leftover from an earlier scan on the same activity.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // earlier starts are not what this scan produces
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // Decoding runs off the main thread. The loop therefore sleeps 20 ms and idles the main
        // looper up to 250 times (about 5 seconds), stopping early once the scanner finishes,
        // starts an activity or shows the failure dialog.
        for (int i = 0; i < 250 && !activity.isFinishing() && shadowOf(activity).peekNextStartedActivity() == null
                && !(ShadowDialog.getLatestDialog() instanceof CloseDialog); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void albumPictureUrlLoadsInBrowserTextOpensResultNoCodeShowsFailure() throws Exception {
        // Environment.isExternalStorageManager() reads the first external storage volume.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        // Permissions are granted up front so that neither the camera path nor the album path
        // stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PathConfig.launched = true;   // as the splash screen leaves it
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // The title-bar scan button opens the scanner for a result, and its intent is reused to
        // build every scanner in this test.
        browser.findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(ZxingCaptureActivity.class.getName(), opened.intent.getComponent().getClassName());

        ZxingCaptureActivity urlScan = scan(opened.intent, picture("http://127.0.0.1/qr.html"));
        assertTrue(urlScan.isFinishing());
        // A URL ends the scanner with result code 0x5A and the decoded text under "result"; the
        // browser is then handed that same code and intent.
        assertEquals(0x5A, shadowOf(urlScan).getResultCode());
        Intent result = shadowOf(urlScan).getResultIntent();
        assertEquals("http://127.0.0.1/qr.html", result.getStringExtra("result"));
        shadowOf(browser).receiveResult(opened.intent, 0x5A, result);
        shadowOf(Looper.getMainLooper()).idle();
        // The private field is read reflectively and cast to PhoneUiController, which gives access
        // to the current tab's WebView.
        Field f = BrowserActivity.class.getDeclaredField("videoPlayerManager");
        f.setAccessible(true);
        WebView page = ((PhoneUiController) f.get(browser)).getCurrentTab().webView;
        assertEquals("http://127.0.0.1/qr.html", shadowOf(page).getLastLoadedUrl());

        // Plain text does not return a result; instead it starts the result page with the text
        // under "qrcode_result".
        ZxingCaptureActivity textScan = scan(opened.intent, picture("hello scanner"));
        Intent resultPage = shadowOf(textScan).getNextStartedActivity();
        assertEquals(ZxingResultActivity.class.getName(), resultPage.getComponent().getClassName());
        assertEquals("hello scanner", resultPage.getStringExtra("qrcode_result"));

        // A blank picture produces neither a result nor a started activity. The latest dialog must
        // be the showing failure dialog, and its message text must appear exactly once in its
        // window.
        scan(opened.intent, picture(null));
        Dialog failure = ShadowDialog.getLatestDialog();
        assertTrue(failure instanceof CloseDialog);
        assertTrue(failure.isShowing());
        java.util.ArrayList<android.view.View> said = new java.util.ArrayList<>();
        failure.getWindow().getDecorView().findViewsWithText(said, "未识别到二维码", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, said.size());
    }

    /** A gallery whose picture rows carry no file path (as for a picture kept in the cloud). */
    public static class CloudGallery extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns one row with only an id and a display name and no data column, so no
         * file path can be read for the picture.
         */
        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{"_id", "_display_name"});
            c.addRow(new Object[]{7, "photo.jpg"});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pictureWithoutPathAfterAnotherScanShowsFailureNotTheEarlierText() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering the provider under the authority cloud.gallery makes the content URI below
        // resolve to CloudGallery.
        Robolectric.setupContentProvider(CloudGallery.class, "cloud.gallery");
        // The first pick decodes a real file, so the activity already holds an earlier decoded
        // text.
        ZxingCaptureActivity activity = pick(Robolectric.buildActivity(ZxingCaptureActivity.class).setup().get(),
                Uri.fromFile(picture("hello scanner")));
        assertEquals("hello scanner", shadowOf(activity).getNextStartedActivity().getStringExtra("qrcode_result"));

        // The path-less picture is picked on the same activity. It must not replay the earlier
        // text: nothing is started and the failure dialog shows.
        pick(activity, Uri.parse("content://cloud.gallery/photos/7"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CloseDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits up to a second for the camera to open and the scan to start (the decode handler). */
    private static boolean scanning(ZxingCaptureActivity activity) throws InterruptedException {
        // Polls up to 50 times at 20 ms, idling the main looper each time; a non-null handler
        // means decoding has started.
        for (int i = 0; i < 50 && activity.getHandler() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.getHandler() != null;
    }

    @Test
    public void cameraLeftBeforeItsSurfaceIsReadyStaysClosedAndOpensOnReturn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        org.robolectric.android.controller.ActivityController<ZxingCaptureActivity> controller =
                Robolectric.buildActivity(ZxingCaptureActivity.class).setup();
        ZxingCaptureActivity activity = controller.get();
        android.view.SurfaceView preview = activity.findViewById(R.id.preview_view);
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder =
                ((org.robolectric.shadows.ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(preview)).getFakeSurfaceHolder();

        controller.pause();   // the user leaves at once; the surface comes up after that
        // Firing surfaceCreated by hand on every registered callback mimics the surface arriving
        // after the pause, and the scan must not start from it.
        for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertFalse(scanning(activity));

        // Resuming when the surface already exists must open the camera and create the decode
        // handler.
        controller.resume();
        assertTrue(scanning(activity));
        controller.pause();
        // Pausing clears the handler at once, with no looper idling in between.
        assertNull(activity.getHandler());
    }
}
