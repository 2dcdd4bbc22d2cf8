/*
 * Builds a Dialog through a Builder and wraps it, so callers only show, dismiss or query it. The
 * Builder collects a type, an initial text and two listeners, and build chooses the shape. Type 1
 * inflates a bottom layout whose three choices share one tap handler. Every other type is
 * assembled in code as a white panel with a title, a single-line input and cancel and confirm
 * buttons. The handlers read the Builder's listener fields when a tap happens, so a listener set
 * after build still takes effect. When a listener is present the dialog stays open, and the
 * listener must dismiss it.
 */
package com.tormetra.publiccode.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small dialogs. Type 1 is the image-mode choice (layout dialog_public_no_image), its taps going
 * to the click listener. Type 3 is the rename dialog: a title, an input holding the current
 * name, and cancel/confirm buttons; the confirm listener gets (1, typed text) on confirm and
 * (0, typed text) on cancel.
 */
public class DialogHelper {

    /**
     * which is 1 for confirm, with the text trimmed, and 0 for cancel, with the text as typed.
     */
    public interface OnConfirmListener {
        void onConfirm(int which, String text);
    }

    private final Dialog dialog;

    private DialogHelper(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults to 0, which takes the code-built panel with an empty title.
         */
        private int type;
        /**
         * Never null, so build can call content.length() to place the cursor.
         */
        private String content = "";
        private OnConfirmListener confirmListener;
        private android.view.View.OnClickListener clickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content == null ? "" : content;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.confirmListener = listener;
            return this;
        }

        /** Type 1: gets every tap on the image-mode choices (ids tv_bottom_image_4g/_no, tv_no_image_canle). */
        public Builder setOnClickListener(android.view.View.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        /**
         * Each call creates a new Dialog, so building twice gives two independent dialogs.
         */
        public DialogHelper build() {
            Dialog dialog = new Dialog(context);
            // The window feature has to be requested before setContentView, otherwise the request
            // fails.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (type == 1) {
                // Image-mode choice at the bottom of the screen; without a listener a tap closes it.
                dialog.setContentView(com.tormetra.publiccode.R.layout.dialog_public_no_image);
                int[] ids = {com.tormetra.publiccode.R.id.tv_bottom_image_4g,
                        com.tormetra.publiccode.R.id.tv_bottom_image_no, com.tormetra.publiccode.R.id.tv_no_image_canle};
                for (int id : ids) {
                    // Every id must exist in the layout, or findViewById returns null and this
                    // call throws.
                    dialog.findViewById(id).setOnClickListener(v -> {
                        if (clickListener != null) {
                            // The listener receives the tapped view and must tell the choices
                            // apart by id; the dialog is not closed for it.
                            clickListener.onClick(v);
                        } else {
                            dialog.dismiss();
                        }
                    });
                }
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                return new DialogHelper(dialog);
            }
            // Converts 16dp to pixels; for example, a density of 2.0 gives 32 px on every side.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            root.setBackgroundColor(0xFFFFFFFF);
            TextView title = new TextView(context);
            // Only type 3 gets a title text; any other type, such as 2, shows an empty title.
            title.setText(type == 3 ? context.getString(com.tormetra.publiccode.R.string.common_change_name) : "");
            title.setTextSize(17);
            title.setTextColor(0xFF333333);
            title.setGravity(Gravity.CENTER);
            root.addView(title);
            final EditText input = new EditText(context);
            input.setSingleLine(true);
            input.setText(content);
            // Puts the cursor after the preset name.
            input.setSelection(content.length());
            root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            Button cancel = new Button(context);
            cancel.setText(com.tormetra.publiccode.R.string.public_cancel);
            cancel.setOnClickListener(v -> {
                if (confirmListener != null) {
                    confirmListener.onConfirm(0, input.getText().toString());
                } else {
                    dialog.dismiss();
                }
            });
            Button confirm = new Button(context);
            confirm.setText(com.tormetra.publiccode.R.string.common_ok);
            confirm.setOnClickListener(v -> {
                if (confirmListener != null) {
                    // Only confirm trims, so "  book " reaches the listener as "book", while
                    // cancel passes "  book ".
                    confirmListener.onConfirm(1, input.getText().toString().trim());
                } else {
                    dialog.dismiss();
                }
            });
            buttons.addView(cancel);
            buttons.addView(confirm);
            root.addView(buttons);
            dialog.setContentView(root);
            return new DialogHelper(dialog);
        }
    }
}
