/*
 * A spinner dialog that outside taps cannot close. Its message comes from the request code at
 * build time and can be replaced later with setMessage.
 */
package com.tormetra.publiccode.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.tormetra.publiccode.R;

/**
 * A small "working" dialog with a spinner and a message. Built with a request code it is the
 * notice shown while the system asks for a permission: 5002 camera, 5004 location, any other
 * code storage.
 */
public class LoadingDialog extends BaseDialog {

    public static final int REQUEST_CAMERA = 5002;
    public static final int REQUEST_LOCATION = 5004;

    private final TextView messageView;
    private final int requestCode;

    /**
     * Code 0 marks a plain loading dialog with the loading text.
     */
    public LoadingDialog(Context context) {
        this(context, 0, R.string.public_loading);
    }

    public LoadingDialog(Context context, int requestCode) {
        this(context, requestCode, requestCode == REQUEST_CAMERA ? R.string.public_permission_camera
                : requestCode == REQUEST_LOCATION ? R.string.public_permission_location
                : R.string.public_permission_storage);
    }

    private LoadingDialog(Context context, int requestCode, int messageRes) {
        super(context);
        this.requestCode = requestCode;
        // The layout must be set before findViewById, or messageView would be null.
        setContentView(R.layout.dialog_public_loading);
        if (getWindow() != null) {
            // A transparent window background leaves only the layout's own drawing visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Outside taps are ignored, but back still cancels because cancelable stays at its
        // default.
        setCanceledOnTouchOutside(false);
        messageView = findViewById(R.id.public_loading_message);
        messageView.setText(messageRes);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public int getRequestCode() {
        return requestCode;
    }
}
