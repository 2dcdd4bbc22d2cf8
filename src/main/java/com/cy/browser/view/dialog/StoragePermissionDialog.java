/*
 * An alert that offers to open the app settings for the storage permission. The caller sets the
 * message and gives a Listener. The type value is only stored, for the caller to read back through
 * getType.
 */
package com.cy.browser.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jx.privatebrowser.R;

/**
 * Asks the user to grant the storage permission in the app settings. Settings leads there,
 * cancel closes the prompt.
 */
public class StoragePermissionDialog extends AlertDialog {
    private final Listener listener;
    private final int type;

    public interface Listener {
        void onCancel();

        void onSettings();

        void onConfirm();
    }

    public StoragePermissionDialog(Context context, Listener listener, int type) {
        super(context);
        this.listener = listener;
        this.type = type;
        setTitle(context.getString(R.string.storage_permission_title));
        // The settings button calls onSettings and then onConfirm, in that order, from the same
        // tap.
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_permission_positive_button_2), (d, w) -> {
            listener.onSettings();
            listener.onConfirm();
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.common_cancle), (d, w) -> listener.onCancel());
        // Back or a touch outside reports onCancel just as the cancel button does. The listener is
        // called without a null check.
        setOnCancelListener(d -> listener.onCancel());
    }

    public int getType() {
        return type;
    }

    public void setMessage(String message) {
        super.setMessage(message);
    }
}
