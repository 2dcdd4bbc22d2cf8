/*
 * Shared base for the browser's secondary screens. onCreate runs the full-screen or normal-screen
 * hook, applies the default status bar, inflates the layout named by getLayoutId, and then looks
 * up the title bar's text views. Subclasses call the title and back-button helpers after
 * super.onCreate, because those helpers need the inflated views. The shared back listener closes
 * the screen only when the tapped view is backLay.
 */
package com.cy.browser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cy.browser.utils.BrowserUtils;
import com.jx.privatebrowser.R;

/**
 * Base of the browser's secondary screens (modelled on the hide-file library's RootActivity): sets
 * the layout from {@link #getLayoutId()}, the browser status bar, and wires the shared title bar
 * (backLay, title_title_tv, title_left_tv, title_right_tv) when the layout has one.
 */
public abstract class RootActivity extends FragmentActivity {
    private TextView titleTv;
    private TextView leftTv;
    private TextView rightTv;
    /**
     * One listener serves every screen. The id check means it only finishes the activity when it
     * is attached to backLay.
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.backLay) {
                finish();
            }
        }
    };

    public abstract int getLayoutId();

    private void initTitleViews() {
        // On a layout without a title bar these lookups return null. The text setters below check
        // for null and do nothing in that case.
        titleTv = (TextView) findViewById(R.id.title_title_tv);
        leftTv = (TextView) findViewById(R.id.title_left_tv);
        rightTv = (TextView) findViewById(R.id.title_right_tv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen-mode hooks run before setContentView, so anything they set on the window is
        // already in place when the layout is inflated.
        if (isFullScreen()) {
            applyFullScreen();
        } else {
            applyNormalScreen();
        }
        BrowserUtils.setDefaultStatusBar(this);
        // The title views can only be found after this call, so initTitleViews must come after it.
        setContentView(getLayoutId());
        initTitleViews();
    }

    /** Whether the screen uses the full-screen layout; subclasses may override. */
    public boolean isFullScreen() {
        return false;
    }

    public void applyNormalScreen() {
    }

    public void applyFullScreen() {
    }

    public void hideOpTitle() {
        View v = findViewById(R.id.title_op_title);
        if (v != null) v.setVisibility(View.GONE);
    }

    public void showOpTitle() {
        View v = findViewById(R.id.title_op_title);
        if (v != null) v.setVisibility(View.VISIBLE);
    }

    public void showBackButton() {
        setBackClickListener(backClickListener);
    }

    /** Shows the title bar's back button (subclasses override it with their own handling). */
    public void initBackButton() {
        showBackButton();
    }

    /** Wires the shared title bar: its back button closes the screen. */
    public void initTitleBar() {
        initBackButton();
    }

    /** Applies the app's status bar colours to this screen. */
    public void setStatusBar() {
        BrowserUtils.setDefaultStatusBar(this);
    }

    public void setBackClickListener(View.OnClickListener onClickListener) {
        // The layout must contain backLay, because the view is used without a null check.
        RelativeLayout backlay = (RelativeLayout) findViewById(R.id.backLay);
        backlay.setVisibility(View.VISIBLE);
        backlay.setOnClickListener(onClickListener);
    }

    public void setTitleText(String title) {
        if (titleTv != null) titleTv.setText(title);
    }

    public void setLeftText(String text) {
        if (leftTv != null) leftTv.setText(text);
    }

    public void setRightText(String text) {
        if (rightTv != null) rightTv.setText(text);
    }

    protected void dismissDialog(Context ctx, ProgressDialog dialog) {
        // Dismisses only while the given activity is not finishing and the dialog is on screen.
        if (isActivityAlive(ctx) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void closePage() {
        finish();
    }

    protected boolean isActivityAlive(Context ctx) {
        // ctx must be an Activity, since any other Context fails this cast with
        // ClassCastException.
        return !((Activity) ctx).isFinishing();
    }
}
