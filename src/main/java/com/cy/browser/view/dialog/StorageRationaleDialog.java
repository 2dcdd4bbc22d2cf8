/*
 * Shows a two-button alert explaining why the album needs storage access. Agreeing runs the
 * caller's Runnable; cancelling only closes the alert.
 */
package com.cy.browser.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.jx.privatebrowser.R;

/**
 * Explains why the album needs storage access and, on agreement, runs the action that opens the
 * all-files access settings.
 */
public class StorageRationaleDialog {
    public static void show(Activity activity, Runnable onAgree) {
        // Without a live activity nothing is shown and onAgree is never called.
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.storage_permission_title)
                .setMessage(R.string.storage_rationale_album)
                .setPositiveButton(R.string.activity_download_manager_opensystempermission, (d, w) -> onAgree.run())
                .setNegativeButton(R.string.common_cancle, null)
                .show();
    }
}
