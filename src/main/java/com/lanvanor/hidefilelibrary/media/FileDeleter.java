/*
 * Static helpers built on java.io.File and Environment. Moves are the core: moveFile(File, File)
 * does the checks, the rename-or-copy and the cleanup, while the String moveFile,
 * moveFileAndSetTime and restoreFile layer boolean results and restored times on top of it. The
 * name helpers split paths on File.separatorChar, and the storage helpers read only the primary
 * external storage.
 */
package com.lanvanor.hidefilelibrary.media;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.lanvanor.hidefilelibrary.R;

/**
 * File helpers of the vault: moves (rename, else copy and delete), deletes, names and the state of
 * the external storage the hidden files live on.
 */
public class FileDeleter {

    /** Deletes a file or an empty directory; true when it is gone. */
    public static boolean delete(File file) {
        // A null or missing file counts as success, so callers can delete without checking first.
        if (file == null || !file.exists()) {
            return true;
        }
        return file.delete();
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            // listFiles gives null on an I/O error; the final delete then fails if the directory
            // still has entries.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Child results are ignored; a failed child shows up only as the parent's
                    // delete failing.
                    deleteRecursively(child);
                }
            }
        }
        return file.delete();
    }

    /** Like deleteRecursively, never throws. */
    public static boolean deleteQuietly(File file) {
        try {
            return deleteRecursively(file);
        } catch (Exception e) {
            return false;
        }
    }

    /** The name after the last separator. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf(File.separatorChar);
        // Example: "/a/b.jpg" gives "b.jpg"; a path with no separator is returned whole.
        return index < 0 ? path : path.substring(index + 1);
    }

    /** The extension without the dot, lower case; "" when the name has none. */
    public static String getFileExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // A dot before the last separator belongs to a directory, so "/a.b/c" has no extension;
        // "x." gives an empty extension.
        if (dot < 0 || dot < name.lastIndexOf(File.separatorChar)) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase();
    }

    /** The type recorded for a file: its extension. */
    public static String getFileType(String name) {
        return getFileExtension(name);
    }

    /** The directory of a path, with a trailing separator. */
    public static String getFileDir(String path) {
        int index = path.lastIndexOf(File.separatorChar);
        // Example: "/a/b.jpg" gives "/a/"; a bare name gives "", so dir + name still forms a valid
        // path.
        return index < 0 ? "" : path.substring(0, index + 1);
    }

    /**
     * The name a hidden file is stored under (the name part of its path); null when the path has
     * no name, so the file cannot be played.
     */
    public static String getFileKey(String path) {
        if (path == null) {
            return null;
        }
        String name = getFileName(path);
        // A path that ends in a separator yields an empty name, which is reported as null.
        return name == null || name.isEmpty() ? null : name;
    }

    /** Renames dir + fromName to dir + toName; true when done. */
    public static boolean prepareFile(String dir, String fromName, String toName) {
        if (fromName == null || toName == null) {
            return false;
        }
        File from = new File(dir + fromName);
        File to = new File(dir + toName);
        // The same name means there is nothing to rename; this returns true even when the file is
        // missing.
        if (from.equals(to)) {
            return true;
        }
        return from.exists() && from.renameTo(to);
    }

    /**
     * Moves a file: a rename, or a copy then delete of the source when the rename fails. The
     * parent directory of the target is created. Throws when the source is missing, the target
     * exists or the copy fails (a partial copy is removed).
     */
    public static void moveFile(File srcFile, File destFile) throws IOException {
        if (!srcFile.exists()) {
            throw new IOException("Source '" + srcFile + "' does not exist");
        }
        // An existing target is never overwritten.
        if (destFile.exists()) {
            throw new IOException("Destination '" + destFile + "' already exists");
        }
        File parent = destFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create directory '" + parent + "'");
        }
        // A rename is tried first; it can fail, for example across file systems, and that is when
        // the copy route runs.
        if (srcFile.renameTo(destFile)) {
            return;
        }
        try {
            copyFile(srcFile, destFile);
        } catch (IOException e) {
            // The partial target is removed, so a retry does not trip the exists check.
            destFile.delete();
            throw e;
        }
        // Gives the copy the source's modification time, as a rename would have kept it.
        destFile.setLastModified(srcFile.lastModified());
        if (!srcFile.delete()) {
            // If the source cannot be deleted, the copy is dropped, leaving a single file at the
            // source.
            destFile.delete();
            throw new IOException("Failed to delete original file '" + srcFile + "'");
        }
    }

    /** moveFile(File, File) on paths; false instead of an exception. */
    public static boolean moveFile(String from, String to) {
        try {
            moveFile(new File(from), new File(to));
            return true;
        } catch (IOException e) {
            // The cause is only printed; callers see nothing but false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Moves a file back and gives it its recorded modification time (millis as text; an unusable
     * time is skipped).
     */
    public static boolean moveFileAndSetTime(String from, String to, String time) {
        if (!moveFile(from, to)) {
            return false;
        }
        // The move has already happened, so a null or non-numeric time still returns true, with no
        // time set.
        if (time != null) {
            try {
                // The number is used unchanged as milliseconds since the epoch.
                new File(to).setLastModified(Long.parseLong(time));
            } catch (NumberFormatException ignored) {
            }
        }
        return true;
    }

    /** Moves a hidden file back to its original path, with the given modification time if any. */
    public static boolean restoreFile(String from, String to, String time) {
        return moveFileAndSetTime(from, to, time);
    }

    private static void copyFile(File src, File dest) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                // Copies in 64 KiB chunks; out is closed before in, each in its own finally, so
                // neither stream is left open when a read or write throws.
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        // Comparing the lengths after the copy is the only check that it is complete.
        if (src.length() != dest.length()) {
            throw new IOException("Failed to copy full contents from '" + src + "' to '" + dest + "'");
        }
    }

    /** Free bytes on the external storage. */
    public static long getAvailableBytes() {
        try {
            // Any failure here yields 0 free bytes rather than an exception.
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /** True when the external storage cannot be written (not mounted or read-only). */
    public static boolean isBlocked(Context context) {
        // Only MEDIA_MOUNTED counts as writable; every other state, MEDIA_MOUNTED_READ_ONLY
        // included, counts as blocked.
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** isBlocked, telling the user when it is. */
    public static boolean showStorageErrorIfAny(Activity activity) {
        if (isBlocked(activity)) {
            // The short toast is the only notice; the caller decides whether to stop on a true
            // result.
            Toast.makeText(activity, R.string.hide_storage_unavailable, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
