/*
 * Writes and lists video rows in the shared imagevideo table through a caller-supplied
 * SQLiteDatabase, tagging each insert with file_style 'video'. Videos are not grouped: inserts
 * leave resolution empty and supply no package_id, and the list query returns every video.
 */
package com.lanvanor.hidefilelibrary.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvanor.hidefilelibrary.entity.SysVideoInfo;
import com.lanvanor.hidefilelibrary.entity.VideoInfo;
import com.lanvanor.hidefilelibrary.media.Logger;

import java.util.ArrayList;
import java.util.List;

public class VideoDao {

    private static final String TAG = "\u1e86";

    private SQLiteDatabase database;

    public VideoDao(SQLiteDatabase database) {
        this.database = database;
    }

    public void deleteByPath(String path) {
        // There is no file_style filter here, so an image row with the same stored path is removed
        // as well.
        database.delete("imagevideo", " file_path_new = ? ", new String[] {path });

        Logger.logInfo(TAG, "删除path:" + path);
    }

    public void insert(SysVideoInfo sysVideoInfo) {
        // duration is stored in video_time. package_id is not supplied, so it takes the column
        // default, which is NULL in a freshly created file and 1 in one upgraded from version 1.
        database.execSQL("INSERT INTO imagevideo(file_path_from,file_name_from, file_path_new, time, size," +
                "video_time,file_type,file_style)" +
                " VALUES( ?,?, ?, ?, ?,?, ?, ?)", new Object[] {
                sysVideoInfo.filePathFrom,
                sysVideoInfo.fileNameFrom,
                sysVideoInfo.filePathNew,
                sysVideoInfo.time,
                sysVideoInfo.size,
                sysVideoInfo.duration,
                sysVideoInfo.fileType,
                "video"});
    }

    public List<VideoInfo> queryVideos() {
        List<VideoInfo> volist = new ArrayList<>();

        // Rows come back newest insert first by _id, and every stored video is returned. time,
        // size and duration are kept as the stored strings.
        Cursor cursor = database.rawQuery("SELECT file_path_from, file_name_from, file_path_new, time, size, video_time FROM imagevideo WHERE file_style = ? order by _id desc", new String[] {"video"});
        if (cursor.moveToFirst()) {
            do {

                VideoInfo videoInfo = new VideoInfo();
                videoInfo.filePathFrom = cursor.getString(cursor.getColumnIndex("file_path_from"));
                videoInfo.filePathNew = cursor.getString(cursor.getColumnIndex("file_path_new"));
                videoInfo.fileNameFrom = cursor.getString(cursor.getColumnIndex("file_name_from"));
                videoInfo.time = cursor.getString(cursor.getColumnIndex("time"));
                videoInfo.size = cursor.getString(cursor.getColumnIndex("size"));
                videoInfo.duration = cursor.getString(cursor.getColumnIndex("video_time"));
                volist.add(videoInfo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Logger.logInfo(TAG, "数目：" + volist.size());
        return volist;
    }

}
