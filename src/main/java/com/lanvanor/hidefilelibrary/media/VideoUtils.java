/*
 * Video helpers: formats byte sizes as megabytes and millisecond durations as hh:mm:ss. It deletes
 * video files along with their MediaStore rows and saves thumbnails as JPEG. Thumbnails are built
 * either through a cache keyed by video path, or from a masked file by unmasking it with
 * FileCipher, reading a frame and passing the path to FileScrambler. The last played video is kept
 * in the shared "user_info" preferences.
 */
package com.lanvanor.hidefilelibrary.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.cy.browser.utils.FileUriHelper;
import com.tormetra.publiccode.util.CommonUtils;
import com.lanvanor.hidefilelibrary.media.ThumbnailCache;
import com.lanvanor.hidefilelibrary.entity.VideoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class VideoUtils {

    static int SECONDS_PER_HOUR = 60 * 60;
    static int SECONDS_PER_MINUTE = 60;
    /**
     * "#.00" always prints two decimals but no leading zero, so formatMegabytes adds a "0" itself
     * for values under 1.
     */
    static DecimalFormat sizeFormat = new DecimalFormat("#.00");
    static int BYTES_PER_KB = 1024;
    static int BYTES_PER_MB = BYTES_PER_KB * BYTES_PER_KB;
    static int BYTES_PER_GB = BYTES_PER_KB * BYTES_PER_MB;
    private static final String TAG = "\u36a1";

    /**
     *
     * @param size byte大小
     */
    public static String formatSizeString(String size) {
        try {
            // Non-numeric text and null both make Long.valueOf throw NumberFormatException, which
            // is caught so the method returns "".
            return formatMegabytes(Long.valueOf(size));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     *
     * @param sizeInBytes 文件大小 byte
     */
    public static String formatMegabytes(long sizeInBytes) {
        double unit = 0.0D;
        unit += sizeInBytes;
        // Sizes are divided by 1048576. Example: 524288 bytes is 0.5, formatted ".50" and returned
        // as "0.50M"; 1572864 bytes gives "1.50M".
        double B = unit / BYTES_PER_MB;
        if (B < 1) {
            return "0" + sizeFormat.format(B) + "M";
        } else {
            return sizeFormat.format(B) + "M";
        }
    }

    /**
     *
     * @param durationStr 视频时间
     */
    public static String formatDuration(String durationStr) {

        // Null gives the placeholder. A non-numeric string throws NumberFormatException out of
        // this method, because nothing here catches it.
        if (durationStr == null) {
            return "__:__:__";
        }
        return formatDuration(Long.parseLong(durationStr));
    }

    public static void deleteVideoFile(Context context,String filePath) {
        // If the file is already gone, only the MediaStore row is removed. If deletion fails, the
        // row is kept.
        if (new File(filePath).exists()) {
            boolean isDelete = FileDeleter.delete(new File(filePath));
            if (isDelete) {
                Logger.logInfo(TAG, "删除系统内部视频成功：" + filePath);
                removeVideoFromMediaStore(context, filePath);
            } else {
                Logger.logInfo(TAG, "删除系统内部视频失败：" + filePath);
            }
        } else {
            Logger.logInfo(TAG, "删除系统内部视频_已删除：" + filePath);
            removeVideoFromMediaStore(context, filePath);
        }
    }

    /**
     * 从MediaStore中移除视频
     */
    public static void removeVideoFromMediaStore(Context context, String filePathDst) {

        // The path goes inside a quoted SQL literal, so each single quote is doubled to keep it
        // part of the value: it's.mp4 becomes 'it''s.mp4'. Errors from delete are not caught here.
        filePathDst = filePathDst.replaceAll("'", "''");
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA
                + " = '" + filePathDst + "'", null);
    }


    /**
     * 生成指定路径缩略图 并保存
     */
    public static void ensureThumbnailFile(Context context, String thumbPath, String videoPath) {
        // 如果缩略图文件不存在
        if (!new File(thumbPath).exists()) {
            // The thumbnail is generated only when the file is missing. The 200x140 dp size is
            // converted to pixels, and getVideoThumbnail may return a cached bitmap. If no frame
            // can be made, saveBitmapToFile receives null and writes nothing.
            saveBitmapToFile(thumbPath, getVideoThumbnail(videoPath,
                    CommonUtils.dpToPx(context, 200),
                    CommonUtils.dpToPx(context, 140),
                    MediaStore.Video.Thumbnails.MICRO_KIND));
        }
    }

    /**
     * 获取本地缩略图Bitmap
     */
    public static Bitmap generateThumbnailFile(String filePath, int width, int height, int kind){
        // 先解密
        FileCipher.decryptFileLogged(filePath);
        // 获取缩略图Bitmap
        Bitmap bitmap = null;
        try {
            // The frame has to be read after decryptFileLogged runs. scramblePath is still reached
            // when this throws, because the exception is caught here.
            bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 后加密
        FileScrambler.scramblePath(filePath);
        // 保存缩略图
        if (bitmap != null) {
            String w = "w" + bitmap.getWidth();
            String h = "h" + bitmap.getHeight();
            // OPTIONS_RECYCLE_INPUT recycles the full-size frame, so only the scaled bitmap
            // returned here may be used afterwards.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            // The thumbnail path is the video path without its last extension: "/a/b/clip.mp4"
            // gives "/a/b/clip". A path with no dot makes lastIndexOf return -1, and substring
            // then throws StringIndexOutOfBoundsException.
            String thumbPath = filePath.substring(0, filePath.lastIndexOf("."));
            String tmp = "getEncyVideoThumbnailNew: " + thumbPath;
            if (!new File(thumbPath).exists()) {
                saveBitmapToFile(thumbPath,bitmap);
            }
        }
        return bitmap;
    }
    /**
     * 通知系统扫描某个文件夹
     */
    public static void scanDirectory(Context context, String fileRoot) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_DIR");
        intent.setData(FileUriHelper.getUriForVersion(context,new File(fileRoot)));
        context.sendBroadcast(intent);
    }

    /**
     * 获取视频的缩略图
     */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height,
                                           int kind) {
        // 获取缓存
        Bitmap bitmap = null;
        // A cached bitmap is returned as stored, so the width, height and kind of a later call
        // have no effect on a hit.
        if (ThumbnailCache.contains(videoPath)) {
            return ThumbnailCache.get(videoPath);
        }
        try {
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            String w = "w" + bitmap.getWidth();
            String h = "h" + bitmap.getHeight();
            Logger.logInfo(TAG, w);
            Logger.logInfo(TAG, h);
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, 2); // OPTIONS_RECYCLE_INPUT
            // Only the scaled bitmap is cached, keyed by the video path.
            ThumbnailCache.put(videoPath,bitmap);
        }
        return bitmap;
    }

    /**
     * 保存图片至文件路径
     */
    public static void saveBitmapToFile(String path, Bitmap bmp) {
        // Never overwrites an existing file and ignores a null bitmap. The image is written as
        // JPEG at quality 80. An IOException is printed and the caller is not told.
        if(bmp != null && !new File(path).exists()){
        File file = new File(path);
        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            String tmp = "fail!" + e.toString();
            e.printStackTrace();
        }
        }
    }

    public static String formatDuration(long millSeconds) {
        // Zero or negative durations give the placeholder.
        if (millSeconds <= 0) {
            return "__:__:__";
        }
        // Example: 3725000 ms is 3725 s, which gives hour 1, minute 125/60 = 2 and second 5, so
        // the result is "01:02:05". Only one-digit parts are padded, so 100 hours prints as "100".
        long seconds = millSeconds / 1000;
        String hour = String
                .valueOf(seconds / SECONDS_PER_HOUR);
        String minute = String.valueOf(seconds
                % SECONDS_PER_HOUR / SECONDS_PER_MINUTE);
        String sec = String.valueOf(seconds % SECONDS_PER_MINUTE);
        if (hour.length() == 1) {
            hour = "0" + hour;
        }
        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        if (sec.length() == 1) {
            sec = "0" + sec;
        }
        return hour + ":" + minute + ":" + sec;
    }


    public static void savePlayRecord(Context context, VideoInfo v) {
        Logger.logDebug(TAG,"加入播放记录：v:f:" + v.fileNameFrom);
        Logger.logDebug(TAG,"加入播放记录：v:n:" + v.filePathNew);
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        // The two values are committed separately, each saved synchronously before the next.
        sharedPreferences.edit().putString("last_v_f", v.fileNameFrom)
                .commit();
        sharedPreferences.edit().putString("last_v_n", v.filePathNew)
                .commit();
    }

    public static VideoInfo getLastPlayRecord(Context context) {
        Logger.logDebug(TAG,"得到上次播放的视频信息");
        VideoInfo v = new VideoInfo();
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        // With no saved record, both fields are null, but a VideoInfo object is still returned.
        v.fileNameFrom = sharedPreferences.getString("last_v_f", null);
        v.filePathNew = sharedPreferences.getString("last_v_n",null);
        Logger.logDebug(TAG,"得到播放记录：v:f:" + v.fileNameFrom);
        Logger.logDebug(TAG,"得到播放记录：v:n:" + v.filePathNew);
        return v;
    }

    public static void clearPlayRecord(Context context, VideoInfo v) {
        Logger.logDebug(TAG,"清除播放记录");
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        // Removing both keys makes getLastPlayRecord return nulls again.
        sharedPreferences.edit().remove("last_v_f")
                .commit();
        sharedPreferences.edit().remove("last_v_n")
                .commit();
    }
}
