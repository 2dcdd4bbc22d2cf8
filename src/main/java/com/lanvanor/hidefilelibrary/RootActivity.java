/*
 * Serves as the base activity for the library's screens. onCreate adds the activity to
 * ActivityStack and then calls either the full-screen or the normal-screen hook. It then sets the
 * status bar color, inflates the layout that getLayoutId returns and looks up the title bar text
 * views. onDestroy removes the activity from ActivityStack again. The remaining methods show, hide
 * or wire up parts of the title bar.
 */
package com.lanvanor.hidefilelibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormetra.publiccode.util.StatusBarUtil;

public abstract class RootActivity extends StatisticsAcitvity {
	private TextView				titleTv;
	private TextView				leftTv;
	private TextView				rightTv;
	private View.OnClickListener	backClickListener	= new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															if (v.getId() == R.id.backLay) {
																finish();
															}
														}
													};

	/**
	 * Subclasses return the layout resource that onCreate passes to setContentView.
	 */
	public abstract int getLayoutId();

	/**
	 * 初始化标题栏控件
	 */
	private void initTitleViews() {
		titleTv = (TextView) findViewById(R.id.title_title_tv);
		leftTv = (TextView) findViewById(R.id.title_left_tv);
		rightTv = (TextView) findViewById(R.id.title_right_tv);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
		// Both hooks are empty here, so only subclasses that override them change the layout.
		if (isFullScreen()) {
			applyFullScreen();
		} else {
			applyNormalScreen();
		}
		StatusBarUtil.setStatusBarColor(this, Color.parseColor("#7C51C0"), false);

		int layoutId = getLayoutId();
		// The content view must be set before initTitleViews, because findViewById searches the
		// inflated layout. A layout without the title ids leaves those fields null.
		setContentView(layoutId);
		initTitleViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}

	/**
	 * 是否使用全屏的布局方式，子类可重写此方法
	 */
	public boolean isFullScreen() {
		return false;
	}

	/**
	 * 默认情况下的布局方式
	 */
	public void applyNormalScreen() {

	}

	/**
	 * 全屏时的布局方式
	 */
	public void applyFullScreen() {

	}

	public void hideOpTitle() {
		// findViewById returns null when the layout lacks the view, and the resulting
		// NullPointerException is caught and printed.
		try {
			findViewById(R.id.title_op_title).setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showBackButton() {
		RelativeLayout backlay = (RelativeLayout) findViewById(R.id.backLay);
		backlay.setVisibility(View.VISIBLE);
		// The shared listener finishes the activity only for clicks on the view with id backLay.
		backlay.setOnClickListener(backClickListener);
	}

	public void showOpTitle() {
		try {
			findViewById(R.id.title_op_title).setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTitleText(String title) {
		titleTv.setText(title);
	}

	protected void dismissDialog(Context ctx, ProgressDialog dialog) {
		// The dialog is dismissed only while the activity is neither finishing nor destroyed, and
		// only if the dialog is showing.
		if (isActivityAlive(ctx)) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	public void setBackClickListener(View.OnClickListener onClickListener) {
		RelativeLayout backlay = (RelativeLayout) findViewById(R.id.backLay);
		backlay.setVisibility(View.VISIBLE);
		backlay.setOnClickListener(onClickListener);

	}

	public void closePage() {
		finish();
	}

	@SuppressLint("NewApi")
	protected boolean isActivityAlive(Context ctx) {
		// ctx must be an Activity, otherwise this cast throws ClassCastException.
		Activity activity = (Activity) ctx;
		return !activity.isFinishing() && !activity.isDestroyed();
	}
}
