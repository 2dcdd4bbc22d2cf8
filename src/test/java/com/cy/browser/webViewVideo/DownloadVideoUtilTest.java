/*
 * Tests the video cache dialog against a local HTTP server. The server serves a one-segment HLS
 * playlist and a three-byte segment. Setup points the download manager at a temporary directory,
 * mounts external storage, opens the browser activity and empties "video_tasks", so task lookups
 * see only this test's row. One test confirms on Wi-Fi and polls until the cached file exists,
 * then expects task state 5 and one downloaded row. The other turns Wi-Fi off, presses the cancel
 * button and expects state 7.
 */
package com.cy.browser.webViewVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.cy.browser.BrowserActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.TestBrowserApplication;
import com.jx.privatebrowser.R;
import com.media.cache.VideoDownloadManager;
import com.media.cache.model.VideoTaskItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import downloader.manager.core.data.BookmarkStore;
import downloader.manager.core.data.DatabaseManager;

/** The player's cache dialog: confirm caches the page video, "wait for Wi-Fi" keeps it waiting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class DownloadVideoUtilTest {
    private HttpServer server;
    private String url;
    private BrowserActivity activity;
    private BookmarkStore store;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port on loopback; the real port is read back below to
        // build the URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The playlist names s0.ts relative to its own path, so the segment must also be served
        // under /v/.
        server.createContext("/v/a.m3u8", ex -> send(ex, "#EXTM3U\n#EXTINF:2,\ns0.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/v/s0.ts", ex -> send(ex, new byte[]{7, 7, 7}));
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v/a.m3u8";
        // A new temporary directory on each run means no file cached by an earlier run can satisfy
        // findCachedVideoFile.
        VideoDownloadManager.getInstance().setDownloadDir(Files.createTempDirectory("vc").toString());
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        // The dialog opens only with storage mounted (FileUtil.isStorageAvailable).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // This is set before the activity is built, so the activity starts as it would after the
        // splash screen.
        com.cy.browser.utils.PathConfig.launched = true;   // as the splash screen leaves it
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        android.database.sqlite.SQLiteDatabase db = DatabaseManager.getInstance(activity).openDatabase();
        // Deleting every row makes findTaskState and queryAllDownloaded reflect only the task this
        // test creates.
        db.delete("video_tasks", null, null);
        // The store shares this open database, so it reads the rows the download code writes to
        // it.
        store = new BookmarkStore(db, activity);
    }

    private static void send(com.sun.net.httpserver.HttpExchange ex, byte[] body) throws java.io.IOException {
        // Passing the exact body length makes the server send a fixed-length response; a length of
        // 0 would mean chunked, which never happens here.
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    /**
     * Wi-Fi is connected or disconnected according to the argument, while mobile data always stays
     * connected, so false means online but not on Wi-Fi rather than offline.
     */
    private void network(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void confirmCachesThePlaylistAndItsSegments() throws Exception {
        network(true);
        DownloadVideoUtil.showDownloadDialog(activity, url, "clip", 0, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The click runs synchronously; any work it posts waits on the paused main looper until
        // idle is called.
        dialog.getWindow().findViewById(R.id.bt_sure).performClick();
        // While the day's quota lasts, the reward ad loads 100 ms after its loading dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // A task item is built for the same url and name only to find where its cached file would
        // be.
        VideoTaskItem task = DownloadVideoUtil.createVideoTask(url, "clip");
        // The download runs on other threads, so this polls up to 500 times at 10 ms (about five
        // seconds), draining main-looper work each round so callbacks posted there can run.
        for (int i = 0; i < 500 && DownloadVideoUtil.findCachedVideoFile(task) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(DownloadVideoUtil.findCachedVideoFile(task));
        // A final idle lets any work posted when the file appeared finish before the store is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, store.findTaskState(url));
        assertEquals(1, store.queryAllDownloaded().size());
    }

    @Test
    public void waitForWifiKeepsTheTaskWaiting() {
        network(false);
        DownloadVideoUtil.showDownloadDialog(activity, url, "clip", 0, 1);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.bt_cancel).performClick();
        // Draining the main looper lets the click's posted work write the task state before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, store.findTaskState(url));
    }
}
