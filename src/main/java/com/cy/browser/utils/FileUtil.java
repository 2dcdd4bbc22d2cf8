/*
 * Small static file helpers with no shared state: storage checks, single-file deletion, recursive
 * emptying of a directory, and unzipping with a completion callback. The remaining helpers turn a
 * downloaded file into something to show or open: an apk's icon, a downscaled image thumbnail, and
 * an ACTION_VIEW intent whose content uri comes from the app's FileProvider.
 */
package com.cy.browser.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** File helpers: storage state, deleting, clearing a directory and unzipping. */
public class FileUtil {

    /** True when the primary external storage is mounted read/write. */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStorageAvailable() {
        return isSdCardAvailable();
    }

    public static boolean fileExists(String path) {
        // A null path gives false rather than throwing.
        return path != null && new File(path).exists();
    }

    /** Deletes dir/fileName; returns true if it existed and is now gone. */
    public static boolean deleteFile(String dir, String fileName) {
        if (dir == null || fileName == null) return false;
        File file = new File(dir, fileName);
        // A missing file and a failed delete both give false.
        return file.exists() && file.delete();
    }

    /** Deletes everything inside the directory, keeping the directory itself. */
    public static void clearDir(String path) {
        if (path == null) return;
        File dir = new File(path);
        File[] files = dir.listFiles();
        // listFiles is null when path is not a readable directory, so such a path does nothing.
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                clearDir(f.getPath());
            }
            f.delete();
        }
    }

    /**
     * Unzips the archive into destDir (created when missing), overwriting files there, then calls
     * the callback with Boolean.TRUE. On an I/O error the callback is not called.
     */
    public static void unzip(File zipFile, String destDir, Callback callback) {
        File dest = new File(destDir);
        // Runs before the stream opens, so destDir exists even when zipFile cannot be read.
        if (!dest.exists()) dest.mkdirs();
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            // The trailing separator makes the prefix test exact: with dest /d/out, the path
            // /d/out2/x does not count as inside it.
            String destCanonical = dest.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    continue; // entry points outside destDir
                }
                // Directory entries only create folders; file entries below create their missing
                // parents themselves, since an archive need not list its folders.
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) parent.mkdirs();
                // An existing file is truncated and overwritten; zis.read stops at the end of the
                // current entry.
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    while ((len = zis.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Reached only after every entry was read, always with TRUE, and the callback runs on the
        // calling thread.
        if (callback != null) callback.onResult(Boolean.TRUE);
    }


    /** The icon of the apk file at path, or null when it cannot be read. */
    public static android.graphics.drawable.Drawable getApkIcon(android.content.Context context, String path) {
        android.content.pm.PackageManager pm = context.getPackageManager();
        android.content.pm.PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        // An archive's info does not point at the file, so loadIcon needs these paths to read the
        // icon from it.
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        return info.applicationInfo.loadIcon(pm);
    }

    /** A small thumbnail of the image file at path (throws when it cannot be decoded). */
    public static android.graphics.drawable.Drawable loadThumbnail(android.content.Context context, String path) {
        android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        opts.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles the sample until both sides fit within 160 px: 1000x600 goes through 2, 4 and 8,
        // giving about 125x75. Unreadable bounds leave the sample at 1, and the full decode below
        // returns null.
        while (opts.outWidth / sample > 160 || opts.outHeight / sample > 160) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        return new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap);
    }

    /** Opens the downloaded file with an app that handles its type (through the FileProvider). */
    public static void openFile(android.content.Context context, File file, com.tc.lib.entity.DownloadEntity entity) {
        // The entity's name, when present, decides the MIME type instead of the stored file's
        // name.
        String name = entity != null && entity.getFileName() != null ? entity.getFileName() : file.getName();
        // Encoding keeps spaces and other characters from stopping getFileExtensionFromUrl from
        // finding the extension.
        String ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(android.net.Uri.encode(name));
        String type = ext == null ? null : android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(java.util.Locale.ROOT));
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider", or getUriForFile throws.
        android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // NEW_TASK allows starting from a non-activity context, and the read grant lets the
        // receiving app open the content uri.
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // With no app for the type, the intent is dropped and the error only logged.
            e.printStackTrace();
        }
    }
}
