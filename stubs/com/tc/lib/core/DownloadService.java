/*
 * Stand-in for com.tc.lib.core.DownloadService of the "com.tc.lib" download service library (not
 * served by any registry): a bound service that downloads files over HTTP into the app's download
 * folder (AppContextHolder's storage path), resuming a partial file with a Range request, records
 * them in the download store and reports progress to the listeners added through its binder.
 * A download starts from the broadcast "download_file_redownload_fast" or a startService intent,
 * each carrying the DownloadEntity as extra "downloadEntity".
 */
package com.tc.lib.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.tc.lib.entity.DownloadEntity;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import downloader.manager.core.context.AppContextHolder;
import downloader.manager.core.data.BookmarkStore;
import downloader.manager.core.data.DatabaseManager;

public class DownloadService extends Service {
    public static final String ACTION_DOWNLOAD = "download_file_redownload_fast";
    public static final String EXTRA_ENTITY = "downloadEntity";

    private final DownloadBinder binder = new DownloadBinder();
    private final TaskManager taskManager = new TaskManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Object entity = intent.getSerializableExtra(EXTRA_ENTITY);
            if (entity instanceof DownloadEntity) {
                taskManager.start((DownloadEntity) entity);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.getInstance().init(this);
        IntentFilter filter = new IntentFilter(ACTION_DOWNLOAD);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Object entity = intent.getSerializableExtra(EXTRA_ENTITY);
            if (entity instanceof DownloadEntity) {
                taskManager.start((DownloadEntity) entity);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
        executor.shutdownNow();
        super.onDestroy();
    }

    /** Stops the entity's download and deletes its file and record. */
    public void deleteTask(DownloadEntity entity, Context context) {
        taskManager.pause(entity);
        File file = new File(AppContextHolder.getInstance().getContext().getStoragePath(), entity.getFileName());
        file.delete();
        BookmarkStore store = store();
        if (store != null) {
            store.deleteEntity(entity);
        }
        taskManager.fire(entity, l -> l.onRemove(entity));
    }

    private BookmarkStore store() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        return db == null ? null : new BookmarkStore(db, this);
    }

    public class DownloadBinder extends Binder {
        public TaskManager getTaskManager() {
            return taskManager;
        }

        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    private interface Event {
        void fire(DownloadListener listener);
    }

    public class TaskManager {
        private final Map<String, DownloadListener> listeners = new ConcurrentHashMap<>();
        private final Map<String, DownloadEntity> running = new ConcurrentHashMap<>();

        public void addListener(String tag, DownloadListener listener) {
            listeners.put(tag, listener);
        }

        public void removeListener(String tag) {
            listeners.remove(tag);
        }

        public boolean isDownloading(DownloadEntity entity) {
            return entity != null && running.containsKey(entity.getUrl());
        }

        void fire(DownloadEntity entity, Event event) {
            mainHandler.post(() -> {
                for (DownloadListener l : listeners.values()) {
                    event.fire(l);
                }
            });
        }

        /** Starts (or resumes) the entity's download unless it is already running. */
        public void start(final DownloadEntity entity) {
            if (entity == null || TextUtils.isEmpty(entity.getUrl()) || running.putIfAbsent(entity.getUrl(), entity) != null) {
                return;
            }
            if (TextUtils.isEmpty(entity.FileName)) {
                String name = Uri.parse(entity.getUrl()).getLastPathSegment();
                entity.FileName = TextUtils.isEmpty(name) ? "download_" + System.currentTimeMillis() : name;
            }
            entity.state = DownloadEntity.STATE_WAITING;
            entity.lastTimestamp = System.currentTimeMillis();
            BookmarkStore store = store();
            if (store != null) {
                store.saveDownload(entity);
            }
            fire(entity, l -> l.onPrepare(entity));
            executor.execute(() -> download(entity));
        }

        /** Stops the running download after the current buffer; it reports onPause. */
        public void pause(DownloadEntity entity) {
            DownloadEntity running = entity == null ? null : this.running.get(entity.getUrl());
            if (running != null) {
                running.state = DownloadEntity.STATE_PAUSE;
            }
            if (entity != null) {
                entity.state = DownloadEntity.STATE_PAUSE;
            }
        }

        private void download(DownloadEntity entity) {
            BookmarkStore store = store();
            HttpURLConnection conn = null;
            try {
                File dir = new File(AppContextHolder.getInstance().getContext().getStoragePath());
                dir.mkdirs();
                File file = new File(dir, entity.FileName);
                long have = file.exists() ? file.length() : 0;
                conn = (HttpURLConnection) new URL(entity.getUrl()).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (have > 0) {
                    conn.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = conn.getResponseCode();
                if (code >= 400) {
                    throw new java.io.IOException("HTTP " + code);
                }
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    have = 0;
                }
                long length = conn.getContentLengthLong();
                entity.totalSize = length < 0 ? -1 : length + have;
                entity.downloadSize = (int) have;
                entity.state = DownloadEntity.STATE_DOWNLOADING;
                if (store != null) store.saveDownload(entity);
                fire(entity, l -> l.onUpdate(entity));
                try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    out.setLength(have);
                    out.seek(have);
                    byte[] buf = new byte[16 * 1024];
                    long last = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        entity.downloadSize += n;
                        long now = System.currentTimeMillis();
                        if (now - last >= 200) {
                            last = now;
                            fire(entity, l -> l.onProgress(entity));
                            entity.predownloadSize = entity.downloadSize;
                        }
                        if (entity.state == DownloadEntity.STATE_PAUSE) {
                            break;
                        }
                    }
                }
                if (entity.state == DownloadEntity.STATE_PAUSE) {
                    if (store != null) store.saveDownload(entity);
                    running.remove(entity.getUrl());
                    fire(entity, l -> l.onPause(entity));
                    return;
                }
                entity.totalSize = file.length();
                entity.state = DownloadEntity.STATE_COMPLETE;
                entity.lastTimestamp = System.currentTimeMillis();
                if (store != null) store.saveDownload(entity);
                running.remove(entity.getUrl());
                fire(entity, l -> l.onComplete(entity));
            } catch (Exception e) {
                entity.state = DownloadEntity.STATE_ERROR;
                if (store != null) store.saveDownload(entity);
                running.remove(entity.getUrl());
                final String msg = String.valueOf(e.getMessage());
                fire(entity, l -> l.onError(entity, msg));
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
    }
}
