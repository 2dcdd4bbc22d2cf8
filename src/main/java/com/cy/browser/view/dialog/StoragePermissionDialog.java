package com.cy.browser.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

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
        setTitle("存储权限");
        setButton(BUTTON_POSITIVE, "去设置", (d, w) -> {
            listener.onSettings();
            listener.onConfirm();
        });
        setButton(BUTTON_NEGATIVE, "取消", (d, w) -> listener.onCancel());
        setOnCancelListener(d -> listener.onCancel());
    }

    public int getType() {
        return type;
    }

    public void setMessage(String message) {
        super.setMessage(message);
    }
}
