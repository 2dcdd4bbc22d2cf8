/*
 * Drives the download-location screen through Robolectric the way a user reaches it: the app is
 * launched from its launcher intent, the settings row opens the location screen, and rows on that
 * screen are clicked. Storage is faked with ShadowEnvironment, and a removable card is added
 * partway through each test, so one run sees the screen both without and with it. The second test
 * also runs a local HTTP server and feeds links straight to the download service, then checks
 * where the files land and how the download manager lists and opens them. Preferences and the
 * storage path held by AppContextHolder carry state between the steps.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.OpenableColumns;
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

    /** A removable card put in the phone (mounted, as the phone reports it), besides its own storage. */
    private static File insertCard() {
        // addExternalDir returns the directory it registers, and that directory is the card root
        // that later path checks compare against.
        File card = ShadowEnvironment.addExternalDir("sdcard1");
        // Marking the directory removable is what sets it apart from the built-in storage the
        // screen already knows.
        ShadowEnvironment.setExternalStorageRemovable(card, true);
        return card;
    }

    /** 设置 → 下载位置. */
    private static DownloadPositionActivity openPosition() {
        // setup() takes the settings screen through create, start and resume, so its views exist
        // before the click.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.item_settings_position_sd).performClick();
        // The click only records an intent; getNextStartedActivity pulls it from the shadow, so
        // the location screen is built with exactly the extras the settings screen sent.
        return Robolectric.buildActivity(DownloadPositionActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /** The app started from the launcher: the application, then the splash screen. */
    private static void start(boolean again) {
        Context context = RuntimeEnvironment.getApplication();
        if (again) {
            // On a restart the application's onCreate runs again over the same preferences and
            // shadow storage, which is how the test checks that a choice survives.
            RuntimeEnvironment.getApplication().onCreate();
        }
        // Storage permissions are granted up front, so neither the splash screen nor the download
        // path waits on a permission prompt.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppConfigPrefs.setPrivateStartCounts(context, true);
        AppPreferences.setReviewState(context, SplashActivityTest.BuildVersion.name(context));
        // The launcher intent comes from the package manager, so the splash screen gets the same
        // intent a home-screen tap would give.
        Robolectric.buildActivity(SplashActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
    }

    /**
     * The SD卡 row shows only while a removable card is in; choosing it saves downloads in a folder
     * on the card, and the choice holds when the app starts again.
     */
    @Test
    public void theSdCardRowShowsWithACardWhoseFolderTheChoiceKeepsAcrossARestart() {
        // At first only built-in storage exists; with no removable directory the SD card row must
        // stay GONE.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("emulated");
        start(false);
        assertEquals(View.GONE, openPosition().findViewById(R.id.external_sdcard_layout).getVisibility());

        File card = insertCard();
        // The screen is opened again after the card is added, because a second screen is built
        // while the card is present.
        DownloadPositionActivity activity = openPosition();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.external_sdcard_layout).getVisibility());
        activity.findViewById(R.id.external_sdcard_layout).performClick();
        activity.findViewById(R.id.backLay).performClick();
        // Choosing the card row and leaving with the back button stores position 3 and also
        // returns it as the "type" extra with RESULT_OK.
        assertEquals(3, AppPreferences.getDownloadPosition(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("type", 0));
        String onCard = AppContextHolder.getInstance().getContext().getStoragePath();
        // The separator is appended so that a sibling such as sdcard10 could not pass the prefix
        // check; the path must lie inside the card.
        assertTrue(onCard.startsWith(card.getAbsolutePath() + File.separator));

        start(true);
        // The finished activity still serves as a Context for reading preferences after the
        // restart.
        assertEquals(3, AppPreferences.getDownloadPosition(activity));
        assertEquals(onCard, AppContextHolder.getInstance().getContext().getStoragePath());
    }

    /** Hands the link to the download service, as the download dialog does, and waits for the file. */
    private static File download(DownloadService service, String url) throws InterruptedException {
        // The file name is the text after the last slash, so base + "/notes.txt" is saved as
        // notes.txt.
        DownloadEntity entity = new DownloadEntity(url, url.substring(url.lastIndexOf('/') + 1));
        // The target is fixed before the download starts, from the storage path current at this
        // moment, so a later change of location does not move it.
        File file = new File(AppContextHolder.getInstance().getContext().getStoragePath(), entity.FileName);
        // onStartCommand is called directly with flags 0 and start id 1 instead of going through
        // startService.
        service.onStartCommand(new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra(DownloadService.EXTRA_ENTITY, entity), 0, 1);
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.onBind(null);
        // Polls at most 300 times with 10 ms sleeps, about three seconds, until the file holds at
        // least 5 bytes, the server's body length, and the task manager no longer reports the
        // entity as downloading. The main looper is idled each round so callbacks posted there
        // run. On timeout the file is returned as it is, and the callers' assertions fail instead.
        for (int i = 0; i < 300 && (file.length() < 5 || binder.getTaskManager().isDownloading(entity)); i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return file;
    }

    /**
     * One download folder: the one the start picks is the one 手机存储 sets, and the download
     * service saves in the folder chosen; a file saved before the location changed to the SD card
     * stays listed as downloaded where it is, beside the one saved on the card (none 已删除), and a
     * tap on either row hands the viewer a content uri of that file.
     */
    @Test
    public void filesStayDownloadedWhereTheyWereSavedWhenTheLocationChangesAndOpen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start(false);
        String started = AppContextHolder.getInstance().getContext().getStoragePath();
        // Port 0 lets the system pick a free loopback port, and backlog 0 takes the default; every
        // path answers with the same body.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // The declared length 5 matches the bytes of "notes", which is why each saved file is
            // expected to measure 5.
            ex.sendResponseHeaders(200, 5);
            try (OutputStream out = ex.getResponseBody()) {
                out.write("notes".getBytes());
            }
        });
        server.start();
        // The address is built from the port the server actually bound.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        DownloadService service = DownloadManagerActivityTest.bindDownloadService();
        File onPhone = download(service, base + "/notes.txt");

        File card = insertCard();
        DownloadPositionActivity position = openPosition();
        // Tapping the phone storage row must leave the path the start picked unchanged.
        position.findViewById(R.id.internal_layout).performClick();
        assertEquals(started, AppContextHolder.getInstance().getContext().getStoragePath());
        position.findViewById(R.id.external_sdcard_layout).performClick();
        // Downloaded after the card row is chosen, so its target comes from the card path.
        File onCard = download(service, base + "/song.txt");
        server.stop(0);
        assertTrue(onCard.getPath().startsWith(card.getAbsolutePath() + File.separator));
        assertTrue(onPhone.getPath().startsWith(started));

        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        RecyclerView downloaded = manager.findViewById(R.id.downloaded_listView);
        // waitForList returns once the list shows two rows, so both view holders exist for the
        // checks below.
        BookmarkHistoryActivityTest.waitForList(downloaded, 2);
        assertEquals(2, downloaded.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            // A GONE status view on each row means neither file is flagged, whichever folder it
            // lies in.
            assertEquals(View.GONE, downloaded.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.download_status).getVisibility());
        }
        // Display names go into a set because the test does not fix the row order of the two
        // files.
        java.util.Set<String> opened = new java.util.HashSet<>();
        for (int i = 0; i < 2; i++) {
            downloaded.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Each tap records one ACTION_VIEW intent, whose data uri is queried through the
            // activity's content resolver for the file's name and size.
            Intent view = shadowOf(manager).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            try (Cursor file = manager.getContentResolver().query(view.getData(), null, null, null, null)) {
                assertTrue(file.moveToFirst());
                assertEquals(5, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
                opened.add(file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            }
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("notes.txt", "song.txt")), opened);
    }
}
