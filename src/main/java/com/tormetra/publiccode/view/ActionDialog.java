/*
 * The Builder creates an ActionDialog, a BaseDialog subclass, from layout dialog_public_message
 * with a transparent window background. For STYLE_ACCOUNT it fills in the account title and
 * message. The single button is always labelled public_known and only dismisses the dialog.
 */
package com.tormetra.publiccode.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.tormetra.publiccode.R;

/**
 * A one-button notice built through {@link Builder}. Style 1 is the account notice shown when
 * the account status turns invalid (the user is asked to sign in again in the user centre).
 */
public class ActionDialog extends BaseDialog {

    public static final int STYLE_ACCOUNT = 1;

    private ActionDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults to 0; any style other than STYLE_ACCOUNT leaves the title and message as the
         * layout defines them.
         */
        private int style;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public ActionDialog create() {
            final ActionDialog dialog = new ActionDialog(context);
            dialog.setContentView(R.layout.dialog_public_message);
            if (dialog.getWindow() != null) {
                // Replaces the default window background, so only the layout's own drawing shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // All three ids must exist in the layout, or a later setText throws on a null view.
            TextView title = dialog.findViewById(R.id.public_message_title);
            TextView message = dialog.findViewById(R.id.public_message_text);
            TextView button = dialog.findViewById(R.id.public_message_button);
            if (style == STYLE_ACCOUNT) {
                title.setText(R.string.public_account_title);
                message.setText(R.string.public_account_message);
            }
            button.setText(R.string.public_known);
            // The button only closes the dialog; no result reaches the caller.
            button.setOnClickListener(v -> dialog.dismiss());
            return dialog;
        }
    }
}
