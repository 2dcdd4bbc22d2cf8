/*
 * Keeps a single static ProgressDialog. Showing always dismisses the tracked dialog first, even
 * when the new one is then skipped for a finishing activity.
 */
package com.tormetra.publiccode.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One app-wide loading dialog: showing a new one closes the previous one.
 */
public class UrlOpenHelper {
    /**
     * null whenever no dialog is tracked.
     */
    private static ProgressDialog loadingDialog;

    public static void showLoadingDialog(Activity activity, String message) {
        dismissLoadingDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(message);
        // The back key cancels the dialog but a touch outside does not. A cancelled dialog stays
        // tracked until the next dismissLoadingDialog.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                // The dialog's window is already gone with its activity.
                e.printStackTrace();
            }
            // Cleared even when dismiss threw, so the next show starts fresh.
            loadingDialog = null;
        }
    }
}
