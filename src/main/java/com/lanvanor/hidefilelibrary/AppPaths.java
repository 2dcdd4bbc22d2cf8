/*
 * Builds the absolute external-storage folder paths the hiding code reads and writes, as static
 * strings computed once when the class is first loaded, plus shared scan counters and the
 * thumbnail size. Every path calls ImageLoaderConfig.appContext.getPackageName(), so that context
 * must be set before any member of this class is first used. makeDirs creates the image and video
 * vault folders before a hide moves files into them.
 */
package com.lanvanor.hidefilelibrary;

import android.os.Build;
import android.os.Environment;

import com.cy.browser.utils.PathConfig;

import java.io.File;

public class AppPaths {

    // 系统SDK版本号
    public static int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Storage root, then the package name, ending in a separator so a file name can be appended
     * directly; with a root of /storage/emulated/0 and package a.b this is
     * /storage/emulated/0/a.b/.
     */
    public final static String appRootPath =
            String.valueOf(Environment.getExternalStorageDirectory()) + File.separator+
                    ImageLoaderConfig.appContext.getPackageName()+File.separator;

    /**
     * Same prefix as appRootPath with a fixed subfolder appended; its trailing slash is a literal
     * "/" rather than File.separator.
     */
    public final static String hiddenRootPath =
            Environment.getExternalStorageDirectory()
                    + File.separator +   ImageLoaderConfig.appContext.getPackageName() + File.separator +"sdfns12lllsd/";
    // 非加密文件目录
    public final static String dbPath = Environment.getExternalStorageDirectory()
            + File.separator + ImageLoaderConfig.appContext.getPackageName()
            + File.separator + "Data" + File.separator + ".Db"
            + File.separator; // 数据库文件
    // 加密文件目录
    public final static String encDbPath = Environment.getExternalStorageDirectory()
            + File.separator + PathConfig.folderName
            + File.separator + ImageLoaderConfig.appContext .getPackageName()
            + File.separator + ".Db" + File.separator; // 数据库文件
    /**
     * Unlike appRootPath, this sits under PathConfig.folderName; FileHider.importFile appends a
     * random name here to get each hidden image's new path.
     */
    public final static String encImagePath = Environment.getExternalStorageDirectory()
            + File.separator + PathConfig.folderName
            + File.separator + ImageLoaderConfig.appContext .getPackageName()
            + File.separator + "FileEnc==" + File.separator
            + ".image" + File.separator;
    /**
     * Sibling of encImagePath under the same parent folder, holding hidden videos.
     */
    public final static String encVideoPath = Environment.getExternalStorageDirectory()
            + File.separator + PathConfig.folderName
            + File.separator + ImageLoaderConfig.appContext .getPackageName()
            + File.separator + "FileEnc==" + File.separator
            + ".video" + File.separator;
    /**
     * 相机文件目录
     */
    public final static String cameraPath = Environment.getExternalStorageDirectory()+
        File.separator+"DCIM"+File.separator+"Camera"+File.separator;

    public static int scanCount = 0;

    /**
     * Target size in pixels of the thumbnails ImageUtils decodes.
     */
    public static final int THUMB_WIDTH = 240;
    public static final int THUMB_HEIGHT = 240;

    public static int scanState = 0;

    /**
     * Creates the vault's folders. Hiding writes into them before any move would create them (a
     * video's thumbnail is saved beside it first), so this runs before a hide.
     */
    public static void makeDirs() {
        // mkdirs also creates missing parent folders and just returns false when the folder
        // already exists, so repeated calls are harmless; the results are ignored, so a failure
        // only shows later when a move into the folder fails.
        new File(encImagePath).mkdirs();
        new File(encVideoPath).mkdirs();
    }
}
