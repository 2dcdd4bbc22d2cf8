/*
 * Manages rows of the package table, which groups hidden images into folders, and builds folder
 * summaries by querying imagevideo for each group. The columns are used differently from their
 * names: package_name holds FileInfo's filePath (the folder name), flie_type holds its fileName
 * ('image' for image groups), creat_time holds its time as text, and child_count holds its type.
 * Folder id 1 cannot be deleted or renamed.
 */
package com.lanvanor.hidefilelibrary.core;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvanor.hidefilelibrary.entity.FileInfo;
import com.lanvanor.hidefilelibrary.entity.ImageBean;

import java.util.ArrayList;
import java.util.List;

/***
 * 操作 图片的组
 */
public class PackageDao {

    // 保存的图片的默认文件夹
    public static final int DEFAULTPATH_DIR = 1;

    private SQLiteDatabase database;
    public PackageDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * 从数据库删除
     */
    public boolean deleteById(int id) {
        // Only the package row is removed. The group's images stay in imagevideo, and
        // ImageDao.deleteByPackage removes them separately.
        if (id == DEFAULTPATH_DIR){
            return false;
        }
        int deleteCount = database.delete("package", " _id = " + id, null);
        return deleteCount != 0;
    }

    public void insert(FileInfo fileInfo) {
        database.execSQL("INSERT INTO package(package_name,flie_type, creat_time, " +
                " child_count)" +
                " VALUES( ?,?, ?, ?)", new Object[]{
                fileInfo.getFilePath(),
                fileInfo.getFileName(),
                fileInfo.getTime() + "",
                fileInfo.getType()});
    }

    /***
     * 根据类型 查询是否表中存在该类型的数据
     */
    public boolean existsByFileType(String fileStyle) {
        boolean exists = false;
        // Any query failure is swallowed and reported as false, so false means either that no row
        // has this type or that an error occurred.
        try {
            Cursor cursor = database.rawQuery("select package_name from package WHERE flie_type = ? ", new String[] {fileStyle});
            if (cursor.moveToFirst()) {
                exists = true;
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return exists;
    }


    @SuppressLint("Range")
    public List<ImageBean> queryImagePackages(Context context) {

        List<ImageBean> list = new ArrayList<>();

        //查询所有图片组
        Cursor cursor = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? ORDER BY creat_time ASC ",
                new String[] {"image"});
        if (cursor.moveToFirst()) {
            do {
                ImageBean imageBean = new ImageBean();

                imageBean.setId(cursor.getInt( cursor.getColumnIndex("_id")));

                String folder_name = cursor.getString(cursor.getColumnIndex("package_name"));
                imageBean.setFolderName(folder_name);

                //查询该类型下的顶部一张照片
                Cursor cursor1= database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = "+imageBean.getId()+" AND file_style = ? ORDER BY time DESC ",
                        new String[] {"image"});
                if(cursor1.moveToFirst()){
                    String _ID = cursor1.getString(cursor1.getColumnIndex("file_path_new"));
                    imageBean.setTopImagePath(_ID);
                }

                //查询该类型下的照片的数目
                Cursor cursor2 = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = "+imageBean.getId()+" AND file_style = ? ",
                        new String[] {"image"});
                if (cursor2.moveToFirst()) {
                    int imageCount = cursor2.getInt(cursor2.getColumnIndex("num"));
                    imageBean.setImageCounts(imageCount);
                }
                //默认文件夹显示为中文名称
                if("default".equals(folder_name)){
                    imageBean.setFolderName("默认文件夹");
                }
                list.add(imageBean);

                cursor1.close();
                cursor2.close();
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /***
     * 新建组，存入到数据库
     */
    public void createImagePackage(String name) {

        // Setting fileName to 'image' is what makes the new row pass the flie_type = 'image'
        // filter in queryImagePackages and findById. child_count receives whatever type the new
        // FileInfo holds.
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFilePath(name);
        fileInfo.setTime(System.currentTimeMillis());
        fileInfo.setFileName("image");
        insert(fileInfo);
    }

    /***
     * 查询该组照片数据
     */
    @SuppressLint("Range")
    public ImageBean findById(int id) {
        // A new bean is returned even when no image package has this id, so callers get empty
        // fields rather than null. Unlike queryImagePackages, this method does not translate
        // 'default'.
        ImageBean imageBean = new ImageBean();

        //查询该组
        Cursor cursor = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? AND _id = ? ",
                new String[] {"image",id+""});
        if (cursor.moveToFirst()) {
            imageBean.setId(cursor.getInt( cursor.getColumnIndex("_id")));
            String folder_name = cursor.getString(cursor.getColumnIndex("package_name"));
            imageBean.setFolderName(folder_name);

            //查询该类型下的顶部一张照片
            Cursor cursor1= database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = "+imageBean.getId()+" AND file_style = ? ORDER BY time DESC ",
                    new String[] {"image"});
            if(cursor1.moveToFirst()){
                String _ID = cursor1.getString(cursor1.getColumnIndex("file_path_new"));
                imageBean.setTopImagePath(_ID);
            }

            //查询该类型下的照片的数目
            Cursor cursor2 = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = "+imageBean.getId()+" AND file_style = ? ",
                    new String[] {"image"});
            if (cursor2.moveToFirst()) {
                int imageCount = cursor2.getInt(cursor2.getColumnIndex("num"));
                imageBean.setImageCounts(imageCount);
            }

            cursor1.close();
            cursor2.close();
        }
        cursor.close();
        return imageBean;
    }

    /**
     * 更新文件夹名称
     */
    public boolean updateName(int id, String name) {
        if (id == DEFAULTPATH_DIR){//默认的文件夹不允许更改名称
            return false;
        }

        ContentValues cv = new  ContentValues();
        cv.put("package_name", name);
        // Returns false for an unknown id as well as for the default folder. Names are not checked
        // for duplicates.
        int updateCount = database.update("package",cv , " _id = " + id, null);
        return updateCount != 0;
    }

    /***
     * 通过名称查询文件Package 数据
     */
    @SuppressLint("Range")
    public FileInfo queryByName(String name) {
        FileInfo packageInfo = null;
        // There is no flie_type filter here, and if several packages share the name, only the
        // first matching row is used.
        Cursor cursor = database.rawQuery("SELECT _id,package_name,flie_type, creat_time,child_count FROM package WHERE package_name = ? ",
                new String[]{name});
        if (cursor.moveToFirst()) {
            packageInfo = new FileInfo();
            packageInfo.setType(cursor.getInt(cursor.getColumnIndex("child_count")));
            String s = cursor.getString(cursor.getColumnIndex("creat_time"));
            try {
                // An unparsable creat_time leaves the time field at the value the new FileInfo
                // set.
                packageInfo.setTime(Long.parseLong(s));
            }catch (Exception e){

            }

            // The package _id is returned in the count field.
            packageInfo.setCount(cursor.getInt(cursor.getColumnIndex("_id")));
            packageInfo.setFilePath(cursor.getString(cursor.getColumnIndex("package_name")));
            packageInfo.setFileName(cursor.getString(cursor.getColumnIndex("flie_type")));
        }
        cursor.close();
        return packageInfo;
    }

}
