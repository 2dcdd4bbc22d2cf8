package com.cy.browser.utils.media;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.cy.browser.utils.PathConfig;

public class MediaScanHelper {
    /**
     * @param path 需要扫描的文件路径
     */
    private static void notifyMediaScanner(Context context, String path) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
        context.sendBroadcast(scanIntent);
        // No MIME types and no completion callback are passed, so the caller is not told when
        // scanning ends.
        MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
    }

    /**
     * @param path 需要扫描的文件路径
     */
    public static void scanFile(Context context, String path) {
        int flag = PathConfig.flag;
        notifyMediaScanner(context, path);
    }
}
