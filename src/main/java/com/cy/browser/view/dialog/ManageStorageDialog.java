/*
 * Shows a two-button alert about all-files storage access. Agreeing runs the caller's Runnable;
 * cancelling only closes the alert.
 */
package com.cy.browser.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.jx.privatebrowser.R;

/**
 * On Android 11 and later: explains that all-files access is needed and, on agreement, runs the
 * action that opens its settings screen.
 */
public class ManageStorageDialog {
    public static void show(Activity activity, Runnable onAgree) {
        // A missing or finishing activity cannot host the alert, so nothing is shown and onAgree
        // never runs.
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.storage_permission_title)
                .setMessage(R.string.manage_storage_message)
                .setPositiveButton(R.string.activity_download_manager_opensystempermission, (d, w) -> onAgree.run())
                .setNegativeButton(R.string.common_cancle, null)
                .show();
    }
}
