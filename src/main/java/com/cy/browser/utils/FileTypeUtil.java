/*
 * Classifies file names and urls by matching a lower-cased suffix against fixed extension lists,
 * stripping the query and fragment first for urls. It also chooses the directory
 * VideoDownloadManager stores into. Downloads run on new background threads: saveFile writes into
 * the app's files directory through a temporary file, and downloadFile saves images and reports
 * the outcome to a UiEventHandler.
 */
package com.cy.browser.utils;

import android.content.Context;

import com.cy.browser.webui.UiEventHandler;
import com.media.cache.VideoDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * File-type checks by name or url extension (used to sort downloads into the file manager's
 * categories), the video cache directory, and a small url-to-file saver.
 */
public class FileTypeUtil {
    private static final String[] VIDEO = {".mp4", ".3gp", ".avi", ".mkv", ".mov", ".flv", ".wmv", ".rmvb", ".rm", ".mpeg", ".mpg", ".m4v", ".ts", ".webm", ".m3u8", ".f4v"};
    private static final String[] AUDIO = {".mp3", ".wav", ".aac", ".flac", ".ogg", ".m4a", ".wma", ".amr", ".ape", ".mid", ".midi", ".opus"};
    private static final String[] IMAGE = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", ".heic", ".ico"};
    private static final String[] DOCUMENT = {".txt", ".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".wps", ".rtf", ".epub", ".csv", ".html", ".htm", ".xml", ".json", ".md"};
    private static final String[] ARCHIVE = {".zip", ".rar", ".7z", ".tar", ".gz", ".bz2", ".xz", ".jar", ".iso"};

    /**
     * Any matching suffix counts, so the order inside a list does not matter; a null name never
     * matches.
     */
    private static boolean endsWith(String name, String[] exts) {
        if (name == null) {
            return false;
        }
        // Locale.ROOT keeps the lowering independent of the device language, so "CLIP.MP4" matches
        // ".mp4" everywhere.
        String n = name.toLowerCase(Locale.ROOT);
        for (String e : exts) {
            if (n.endsWith(e)) {
                return true;
            }
        }
        return false;
    }

    /** The url's path without query or fragment. */
    private static String path(String url) {
        if (url == null) {
            return null;
        }
        return url.split("[?#]")[0];
    }

    public static boolean isVideoFile(String name) {
        return endsWith(name, VIDEO);
    }

    public static boolean isVideoUrl(String url) {
        return endsWith(path(url), VIDEO);
    }

    public static boolean isAudioFile(String name) {
        return endsWith(name, AUDIO);
    }

    public static boolean isAudioUrl(String url) {
        return endsWith(path(url), AUDIO);
    }

    public static boolean isImageFile(String name) {
        return endsWith(name, IMAGE);
    }

    public static boolean isApkFile(String name) {
        return endsWith(name, new String[]{".apk"});
    }

    public static boolean isDocumentFile(String name) {
        return endsWith(name, DOCUMENT);
    }

    public static boolean isArchiveFile(String name) {
        return endsWith(name, ARCHIVE);
    }

    /**
     * Sets the video cache directory: the given one, or with null the default
     * {@code <rootPath><folderName>/VideoCache/} on the current storage root.
     */
    public static void setCustomDir(String dir) {
        // Null and empty both fall back to the default folder under the storage root.
        if (dir == null || dir.isEmpty()) {
            dir = PathConfig.rootPath + PathConfig.folderName + File.separator + "VideoCache" + File.separator;
        }
        // The directory is created before it is handed to the download manager.
        new File(dir).mkdirs();
        VideoDownloadManager.getInstance().setDownloadDir(dir);
    }

    /** Gives the video cache a directory when it has none (see setCustomDir). */
    public static void handleEmptyPath(String dir) {
        // Only an unset directory is replaced, so a directory chosen earlier is kept.
        String current = VideoDownloadManager.getInstance().getDownloadDir();
        if (current == null || current.isEmpty()) {
            setCustomDir(dir);
        }
    }

    /** Downloads url into the app's files directory as fileName, off the calling thread. */
    public static void saveFile(final Context context, final String url, final String fileName) {
        // Nothing reports completion or failure to the caller; the file just appears once the
        // download succeeds.
        new Thread(() -> {
            File target = new File(context.getFilesDir(), fileName);
            // Data goes to fileName.tmp first and is renamed only after the whole body is read, so
            // a partial download never sits under fileName.
            File tmp = new File(context.getFilesDir(), fileName + ".tmp");
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                // An error status ends the thread without creating either file.
                if (conn.getResponseCode() >= 400) {
                    conn.disconnect();
                    return;
                }
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    conn.disconnect();
                }
                tmp.renameTo(target);
            } catch (Exception e) {
                // Any failure, including a timeout, removes the partial temporary file.
                tmp.delete();
            }
        }).start();
    }

    /**
     * Saves the image at imageUrl (an http(s) url fetched with the page as referer, or a base64
     * data: url) to path, off the calling thread, then tells the handler: message 2131427338 with
     * the saved file as a DownloadEntity, or event 2131427336 when it failed.
     */
    public static void downloadFile(final UiEventHandler handler, final String pageUrl, final String imageUrl, final String path) {
        new Thread(() -> {
            // Unlike saveFile, data is written straight to path, so the catch below must delete a
            // partial file.
            File target = new File(path);
            try {
                File dir = target.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                if (imageUrl.startsWith("data:")) {
                    // Everything after the first comma is decoded as base64; the media type before
                    // it is ignored.
                    byte[] data = android.util.Base64.decode(imageUrl.substring(imageUrl.indexOf(',') + 1), android.util.Base64.DEFAULT);
                    try (OutputStream out = new FileOutputStream(target)) {
                        out.write(data);
                    }
                } else {
                    HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    // Sending the page url as Referer lets servers that check where an image is
                    // embedded still return it.
                    if (pageUrl != null) {
                        conn.setRequestProperty("Referer", pageUrl);
                    }
                    try {
                        // An error status becomes an exception, so it takes the same failure path
                        // as a network error.
                        if (conn.getResponseCode() >= 400) {
                            throw new java.io.IOException("HTTP " + conn.getResponseCode());
                        }
                        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                }
                // Success is reported from the worker thread; the handler receives the original
                // url together with the saved file name.
                android.os.Message msg = android.os.Message.obtain();
                msg.what = 2131427338;
                msg.obj = new com.tc.lib.entity.DownloadEntity(imageUrl, target.getName());
                handler.sendMessage(msg);
            } catch (Exception e) {
                // The partial or empty target is removed before the failure event is sent.
                target.delete();
                handler.sendEvent(2131427336);
            }
        }).start();
    }
}
