package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.PathConfig;
import com.jx.privatebrowser.R;
import com.sun.net.httpserver.HttpServer;
import com.tc.lib.core.DownloadService;
import com.tc.lib.entity.DownloadEntity;
import com.tormetra.publiccode.util.AppConfigPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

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

    /**
     * One download folder: the one the start picks is the one 手机存储 sets; on the SD card too, the
     * download service saves in it and the downloaded list finds the file there (not 已删除).
     */
    @Test
    public void theStartAndPhoneStorageShareTheFolderTheServiceWritesAndTheListReads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppConfigPrefs.setPrivateStartCounts(context, true);
        AppPreferences.setReviewState(context, SplashActivityTest.BuildVersion.name(context));
        Robolectric.buildActivity(SplashActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        String started = AppContextHolder.getInstance().getContext().getStoragePath();

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.item_settings_position_sd).performClick();
        DownloadPositionActivity position = Robolectric.buildActivity(DownloadPositionActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        position.findViewById(R.id.internal_layout).performClick();
        assertEquals(started, AppContextHolder.getInstance().getContext().getStoragePath());
        BrowserApplication.resultPath = java.nio.file.Files.createTempDirectory("sdcard").toString() + File.separator;
        position.findViewById(R.id.external_sdcard_layout).performClick();
        String card = AppContextHolder.getInstance().getContext().getStoragePath();
        assertTrue(card.startsWith(BrowserApplication.resultPath));

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/notes.txt", ex -> {
            ex.sendResponseHeaders(200, 5);
            try (OutputStream out = ex.getResponseBody()) {
                out.write("notes".getBytes());
            }
        });
        server.start();
        DownloadService service = DownloadManagerActivityTest.bindDownloadService();
        service.onStartCommand(new Intent(context, DownloadService.class).putExtra(DownloadService.EXTRA_ENTITY,
                new DownloadEntity("http://127.0.0.1:" + server.getAddress().getPort() + "/notes.txt", "notes.txt")), 0, 1);
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        RecyclerView downloaded = manager.findViewById(R.id.downloaded_listView);
        for (int i = 0; i < 300 && downloaded.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        server.stop(0);
        BookmarkHistoryActivityTest.waitForList(downloaded, 1);
        assertTrue(new File(card, "notes.txt").exists());
        assertEquals(View.GONE, downloaded.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.download_status).getVisibility());
    }
}
