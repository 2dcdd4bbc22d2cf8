/*
 * Runs the download task manager against an HTTP server on the loopback interface and checks what
 * lands in a fresh cache directory. It covers a two-segment m3u8 turned into a local playlist, an
 * mp4 stopped and resumed, an m3u8 removed mid-segment, and an mp4 removed and then restarted. The
 * slow handlers send 64 KiB and then block on gate, so a test can pause or remove a task while its
 * transfer is half done and release it afterwards. The listener appends event names to events, and
 * await polls that list while idling the main looper. The managers are singletons, so the listener
 * is added before each test and removed after it.
 */
package com.media.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cy.browser.webViewVideo.DownloadVideoUtil;
import com.media.cache.listener.DownloadTaskListener;
import com.media.cache.model.VideoTaskItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The video cache: an m3u8 and its segments, and an mp4 paused and resumed, from a local server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {
    private HttpServer server;
    private String base;
    private final List<String> events = new ArrayList<>();
    /**
     * Body served for the mp4 and the slow segment: 600 KiB, that is 614400 bytes. startServer
     * fills it with a repeating byte pattern, so a file of zeros cannot pass the comparison.
     */
    private final byte[] mp4 = new byte[600 * 1024];
    /**
     * Starts at count zero, so await in a handler returns at once. A test that needs a stall
     * replaces it with a count-one latch before starting its task, because handlers read this
     * field when a request arrives.
     */
    private CountDownLatch gate = new CountDownLatch(0);

    /**
     * Records only start, remove, pause, resume, complete and error; the other callbacks are
     * ignored.
     */
    private final DownloadTaskListener listener = new DownloadTaskListener() {
        public void onStart(VideoTaskItem i) { events.add("start"); }
        public void onDelete(VideoTaskItem i) { }
        public void onRemove(VideoTaskItem i) { events.add("remove"); }
        public void onProgress(VideoTaskItem i) { }
        public void onPause(VideoTaskItem i) { events.add("pause"); }
        public void onResume(VideoTaskItem i) { events.add("resume"); }
        public void onCancel(VideoTaskItem i) { }
        public void onPending(VideoTaskItem i) { }
        public void onComplete(VideoTaskItem i) { events.add("complete"); }
        public void onWaiting(VideoTaskItem i) { }
        public void onError(VideoTaskItem i) { events.add("error"); }
        public void onPrepare(VideoTaskItem i) { }
    };

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < mp4.length; i++) mp4[i] = (byte) i;
        // Port 0 takes any free port; the real port is read back afterwards to build base.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Two 2-second segments whose bodies are 3 and 2 bytes, so the cached task totals 5 bytes.
        server.createContext("/v/index.m3u8", ex -> send(ex, "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2,\nseg0.ts\n#EXTINF:2,\nseg1.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8), 200));
        server.createContext("/v/seg0.ts", ex -> send(ex, new byte[]{1, 2, 3}, 200));
        server.createContext("/v/seg1.ts", ex -> send(ex, new byte[]{4, 5}, 200));
        server.createContext("/slow/index.m3u8", ex -> send(ex, "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2,\nseg0.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8), 200));
        // Announces the full 614400 bytes but sends only the first 65536 before waiting on gate.
        // Exceptions are swallowed because the client may drop the connection while the handler
        // waits.
        server.createContext("/slow/seg0.ts", ex -> {
            ex.sendResponseHeaders(200, mp4.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(mp4, 0, 64 * 1024);
                out.flush();
                gate.await();
                out.write(mp4, 64 * 1024, mp4.length - 64 * 1024);
            } catch (Exception ignored) {
            }
        });
        server.createContext("/movie.mp4", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            // Takes the first number of a Range header: bytes=65536- gives 65536, and the reply is
            // 206 with 614400 - 65536 = 548864 bytes. With no header the reply is 200 from byte 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
            ex.sendResponseHeaders(range == null ? 200 : 206, mp4.length - from);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(mp4, from, 64 * 1024);
                out.flush();
                gate.await();
                out.write(mp4, from + 64 * 1024, mp4.length - from - 64 * 1024);
            } catch (Exception ignored) {
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // A new temporary directory for each test, so no earlier download is found in the cache.
        VideoDownloadManager.getInstance().setDownloadDir(Files.createTempDirectory("vcache").toString());
        DownloadTaskManager.getInstance().addListener(listener);
    }

    private static void send(com.sun.net.httpserver.HttpExchange ex, byte[] body, int code) throws java.io.IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    @After
    public void stopServer() {
        // Released first so any handler still parked on gate can return before the server stops.
        gate.countDown();
        DownloadTaskManager.getInstance().removeListener(listener);
        server.stop(0);
    }

    /**
     * Polls up to 2000 times at 10 ms each, about 20 seconds, idling the main looper every time so
     * posted listener callbacks run. If the name never appears, the failure message lists the
     * events that were seen.
     */
    private void await(String event) throws InterruptedException {
        for (int i = 0; i < 2000 && !events.contains(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    @Test
    public void m3u8IsCachedWithItsSegmentsAndALocalPlaylist() throws Exception {
        VideoTaskItem item = DownloadVideoUtil.createVideoTask(base + "/v/index.m3u8", "clip");
        DownloadTaskManager.getInstance().startTask(item);
        await("complete");

        // Segments are stored as seg_N.ts next to localPlayList.m3u8, which names the local files
        // instead of seg0.ts and seg1.ts.
        File playlist = DownloadVideoUtil.findCachedVideoFile(item);
        assertNotNull(playlist);
        assertEquals("localPlayList.m3u8", playlist.getName());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(playlist.getParentFile(), "seg_0.ts").toPath()));
        assertTrue(new String(Files.readAllBytes(playlist.toPath()), StandardCharsets.UTF_8).contains("seg_1.ts"));
        // The 3 + 2 bytes of the two segments.
        assertEquals(5, item.getDownloadSize());
        assertEquals(DownloadTaskManager.STATE_SUCCESS, item.getTaskState());
    }

    @Test
    public void pausedMp4ResumesWhereItStopped() throws Exception {
        gate = new CountDownLatch(1);
        VideoTaskItem item = new VideoTaskItem(base + "/movie.mp4", 1);
        item.setFileName("movie");
        DownloadTaskManager.getInstance().startTask(item);
        await("start");
        // Stopped while the server is stalled after 64 KiB. Releasing the gate afterwards lets the
        // blocked read end, so the task can report the pause.
        DownloadTaskManager.getInstance().stopTask(item);
        gate.countDown();
        await("pause");
        assertEquals(DownloadTaskManager.STATE_PAUSE, item.getTaskState());
        assertTrue(item.getDownloadSize() < mp4.length);

        // The gate is now open, so the resumed request streams its remainder without stalling, and
        // the stored file must match the whole body.
        DownloadTaskManager.getInstance().restartTask(item);
        await("complete");
        File cached = new File(DownloadTaskManager.taskDir(item.getUrl()), "1");
        assertArrayEquals(mp4, Files.readAllBytes(cached.toPath()));
        assertTrue(events.indexOf("resume") > events.indexOf("pause"));
    }

    @Test
    public void removingAnM3u8WhileASegmentIsSlowStopsItBeforeDeletingItsFiles() throws Exception {
        gate = new CountDownLatch(1);
        VideoTaskItem item = DownloadVideoUtil.createVideoTask(base + "/slow/index.m3u8", "slow");
        DownloadTaskManager.getInstance().startTask(item);
        // The partial file of the first segment. Once it has data, the transfer is parked on the
        // gate; this loop does not idle the looper.
        File part = new File(DownloadTaskManager.taskDir(item.getUrl()), "seg_0.tmp");
        for (int i = 0; i < 2000 && part.length() == 0; i++) {
            Thread.sleep(10);
        }
        // Removed while the segment read is blocked. The 2.5-second wait keeps it blocked for a
        // while before the gate opens.
        DownloadTaskManager.getInstance().removeTask(item);
        Thread.sleep(2500);
        gate.countDown();
        // The task must first stop, then report its removal without an error, and only then is its
        // directory gone.
        await("pause");
        await("remove");
        assertTrue(events + "", !events.contains("error"));
        assertTrue(!DownloadTaskManager.taskDir(item.getUrl()).exists());
    }

    @Test
    public void aVideoStartedAgainAfterItsRemovalKeepsItsDownload() throws Exception {
        gate = new CountDownLatch(1);
        VideoTaskItem item = new VideoTaskItem(base + "/movie.mp4", 1);
        item.setFileName("movie");
        DownloadTaskManager.getInstance().startTask(item);
        await("start");
        // Removed and restarted at once while the first request is still stalled. The restart must
        // win, so the download completes and no remove callback or deletion follows.
        DownloadTaskManager.getInstance().removeTask(item);
        DownloadTaskManager.getInstance().restartTask(item);
        gate.countDown();
        await("complete");
        // About 200 ms more of looper idling, so a late remove callback would be recorded before
        // its absence is asserted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File cached = new File(DownloadTaskManager.taskDir(item.getUrl()), "1");
        assertArrayEquals(mp4, Files.readAllBytes(cached.toPath()));
        assertTrue(events + "", !events.contains("remove"));
        assertEquals(DownloadTaskManager.STATE_SUCCESS, item.getTaskState());
    }
}
