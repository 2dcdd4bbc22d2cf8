/*
 * A content provider that stands in for the media store under the authority "media", backed by two
 * static lists that tests fill before the code under test queries or deletes. Because the lists
 * are static they outlive provider instances and tests, so clear must run in each set-up. Queries
 * to a URI whose path holds "/video/" read the video list, and all others read the image list.
 */
package com.lanvanor.hidefilelibrary;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** A MediaStore for the tests (authority "media"): rows of images or videos by path. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Each image row is {_id, _data, date_added}, in the order of the image cursor's columns.
     */
    static final List<Object[]> images = new ArrayList<>();
    static final List<Object[]> videos = new ArrayList<>();

    static void clear() {
        images.clear();
        videos.clear();
    }

    /** Adds an image row (_id, _data, date_added). */
    static void addImage(long id, String path) {
        // The id is reused as date_added, so images added with rising ids also sort by age.
        images.add(new Object[]{id, path, id});
    }

    /** Adds a video row (_data, _display_name, _size, mime_type, duration, date_added, date_modified). */
    static void addVideo(String path, String name, long size, long duration, long modifiedSeconds) {
        // Each video row matches the video cursor's seven columns; the mime type is always
        // video/mp4, and the modification time fills both date columns.
        videos.add(new Object[]{path, name, size, "video/mp4", duration, modifiedSeconds, modifiedSeconds});
    }

    private static boolean isVideo(Uri uri) {
        return uri.getPath().contains("/video/");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Video queries ignore the selection and return every video row.
        if (isVideo(uri)) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data", "_display_name", "_size", "mime_type",
                    "duration", "date_added", "date_modified"});
            for (Object[] row : videos) {
                c.addRow(row);
            }
            return c;
        }
        MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "date_added"});
        for (Object[] row : images) {
            // Image rows are filtered only on the first argument, compared with _data; with no
            // arguments every image row is returned, whatever the selection says.
            if (args == null || args.length == 0 || args[0].equals(row[1])) {
                c.addRow(row);
            }
        }
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<Object[]> rows = isVideo(uri) ? videos : images;
        // The path is column 0 in a video row and column 1 in an image row.
        int index = isVideo(uri) ? 0 : 1;
        int before = rows.size();
        // The value comes as an argument, or quoted in the selection ("_data = 'path'").
        String value = args != null && args.length > 0 ? args[0]
                : selection.substring(selection.indexOf('\'') + 1, selection.lastIndexOf('\'')).replace("''", "'");
        rows.removeIf(r -> value.equals(r[index]));
        // Returns how many rows matched the path and were removed, 0 if none did.
        return before - rows.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
