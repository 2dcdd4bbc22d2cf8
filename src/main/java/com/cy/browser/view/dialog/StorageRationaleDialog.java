package com.cy.browser.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Explains why the album needs storage access and, on agreement, runs the action that opens the
 * all-files access settings.
 */
public class StorageRationaleDialog {
    public static void show(Activity activity, Runnable onAgree) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle("存储权限")
                .setMessage("从相册识别二维码需要读取存储的权限")
                .setPositiveButton("去开启", (d, w) -> onAgree.run())
                .setNegativeButton("取消", null)
                .show();
    }
}
