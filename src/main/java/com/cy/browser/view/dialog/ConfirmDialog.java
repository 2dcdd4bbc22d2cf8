/*
 * A general two-choice dialog whose title, message and button labels are set through setters
 * before it is shown, then copied into the views when onCreate runs initViews. Both negative
 * buttons call the listener's onPrimaryClick and both positive buttons call onSecondaryClick, each
 * after dismissing. A tap on the full-screen dim layer only dismisses. When the browser_model
 * preference is night, a translucent dark layer is added over the content.
 */
package com.cy.browser.view.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.browser.BrowserApplication;
import com.cy.browser.utils.BrowserUtils;
import com.jx.privatebrowser.R;
import com.tormetra.publiccode.view.BaseDialog;

public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    private ConfirmDialogListener listener;
    private LinearLayout panelLayout;
    private LinearLayout contentLayout;
    private RelativeLayout rootLayout;
    private RelativeLayout dimLayout;
    private Button cancelButton;
    private Button confirmButton;
    private Button secondaryButton;
    private Button tertiaryButton;
    private TextView titleView;
    private TextView messageView;
    private Context context;
    /**
     * These defaults apply unless a setter runs before onCreate. Setters called afterwards change
     * only the fields, not the text already shown.
     */
    private String cancelText = "取消";
    private String confirmText = "确定";
    private String messageText = "";
    /**
     * Has no default, so the title view shows empty text when it is never set.
     */
    private String titleText;

    public ConfirmDialog(Context context, ConfirmDialogListener listener, int themeResId) {
        super(context, themeResId);
        this.listener = listener;
        this.context = context;
    }

    private void initViews() {
        this.panelLayout = findViewById(R.id.llayout_panel);
        this.rootLayout = findViewById(R.id.confirm_dlg);
        this.contentLayout = findViewById(R.id.llayout_confirm_content);
        this.cancelButton = findViewById(R.id.dialog_negative_btn);
        this.confirmButton = findViewById(R.id.dialog_positive_btn);
        this.secondaryButton = findViewById(R.id.dialog_negative_two_btn);
        this.tertiaryButton = findViewById(R.id.dialog_positive_two_btn);
        this.titleView = findViewById(R.id.confirm_dialog_title);
        this.dimLayout = findViewById(R.id.confirm_full_layout);
        this.dimLayout.setOnClickListener(this);
        rootLayout.setBackgroundResource(BrowserApplication.nightMode ? 2131230853 : 2131230854);
        // The overlay is built on every creation but is attached below only when night is stored.
        // addContentView places it above the inflated layout.
        RelativeLayout coverView = new RelativeLayout(context);
        coverView.setBackgroundColor(Color.parseColor("#90141416"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.messageView = findViewById(R.id.confirm_dialog_message);
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.secondaryButton.setOnClickListener(this);
        this.tertiaryButton.setOnClickListener(this);
        this.titleView.setText(this.titleText);
        this.cancelButton.setText(this.cancelText);
        this.confirmButton.setText(this.confirmText);
        this.messageView.setText(this.messageText);
        // An empty or null cancel label removes the negative button, leaving a one-button dialog.
        if (TextUtils.isEmpty(this.cancelText)) {
            this.cancelButton.setVisibility(View.GONE);
        }
        SharedPreferences sharedPreferences =PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences.getString("browser_model", "day").equals("night")){
            addContentView(coverView,layoutParams);
        }

    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.dialog_negative_btn:
            case R.id.dialog_negative_two_btn:
                // The dialog is dismissed before the callback runs. Negative buttons report
                // onPrimaryClick, not onSecondaryClick.
                dismiss();
                this.listener.onPrimaryClick();
                return;
            case R.id.dialog_positive_btn:
            case R.id.dialog_positive_two_btn:
                dismiss();
                this.listener.onSecondaryClick();
                return;
            case R.id.confirm_full_layout:

                dismiss();
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558494);
        initViews();
    }

    public void showMessageView() {
        if (this.messageView != null) {
            this.messageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the panel layout for the content layout. The catch absorbs calls made before onCreate,
     * when both fields are still null.
     */
    public void showContentPanel() {
        try {
            this.panelLayout.setVisibility(View.GONE);
            this.contentLayout.setVisibility(View.VISIBLE);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Unlike showMessageView, this has no null check and needs onCreate to have run.
     */
    public void showDimLayout() {
        this.dimLayout.setVisibility(View.VISIBLE);
    }

    public void setConfirmText(String text) {
        this.confirmText = text;
    }

    public void setMessageText(String text) {
        this.messageText = text;
    }

    public void setTitleText(String text) {
        this.titleText = text;
    }

    public void setCancelText(String text) {
        this.cancelText = text;
    }

    /**
     * Sets a 9dp top padding and zeroes the other sides. titleView must already exist, so call
     * this after the dialog is created.
     */
    public void adjustTitlePadding() {
        titleView.setPadding(0, BrowserUtils.dpToPx(9), 0, 0);
    }

    public static abstract interface ConfirmDialogListener {
        public abstract void onPrimaryClick();

        public abstract void onSecondaryClick();
    }
}
