/*
 * Loads images whose first 1024 bytes are XOR-masked: each file is read whole through
 * XorFileInputStream, then decoded twice with BitmapFactory, once for bounds and once downsampled.
 * It also deletes image files, removes their rows from the MediaStore image table and asks the
 * media scanner to index a single file. The two decoders are static synchronized, so they share
 * the class lock and only one decode runs at a time.
 */
package com.lanvanor.hidefilelibrary.media;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.provider.MediaStore;

import com.lanvanor.hidefilelibrary.AppPaths;

import java.io.File;
import java.io.IOException;

public class ImageUtils {
    private static final String TAG = "\u1264";
    public static synchronized Bitmap decodeSampledBitmap(String filePath) {
        //第一次调用decode
        Options options = new Options();
        options.inJustDecodeBounds = true;
        File file = new File(filePath);
        // 方法二 byte[]
        byte[] bytes = null;
        try {
            // The stream removes the mask as it reads, so bytes holds plain image data that
            // BitmapFactory can parse.
            XorFileInputStream inputStream = new XorFileInputStream(filePath);
            // For a FileInputStream, available() is the number of bytes left in the file. An empty
            // file returns null, and any other file is read into one array of that size.
            if (inputStream.available() == 0) {
                return null;
            }
            bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bytes == null) {
            return null;
        }
        file = new File(filePath);
        // 方法二 byte[]
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                options);
        if (bitmap == null) {
            Logger.logInfo (TAG,"bitmap为空");
        }
        // The first decode ran with inJustDecodeBounds, which fills only outWidth and outHeight
        // and allocates no pixels.
        float srcWidth = options.outWidth;
        float srcHeight = options.outHeight;

        int inSampleSize = 1;
        // 根据width和height得到inSampleSize

        //压缩到150像素
        int maxLength = (int) (srcHeight > srcWidth ? srcHeight : srcWidth);
        // The sample size is the longer side divided by 150, truncated. A 4000x3000 image gives
        // 26, and BitmapFactory rounds that down to the power of two 16, so the result is about
        // 250x188. Any image whose longer side is under 300 ends up at 1 and decodes at full size.
        inSampleSize = (int) (maxLength / 150F);
        inSampleSize = inSampleSize > 0 ? inSampleSize : 1;

        // 第二次decode
        options.inSampleSize = inSampleSize;
        // Clearing inJustDecodeBounds makes the second decode allocate real pixels from the same
        // bytes.
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                options);
        if (bitmap == null) {
            return null;
        }
        bitmap.getWidth();
        bitmap.getHeight();

        return bitmap;
    }

    public static void deleteImageFile(Context context, String filePath) {


        // If the file is already gone, only the MediaStore row is removed. If deletion fails, the
        // row is kept and the gallery still lists the file.
        if (new File(filePath).exists()) {
            boolean isDelete = FileDeleter.delete(new File(filePath));
            if (isDelete) {
                Logger.logInfo(TAG, "删除系统内部图片成功：" + filePath);
                removeFromMediaStore(context, filePath);
            } else {
                Logger.logInfo(TAG, "删除系统内部图片失败：" + filePath);
            }
        } else {
            removeFromMediaStore(context, filePath);
            Logger.logInfo(TAG, "删除系统内部图片_已删除：" + filePath);
        }
    }

    /**
     * 从MediaStore中移除图片
     */
    public static void removeFromMediaStore(Context context, String filePathDst) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // The path is passed as a selection argument and must match the DATA column exactly.
            // Every Throwable is swallowed, so a failed delete is silent.
            resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA
                    + " = ?", new String[]{filePathDst});
        } catch (Throwable e) {
        }
    }


    private static void sendScanBroadcast(Context context, String tmpPath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.parse("file://" + tmpPath);
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }

    public static void refreshGallery(Context context, String tmpPath) {
        Logger.logInfo(TAG, "更新系统图片库");

        /**
         * 直接更新，只能更新一个文件
         */
        sendScanBroadcast(context, tmpPath);
    }

    /**
     * 缩略图，不能用于原图，否则原图变得不清晰
     * 
     * @param inSampleSize
     *            不使用，始终按缩略图尺寸计算
     */
    public static synchronized Bitmap decodeBitmapForSize(String path,
            int inSampleSize) {
        // 第一次调用decode
        Options options = new Options();
        options.inJustDecodeBounds = true;
        File file = new File(path);
        // 方法二 byte[]
        byte[] bytes = null;
        try {
            XorFileInputStream inputStream = new XorFileInputStream(path);
            // inputStream.available() 获得inputStrean对象大小
            if (inputStream.available() == 0) {
                return null;
            }
            bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();
        } catch (OutOfMemoryError e3) {
            e3.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bytes == null) {
            return null;
        }
        file = new File(path);
        // 方法二 byte[]
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                options);
        if (bitmap == null) {
            Logger.logInfo (TAG,"bitmap为空");
        }
        float orignalWidth = options.outWidth;
        float orignalHeight = options.outHeight;

                 // The inSampleSize argument is always overwritten here. Each side is divided by
                 // the AppPaths thumbnail size and the larger ratio wins, with a floor of 1.
                 // Example: a width ratio of 5 and a height ratio of 3 gives 5.
                 int widthScale = (int) (orignalWidth / AppPaths.THUMB_WIDTH);
                 int heightScale = (int) (orignalHeight / AppPaths.THUMB_HEIGHT);
                 if (widthScale > heightScale) {
                     inSampleSize = widthScale > 1 ? widthScale :
                     1;
                 } else {
                     inSampleSize = heightScale >1 ? heightScale : 1;
                 }

        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        options.inSampleSize = inSampleSize;
        options.inSampleSize = inSampleSize;
        // 第二次decode
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            return null;
        }
        bitmap.getWidth();
        bitmap.getHeight();
        return bitmap;
    }
}
