/*
 * Shows a confirm/cancel dialog. Setters store the message and button labels in fields, onCreate
 * inflates the layout, and initViews copies those fields into the views. A click dismisses the
 * dialog and calls back onConfirm or onCancel. Because onCreate runs when the dialog is first
 * shown, the setters only take effect if they are called before that. Night styling reads two
 * sources: the BrowserApplication.nightMode flag for the card background and the browser_model
 * preference for a full-screen dim layer.
 */
package com.cy.browser.view.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.browser.BrowserApplication;
import com.cy.browser.R;
import com.tormetra.publiccode.view.BaseDialog;

/**
 * 自定义确认对话框，带取消和确认按钮
 */
public class ConfirmDialog2 extends BaseDialog implements View.OnClickListener {
    
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView messageView;
    private ConfirmCallback callback;
    private String message;
    /**
     * These defaults are used when setCancelText or setConfirmText is not called.
     */
    private String cancelText = "取消";
    private String confirmText = "确定";
    private String extraText = "";
    private LinearLayout contentLayout;
    private Context appContext;
    
    /**
     * 确认回调接口
     */
    public interface ConfirmCallback {
        void onConfirm();
        void onCancel();
    }
    
    public ConfirmDialog2(Context context, ConfirmCallback callback,
            int themeResId) {
        super(context, themeResId);
        this.callback = callback;
        appContext = context;
    }

    /**
     * Needs setContentView to have run first, because every lookup here targets
     * public_dialog_normal; onCreate keeps that order.
     */
    private void initViews() {
        // 初始化视图
        contentLayout = (LinearLayout) findViewById(R.id.content);
        cancelButton = (TextView) findViewById(R.id.button_negative);
        confirmButton = (TextView) findViewById(R.id.button_positive);
        messageView = (TextView) findViewById(R.id.title);
        
        // 根据夜间模式调整对话框背景
        LinearLayout lvContentBg = (LinearLayout) this.findViewById(R.id.dialog_content_bg);
        if (BrowserApplication.nightMode) {
            lvContentBg.setBackgroundResource(R.drawable.dialog_normal_bg_dark);
        } else {
            lvContentBg.setBackgroundResource(R.drawable.dialog_normal_bg);
        }
        
        // 设置全屏半透明背景
        RelativeLayout fullscreenLayout = new RelativeLayout(appContext);
        // Parsed in #AARRGGBB form, so the leading pair gives the layer its partial transparency.
        fullscreenLayout.setBackgroundColor(Color.parseColor("#90141416"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // 设置按钮点击事件
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        messageView.setText(message);
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
        
        // 夜间模式下添加全屏背景
        SharedPreferences sp =  PreferenceManager.getDefaultSharedPreferences(appContext);
        // Only the exact value "night" adds the layer; a missing key falls back to "day".
        String userModel = sp.getString("browser_model", "day");
        if(userModel.equals("night")){
            // Added on top of the existing content, covering the whole window with the dim colour.
            addContentView(fullscreenLayout, params);
        }
    }
    
    /**
     * 按钮点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_positive:
            // Dismisses before calling back, so the callback runs after the dialog has begun
            // closing; clicks on other views are ignored.
            dismiss();
            callback.onConfirm();
            break;
        case R.id.button_negative:
            dismiss();
            callback.onCancel();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对话框布局
        setContentView(R.layout.public_dialog_normal);
        initViews();
    }
    
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }
    
    public void setMessage(String msg) {
        this.message = msg;
    }
    
    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }
}
