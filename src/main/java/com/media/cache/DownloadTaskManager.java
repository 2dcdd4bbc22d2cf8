/*
 * Runs video cache downloads on three worker threads and reports each step to the registered
 * listeners on the main thread. startTask records the item under its url in tasks and claims the
 * url in running, so a url has at most one worker at a time. run then takes the mp4 or the m3u8
 * path by the url's extension and ends with onComplete, onPause or onError, clearing the running
 * entry on every exit. Pausing sets the item's ifPause flag, which the download loops poll between
 * buffers and segments. removeTask sets the same flag, waits on a worker thread for the url to
 * leave running, then deletes the url's cache directory.
 */
package com.media.cache;

import android.os.Handler;
import android.os.Looper;

import com.cy.browser.utils.FileTypeUtil;
import com.media.cache.listener.DownloadTaskListener;
import com.media.cache.model.VideoTaskItem;
import com.media.cache.util.FileUtils;
import com.media.cache.utils.CacheKeyUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The video cache. A task downloads its url into {@code <downloadDir>/<cacheKey>/}: an mp4 (any
 * url not ending in .m3u8) into the file "1", resuming with a Range request; an m3u8 playlist
 * (the first variant of a master playlist) as its segments seg_N.ts plus localPlayList.m3u8 that
 * points at them. Progress, pause, resume, completion and errors are reported to the listeners on
 * the main thread.
 */
public class DownloadTaskManager {
    /**
     * These are the values kept in VideoTaskItem.taskState. A task moves through PENDING, PREPARE,
     * START and DOWNLOADING, ends in SUCCESS, PAUSE or ERROR, and returns to DEFAULT after
     * removeTask.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_PENDING = -1;
    public static final int STATE_PREPARE = 1;
    public static final int STATE_START = 2;
    public static final int STATE_DOWNLOADING = 3;
    public static final int STATE_SUCCESS = 5;
    public static final int STATE_ERROR = 6;
    public static final int STATE_PAUSE = 7;

    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    /**
     * A copy-on-write list lets the main thread iterate over the listeners in notify while another
     * thread adds or removes one, without a ConcurrentModificationException.
     */
    private final List<DownloadTaskListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The latest item recorded for each url. stopTask and removeTask use it to also flag a
     * different item object with the same url, and removeTask's deletion job checks it to see
     * whether the url was started again.
     */
    private final Map<String, VideoTaskItem> tasks = new ConcurrentHashMap<>();
    /**
     * Urls with a queued or running worker. putIfAbsent in startTask is the claim, and each of
     * run's three exits removes the entry.
     */
    private final Map<String, Boolean> running = new ConcurrentHashMap<>();
    /**
     * At most three jobs run at once: downloads, and also removeTask's deletion jobs, which hold a
     * thread while they wait. Further jobs queue in the executor.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public void addListener(DownloadTaskListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadTaskListener listener) {
        listeners.remove(listener);
    }

    private interface Event {
        void fire(DownloadTaskListener l, VideoTaskItem item);
    }

    private void notify(final VideoTaskItem item, final Event event) {
        // The same mutable item is passed to the runnable, so its fields are read when the
        // runnable runs on the main thread and may already show a later state than the event.
        // Events posted from one thread arrive in the order they were posted.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DownloadTaskListener l : listeners) {
                event.fire(l, item);
            }
        });
    }

    /** The cache directory of a url. */
    public static File taskDir(String url) {
        // If the directory is unset, FileTypeUtil.handleEmptyPath(null) is called and the
        // directory is read again. The key depends only on the url, so a restarted task finds its
        // earlier partial files.
        String dir = VideoDownloadManager.getInstance().getDownloadDir();
        if (dir == null || dir.isEmpty()) {
            FileTypeUtil.handleEmptyPath(null);
            dir = VideoDownloadManager.getInstance().getDownloadDir();
        }
        return new File(dir, CacheKeyUtil.cacheKey(url));
    }

    private static boolean isM3u8(String url) {
        // Only the part before the first '?' is checked, and the check ignores case. For example
        // "a/b.M3U8?t=1" counts as m3u8, while "a/b.mp4?x=.m3u8" does not.
        return url.toLowerCase(Locale.getDefault()).split("\\?")[0].endsWith(".m3u8");
    }

    /** Starts (or continues) caching the item unless it is already running. */
    public void startTask(final VideoTaskItem item) {
        if (item == null || item.getUrl() == null) {
            return;
        }
        // The item is recorded before the running check, so a later stopTask or removeTask finds
        // this object even when a worker for the url already runs with another one.
        tasks.put(item.getUrl(), item);
        // Clearing the pause flag first lets a worker that has not stopped yet simply go on.
        item.setIfPause(0);
        // putIfAbsent returns null only for the first caller. A second startTask for a url that is
        // still running therefore only clears the pause flag and reports nothing.
        if (running.putIfAbsent(item.getUrl(), Boolean.TRUE) != null) {
            return;
        }
        item.setTaskState(STATE_PENDING);
        notify(item, DownloadTaskListener::onPending);
        executor.execute(() -> run(item));
    }

    /** Pauses the item: the worker stops after the current buffer and reports onPause. */
    public void stopTask(VideoTaskItem item) {
        if (item == null) {
            return;
        }
        // The running worker polls this flag. If the worker holds a different object with the same
        // url, the object recorded in tasks is flagged as well.
        item.setIfPause(1);
        VideoTaskItem known = tasks.get(item.getUrl());
        if (known != null && known != item) {
            known.setIfPause(1);
        }
        // With no worker, nothing else would report the pause, so it is reported here. A running
        // worker reports onPause itself once it sees the flag.
        if (!running.containsKey(item.getUrl())) {
            item.setTaskState(STATE_PAUSE);
            notify(item, DownloadTaskListener::onPause);
        }
    }

    /** Resumes a paused (or failed) item where it stopped. */
    public void restartTask(VideoTaskItem item) {
        if (item == null) {
            return;
        }
        // onResume is posted before startTask's onPending. If the url is still running, listeners
        // get onResume alone and the worker simply goes on.
        notify(item, DownloadTaskListener::onResume);
        startTask(item);
    }

    /** Stops the item and deletes its cached files. */
    public void removeTask(final VideoTaskItem item) {
        if (item == null) {
            return;
        }
        item.setIfPause(1);
        // Removing the url from tasks is what the deletion job below watches: if the url reappears
        // there, the files are kept.
        VideoTaskItem known = tasks.remove(item.getUrl());
        if (known != null && known != item) {
            known.setIfPause(1);
        }
        final File dir = taskDir(item.getUrl());
        executor.execute(() -> {
            // Waits for a running worker of the same url to stop before deleting its files. A url
            // started again meanwhile keeps them for its new download.
            while (running.containsKey(item.getUrl()) && !tasks.containsKey(item.getUrl())) {
                try {
                    // The job polls every 20 ms. An interrupt abandons the removal, with no
                    // deletion and no onRemove.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
            // This is checked again after the loop, because the loop also ends when startTask or
            // saveTask puts the url back into tasks.
            if (tasks.containsKey(item.getUrl())) {
                return;
            }
            FileUtils.deleteRecursive(dir);
            item.setTaskState(STATE_DEFAULT);
            notify(item, DownloadTaskListener::onRemove);
        });
    }

    /** Keeps the item as the manager's record of its url (for a later restartTask). */
    public void saveTask(VideoTaskItem item) {
        if (item != null) {
            // Putting the url into tasks also makes a pending removeTask deletion for that url
            // skip deleting its files.
            tasks.put(item.getUrl(), item);
        }
    }

    /** Reports the item's current state to the listeners. */
    public void updateTask(VideoTaskItem item) {
        if (item == null) {
            return;
        }
        // Only pause, success and error have their own callbacks. Every other state, such as
        // pending or downloading, is reported as progress.
        switch (item.getTaskState()) {
            case STATE_PAUSE:
                notify(item, DownloadTaskListener::onPause);
                break;
            case STATE_SUCCESS:
                notify(item, DownloadTaskListener::onComplete);
                break;
            case STATE_ERROR:
                notify(item, DownloadTaskListener::onError);
                break;
            default:
                notify(item, DownloadTaskListener::onProgress);
                break;
        }
    }

    private void run(VideoTaskItem item) {
        try {
            File dir = taskDir(item.getUrl());
            // A failed mkdirs becomes an IOException, which the catch below reports as onError.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            item.setTaskState(STATE_PREPARE);
            notify(item, DownloadTaskListener::onPrepare);
            // false means the pause flag stopped the download; the files written so far stay on
            // disk for a later resume.
            boolean done = isM3u8(item.getUrl()) ? downloadM3u8(item, dir) : downloadMp4(item, dir);
            if (done) {
                item.setTaskState(STATE_SUCCESS);
                item.setPercent(100f);
                item.setSpeed(0);
                item.setDownloadTime(System.currentTimeMillis());
                // running is cleared before the callback is posted, so a listener that calls
                // startTask from onComplete, onPause or onError starts a new worker instead of
                // being dropped by putIfAbsent.
                running.remove(item.getUrl());
                notify(item, DownloadTaskListener::onComplete);
            } else {
                item.setTaskState(STATE_PAUSE);
                item.setSpeed(0);
                running.remove(item.getUrl());
                notify(item, DownloadTaskListener::onPause);
            }
        } catch (Exception e) {
            item.setTaskState(STATE_ERROR);
            item.setSpeed(0);
            running.remove(item.getUrl());
            notify(item, DownloadTaskListener::onError);
        }
    }

    private boolean paused(VideoTaskItem item) {
        return item.getIfPause() == 1;
    }

    private void started(VideoTaskItem item) {
        // START exists only for onStart. The state becomes DOWNLOADING right after, so a listener
        // reading the item may already see DOWNLOADING.
        item.setTaskState(STATE_START);
        notify(item, DownloadTaskListener::onStart);
        item.setTaskState(STATE_DOWNLOADING);
    }

    private boolean downloadMp4(VideoTaskItem item, File dir) throws IOException {
        File target = new File(dir, "1");
        File part = new File(dir, "1.part");
        // A file named "1" already present counts as a finished download and needs no request.
        if (target.exists()) {
            item.setDownloadSize(target.length());
            item.setTotalSize(target.length());
            return true;
        }
        // These are the bytes already in the part file. With a Range request, the server is asked
        // only for the rest.
        long have = part.exists() ? part.length() : 0;
        HttpURLConnection conn = open(item.getUrl());
        if (have > 0) {
            conn.setRequestProperty("Range", "bytes=" + have + "-");
        }
        int code = conn.getResponseCode();
        if (code >= 400) {
            throw new IOException("HTTP " + code);
        }
        // Any response other than 206, for example a 200 from a server that ignores Range, carries
        // the whole file, so writing restarts at offset 0.
        if (code != HttpURLConnection.HTTP_PARTIAL) {
            have = 0;
        }
        long length = conn.getContentLengthLong();
        // For example, 4,000,000 bytes on disk and a 206 with a Content-Length of 6,000,000 give a
        // total of 10,000,000. An unknown length stays -1, and percent is then never updated.
        item.setTotalSize(length < 0 ? -1 : length + have);
        item.setDownloadSize(have);
        started(item);
        try (InputStream in = conn.getInputStream();
             RandomAccessFile out = new RandomAccessFile(part, "rw")) {
            // setLength cuts the part file to have bytes, so when have was reset to 0 the old
            // content is dropped before the full body is written.
            out.setLength(have);
            out.seek(have);
            byte[] buf = new byte[16 * 1024];
            long last = System.currentTimeMillis();
            long lastSize = have;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                item.setDownloadSize(item.getDownloadSize() + n);
                long now = System.currentTimeMillis();
                // Speed and percent are refreshed at most every 200 ms. For example, 800,000 bytes
                // in 250 ms gives 800000 * 1000 / 250 = 3,200,000 bytes per second.
                if (now - last >= 200) {
                    item.setSpeed((item.getDownloadSize() - lastSize) * 1000f / (now - last));
                    last = now;
                    lastSize = item.getDownloadSize();
                    if (item.getTotalSize() > 0) {
                        item.setPercent(item.getDownloadSize() * 100f / item.getTotalSize());
                    }
                    notify(item, DownloadTaskListener::onProgress);
                }
                // The flag is checked after each 16 KB buffer. Returning false keeps the bytes in
                // the part file, and finally still disconnects.
                if (paused(item)) {
                    return false;
                }
            }
        } finally {
            conn.disconnect();
        }
        // The rename happens only after the stream ends, which is what lets the next run treat an
        // existing "1" as finished.
        if (!part.renameTo(target)) {
            throw new IOException("cannot rename " + part);
        }
        item.setTotalSize(target.length());
        return true;
    }

    /**
     * Downloads the playlist's segments that are not yet on disk (a segment is written as .tmp and
     * renamed when complete, so a resumed task skips the finished ones), then writes
     * localPlayList.m3u8.
     */
    private boolean downloadM3u8(VideoTaskItem item, File dir) throws IOException {
        item.setM3u8(true);
        URL playlistUrl = new URL(item.getUrl());
        List<String> lines = readLines(playlistUrl);
        // A master playlist lists variant playlists: the first one is cached.
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).startsWith("#EXT-X-STREAM-INF")) {
                for (int j = i + 1; j < lines.size(); j++) {
                    String l = lines.get(j).trim();
                    if (!l.isEmpty() && !l.startsWith("#")) {
                        // The variant uri is resolved against the master playlist's url, so
                        // relative paths work. The outer loop stops at the first
                        // #EXT-X-STREAM-INF, so only its variant is used.
                        playlistUrl = new URL(playlistUrl, l);
                        lines = readLines(playlistUrl);
                        break;
                    }
                }
                break;
            }
        }
        List<URL> segments = new ArrayList<>();
        StringBuilder local = new StringBuilder();
        // Tag lines are copied as they are, and each uri line becomes seg_N.ts numbered in order.
        // For example, the third uri becomes seg_2.ts, a file in the same directory as the local
        // playlist.
        for (String raw : lines) {
            String l = raw.trim();
            if (l.isEmpty()) {
                continue;
            }
            if (l.startsWith("#")) {
                local.append(l).append('\n');
            } else {
                local.append("seg_").append(segments.size()).append(".ts").append('\n');
                segments.add(new URL(playlistUrl, l));
            }
        }
        item.setTotalTs(segments.size());
        started(item);
        long size = 0;
        int done = 0;
        for (int i = 0; i < segments.size(); i++) {
            File seg = new File(dir, "seg_" + i + ".ts");
            // Segments already on disk are counted without a request, so a resumed task moves
            // quickly past them and size still includes their bytes.
            if (!seg.exists()) {
                // The flag is checked before each new segment and after each buffer. A partial
                // .tmp left by a pause is overwritten when that segment is fetched again.
                if (paused(item)) {
                    return false;
                }
                File tmp = new File(dir, "seg_" + i + ".tmp");
                long start = System.currentTimeMillis();
                HttpURLConnection conn = open(segments.get(i).toString());
                try {
                    int code = conn.getResponseCode();
                    if (code >= 400) {
                        throw new IOException("HTTP " + code + " for segment " + i);
                    }
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[16 * 1024];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            if (paused(item)) {
                                return false;
                            }
                        }
                    }
                } finally {
                    conn.disconnect();
                }
                if (!tmp.renameTo(seg)) {
                    throw new IOException("cannot rename " + tmp);
                }
                // Speed is measured per segment. For example, 1,500,000 bytes in 500 ms gives
                // 3,000,000 bytes per second, and max(1, ...) avoids a zero divisor for a very
                // fast segment.
                long took = Math.max(1, System.currentTimeMillis() - start);
                item.setSpeed(seg.length() * 1000f / took);
            }
            size += seg.length();
            done++;
            item.setCurTs(done);
            item.setDownloadSize(size);
            // Percent counts segments, not bytes: 3 of 12 done gives 25%. With no segments this
            // line is never reached, so there is no division by zero.
            item.setPercent(done * 100f / segments.size());
            notify(item, DownloadTaskListener::onProgress);
        }
        // The local playlist is written only after every segment exists on disk, including for an
        // empty playlist.
        try (OutputStream out = new FileOutputStream(new File(dir, "localPlayList.m3u8"))) {
            out.write(local.toString().getBytes(StandardCharsets.UTF_8));
        }
        // totalSize is set only here, so while the download runs, downloadSize grows against the
        // earlier totalSize.
        item.setTotalSize(size);
        return true;
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // A stalled connect (15 s) or read (30 s) throws an IOException, which run reports as an
        // error.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setInstanceFollowRedirects(true);
        return conn;
    }

    /**
     * Reads the whole playlist into memory as UTF-8 lines. A status of 400 or more throws before
     * any of the body is read.
     */
    private static List<String> readLines(URL url) throws IOException {
        HttpURLConnection conn = open(url.toString());
        try {
            if (conn.getResponseCode() >= 400) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            List<String> lines = new ArrayList<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                String l;
                while ((l = r.readLine()) != null) {
                    lines.add(l);
                }
            }
            return lines;
        } finally {
            conn.disconnect();
        }
    }
}
