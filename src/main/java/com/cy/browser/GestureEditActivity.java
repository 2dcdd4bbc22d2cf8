/*
 * Lets the user draw a new unlock pattern and save it. The GestureContentView callback accepts a
 * pattern string of at least four characters, keeps it in gesturePassword and enables Confirm.
 * Reset clears the pattern and disables Confirm again, with isSetOrclear tracking which state
 * applies. Confirm writes the pattern to SettingsStore, opens SetReservePasswordActivity and
 * finishes.
 */
package com.cy.browser;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.browser.settings.SettingsStore;
import com.easy.gesturelock.widget.GestureContentView;
import com.easy.gesturelock.widget.GestureDrawline;

import org.adblockplus.libadblockplus.R;

/**
 * 重新设置密码
 *
 */
public class GestureEditActivity extends RootActivity implements View.OnClickListener, Handler.Callback {

	private FrameLayout gestureContainer;

	private TextView resetButton, confirmButton, hintView;

	private GestureContentView gestureContentView;

	private String gesturePassword;

	private Handler mHandler;

	/**
	 * True while no pattern is accepted; Reset does nothing while it is true.
	 */
	private boolean isSetOrclear = true;

	private String inputPassword = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		initViews();
		initButtons();
		initTitle();
		// The handler runs on the main looper with this activity as its callback, so message 100
		// changes the hint.
		mHandler = new Handler(getMainLooper(),this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_gesture_edit;
	}
	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.title_title_tv);
		Intent intent = getIntent();
		// A "title" extra replaces the default heading.
		if (intent.hasExtra("title")) {
			title.setText(intent.getStringExtra("title"));
		} else {
			title.setText("启动图案密码");
		}
		initBackButton();
	}

	private void initButtons() {
		resetButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// Confirm starts out unclickable so it cannot save gesturePassword before any pattern is
		// accepted.
		confirmButton.setClickable(false);
	}

	private void initViews() {
		resetButton = (TextView) findViewById(R.id.btn_reset_gesture);
		confirmButton = (TextView) findViewById(R.id.btn_confirm_gesture);
		hintView = (TextView) findViewById(R.id.tv_set_gesture_hint);
		gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		gestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallback() {
			@Override
			public void onGestureStart() {
			}

			@Override
			public void onGestureReset() {
			}

			@Override
			public void onGestureWaitingRelease() {
				hintView.setText("完成后请松手");
			}

			@Override
			public void onGestureComplete(String inputGesture) {
				// A rejected pattern shows a red hint and is cleared at once, with a delay of 0.
				if (!isValidGesture(inputGesture)) {
					hintView.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
					gestureContentView.clearPattern(0L);
					return;
				}

				gesturePassword = inputGesture;
				resetButton.setBackgroundResource(R.drawable.btn_common_selector);
				resetButton.setTextColor(Color.BLACK);
				hintView.setText(getString(R.string.redraw_confirm_hint));
				confirmButton.setClickable(true);
				confirmButton.setBackgroundResource(R.drawable.btn_common_selector);
				confirmButton.setTextColor(Color.BLACK);
				// Marks a pattern as accepted, which lets Reset act.
				isSetOrclear = false;
			}
		});
		gestureContentView.setParentView(gestureContainer);
	}

	private boolean isValidGesture(String gesture) {
		// Empty or null strings fail; a length-3 string fails and a length-4 string passes.
		return !TextUtils.isEmpty(gesture) && gesture.length() >= 4;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_reset_gesture:
				// Reset clears the pattern, grey-styles both buttons and makes Confirm inert again
				// until a new pattern is accepted.
				if (!isSetOrclear) {
					isSetOrclear = true;
					hintView.setText(getString(R.string.set_gesture_hint));
					resetButton.setBackgroundResource(2131231550);
					resetButton.setTextColor(Color.parseColor("#b7b7b7"));
					gestureContentView.clearPattern(0L);
					confirmButton.setClickable(false);
					confirmButton.setBackgroundResource(2131231550);
					confirmButton.setTextColor(Color.parseColor("#b7b7b7"));


				}
				break;
			case R.id.btn_confirm_gesture:
				// Saves the last accepted pattern; Confirm is clickable only after a pattern is
				// accepted.
				SettingsStore.getInstance().setGesture(gesturePassword);

				startActivity(new Intent(this, SetReservePasswordActivity.class));
				finish();


				break;
			default:
				break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 100:
				hintView.setText("再次绘制图案进行确认");
				break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	@Override
	public void initBackButton() {
		// If finding or wiring the back layout fails, the failure is ignored and no back button is
		// set up.
		try {
			RelativeLayout backLay = (RelativeLayout) findViewById(R.id.backLay);
			backLay.setVisibility(View.VISIBLE);
			backLay.setOnClickListener(backClickListener);
		}catch (Exception e){

		}
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.backLay) {
				finish();
			}
		}
	};

}
