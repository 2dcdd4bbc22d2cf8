package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.PathConfig;
import com.jx.privatebrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import downloader.manager.core.context.AppContextHolder;

/** The download location screen the settings open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class DownloadPositionActivityTest {

    @Test
    public void choosingTheSdCardIsSavedAndUsedForTheNextDownload() {
        BrowserApplication.resultPath = "/storage/sdcard1/";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.item_settings_position_sd).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        DownloadPositionActivity activity = Robolectric.buildActivity(DownloadPositionActivity.class, opened).setup().get();
        activity.findViewById(R.id.external_sdcard_layout).performClick();
        activity.findViewById(R.id.backLay).performClick();

        assertEquals(3, AppPreferences.getDownloadPosition(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("type", 0));
        assertEquals("/storage/sdcard1/" + PathConfig.defaultFileName, PathConfig.currentPath);
        assertTrue(AppContextHolder.getInstance().getContext().getStoragePath().startsWith(PathConfig.currentPath));
    }
}
