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

    private static void waitFor(GridView grid, int count) throws InterruptedException {
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getCount() != count); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, grid.getAdapter().getCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    @Test
    public void gridOpensViewerSelectsSharesOneAndDeletesSelection() throws Exception {
        BrowserApplication app = (BrowserApplication) org.robolectric.RuntimeEnvironment.getApplication();
        // Environment.isExternalStorageManager() reads the first external storage volume.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        File dir = new File(app.getExternalFilesDir(""), PathConfig.folderName);
        dir.mkdirs();
        File[] files = {new File(dir, "a.png"), new File(dir, "b.png")};
        for (File f : files) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        shadowOf((android.app.AppOpsManager) app.getSystemService(android.content.Context.APP_OPS_SERVICE))
                .setMode("android:manage_external_storage", android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
        AppConfigPrefs.setAndroid11UserType(app, 1);   // without storage access: the tip shows
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tip_layout).getVisibility());
        GridView grid = activity.findViewById(R.id.photo_grid_view);
        waitFor(grid, 2);

        ViewGroup first = (ViewGroup) grid.getChildAt(0);
        first.findViewById(R.id.grid_item_img).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoWallAcitvity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(0, viewer.getIntExtra("index", -1));
        assertEquals(2, ((ArrayList<?>) EventBus.getDefault().getStickyEvent(ArrayList.class)).size());

        first.findViewById(R.id.grid_item_img).performLongClick();   // edit mode, first one selected
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_edit_bottom).getVisibility());
        activity.findViewById(R.id.linear_select_download_shape).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        activity.findViewById(R.id.linear_download_select_all).performClick();
        activity.findViewById(R.id.linear_download_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(files[0].exists());
        assertFalse(files[1].exists());
        waitFor(grid, 0);
        assertTrue(activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }
}
