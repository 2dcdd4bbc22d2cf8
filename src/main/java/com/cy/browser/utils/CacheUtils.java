/*
 * Empties WebView cache storage: clearWebCache asks a temporary WebView to drop its cache and then
 * empties the known cache folders through deleteContents. AppDataManager also uses deleteContents
 * for the app cache dirs.
 */
package com.cy.browser.utils;

import android.content.Context;
import android.webkit.WebView;

import java.io.File;

/**
 * WebView cache helpers.
 */
public class CacheUtils {

    /**
     * Deletes the WebView's HTTP cache: WebView.clearCache on a throwaway WebView, then the
     * WebView cache folders under the app's data and cache dirs.
     */
    public static void clearWebCache(Context context) {
        // Failures creating the WebView are swallowed so the folder deletion below still runs.
        try {
            new WebView(context).clearCache(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        deleteContents(new File(context.getCacheDir(), "WebView"));
        deleteContents(new File(context.getCacheDir(), "org.chromium.android_webview"));
        deleteContents(context.getDir("cache", Context.MODE_PRIVATE));
        deleteContents(new File(context.getDir("webview", Context.MODE_PRIVATE), "Cache"));
    }

    /** Deletes everything inside dir, keeping dir itself. */
    static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first because File.delete fails on a non-empty directory.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
