/*
 * Two file helpers: a streaming copy of a bundled asset into a folder, and a rename that refuses
 * to overwrite.
 */
package com.tormetra.publiccode.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies files out of the APK's assets. */
public class FileCopyUtil {

    /**
     * Copies the asset {@code assetName} to dir/assetName (dir is created when missing). Returns
     * false when the asset is missing or cannot be written.
     */
    public static boolean copyFile(Context context, String dir, String assetName) {
        File folder = new File(dir);
        // The mkdirs result is ignored; if the folder cannot be made, opening the output stream
        // throws and the method returns false.
        if (!folder.exists()) folder.mkdirs();
        try (InputStream is = context.getAssets().open(assetName);
             OutputStream os = new FileOutputStream(new File(folder, assetName))) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Renames (moves) the file from to the path to; true when it was renamed. */
    public static boolean renameFile(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        // The checks short-circuit. A missing source or an existing target returns false before
        // renameTo runs, and renameTo itself can return false, for example across filesystems.
        return source.exists() && !target.exists() && source.renameTo(target);
    }
}
