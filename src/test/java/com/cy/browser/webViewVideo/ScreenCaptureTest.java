/*
 * Checks that pressing the download button in the capture dialog adds exactly one .jpg to
 * PathConfig.folderPath. The player's texture view is swapped for one that hands back a fixed 16 x
 * 9 bitmap, so a frame can be saved without any video playing. The folder's .jpg files are counted
 * before and after, so files left by earlier runs do not affect the result.
 */
package com.cy.browser.webViewVideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.cy.browser.BrowserApplication;
import com.cy.browser.TestBrowserApplication;
import com.cy.browser.utils.PathConfig;
import com.jx.privatebrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import cn.jzvd.JZTextureView;

/** The player's capture button: the current frame is saved into the app's image folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class ScreenCaptureTest {

    /**
     * Counts only names ending in .jpg; listFiles gives null when the folder is missing or
     * unreadable, and that counts as 0.
     */
    private static int jpgs(File dir) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".jpg"));
        return files == null ? 0 : files.length;
    }

    @Test
    public void storingTheFrameWritesItIntoTheImageFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File images = new File(PathConfig.folderPath);
        images.mkdirs();
        int before = jpgs(images);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyJzvdStd player = new MyJzvdStd(activity, null);
        player.textureView = new JZTextureView(activity) {
            @Override
            public Bitmap getBitmap() {
                return Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
            }
        };
        DownloadVideoUtil.showScreenCaptureDialog(activity, new RelativeLayout(activity), 0, player);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_download).performClick();
        // Polls at most 300 times, 10 ms apart, idling the main looper each round so posted work
        // can finish; it stops as soon as the count changes, and the assert then requires it to
        // have grown by exactly one.
        for (int i = 0; i < 300 && jpgs(images) == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, jpgs(images));
    }
}
