/*
 * Checks a drawn pattern against the one stored in SettingsStore and routes the user on success
 * according to the integer "type" extra. GestureContentView is built with the stored pattern and
 * calls back checkedSuccess or checkedFail; a failure clears the drawing after 1300 ms and shakes
 * the error hint. On success, types 0 and 6 open BrowserActivity with the launching data and "url"
 * extra, type 5 simply finishes, and any other type finishes and opens GestureSetActivity. The
 * forgot link hands over to SetReservePasswordActivity, whose result code 200 is routed the same
 * way. verifyType is read before the views and title are set up, since both branch on it.
 */
package com.cy.browser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.browser.settings.SettingsStore;
import com.easy.gesturelock.widget.GestureContentView;
import com.easy.gesturelock.widget.GestureDrawline;

import org.adblockplus.libadblockplus.R;

/**
 * 手势密码校验
 */
public class GestureVerifyActivity extends RootActivity  implements View.OnClickListener {

	private RelativeLayout rootLayout;
	private TextView errorHintView;
	private FrameLayout gestureContainer;
	private TextView forgotPasswordView;
	private GestureContentView gestureContentView;
	private String phoneNumber;
	private int intentCode;
	/**
	 * Set from the "type" extra, -1 when absent; -1 and any value other than 0, 5 or 6 take the
	 * branch that opens the gesture settings.
	 */
	private int verifyType;
	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.activity_verify_root_layout);
		errorHintView = (TextView) findViewById(R.id.error_hint_text_view);
		gestureContainer = (FrameLayout) findViewById(R.id.verify_gesture_container);
		forgotPasswordView = (TextView) findViewById(R.id.clear_gesture_text_view);
		gestureContentView = new GestureContentView(this, true, SettingsStore.getInstance().getGesture(),
				new GestureDrawline.GestureCallback() {

					@Override
					public void checkedFail() {
						gestureContentView.clearPattern(1300L);
						errorHintView.setVisibility(View.VISIBLE);
						Animation shakeAnim = AnimationUtils.loadAnimation(GestureVerifyActivity.this, R.anim.shake);
						errorHintView.startAnimation(shakeAnim);
					}

					@Override
					public void onGestureComplete(String code) {
					}

					@Override
					public void onGestureWaitingRelease() {
					}

					@Override
					public void checkedSuccess() {
						if(verifyType == 0 || verifyType == 6) {
                            goToBrowser();
                            finish();
						} else if(verifyType == 5) {
						    finish();
						} else {
						    // Passes 0 to clearPattern before leaving, unlike the 1300 ms delay
						    // used after a failure.
						    gestureContentView.clearPattern(0L);
		                    finish();
		                    Intent intent = new Intent(GestureVerifyActivity.this, GestureSetActivity.class);
		                    startActivity(intent);
						}
					}
				});
		gestureContentView.setParentView(gestureContainer);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any child result of 200 counts as a passed check; type 5
		// only finishes, as on a pattern success.
		if (resultCode == 200) {
            if(verifyType == 0 || verifyType == 6) {
                goToBrowser();
            } else if(verifyType != 5) {
                startActivity(new Intent(GestureVerifyActivity.this, GestureSetActivity.class));
            }
			finish();
		}
	}
	
	private void goToBrowser() {
        Intent intent = new Intent(GestureVerifyActivity.this, BrowserActivity.class);
        // For type 0 (the start) and 6, the launching intent's data and "url" extra are passed on
        // so the browser opens the requested address.
        if(verifyType == 0 || verifyType == 6) {
            intent.setData(getIntent().getData());
            intent.putExtra("url", getIntent().getStringExtra("url"));
        }
        startActivity(intent);
        // Zero animation ids turn off the transition between this screen and the browser.
        overridePendingTransition(0, 0);
        finish();
	}

	/**
	 * 返回上一页面
	 */
	@Override
	public void onBackPressed() {
		// When launched with a "back" extra the back key does nothing and the screen stays.
		if (getIntent().hasExtra("back"))
			return;
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.clear_gesture_text_view)
		{
			// An empty reserve password means none was set, so only a toast is shown; otherwise
			// the reserve screen opens as type 3 with request code 100.
			if(!"".equals(SettingsStore.getInstance().getGestureReserve())) {
				Intent intent = new Intent(GestureVerifyActivity.this, SetReservePasswordActivity.class);
				intent.putExtra("type", 3);
				startActivityForResult(intent, 100);
			} else {
			    Toast.makeText(this, "没有设置备用密码", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Read first because initViews, setupTitle and initBackButton all branch on it.
		verifyType = getIntent().getIntExtra("type", -1);
		readIntentParams();
		initViews();
		bindClickListeners();
		setupTitle();

	}

	private void bindClickListeners() {
		forgotPasswordView.setOnClickListener(this);
	}
    
    private void setupTitle(){

        TextView title = (TextView) findViewById(R.id.title_title_tv);
        // Types 0 and 5 hide the back view and move the title 30 pixels from the left edge in its
        // place.
        if(verifyType == 0 || verifyType == 5) {
            title.setText("校验图案密码");
            findViewById(R.id.back).setVisibility(View.GONE);
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) title.getLayoutParams();
            l.leftMargin = 30;
            title.setLayoutParams(l);
        }
        else {
        title.setText("校验原图案");
        }
        initBackButton();
    }

	private void readIntentParams() {
		phoneNumber = getIntent().getStringExtra("PARAM_PHONE_NUMBER");
		intentCode = getIntent().getIntExtra("PARAM_INTENT_CODE", 0);
	}

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_layout;
    }

    /**  设置返回按钮 **/
    @Override
    public void initBackButton() {
        // Matches setupTitle: types 0 and 5 get no back row listener.
        if(verifyType == 0 || verifyType == 5) {
            return;
        }
        try {
            RelativeLayout backLay =(RelativeLayout) findViewById(R.id.backLay);
            backLay.setVisibility(View.VISIBLE);
            backLay.setOnClickListener(backClickListener);

        }catch (Exception e){

        }
    }
    private OnClickListener backClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.backLay) {
                finish();
            }
        }
    };
}
