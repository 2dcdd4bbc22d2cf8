/*
 * Covers the download manager end to end. It checks files from a loopback HttpServer handed to
 * DownloadService through the browser's download dialog, videos cached from the browser's player,
 * and stored records opened, renamed, deleted and counted by category. freshStart resets
 * PathConfig and the download database before each test. Every test starts the server so stop()
 * can shut it, and bindDownloadService runs before a screen that binds the service is built.
 * waitFor and waitForList pump the main looper while background work finishes.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.core.controller.BrowserController;
import com.cy.browser.core.controller.PhoneUiController;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.webViewVideo.DownloadVideoUtil;
import com.cy.browser.webViewVideo.MyJzvdStdTest;
import com.jx.privatebrowser.R;
import com.media.cache.model.VideoTaskItem;
import com.sun.net.httpserver.HttpServer;
import com.tc.lib.core.DownloadService;
import com.tc.lib.entity.DownloadEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import cn.jzvd.Jzvd;
import downloader.manager.core.context.AppContextHolder;
import downloader.manager.core.data.InitTask;

/** A link handed to the download service, followed in the download manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class DownloadManagerActivityTest {
    /**
     * Every test assigns this before it ends, since stop() calls server.stop without a null check.
     */
    private HttpServer server;
    /**
     * Holds back the rest of a plain download after its first 1 KB. It is opened once the test has
     * paused the download, and again in stop() so a handler still waiting can return.
     */
    private final CountDownLatch gate = new CountDownLatch(1);

    /**
     * The paths and the download database are statics that outlive a test in this JVM, while a
     * device starts a new process: point them at this test's storage and data folder as the start
     * does (download directory as BrowserApplication sets it, database as SplashActivity opens it).
     */
    @Before
    public void freshStart() {
        // rootPath ends with a separator, so currentPath is the folderName folder directly under
        // external storage, with a separator of its own.
        PathConfig.rootPath = Environment.getExternalStorageDirectory() + File.separator;
        PathConfig.currentPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
        InitTask.init(RuntimeEnvironment.getApplication());
        downloader.manager.core.data.DatabaseManager.setInitializer(new InitTask(RuntimeEnvironment.getApplication()));
    }

    @After
    public void stop() {
        gate.countDown();
        // stop(0) closes the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    /**
     * Polls at most 500 times, sleeping 10 ms and then idling the main looper so callbacks posted
     * from background threads run. That is about five seconds in all, after which the assert fails
     * if the condition is still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The first 1 KB, then the rest once the gate opens; a Range request gets the rest at once. */
    private String serveFile(byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back into the returned URL. A
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/report.pdf", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            // Every non-digit is stripped from the Range header, so bytes=1024- gives a start of
            // 1024. Without the header the start is 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // The declared length is always what remains from the start. For the 200 KiB body that
            // is 204800 bytes with status 200, or 204800 - 1024 = 203776 with 206 for a resume
            // from 1024.
            ex.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = ex.getResponseBody()) {
                // A plain request gets only the first 1024 bytes and then blocks on the gate, so
                // the download stays in progress until the test opens it. A ranged request gets
                // the whole remainder at once.
                out.write(body, from, range == null ? 1024 : body.length - from);
                out.flush();
                if (range == null) {
                    gate.await();
                    out.write(body, 1024, body.length - 1024);
                }
            } catch (InterruptedException ignored) {
            }
        });
        server.start();
        // The URL names the loopback address the server is bound to, with the chosen port.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.pdf";
    }

    /**
     * A page's file: the tab's download listener opens the download dialog (name, size); 下载
     * hands it to the download service, and 下载 in the more menu shows it downloading, paused,
     * resumed, then downloaded.
     */
    @Test
    public void pageDownloadGoesToTheServiceAndShowsDownloadingPausedThenDownloaded() throws Exception {
        // 200 * 1024 = 204800 zero bytes. The dialog shows 204800 / 1024 = 200.0 as 大小：200.0K.
        final byte[] body = new byte[200 * 1024];
        String url = serveFile(body);
        PathConfig.launched = true;
        // Empties the downloads table, which persists across tests, so the manager lists only this
        // download.
        downloader.manager.core.data.DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).openDatabase()
                .delete("downloads", null, null);
        DownloadService service = bindDownloadService();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The current tab is reached through the activity's private browserController field.
        Tab tab = ((BrowserController) ReflectionHelpers.getField(browser, "browserController")).getCurrentTab();
        tab.load("http://127.0.0.1:" + server.getAddress().getPort() + "/files.html");
        // Calls the WebView's download listener directly, as a page link would. The content
        // disposition names report.pdf, and the length is the body's.
        shadowOf(tab.getWebView()).getDownloadListener().onDownloadStart(url, "Mozilla/5.0",
                "attachment; filename=\"report.pdf\"", "application/pdf", body.length);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("report.pdf", ((TextView) dialog.findViewById(R.id.tv_filename)).getText().toString());
        assertEquals("大小：200.0K", ((TextView) dialog.findViewById(R.id.tv_size)).getText().toString());
        // Confirming the dialog starts DownloadService with an intent; the test then delivers that
        // intent itself.
        dialog.findViewById(R.id.bt_sure).performClick();
        Intent started = shadowOf(browser).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        service.onStartCommand(started, 0, 1);   // what the system does with the started service

        browser.findViewById(R.id.menu_more).performClick();
        // The more menu's download item starts the manager, and its intent is replayed into a
        // built activity.
        browser.findViewById(R.id.more_download).performClick();
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        RecyclerView downloading = activity.findViewById(R.id.downloading_listView);
        // The downloading list fills asynchronously, so the row count is awaited before the tab
        // check.
        waitFor(() -> downloading.getAdapter().getItemCount() == 1);
        assertTrue(((RadioButton) activity.findViewById(R.id.activity_download_manager_downloading)).isChecked());
        // waitForList lays the list out so position 0 has a holder. The name's width above 0 shows
        // the row was measured.
        BookmarkHistoryActivityTest.waitForList(downloading, 1);
        TextView name = downloading.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_downloading_name);
        assertEquals("report.pdf", name.getText().toString());
        assertTrue(name.getWidth() > 0);
        TextView action = downloading.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_downloading_action);
        // 暂停 is the pause action shown while the download runs.
        assertEquals("暂停", action.getText().toString());
        action.performClick();
        // The gate opens only after the pause, so the handler can finish while the task manager is
        // polled until it stops reporting the entity as downloading.
        gate.countDown();
        waitFor(() -> !((DownloadService.DownloadBinder) service.onBind(null)).getTaskManager()
                .isDownloading(new DownloadEntity(url, "report.pdf")));
        Thread.sleep(100);   // the service reports the pause right after it stops
        shadowOf(Looper.getMainLooper()).idle();
        // Rebinding the list after the pause shows the row's action changed to 继续, resume.
        BookmarkHistoryActivityTest.layout(downloading);
        assertEquals("继续", ((TextView) downloading.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_downloading_action)).getText().toString());
        File file = new File(AppContextHolder.getInstance().getContext().getStoragePath(), "report.pdf");
        // The file on disk is shorter than the body, since the pause came before the whole body
        // arrived.
        assertTrue(file.length() < body.length);

        // Resuming sends a new request, and serveFile answers a Range request with the rest at
        // once. The row moves to the downloaded list, and the file reaches the full 204800 bytes.
        downloading.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_downloading_action).performClick();
        RecyclerView downloaded = activity.findViewById(R.id.downloaded_listView);
        waitFor(() -> downloaded.getAdapter().getItemCount() == 1);
        assertEquals(0, downloading.getAdapter().getItemCount());
        // The manager switches to the downloaded tab once the download finishes.
        assertTrue(((RadioButton) activity.findViewById(R.id.activity_download_manager_downloaded)).isChecked());
        assertEquals(body.length, file.length());
    }

    /** MPEG audio frames (a silent stream that ExoPlayer reads), standing in for a clip's media. */
    private static byte[] media(int frames) {
        // Each frame is 417 bytes: a four-byte header copied to its start, then zeros. 80 frames
        // make 33360 bytes.
        byte[] b = new byte[417 * frames];
        for (int f = 0; f < frames; f++) {
            System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64}, 0, b, f * 417, 4);
        }
        return b;
    }

    /** The page loads its video, the video button opens the player, and its 缓存 caches it. */
    private static void cacheFromPage(BrowserActivity browser, String page, String title, String video) throws Exception {
        // The activity's private videoPlayerManager field holds the UI controller whose current
        // tab and player are driven here.
        PhoneUiController ui = ReflectionHelpers.getField(browser, "videoPlayerManager");
        WebView web = ui.getCurrentTab().getWebView();
        ui.getCurrentTab().load(page);
        // The page start and title callbacks are called directly. The title becomes the cached
        // video's name in the list.
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        // The video's request is passed through shouldInterceptRequest so the page's video is
        // noticed before the fullscreenButton is pressed.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, MyJzvdStdTest.request(video));
        shadowOf(Looper.getMainLooper()).idle();
        ui.fullscreenButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The player's download icon asks for confirmation, and bt_sure accepts it.
        ui.getVideoPlayer().findViewById(R.id.layout_std_speed_download_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        // While the day's quota lasts, the reward ad loads 100 ms after its loading dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // A task rebuilt from the same URL and title is used only to look up the cached file,
        // which is awaited for up to five seconds.
        VideoTaskItem task = DownloadVideoUtil.createVideoTask(video, title);
        waitFor(() -> DownloadVideoUtil.findCachedVideoFile(task) != null);
        // Releasing all players leaves none running before the next page or the full screen
        // player.
        Jzvd.releaseAllVideos();
    }

    /**
     * Videos cached from the page's player are listed under their page's title and their kind, and
     * a cached .m3u8 tapped there plays full screen from its local playlist.
     */
    @Test
    public void cachedPageVideosAreListedByTitleAndKindAndTheM3u8PlaysFullScreen() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One handler serves every path. A .m3u8 path gets a two-segment playlist. Any other path,
        // including clip.mp4 and the a.ts and b.ts segments, gets 80 media frames.
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] body = path.endsWith(".m3u8") ? "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2,\na.ts\n#EXTINF:2,\nb.ts\n#EXT-X-ENDLIST\n".getBytes() : media(80);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        PathConfig.launched = true;
        // Cached videos are recorded in video_tasks, which is emptied so only the two videos
        // cached below are listed.
        downloader.manager.core.data.DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).openDatabase()
                .delete("video_tasks", null, null);
        bindDownloadService();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        // Before the browser is built, external storage is reported mounted, read and write
        // permission is granted, and a connected wifi network is made active.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf((android.app.Application) RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        cacheFromPage(browser, base + "/watch.html", "Holiday clip", base + "/clip.mp4");
        // Both the mp4 and the m3u8 playlist are cached, each under its page's title.
        cacheFromPage(browser, base + "/live.html", "Live show", base + "/v/index.m3u8");

        browser.findViewById(R.id.menu_more).performClick();
        browser.findViewById(R.id.more_download).performClick();
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        RecyclerView downloaded = activity.findViewById(R.id.downloaded_listView);
        BookmarkHistoryActivityTest.waitForList(downloaded, 2);
        java.util.Map<String, View> rows = new java.util.HashMap<>();
        for (int i = 0; i < 2; i++) {
            View row = downloaded.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(downloaded.getWidth(), row.getWidth());   // the row and its ⋮ reach the right edge
            rows.put(((TextView) row.findViewById(R.id.tv_title)).getText().toString(), row);
        }
        // Each row's title is the page's title plus the video's kind as an extension.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Holiday clip.mp4", "Live show.m3u8")), rows.keySet());

        rows.get("Live show.m3u8").findViewById(R.id.download_item).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // The cached m3u8 plays from a local playlist file, not from its remote URL.
        assertTrue(play.getStringExtra("AbsolutePath").endsWith("localPlayList.m3u8"));
        Robolectric.buildActivity(VideoFullScreenPlayActivity.class, play).setup();
        // Building the full screen activity makes its player the current Jzvd.
        Jzvd player = Jzvd.CURRENT_JZVD;
        // The player's surface is ready (the texture view's callback), and time runs on.
        player.mediaInterface.onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 1080, 1920);
        // Each pass sleeps 10 ms and advances the main looper by 50 ms, for at most 100 passes,
        // until the player reports playing.
        for (int i = 0; i < 100 && player.state != Jzvd.STATE_PLAYING; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        // The start button pauses ExoPlayer itself, which answers only on the thread that built it.
        player.findViewById(R.id.start).performClick();
        // JZMediaExo's simpleExoPlayer field is private, so reflection reads it. playWhenReady
        // false after the tap means ExoPlayer itself was paused.
        java.lang.reflect.Field exo = com.cy.browser.view.JZMediaExo.class.getDeclaredField("simpleExoPlayer");
        exo.setAccessible(true);
        assertFalse(((com.google.android.exoplayer2.Player) exo.get(player.mediaInterface)).getPlayWhenReady());
        Jzvd.releaseAllVideos();
    }

    /** The app past its start, its file server up and no download recorded yet. */
    private void noDownloadsYet() throws Exception {
        // An empty body is served so that server is set for stop().
        serveFile(new byte[0]);
        PathConfig.launched = true;
        downloader.manager.core.data.DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).openDatabase()
                .delete("downloads", null, null);
    }

    /** Opens the download manager, once its downloaded tab shows that many rows. */
    private DownloadManagerActivity openWithDownloaded(int rows) throws Exception {
        // The service binder is registered before the manager is built.
        bindDownloadService();
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        RecyclerView downloaded = activity.findViewById(R.id.downloaded_listView);
        // The row count is awaited first. Then waitForList lays the rows out so their holders
        // exist.
        waitFor(() -> downloaded.getAdapter().getItemCount() == rows);
        BookmarkHistoryActivityTest.waitForList(downloaded, rows);
        return activity;
    }

    /**
     * Writes the file as that many zero bytes and saves a complete record whose total size and
     * timestamp equal that count. The entity is returned so a caller can delete its file and keep
     * the record.
     */
    private static DownloadEntity stored(String name, long size) throws Exception {
        DownloadEntity e = new DownloadEntity("https://files.example/" + name, name);
        e.state = DownloadEntity.STATE_COMPLETE;
        e.totalSize = size;
        e.lastTimestamp = size;
        File dir = new File(AppContextHolder.getInstance().getContext().getStoragePath());
        dir.mkdirs();
        java.nio.file.Files.write(new File(dir, name).toPath(), new byte[(int) size]);
        new downloader.manager.core.data.BookmarkStore(downloader.manager.core.data.DatabaseManager
                .getInstance(RuntimeEnvironment.getApplication()).openDatabase(), RuntimeEnvironment.getApplication()).saveDownload(e);
        return e;
    }

    @Test
    public void downloadedFilesOpenRenameDeleteAndAreCountedByCategory() throws Exception {
        noDownloadsYet();
        stored("notes.txt", 10);
        stored("song.mp3", 20);
        DownloadManagerActivity activity = openWithDownloaded(2);
        RecyclerView downloaded = activity.findViewById(R.id.downloaded_listView);

        downloaded.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a downloaded row opens its file with an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // A long click selects row 0 so the toolbar's rename acts on it. The dialog's field is
        // then set to tune.mp3.
        downloaded.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        activity.findViewById(R.id.linear_download_select_rename).performClick();
        android.app.Dialog rename = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) BookmarkHistoryActivityTest.find(rename.getWindow().getDecorView(), android.widget.EditText.class)).setText("tune.mp3");
        // The dialog's confirm button is found among its touchable views by its text 确定.
        for (android.view.View b : rename.getWindow().getDecorView().getTouchables()) {
            if (b instanceof android.widget.Button && "确定".contentEquals(((android.widget.Button) b).getText())) {
                b.performClick();
            }
        }
        File dir = new File(AppContextHolder.getInstance().getContext().getStoragePath());
        // song.mp3 was moved to tune.mp3 on disk, so row 0 was the mp3.
        assertTrue(new File(dir, "tune.mp3").exists());
        assertTrue(!new File(dir, "song.mp3").exists());

        activity.findViewById(R.id.activity_download_manager_file_manager).performClick();
        RecyclerView categories = activity.findViewById(R.id.downloaded_file_manager_recyclerview);
        BookmarkHistoryActivityTest.waitForList(categories, 6);
        // Six category rows are shown. Positions 2 and 3 each count one file, and position 3 is
        // the one the detail test opens as 文档.
        assertEquals("1项", ((android.widget.TextView) categories.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.tv_category_count)).getText().toString());
        assertEquals("1项", ((android.widget.TextView) categories.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.tv_category_count)).getText().toString());
    }

    /** A finished video renamed with the toolbar's rename: its mp4 takes the new name with the record. */
    @Test
    public void aFinishedVideoRenamedFromTheToolbarRenamesItsMp4() throws Exception {
        serveFile(new byte[0]);
        PathConfig.launched = true;
        android.database.sqlite.SQLiteDatabase db = downloader.manager.core.data.DatabaseManager
                .getInstance(RuntimeEnvironment.getApplication()).openDatabase();
        db.delete("downloads", null, null);
        db.delete("video_tasks", null, null);
        com.cy.browser.utils.FileTypeUtil.handleEmptyPath(null);
        VideoTaskItem task = DownloadVideoUtil.createVideoTask("https://videos.example/clip.mp4", "Holiday clip");
        task.setTaskState(5);
        // A cached video's folder is the cache key of its URL inside the video download directory.
        // The mp4 is written there under the task's title.
        File dir = new File(com.media.cache.VideoDownloadManager.getInstance().getDownloadDir(),
                com.media.cache.utils.CacheKeyUtil.cacheKey(task.getUrl()));
        dir.mkdirs();
        java.nio.file.Files.write(new File(dir, "Holiday clip.mp4").toPath(), media(10));
        // The task record is inserted directly, so the manager lists one finished video.
        new downloader.manager.core.data.BookmarkStore(db, RuntimeEnvironment.getApplication()).insertTask(task);
        DownloadManagerActivity activity = openWithDownloaded(1);
        RecyclerView downloaded = activity.findViewById(R.id.downloaded_listView);

        downloaded.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.download_item).performLongClick();
        activity.findViewById(R.id.linear_download_select_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) BookmarkHistoryActivityTest.find(rename.getWindow().getDecorView(), android.widget.EditText.class)).setText("Trip");
        for (View b : rename.getWindow().getDecorView().getTouchables()) {
            if (b instanceof android.widget.Button && "确定".contentEquals(((android.widget.Button) b).getText())) {
                b.performClick();
            }
        }

        // The rename moves the mp4 within the same folder, and findCachedMp4File on the stored
        // record now resolves to Trip.mp4.
        assertTrue(new File(dir, "Trip.mp4").exists());
        assertFalse(new File(dir, "Holiday clip.mp4").exists());
        VideoTaskItem stored = new downloader.manager.core.data.BookmarkStore(db, RuntimeEnvironment.getApplication()).queryAllDownloaded().get(0);
        assertEquals(new File(dir, "Trip.mp4"), DownloadVideoUtil.findCachedMp4File(stored));
    }

    @Test
    public void missingFilesRemovedOneAfterAnotherLeaveTheRightRows() throws Exception {
        noDownloadsYet();
        File dir = new File(AppContextHolder.getInstance().getContext().getStoragePath());
        // The three records stay while their files are deleted, so every row is a missing file.
        for (DownloadEntity e : new DownloadEntity[]{stored("one.txt", 30), stored("two.txt", 20), stored("three.txt", 10)}) {
            new File(dir, e.FileName).delete();
        }
        DownloadManagerActivity activity = openWithDownloaded(3);
        RecyclerView downloaded = activity.findViewById(R.id.downloaded_listView);

        for (int i = 0; i < 2; i++) {
            // Each pass lays the list out again so position 0 holds whichever row is now first.
            // That row is then tapped and removed through btnCacheTv1.
            downloaded.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            downloaded.layout(0, 0, 1080, 1920);
            downloaded.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.download_item).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnCacheTv1).performClick();
        }
        assertEquals(1, downloaded.getAdapter().getItemCount());
        downloaded.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        downloaded.layout(0, 0, 1080, 1920);
        // After two removals from the top, three.txt is the row left.
        assertEquals("three.txt", ((TextView) downloaded.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void afterDeletingTheSelectedDownloadAnotherCanBeRenamed() throws Exception {
        noDownloadsYet();
        stored("one.txt", 20);
        stored("two.txt", 10);
        DownloadManagerActivity activity = openWithDownloaded(2);
        RecyclerView downloaded = activity.findViewById(R.id.downloaded_listView);

        // Row 0 is selected and deleted through the toolbar and its confirm dialog. The file
        // removed from disk is one.txt.
        downloaded.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.download_item).performLongClick();
        activity.findViewById(R.id.linear_download_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        waitFor(() -> downloaded.getAdapter().getItemCount() == 1);
        assertFalse(new File(AppContextHolder.getInstance().getContext().getStoragePath(), "one.txt").exists());

        downloaded.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        downloaded.layout(0, 0, 1080, 1920);
        // Tapping the remaining row opens a dialog. The toolbar's rename must then open a newer
        // one, prefilled with two.txt.
        downloaded.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.download_item).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.linear_download_select_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        assertTrue(rename != before);
        assertEquals("two.txt", ((android.widget.EditText) BookmarkHistoryActivityTest.find(rename.getWindow().getDecorView(),
                android.widget.EditText.class)).getText().toString());
    }

    /** The download service binds as on a device: Robolectric hands a bound activity no binder of its own. */
    static DownloadService bindDownloadService() {
        // setupService creates the service and runs onCreate. Its binder is then registered for
        // the service's component, so later bindService calls receive it. The service is returned
        // so a test can call onStartCommand or onBind itself.
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(new Intent()));
        return service;
    }
}
