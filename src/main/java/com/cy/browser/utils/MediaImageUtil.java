/*
 * Lists and deletes the browser's saved images, choosing between the system media index and plain
 * file access depending on whether storage permissions are granted. queryImages returns ImageSys
 * records, which deleteImage later takes back using their path and, when permitted, their media
 * id. With permission, entries come from MediaStore with size, date and dimensions filled in.
 * Without it, only paths from a folder in the app's external files directory are listed.
 */
package com.cy.browser.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tormetra.publiccode.bean.ImageSys;
import com.tormetra.publiccode.util.PermissionGroups;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaImageUtil {

    private static HashMap<String,String> imageExtensions = new HashMap<String,String>();
    static{
        imageExtensions.put(".jpg", null);
        imageExtensions.put(".jpeg", null);
        imageExtensions.put(".png", null);
    }

    public static void deleteImages(List<ImageSys> list, Context context){
        for(int i = 0; i < list.size(); i++){
            deleteImage(list.get(i),context);
        }
    }

    /**
     * With permission, removes both the file and its MediaStore row matched by id, so the media
     * index keeps no stale entry. Without permission, only the file is removed. Errors are printed
     * and swallowed.
     */
    public static void deleteImage(ImageSys image, Context context){
        try{
            if(BrowserUtils.hasPermissions(context,PermissionGroups.STORAGE_PERMISSIONS)){
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                File file = new File(image.path);
                if(file.exists())   file.delete();
                context.getContentResolver().delete(uri, MediaStore.Images.Media._ID + " =? ", new String[]{image.id});
            }else{
                File file = new File(image.path);
                if(file.exists())   file.delete();
            }
        }catch(Exception e){e.printStackTrace(); }
    }

    @SuppressLint("InlinedApi")
    public static List<ImageSys> queryImages(Context context){
        try{
            List<ImageSys> list = new ArrayList<ImageSys>();
            if(BrowserUtils.hasPermissions(context,PermissionGroups.STORAGE_PERMISSIONS)){
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Selects images whose bucket name equals PathConfig.folderName, newest
                // modification first.
                Cursor cursor = context.getContentResolver().query(
                        uri,
                        null,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =? ",
                        new String[]{PathConfig.folderName},
                        MediaStore.Images.Media.DATE_MODIFIED + " desc");
                while(cursor.moveToNext()){
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // Bucket names can repeat across folders, so only rows under
                    // PathConfig.folderPath are kept.
                    if(!path.startsWith(PathConfig.folderPath))     {continue;}
                    String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                    long dataModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                    long width = 0;
                    long height = 0;
                    // Below SDK 17 width and height stay 0 and are stored as "0".
                    if(BrowserUtils.getSdkInt() >= 17){
                        width = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                        height = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                    }
                    ImageSys image = new ImageSys();
                    image.id = id;
                    image.width = width + "";
                    image.height = height + "";
                    image.path = path;
                    // Integer division truncates: 1536 bytes gives "1KB", and anything under 1024
                    // bytes gives "0KB".
                    image.size = (size / 1024) + "KB";
                    // DATE_MODIFIED holds seconds, which is the unit formatDateTime expects.
                    image.dataModified = TimestampFormatter.formatDateTime(dataModified) + "";
                    list.add(image);
                }
                cursor.close();
            }else{
                // Entries from this folder get only a path. The id, size, date and dimensions stay
                // at their ImageSys defaults.
                String col = context.getExternalFilesDir("") + File.separator + PathConfig.folderName;
                File dir = new File(col);
                for(File file : dir.listFiles()){
                    if(file.isDirectory()){
                        continue;
                    }
                    ImageSys image = new ImageSys();
                    image.path = file.getAbsolutePath();
                    list.add(image);
                }
            }
            return list;
        }catch(Exception e){
            return new ArrayList<ImageSys>();
        }
    }
}
