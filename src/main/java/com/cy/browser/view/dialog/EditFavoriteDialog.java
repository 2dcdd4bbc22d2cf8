/*
 * A non-cancelable dialog for entering a favorite's title, with content built in the constructor
 * so its views exist right after construction. A single caller-supplied click listener receives
 * the positive, negative and close clicks, and the caller reads the input through getEditText.
 * Mode 2 retitles the dialog for editing a folder, and other modes keep the layout's title.
 */
package com.cy.browser.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jx.privatebrowser.R;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.view.BaseDialog;

public class EditFavoriteDialog extends BaseDialog {
    /**
     * A public alias of inputField, assigned at the end of initViews, so both refer to the same
     * EditText.
     */
    public EditText editText;
    private Context context;
    private TextView titleView;
    private EditText inputField;
    private Button positiveButton;
    private Button negativeButton;
    private int mode = 1;

    /**
     * context must be an Activity, because dismiss casts it to hide the keyboard.
     */
    public EditFavoriteDialog(Context context, View.OnClickListener listener, int mode) {
        super(context, 2131821165);
        this.context = context;
        this.mode = mode;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558654);
        initViews(listener);
        // Back presses and outside taps are ignored, so only an explicit dismiss call closes the
        // dialog.
        setCancelable(false);
    }

    private void initViews(View.OnClickListener listener) {
        this.titleView = findViewById(R.id.dialog_title);
        this.inputField = findViewById(R.id.favorite_title_edittext);
        this.positiveButton = findViewById(R.id.positive_button);
        this.negativeButton = findViewById(R.id.negative_button);
        this.positiveButton.setOnClickListener(listener);
        this.negativeButton.setOnClickListener(listener);
        findViewById(R.id.close_btn_layout).setOnClickListener(listener);
        if (this.mode == 2) {
            this.titleView.setText("修改文件夹");
        }
        this.editText = this.inputField;
    }

    public void dismiss() {
        // Hides the keyboard before the window goes away, using whichever view holds focus.
        // getCurrentFocus returns null when nothing is focused.
        CommonUtils.hideKeyboardView((Activity) this.context, getCurrentFocus());
        super.dismiss();
    }

    public EditText getEditText() {
        return this.editText;
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * Places the cursor after the last character. text must not be null.
     */
    public void setInputText(String text) {
        this.inputField.setText(text);
        this.inputField.setSelection(text.length());
    }
}
