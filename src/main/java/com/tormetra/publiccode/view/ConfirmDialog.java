/*
 * Keeps the message, confirm text, theme choice and listener in fields and builds a fresh
 * AlertDialog from them on every show(). Setters therefore take effect on the next show, not on a
 * dialog already on screen. Button taps reach whatever listener is stored at the time of the tap.
 */
package com.tormetra.publiccode.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tormetra.publiccode.R;

/** A two-button question: the confirm button carries the text given, the other one says "取消". */
public class ConfirmDialog {

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }

    private final Context context;
    /**
     * Chooses between the dark and the light device-default alert theme when show() builds the
     * dialog.
     */
    private boolean night;
    private String message = "";
    private String buttonText;
    private ConfirmDialogListener listener;
    private AlertDialog dialog;

    public ConfirmDialog(Context context, boolean night) {
        this.context = context;
        this.night = night;
        // The default confirm text until setButton replaces it.
        this.buttonText = context.getString(R.string.common_ok);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Changes the theme as well as the text, so callers must pass the night flag they want to
     * keep.
     */
    public void setButton(String text, boolean night) {
        this.buttonText = text;
        this.night = night;
    }

    public void setConfirmListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        // One dialog per instance: an earlier one still on screen is closed before it is replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        int theme = night ? android.R.style.Theme_DeviceDefault_Dialog_Alert : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
        dialog = new AlertDialog.Builder(context, theme)
                .setMessage(message)
                .setPositiveButton(buttonText, (DialogInterface d, int which) -> {
                    // The listener field is read when the button is tapped; with a null listener
                    // the buttons only close the dialog.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(R.string.public_cancel, (DialogInterface d, int which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
