/*
 * DialogBuilder collects context, type, theme, title, message and listener, and create() turns
 * them into a MenuDialog whose layout is built in code: an optional centred title, the message,
 * and a right-aligned row of two text buttons. The type picks fixed texts from resources and can
 * swap what the buttons do. Either button closes the dialog before calling onFirstAction or
 * onSecondAction. The builder keeps the last root view so the caller can find views in it after
 * create().
 */
package com.tormetra.publiccode.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.privatebrowser.R;

/**
 * A message dialog with up to two actions, built with DialogBuilder. The type picks the texts:
 * 3 = cast (the message given), 4 = location service (its "go" button is loc_service_sure, which
 * the caller wires through getView()), 6 = floating-window permission; other types show the title and
 * message given.
 */
public class MenuDialog extends Dialog {

    /**
     * onFirstAction belongs to the left button and onSecondAction to the right one, whatever their
     * texts.
     */
    public interface DialogListener {
        void onFirstAction();

        void onSecondAction();
    }

    /**
     * The style goes straight to Dialog; a builder left at style 0 gets the context's default
     * dialog theme.
     */
    public MenuDialog(Context context, int style) {
        super(context, style);
    }

    public static class DialogBuilder {

        /**
         * All fields are read at create() time except listener, which the buttons read when
         * tapped.
         */
        private Context context;
        private View view;
        private int type;
        private int style;
        private String title;
        private String message;
        private DialogListener listener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public DialogBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public DialogBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        /** The content view of the last created dialog. */
        public View getView() {
            // Null until create() runs; each create() overwrites it.
            return view;
        }

        public MenuDialog create() {
            MenuDialog dialog = new MenuDialog(context, style);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            String titleText = title;
            String messageText = message;
            // Defaults: cancel on the left, OK on the right.
            String first = context.getString(R.string.public_cancel);
            String second = context.getString(R.string.common_ok);
            // Type 6 swaps the roles: the open-permission text moves to the left button and cancel
            // to the right, so going to settings arrives as onFirstAction.
            if (type == 6) {
                titleText = context.getString(R.string.menu_float_title);
                messageText = context.getString(R.string.menu_float_message);
                first = context.getString(R.string.activity_download_manager_opensystempermission);
                second = context.getString(R.string.public_cancel);
            } else if (type == 3) {
                // Type 3 keeps the caller's message and only fixes the title.
                titleText = context.getString(R.string.menu_cast_title);
            } else if (type == 4) {
                // Type 4 keeps cancel on the left and puts the open-permission text on the right.
                titleText = context.getString(R.string.menu_location_title);
                messageText = context.getString(R.string.menu_location_message);
                second = context.getString(R.string.activity_download_manager_opensystempermission);
            }
            float density = context.getResources().getDisplayMetrics().density;
            // 16 dp in pixels, truncated, e.g. 44 at density 2.75.
            int pad = (int) (16 * density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFFFFFFF);
            root.setPadding(pad, pad, pad, pad);
            // When the text is null or empty the title view is left out entirely, so untitled
            // dialogs have no gap at the top.
            if (!TextUtils.isEmpty(titleText)) {
                TextView titleView = new TextView(context);
                titleView.setText(titleText);
                titleView.setTextSize(17);
                titleView.setTextColor(0xFF333333);
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView);
            }
            TextView messageView = new TextView(context);
            messageView.setText(messageText);
            messageView.setTextColor(0xFF666666);
            messageView.setPadding(0, pad, 0, pad);
            root.addView(messageView);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            root.addView(buttons);
            // The boolean tells the click handler which listener method to call.
            buttons.addView(button(dialog, first, true));
            View secondButton = button(dialog, second, false);
            if (type == 4) {
                // The fixed id lets the caller find this button through getView(); a click
                // listener set there replaces the one button() installed.
                secondButton.setId(R.id.loc_service_sure);
            }
            buttons.addView(secondButton);
            dialog.setContentView(root);
            view = root;
            return dialog;
        }

        private View button(MenuDialog dialog, String text, boolean first) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(0xFF2F7CF6);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            // Vertical padding is half the horizontal, e.g. 33 by 16 at density 2.75.
            button.setPadding(pad, pad / 2, pad, pad / 2);
            button.setOnClickListener(v -> {
                // The dialog is closed before the listener runs.
                dialog.dismiss();
                if (listener != null) {
                    if (first) {
                        listener.onFirstAction();
                    } else {
                        listener.onSecondAction();
                    }
                }
            });
            return button;
        }
    }
}
