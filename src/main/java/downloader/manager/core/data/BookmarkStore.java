/*
 * Reads and writes the two download.db tables through the SQLiteDatabase passed in, opening and
 * closing nothing but its own cursors. The downloads table maps to DownloadEntity and video_tasks
 * to VideoTaskItem, and both are keyed by url. Each query helper turns a where clause into a
 * newest-first list, and the public queries only choose the clause. Saves insert with replace, so
 * a url has at most one row per table. The copy and list-save methods carry whole tables from one
 * store to another when the records move.
 */
package downloader.manager.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.media.cache.model.VideoTaskItem;
import com.tc.lib.entity.DownloadEntity;
import com.tc.lib.entity.FileDownLogEntity;
import com.tc.lib.entity.FileDownloadedEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The download records (tables of InitTask): file downloads written by the download service and
 * video cache tasks written by the browser when it starts or updates a cache.
 */
public class BookmarkStore {
    private final SQLiteDatabase db;
    private final Context context;

    public BookmarkStore(SQLiteDatabase db, Context context) {
        this.db = db;
        this.context = context;
    }

    // ---- file downloads ----

    private ArrayList<DownloadEntity> queryEntities(String where, String[] args) {
        ArrayList<DownloadEntity> list = new ArrayList<>();
        // Reads all columns, newest last_timestamp first; a null where clause returns every row.
        Cursor c = db.query("downloads", null, where, args, null, null, "last_timestamp DESC");
        try {
            while (c.moveToNext()) {
                DownloadEntity e = new DownloadEntity();
                // Columns are looked up by name, so a missing column throws
                // IllegalArgumentException instead of reading the wrong index.
                e.Url = c.getString(c.getColumnIndexOrThrow("url"));
                e.FileName = c.getString(c.getColumnIndexOrThrow("filename"));
                e.state = c.getInt(c.getColumnIndexOrThrow("state"));
                e.downloadSize = c.getInt(c.getColumnIndexOrThrow("download_size"));
                // predownloadSize starts out equal to the stored size, since only downloadSize is
                // saved.
                e.predownloadSize = e.downloadSize;
                e.totalSize = c.getLong(c.getColumnIndexOrThrow("total_size"));
                e.downloadType = c.getInt(c.getColumnIndexOrThrow("download_type"));
                e.lastTimestamp = c.getLong(c.getColumnIndexOrThrow("last_timestamp"));
                list.add(e);
            }
        } finally {
            // Closed in finally, so a failing column lookup does not leak the cursor.
            c.close();
        }
        return list;
    }

    /** Finished file downloads of the type (0 = files), newest first. */
    public ArrayList<DownloadEntity> queryDownloaded(int type) {
        // Binds the values as strings. SQLite applies the columns' INTEGER affinity before
        // comparing, so type 0 bound as "0" still matches.
        return queryEntities("state = ? AND download_type = ?",
                new String[]{String.valueOf(DownloadEntity.STATE_COMPLETE), String.valueOf(type)});
    }

    /** Unfinished file downloads of the type, newest first. */
    public ArrayList<DownloadEntity> queryDownloading(int type) {
        // Matches every row of the type whose state is anything but complete. The two queries
        // split a type's rows between them, except rows with a NULL state, which match neither.
        return queryEntities("state != ? AND download_type = ?",
                new String[]{String.valueOf(DownloadEntity.STATE_COMPLETE), String.valueOf(type)});
    }

    /** Inserts or replaces the record of the entity's url. */
    public void saveDownload(DownloadEntity e) {
        ContentValues v = new ContentValues();
        v.put("url", e.Url);
        v.put("filename", e.FileName);
        v.put("state", e.state);
        v.put("download_size", e.downloadSize);
        v.put("total_size", e.totalSize);
        v.put("download_type", e.downloadType);
        v.put("last_timestamp", e.lastTimestamp);
        // CONFLICT_REPLACE first removes any row with the same url key, so saving again overwrites
        // the record instead of failing.
        db.insertWithOnConflict("downloads", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean renameDownload(String url, String name) {
        ContentValues v = new ContentValues();
        v.put("filename", name);
        // True only when a row with that url existed; no row is created.
        return db.update("downloads", v, "url = ?", new String[]{url}) > 0;
    }

    public int deleteEntity(DownloadEntity e) {
        // Returns the number of rows deleted: 1 when the url had a record, else 0.
        return db.delete("downloads", "url = ?", new String[]{e.Url});
    }

    // ---- video cache tasks ----

    private ArrayList<VideoTaskItem> queryTasks(String where, String[] args) {
        ArrayList<VideoTaskItem> list = new ArrayList<>();
        // Newest download_time first; the mode column goes into the VideoTaskItem constructor
        // together with the url.
        Cursor c = db.query("video_tasks", null, where, args, null, null, "download_time DESC");
        try {
            while (c.moveToNext()) {
                VideoTaskItem t = new VideoTaskItem(c.getString(c.getColumnIndexOrThrow("url")),
                        c.getInt(c.getColumnIndexOrThrow("mode")));
                t.setFileName(c.getString(c.getColumnIndexOrThrow("filename")));
                t.setTaskState(c.getInt(c.getColumnIndexOrThrow("state")));
                t.setPercent(c.getFloat(c.getColumnIndexOrThrow("percent")));
                t.setDownloadSize(c.getLong(c.getColumnIndexOrThrow("download_size")));
                t.setTotalSize(c.getLong(c.getColumnIndexOrThrow("total_size")));
                t.setDownloadTime(c.getLong(c.getColumnIndexOrThrow("download_time")));
                t.setIfPause(c.getInt(c.getColumnIndexOrThrow("if_pause")));
                t.setConnectType(c.getInt(c.getColumnIndexOrThrow("connect_type")));
                t.setFullScreenOrientation(c.getInt(c.getColumnIndexOrThrow("orientation")));
                list.add(t);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Finished video caches (state 5), newest first. */
    public ArrayList<VideoTaskItem> queryAllDownloaded() {
        return queryTasks("state = 5", null);
    }

    /** Video caches not finished yet (running, paused, waiting for Wi-Fi or failed). */
    public ArrayList<VideoTaskItem> queryAllDownloading() {
        // A row with a NULL state fits neither this query nor queryAllDownloaded, because !=
        // against NULL is never true.
        return queryTasks("state != 5", null);
    }

    private ContentValues taskValues(VideoTaskItem t) {
        ContentValues v = new ContentValues();
        v.put("filename", t.getFileName());
        v.put("mode", t.getMode());
        v.put("state", t.getTaskState());
        v.put("percent", t.getPercent());
        v.put("download_size", t.getDownloadSize());
        v.put("total_size", t.getTotalSize());
        // A task whose download time is 0 gets the current time, so it sorts to the top of the
        // download_time DESC queries. updateTask stamps it the same way.
        v.put("download_time", t.getDownloadTime() == 0 ? System.currentTimeMillis() : t.getDownloadTime());
        v.put("if_pause", t.getIfPause());
        v.put("connect_type", t.getConnectType());
        v.put("orientation", t.getFullScreenOrientation());
        return v;
    }

    /** Inserts (or replaces) the task's record. */
    public void insertTask(VideoTaskItem t) {
        ContentValues v = taskValues(t);
        // The url is added only for the insert. taskValues leaves it out so updateTask can reuse
        // the same values without touching the key.
        v.put("url", t.getUrl());
        db.insertWithOnConflict("video_tasks", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Saves the task's state and progress; a task with no record yet is inserted. */
    public void updateTask(VideoTaskItem t) {
        // update returns the number of rows changed. 0 means there is no row for the url, so the
        // task is inserted instead.
        if (db.update("video_tasks", taskValues(t), "url = ?", new String[]{t.getUrl()}) == 0) {
            insertTask(t);
        }
    }

    /** The stored state of the url's task, or -2 when there is no record. */
    public int findTaskState(String url) {
        Cursor c = db.query("video_tasks", new String[]{"state"}, "url = ?", new String[]{url}, null, null, null);
        try {
            // moveToFirst is false on an empty result. The url is the primary key, so at most one
            // row comes back.
            return c.moveToFirst() ? c.getInt(0) : -2;
        } finally {
            c.close();
        }
    }

    public boolean renameVideoTask(String url, String name) {
        ContentValues v = new ContentValues();
        v.put("filename", name);
        return db.update("video_tasks", v, "url = ?", new String[]{url}) > 0;
    }

    public int remove(VideoTaskItem t) {
        return db.delete("video_tasks", "url = ?", new String[]{t.getUrl()});
    }

    // ---- moving the records to another storage root (BrowserUtils.loadCachedData / mergeDatabaseData) ----

    private <T extends DownloadEntity> ArrayList<T> copyAll(ArrayList<DownloadEntity> from, java.util.function.Supplier<T> make) {
        // Copies each stored field into a fresh object of the subtype the supplier makes, keeping
        // the predownloadSize that queryEntities set.
        ArrayList<T> list = new ArrayList<>();
        for (DownloadEntity e : from) {
            T t = make.get();
            t.Url = e.Url;
            t.FileName = e.FileName;
            t.state = e.state;
            t.downloadSize = e.downloadSize;
            t.predownloadSize = e.predownloadSize;
            t.totalSize = e.totalSize;
            t.downloadType = e.downloadType;
            t.lastTimestamp = e.lastTimestamp;
            list.add(t);
        }
        return list;
    }

    /** Unfinished file downloads of every type. */
    public ArrayList<FileDownLogEntity> getDownloadLogs() {
        // Covers every download type, because only the state is filtered, unlike queryDownloading.
        return copyAll(queryEntities("state != ?", new String[]{String.valueOf(DownloadEntity.STATE_COMPLETE)}), FileDownLogEntity::new);
    }

    /** Finished file downloads of every type. */
    public ArrayList<FileDownloadedEntity> getDownloadedFiles() {
        return copyAll(queryEntities("state = ?", new String[]{String.valueOf(DownloadEntity.STATE_COMPLETE)}), FileDownloadedEntity::new);
    }

    public void saveDownloadLogs(List<? extends DownloadEntity> list) {
        // Each entry is saved with replace, so one whose url is already in this store overwrites
        // that row.
        for (DownloadEntity e : list) saveDownload(e);
    }

    public void saveDownloadedFiles(List<? extends DownloadEntity> list) {
        // Writes into the same downloads table as saveDownloadLogs; each entry's state decides
        // which list it appears in later.
        for (DownloadEntity e : list) saveDownload(e);
    }

    /** Every video cache task. */
    public ArrayList<VideoTaskItem> getVideoTasks() {
        // A null where clause returns every row, newest download_time first.
        return queryTasks(null, null);
    }

    public void saveVideoTasks(List<VideoTaskItem> list) {
        // insertTask replaces rows with the same url, so a task found in both stores keeps the
        // incoming values.
        for (VideoTaskItem t : list) insertTask(t);
    }

    /** Stores the task's pause flag; with paused the task is also marked paused (state 7). */
    public void updateVideoTaskPause(int ifPause, String url, boolean paused) {
        ContentValues v = new ContentValues();
        v.put("if_pause", ifPause);
        // Without paused, only if_pause changes and the state stays as it was.
        if (paused) v.put("state", 7);
        // A url with no row changes nothing, because unlike updateTask this never inserts.
        db.update("video_tasks", v, "url = ?", new String[]{url});
    }

}
