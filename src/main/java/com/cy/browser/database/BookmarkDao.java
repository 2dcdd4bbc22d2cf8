/*
 * Reads and writes the browser's SQLite tables synchronously on the SQLiteDatabase it is given.
 * The tables are record (history and bookmarks), script (per-domain scripts), lable (home-page
 * labels), modifyqueue and sug (suggestions). Each table has a cursor mapper that closes its
 * cursor in a finally block, and the record and script tables also have a ContentValues builder
 * used by the inserts and updates. Bookmark folders link to their children by timestamp, not id: a
 * child's parentfileid equals its folder's timestamp, so folder queries, moves and deletes all
 * match on that column. Most multi-row writes run in one transaction, so they commit as a whole or
 * not at all.
 */
package com.cy.browser.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cy.browser.entity.Bookmark;
import com.cy.browser.entity.DownloadTask;
import com.cy.browser.entity.ModifyQueueArrEntity;
import com.cy.browser.entity.ScriptEntity;
import com.tormetra.publiccode.entity.UrlEntity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser database's DAO over the tables AppInitializer creates: record (history rows of type 1,
 * bookmark rows of type 2 with filetype 0 = link, 1 = folder; a folder's timestamp is the
 * parentfileid of its children) and lable (the home-page labels).
 */
public class BookmarkDao {
    /**
     * Table names as stored in the database schema.
     */
    private static final String RECORD = "record";
    private static final String LABLE = "lable";
    private final SQLiteDatabase db;
    private final Context context;

    public BookmarkDao(SQLiteDatabase db, Context context) {
        this.db = db;
        this.context = context;
    }

    /**
     * A null where selects every row. getColumnIndexOrThrow throws if a column is missing, and the
     * finally block still closes the cursor.
     */
    private ArrayList<UrlEntity> query(String where, String[] args, String order) {
        ArrayList<UrlEntity> list = new ArrayList<>();
        Cursor c = db.query(RECORD, null, where, args, null, null, order);
        try {
            while (c.moveToNext()) {
                UrlEntity e = new UrlEntity();
                e.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                e.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                e.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                e.setTimestamp(c.getLong(c.getColumnIndexOrThrow("timestamp")));
                e.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                e.setWeight(c.getInt(c.getColumnIndexOrThrow("weight")));
                e.setOrderby(c.getLong(c.getColumnIndexOrThrow("orderby")));
                e.setFiletype(c.getInt(c.getColumnIndexOrThrow("filetype")));
                e.setParentfileid(c.getLong(c.getColumnIndexOrThrow("parentfileid")));
                list.add(e);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Leaves out id, so a full-row update never rewrites it and inserts take the id the database
     * returns.
     */
    private ContentValues values(UrlEntity e) {
        ContentValues v = new ContentValues();
        v.put("url", e.getUrl());
        v.put("title", e.getTitle());
        v.put("timestamp", e.getTimestamp());
        v.put("type", e.getType());
        v.put("weight", e.getWeight());
        v.put("orderby", e.getOrderby());
        v.put("filetype", e.getFiletype());
        v.put("parentfileid", e.getParentfileid());
        return v;
    }

    /** The browsing history (type 1), most recent visit first. */
    public ArrayList<UrlEntity> queryAll() {
        // Rows with the same timestamp are put newer id first.
        return query("type = 1", null, "timestamp DESC, id DESC");
    }

    /** Bookmarks and folders directly under the folder whose timestamp is parentId (0 = root). */
    public ArrayList<UrlEntity> queryPending(long parentId) {
        // Example: a bookmark saved in the folder whose timestamp is 42 has parentfileid 42 and is
        // listed by queryPending(42).
        return query("type = 2 AND parentfileid = ?", new String[]{String.valueOf(parentId)}, "orderby DESC, id DESC");
    }

    public ArrayList<UrlEntity> getEntities(long parentId) {
        return queryPending(parentId);
    }

    /** Every bookmark folder. */
    public ArrayList<UrlEntity> getFolderChoices() {
        return query("type = 2 AND filetype = 1", null, "orderby DESC, id DESC");
    }

    public ArrayList<UrlEntity> getFolders() {
        return getFolderChoices();
    }

    /** Every bookmark link, in any folder. */
    public ArrayList<UrlEntity> queryUrls() {
        return query("type = 2 AND filetype = 0", null, "orderby DESC, id DESC");
    }

    public long insertEntity(UrlEntity e) {
        return insertEntity(e, false);
    }

    /**
     * Inserts a record row. With checkDuplicate a row of the same type and url is replaced
     * instead of a second one being added.
     */
    public long insertEntity(UrlEntity e, boolean checkDuplicate) {
        if (checkDuplicate && e.getUrl() != null) {
            // Removes every row of the same type and URL before inserting. A revisited page
            // therefore keeps one row, with a new id and the new values. A null URL skips this
            // step.
            db.delete(RECORD, "type = ? AND url = ?", new String[]{String.valueOf(e.getType()), e.getUrl()});
        }
        long id = db.insert(RECORD, null, values(e));
        // insert returns -1 on failure, and that value is stored as the id unchanged.
        e.setId(id);
        return id;
    }

    private String[] key(UrlEntity e) {
        // Every id-based update and delete matches the row on the entity's id only.
        return new String[]{String.valueOf(e.getId())};
    }

    /** Saves title and url of the row. */
    public int updateEntity(UrlEntity e) {
        ContentValues v = new ContentValues();
        v.put("title", e.getTitle());
        v.put("url", e.getUrl());
        // Returns the number of rows changed; 0 when no row has that id.
        return db.update(RECORD, v, "id = ?", key(e));
    }

    /** Mode 1 saves title and folder, mode 2 the order key; any other mode saves the whole row. */
    public int updateEntity(UrlEntity e, int mode) {
        ContentValues v = new ContentValues();
        // Mode 1 serves rename-and-move, mode 2 reordering; only the listed columns change.
        if (mode == 1) {
            v.put("title", e.getTitle());
            v.put("parentfileid", e.getParentfileid());
        } else if (mode == 2) {
            v.put("orderby", e.getOrderby());
        } else {
            // Any other mode rewrites every column except id.
            v = values(e);
        }
        return db.update(RECORD, v, "id = ?", key(e));
    }

    public int updateWithMode(UrlEntity e, int mode) {
        return updateEntity(e, mode);
    }

    public int delete(UrlEntity e) {
        return db.delete(RECORD, "id = ?", key(e));
    }

    public int remove(UrlEntity e) {
        int n = delete(e);
        if (e.getFiletype() == 1) {
            // A folder's rows are linked by its timestamp, so deleting a folder also deletes the
            // rows directly inside it; only one level is removed.
            deleteByTimestamps(java.util.Collections.singletonList(e.getTimestamp()));
        }
        return n;
    }

    public void deleteEntities(List<UrlEntity> entities) {
        // An exception skips setTransactionSuccessful, so endTransaction rolls back every delete
        // in the list.
        db.beginTransaction();
        try {
            for (UrlEntity e : entities) {
                delete(e);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the bookmarks inside the folders with these timestamps. */
    public void deleteByTimestamps(List<Long> folderTimestamps) {
        for (Long t : folderTimestamps) {
            // Each delete runs on its own, without a transaction.
            db.delete(RECORD, "type = 2 AND parentfileid = ?", new String[]{String.valueOf(t)});
        }
    }

    // ---- script table: user scripts and ad-mark rules, per domain; switchtype 1 = on ----

    private ArrayList<ScriptEntity> queryScripts(String where, String[] args) {
        ArrayList<ScriptEntity> list = new ArrayList<>();
        // Ordered by id, so scripts come back in the order they were stored.
        Cursor c = db.query("script", null, where, args, null, null, "id ASC");
        try {
            while (c.moveToNext()) {
                ScriptEntity s = new ScriptEntity();
                s.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                s.setDownloadid(c.getInt(c.getColumnIndexOrThrow("downloadid")));
                s.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                s.setDomain(c.getString(c.getColumnIndexOrThrow("domain")));
                s.setSwitchtype(c.getInt(c.getColumnIndexOrThrow("switchtype")));
                s.setJshtml(c.getString(c.getColumnIndexOrThrow("jshtml")));
                s.setAddfrom(c.getInt(c.getColumnIndexOrThrow("addfrom")));
                list.add(s);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private ContentValues scriptValues(ScriptEntity s) {
        ContentValues v = new ContentValues();
        v.put("downloadid", s.getDownloadid());
        v.put("title", s.getTitle());
        v.put("domain", s.getDomain());
        v.put("switchtype", s.getSwitchtype());
        v.put("jshtml", s.getJshtml());
        v.put("addfrom", s.getAddfrom());
        return v;
    }

    /** Every stored script. */
    public ArrayList<ScriptEntity> getScripts() {
        return queryScripts(null, null);
    }

    /** Every stored script; onlyEnabled keeps those switched on. */
    public ArrayList<ScriptEntity> queryAll(boolean onlyEnabled) {
        return onlyEnabled ? queryScripts("switchtype = 1", null) : queryScripts(null, null);
    }

    /** The scripts of one domain; onlyEnabled keeps those switched on. */
    public ArrayList<ScriptEntity> queryByDomain(String domain, boolean onlyEnabled) {
        // The domain must match exactly; no subdomain matching is done.
        return queryScripts(onlyEnabled ? "domain = ? AND switchtype = 1" : "domain = ?", new String[]{domain});
    }

    public long insert(ScriptEntity script) {
        return db.insert("script", null, scriptValues(script));
    }

    public int update(ScriptEntity script, long id) {
        // The row is chosen by the id argument, not by the script's own id field.
        return db.update("script", scriptValues(script), "id = ?", new String[]{String.valueOf(id)});
    }

    public boolean deleteById(long id) {
        return db.delete("script", "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    /** Switches every script of the domain on (1) or off (0). */
    public int updateSwitchType(String domain, int switchType) {
        ContentValues v = new ContentValues();
        v.put("switchtype", switchType);
        return db.update("script", v, "domain = ?", new String[]{domain});
    }

    /** Writes back scripts kept across a database rebuild, with their ids. */
    public void saveScripts(List<ScriptEntity> scripts) {
        db.beginTransaction();
        try {
            for (ScriptEntity s : scripts) {
                ContentValues v = scriptValues(s);
                v.put("id", s.getId());
                // CONFLICT_REPLACE means a row that already has the same id is overwritten rather
                // than making the insert fail.
                db.insertWithOnConflict("script", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int clearByType(int type) {
        // Type 1 clears the history, type 2 every bookmark and folder.
        return db.delete(RECORD, "type = ?", new String[]{String.valueOf(type)});
    }

    public int clear(int type) {
        return clearByType(type);
    }

    public void moveToFolder(List<UrlEntity> entities, long parentId) {
        for (UrlEntity e : entities) {
            // The passed objects are updated as well, so the caller's list matches the stored
            // rows; each row is written separately, without a transaction.
            e.setParentfileid(parentId);
            ContentValues v = new ContentValues();
            v.put("parentfileid", parentId);
            db.update(RECORD, v, "id = ?", key(e));
        }
    }

    // ---- lable: the home-page labels, in their saved order ----

    public ArrayList<Bookmark> getAllBookmarks() {
        ArrayList<Bookmark> list = new ArrayList<>();
        // Ordered by id, so labels come back in the order they were inserted.
        Cursor c = db.query(LABLE, null, null, null, null, null, "id ASC");
        try {
            while (c.moveToNext()) {
                Bookmark b = new Bookmark();
                b.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                b.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                // The href and img columns hold the label's URL and favicon.
                b.setUrl(c.getString(c.getColumnIndexOrThrow("href")));
                b.setFavicon(c.getString(c.getColumnIndexOrThrow("img")));
                b.setKey(c.getString(c.getColumnIndexOrThrow("key")));
                b.setSiteid(c.getInt(c.getColumnIndexOrThrow("siteid")));
                b.setPositionid(c.getInt(c.getColumnIndexOrThrow("positionid")));
                b.setStatisticid(c.getInt(c.getColumnIndexOrThrow("statisticid")));
                list.add(b);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public ArrayList<Bookmark> getBookmarks() {
        return getAllBookmarks();
    }

    public boolean addBookmark(Bookmark b) {
        ContentValues v = new ContentValues();
        v.put("title", b.getTitle());
        v.put("href", b.getUrl());
        v.put("img", b.getFavicon());
        v.put("key", b.getKey());
        v.put("siteid", b.getSiteid());
        v.put("positionid", b.getPositionid());
        v.put("statisticid", b.getStatisticid());
        // insert returns -1 on failure, which becomes false.
        return db.insert(LABLE, null, v) != -1;
    }

    public boolean insertBookmark(Bookmark b) {
        return addBookmark(b);
    }

    public void deleteAll() {
        // Clears only the label table; history and bookmarks stay.
        db.delete(LABLE, null, null);
    }

    public void insertAll(ArrayList<Bookmark> bookmarks) {
        db.beginTransaction();
        try {
            for (Bookmark b : bookmarks) {
                // A failed row gives false and is skipped, while the other rows still commit.
                addBookmark(b);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---- Data migration between storage roots (BrowserUtils.loadCachedData / mergeDatabaseData)
    // and the type=40 suggestion list (sug table). ----

    /** Every record row (history and bookmarks), in insertion order. */
    public ArrayList<UrlEntity> getUrlList() {
        // Ordered by id, which is insertion order.
        return query(null, null, "id");
    }

    /** Adds the rows (as new ids) to the record table. */
    public void saveUrlList(List<UrlEntity> list) {
        db.beginTransaction();
        try {
            for (UrlEntity e : list) {
                // Copied rows get new ids. Folder links survive the copy because parentfileid
                // refers to folder timestamps, not to ids.
                db.insert(RECORD, null, values(e));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<ModifyQueueArrEntity> getModifyQueue() {
        ArrayList<ModifyQueueArrEntity> list = new ArrayList<>();
        // Queue entries are read oldest timestamp first.
        Cursor c = db.query("modifyqueue", null, null, null, null, null, "timestamp");
        try {
            while (c.moveToNext()) {
                list.add(new ModifyQueueArrEntity(c.getLong(c.getColumnIndexOrThrow("timestamp")),
                        c.getInt(c.getColumnIndexOrThrow("isdel"))));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void saveModifyQueue(List<ModifyQueueArrEntity> list) {
        for (ModifyQueueArrEntity e : list) {
            ContentValues v = new ContentValues();
            v.put("timestamp", e.timestamp);
            v.put("isdel", e.isdel);
            // An entry that conflicts with an existing one replaces it, so saving the queue twice
            // does not fail.
            db.insertWithOnConflict("modifyqueue", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** The suggestion rows of the sug table. */
    public ArrayList<DownloadTask> getTaskEntities() {
        ArrayList<DownloadTask> list = new ArrayList<>();
        Cursor c = db.query("sug", null, null, null, null, null, "id");
        try {
            while (c.moveToNext()) {
                // Each suggestion row becomes a DownloadTask holding its id, title and URL.
                list.add(new DownloadTask(c.getLong(c.getColumnIndexOrThrow("id")),
                        c.getString(c.getColumnIndexOrThrow("title")), c.getString(c.getColumnIndexOrThrow("url"))));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void saveTaskEntities(List<DownloadTask> list) {
        for (DownloadTask t : list) {
            ContentValues v = new ContentValues();
            v.put("title", t.title);
            v.put("url", t.url);
            // Each insert runs on its own, without a transaction.
            db.insert("sug", null, v);
        }
    }

    public void clearTitleUrls() {
        db.delete("sug", null, null);
    }

    /** Inserts title[i] / url[i] pairs into the sug table; a missing title or url is stored as "". */
    public void insertTitleUrls(JSONArray titles, JSONArray urls) {
        // The urls array decides the row count; without it nothing is written.
        if (urls == null) return;
        db.beginTransaction();
        try {
            for (int i = 0; i < urls.length(); i++) {
                ContentValues v = new ContentValues();
                // Example: titles ["a"] with urls ["x","y"] gives ("a","x") and ("","y"). Titles
                // beyond the number of urls are ignored.
                v.put("title", titles == null ? "" : titles.optString(i, ""));
                v.put("url", urls.optString(i, ""));
                db.insert("sug", null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
