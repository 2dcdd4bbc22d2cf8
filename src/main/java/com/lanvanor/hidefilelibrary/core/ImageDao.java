/*
 * Reads and writes image rows in the shared imagevideo table through a SQLiteDatabase supplied by
 * the caller. Every query and delete adds file_style = 'image', so video rows in the same table
 * are left alone. package_id links each image to a group row in the package table.
 */
package com.lanvanor.hidefilelibrary.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvanor.hidefilelibrary.entity.ImageInfo;
import com.lanvanor.hidefilelibrary.media.Logger;

import java.util.ArrayList;
import java.util.List;

public class ImageDao {

    private static final String TAG = "\u3d7b";

    private SQLiteDatabase database;

    public ImageDao(SQLiteDatabase database) {
        this.database = database;
    }

    public List<String> queryPathsByPackage(int id) {
        List<String> imagelist = new ArrayList<>();

        // The id is bound as text, and the integer affinity of package_id converts it, so '3'
        // matches 3. Rows come back newest insert first.
        Cursor cursor = database.rawQuery("SELECT file_path_new FROM imagevideo WHERE file_style = ? and package_id = ? order by _id desc",
                new String[] {"image", "" + id});
        if (cursor.moveToFirst()) {
            do {
                imagelist.add(cursor.getString(cursor.getColumnIndex("file_path_new")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        Logger.logInfo(TAG, "数目：" + imagelist.size());
        for (int i =0;i<imagelist.size();i++){
            Logger.logInfo(TAG, "路径:" + i + " ：" + imagelist.get(i));
        }

        return imagelist;
    }

    public void deleteByPath(String path) {
        // Removes every image row with this stored path, not just the first one.
        database.delete("imagevideo", " file_path_new = ? AND file_style = ?", new String[]{path, "image"});

        Logger.logInfo(TAG, "删除path:" + path);
    }

    public void insert(ImageInfo imageInfo) {
        // sortOrder is what gets stored in package_id, so it has to be a package _id. video_time
        // is left NULL for images.
        database.execSQL("INSERT INTO imagevideo(file_path_from,file_name_from, file_path_new, time, size," +
                "resolution,file_type,file_style,package_id)" +
                " VALUES( ?,?, ?, ?, ?,?, ?, ?,?)", new Object[]{
                imageInfo.filePathFrom,
                imageInfo.fileNameFrom,
                imageInfo.filePathNew,
                imageInfo.time,
                imageInfo.size,
                imageInfo.resolution,
                imageInfo.fileType,
                "image",
                imageInfo.sortOrder});
    }

    /**
     * Returns null when nothing matches. If several rows share the path, each pass of the loop
     * overwrites the result, so the last row read wins. filePathNew is not selected, so it stays
     * unset on the returned object.
     */
    public ImageInfo queryByPath(String path) {
        ImageInfo imageInfo = null;

        Cursor cursor = database.rawQuery("SELECT file_path_from,file_name_from,size,resolution,time,package_id FROM imagevideo WHERE file_path_new = ? AND file_style = ?",
                new String[] {path, "image"});
        if (cursor.moveToFirst()) {
            do {
                imageInfo = new ImageInfo();
                imageInfo.filePathFrom = cursor.getString(cursor.getColumnIndex("file_path_from"));
                imageInfo.fileNameFrom = cursor.getString(cursor.getColumnIndex("file_name_from"));
                imageInfo.size = cursor.getString(cursor.getColumnIndex("size"));
                imageInfo.resolution = cursor.getString(cursor.getColumnIndex("resolution"));
                imageInfo.time = cursor.getString(cursor.getColumnIndex("time"));
                // A NULL package_id leaves sortOrder at its field default instead of reading it as
                // 0.
                if (!cursor.isNull(cursor.getColumnIndex("package_id")))
                    imageInfo.sortOrder = cursor.getInt(cursor.getColumnIndex("package_id"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return imageInfo;
    }


    /***
     * 查询该package 是否存有图片
     */
    public boolean existsInPackage(int id) {
        boolean exists = false;

        Cursor cursor = database.rawQuery("SELECT _id FROM imagevideo WHERE file_style = ? AND package_id = ?", new String[] {"image", "" + id});
        if (cursor.moveToFirst()) {
            exists = true;
        }
        cursor.close();
        return exists;
    }


    /**
     * 删除Package下的数据
     */
    public boolean deleteByPackage(int id) {
        // Returns true when at least one image row was removed. Nothing on disk is touched here.
        int deleteCount = database.delete("imagevideo", " package_id = " + id + " AND file_style = ? ", new String[]{"image"});

        Logger.logInfo(TAG, "删除path:" + id);

        return deleteCount != 0;
    }

}
