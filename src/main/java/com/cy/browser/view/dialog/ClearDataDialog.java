/*
 * An exit-confirmation dialog, themed by the global night-mode flag, that asks whether to leave
 * the app. Two image checkboxes toggle boolean flags. Confirming applies those flags, clears
 * shared config and small-view state, and finishes the hosting Activity, while cancel and the
 * close button only dismiss. Every path out goes through closeDialog, which dismisses and then
 * notifies the listener's onClose.
 */
package com.cy.browser.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.browser.BrowserApplication;
import com.cy.browser.FullScreenUtils;
import com.cy.browser.core.controller.TabManager;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.AssetConfigLoader;
import com.cy.browser.utils.BrowserUtils;
import com.jx.privatebrowser.R;
import com.tormetra.publiccode.view.BaseDialog;

public class ClearDataDialog extends BaseDialog {
    /**
     * Must be non-null, because closeDialog calls onClose on it for confirm, cancel and close
     * alike.
     */
    private ClearDataListener listener;
    private Context context;

    private Button confirmButton;
    private Button cancelButton;
    private TextView messageView;
    private ImageView dismissButton;

    private ImageView checkBox1;
    private ImageView checkBox2;
    private TabManager controller;

    /**
     * Both flags start false to match the unchecked icons set in onCreate. No earlier choice is
     * restored.
     */
    private boolean secondChecked = false;
    private boolean firstChecked = false;

    private RelativeLayout panelLayout;
    private RelativeLayout innerLayout;


    /**
     * context must be an Activity, because confirming casts it in order to finish it.
     */
    public ClearDataDialog(Context context, TabManager controller, ClearDataListener clearDataListener) {
        super(context, 2131821165);
        this.context = context;
        listener = clearDataListener;
        this.controller = controller;
    }

    private void closeDialog() {
        dismiss();
        this.listener.onClose();
    }

    /**
     * The null check covers calls before onCreate has found the checkboxes.
     */
    private void setCheckIcon(ImageView imageView, boolean checked) {
        if (imageView != null) {
            imageView.setImageResource(checked ? 2131231179 : 2131231180);
        }
    }

    /**
     * A ticked first box triggers restoreSession on the TabManager. The second box is stored
     * inverted: ticked writes notice-disabled false, and unticked writes true.
     */
    private void saveSettings() {
        if (firstChecked) {
            controller.restoreSession();
        }
        AppPreferences.setNoticeDisabled(this.context, !secondChecked);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558665);
        messageView = findViewById(R.id.confirm_message_view);
        String appName = BrowserUtils.getAppName(context);
        if (appName != null) {
            messageView.setText("退出" + appName + "？");
        }
        this.panelLayout = findViewById(R.id.rl_panel);
        this.innerLayout = findViewById(R.id.inner_layout);
        this.dismissButton = findViewById(R.id.close_bt);
        // Each background and icon picks its resource from BrowserApplication.nightMode, read once
        // here, so a later change of that flag does not restyle an open dialog.
        this.panelLayout.setBackgroundResource(BrowserApplication.nightMode ? 2131231285 : 2131231273);
        this.innerLayout.setBackgroundResource(BrowserApplication.nightMode ? 2131231288 : 2131231289);
        this.dismissButton.setBackgroundResource(BrowserApplication.nightMode ? 2131231279 : 2131231280);
        this.dismissButton.setImageResource(BrowserApplication.nightMode ? 2131231187 : 2131231188);
        this.confirmButton = findViewById(R.id.confirm_button);
        this.cancelButton = findViewById(R.id.cancel_button);
        this.confirmButton.setBackgroundResource(BrowserApplication.nightMode ? 2131231269 : 2131231270);
        this.cancelButton.setBackgroundResource(BrowserApplication.nightMode ? 2131231275 : 2131231276);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            // Settings are written and the listener notified before shared config is cleared and
            // the Activity finished. The cast throws if context is not an Activity.
            public void onClick(View view) {
                saveSettings();
                AppPreferences.setTestNum(BrowserApplication.appContext,1);
                closeDialog();
                AssetConfigLoader.clearInstance();
                FullScreenUtils.removeSmallView(context);
                ((Activity)context).finish();

            }
        });
        this.dismissButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                closeDialog();
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                closeDialog();
            }
        });
        this.checkBox1 = findViewById(R.id.first_checkbox);
        this.checkBox2 = findViewById(R.id.second_checkbox);
        this.checkBox1.setImageResource(2131231180);
        this.checkBox2.setImageResource(2131231180);
        this.checkBox1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                firstChecked = !firstChecked;
                setCheckIcon(checkBox1, firstChecked);
            }
        });
        this.checkBox2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                secondChecked = !secondChecked;
                setCheckIcon(checkBox2, secondChecked);
            }
        });
        // The keep-open row is shown only when the browser_model preference is night. A missing
        // value counts as day, which hides the row.
        RelativeLayout keepOpenLayout = findViewById(R.id.keep_open);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        if (preferences.getString("browser_model", "day").equals("night")) {
            keepOpenLayout.setVisibility(View.VISIBLE);
            return;
        }
        keepOpenLayout.setVisibility(View.GONE);
    }

    /**
     * Called after the dialog dismisses, on every exit path including confirm.
     */
    public static interface ClearDataListener {
        public abstract void onClose();
    }
}
