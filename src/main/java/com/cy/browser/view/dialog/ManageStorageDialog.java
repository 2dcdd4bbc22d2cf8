package com.cy.browser.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * On Android 11 and later: explains that all-files access is needed and, on agreement, runs the
 * action that opens its settings screen.
 */
public class ManageStorageDialog {
    public static void show(Activity activity, Runnable onAgree) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle("存储权限")
                .setMessage("需要开启“所有文件访问权限”，用于缓存视频和下载文件")
                .setPositiveButton("去开启", (d, w) -> onAgree.run())
                .setNegativeButton("取消", null)
                .show();
    }
}
