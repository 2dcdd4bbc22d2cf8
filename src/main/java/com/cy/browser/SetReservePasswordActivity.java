/*
 * Lets the user set, clear or check a backup password that backs up the pattern lock, kept as
 * SettingsStore's gesture-reserve value. The int extra type picks the mode: for the OK button, 3
 * and 5 check the typed text against the stored value and return result 200 on a match, while
 * other values save a new password of at least four characters. onCreate fills the labels from
 * type and from whether a backup already exists. It then focuses the input and opens the keyboard
 * after a delay.
 */
package com.cy.browser;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.browser.settings.SettingsStore;
import com.cy.browser.view.dialog.ConfirmDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.adblockplus.libadblockplus.R;

/**
 * 备用密码界面
 */
public class SetReservePasswordActivity extends RootActivity {
	/**
	 * -1 when the extra is absent, which falls into the set-password mode.
	 */
	private int type = -1;
	private EditText editText;
	private TextView introView;
	@Override
	public int getLayoutId() {
		return 2131558463;
	}

	//显示返回按钮
	@Override
	public void initBackButton(){
		// Any exception while finding the back view is swallowed, leaving the screen without a
		// working back button.
		try{
			RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.backLay);
			backBtn.setVisibility(View.VISIBLE);
			backBtn.setOnClickListener(backClickListener);
		}catch(Exception ex){}
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.backLay){
				finish();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate because window features must be requested before content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题栏
		super.onCreate(savedInstanceState);

		type  = getIntent().getIntExtra("type", -1);
		introView = (TextView)findViewById(R.id.set_intro_tv);
		TextView content = (TextView)findViewById(R.id.item_text);
		if (type == 3){
			introView.setVisibility(View.GONE);
			content.setText("请输入备用密码");
		}else {
			if (hasBackupPassword()){
				introView.setText("修改备用密码");
			}else{
				introView.setText("图案密码已经设置成功");
			}
		}
		
		initTitle();
		
		editText = (EditText) findViewById(R.id.et_resetpassword);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type != 3 && type != 5){ //填写备用密码
					// The length is counted in chars: "1234" passes, while "123" shows the error
					// and keeps the screen open.
					if (editText.getText().toString().length()<4){
						Toast.makeText(SetReservePasswordActivity.this, "备用密码至少4位", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(SetReservePasswordActivity.this, "成功启用图案密码", Toast.LENGTH_SHORT).show();
						SettingsStore.getInstance().setGestureReserve(editText.getText().toString());
						finish();
					}
				}else{  //密码认证
					// Exact string match. On success, 200 is the result code the calling activity
					// receives.
					if (SettingsStore.getInstance().getGestureReserve().equals(editText.getText().toString())){
						setResult(200);
						finish();
					}else{
						introView.setVisibility(View.VISIBLE);
						introView.setText(Html.fromHtml("<font color='#f41e1e'>密码错误</font>"));
						// Clears the input and shakes the error text so that a wrong entry can be
						// retyped.
						editText.setText("");
						Animation shakeAnim = AnimationUtils.loadAnimation(SetReservePasswordActivity.this, 2130772027);
						introView.startAnimation(shakeAnim);
					}
				}
			}
		});

		findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showConfirmDialog();

			}
		});

		TextView closeText = (TextView)findViewById(R.id.btn_clear);
		if (type == 3){
			closeText.setVisibility(View.GONE);
		}else{
			if (hasBackupPassword()){
				closeText.setText("取消备用密码");
			}else{
				closeText.setText("我不需要备用密码");
			}
		}

		//显示键盘
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();


		// TimerTask.run executes on the Timer's background thread, so showSoftInput is posted back
		// with runOnUiThread; the 500 ms delay gives the focused EditText time to be ready.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showKeyboard();
					}
				});
			}

			private void showKeyboard() {
				try {
					InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(editText, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, 500);
	}

	/**
	 * True for any stored value other than the empty string, which is what the clear action
	 * writes.
	 */
	private boolean hasBackupPassword(){
		String reservePwd = SettingsStore.getInstance().getGestureReserve();
		boolean reserveFlag = false;
		if (!reservePwd.equals("")){
			reserveFlag = true;
		}
		return reserveFlag;
	}

	private void showConfirmDialog(){
		String content = "",sureBtn="",cancelBtn = "";
		if (hasBackupPassword()){
			content = "取消备用密码，忘记图案密码后将无法进入私密码浏览器。";
			sureBtn = "确认";
			cancelBtn = "取消";

		}else{
			content = "不设置备用密码，忘记图案密码后所有私密浏览器的内容将无法找回，强烈建议设置";
			sureBtn = "继续设置备用密码";
			cancelBtn = "不设置，跳过";
		}
		// The two callbacks tell the modes apart by comparing these captured labels. With a
		// backup, the secondary click clears it and finishes. Without one, the primary click
		// finishes without saving. The other click does nothing here.
		final String finalSureBtn = sureBtn;
		final String finalCancelBtn = cancelBtn;
		ConfirmDialog dailog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onSecondaryClick() {
				if (finalSureBtn.equals("确认")){
					SettingsStore.getInstance().setGestureReserve("");
					finish();
				}
			}

			@Override
			public void onPrimaryClick() {
				if (!finalCancelBtn.equals("取消")){
					finish();
				}
			}
		},2131821165);

		dailog.setTitleText("提示");
		dailog.setMessageText(content);
		dailog.setCancelText(cancelBtn);
		dailog.setConfirmText(sureBtn);
		// Not cancelable, so the dialog can only be left through its two buttons.
		dailog.setCancelable(false);
		dailog.show();
		// showContentPanel is called after show(), so the dialog's views already exist.
		dailog.showContentPanel();
	}

	//显示标题内容
	private void initTitle(){
		TextView titleView = (TextView)findViewById(R.id.title_title_tv);
		// Type 3 is the unlock mode; every other type gets the setup title.
		if (type == 3){
			titleView.setText("备用密码解锁");
		}else {
			titleView.setText("设置备用解锁");
		}
		initBackButton();
	}
}
