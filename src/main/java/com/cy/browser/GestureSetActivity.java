/*
 * Lets the user redraw the pattern lock, reset the reserve password, or switch the lock off. Each
 * status label is refreshed in onResume from SettingsStore, so returning from the editor or the
 * reserve-password screen shows the current state. Turning the lock off goes through a
 * non-cancelable confirmation dialog that clears both stored values and then finishes the screen.
 */
package com.cy.browser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.browser.settings.SettingsStore;
import com.cy.browser.view.dialog.ConfirmDialog;

import org.adblockplus.libadblockplus.R;

/**
 * 手势密码设置
 */
public class GestureSetActivity extends RootActivity {

	/**
	 * Both labels are looked up at the end of onCreate and rewritten on every onResume.
	 */
	private TextView mReserveStatus, mGestureStatus;

	/**
	 * Shared with initBackButton; only a click on the backLay view closes the screen.
	 */
	private OnClickListener backClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if(view.getId() == R.id.backLay) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		  // Window features must be requested before any content is added, so this comes ahead of
		  // super.onCreate.
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setupTitle();
        findViewById(R.id.reset_gesture).setOnClickListener(new OnClickListener() {
			
			@Override
			

            public void onClick(View view) {
                Intent intent = new Intent(GestureSetActivity.this, GestureEditActivity.class);
                // The editor receives its heading through the "title" extra, here asking for a new
                // pattern to be drawn.
                intent.putExtra("title", "绘制新密码");
                startActivity(intent);
            }
        });
        
        findViewById(R.id.reset_reserve_pwd).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GestureSetActivity.this, SetReservePasswordActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.close_gesture).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showCloseGestureDialog();
            }
        });
        
        mReserveStatus = (TextView) findViewById(R.id.reserve_status);
        mGestureStatus = (TextView) findViewById(R.id.gesture_status);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// An empty stored string means not set; any other value, whatever its content, shows as
		// set.
		if(SettingsStore.getInstance().getGesture().equals("")) {
			mGestureStatus.setText("暂未设置");
		} else {
			mGestureStatus.setText("已设置");
		}
		if(SettingsStore.getInstance().getGestureReserve().equals("")) {
			mReserveStatus.setText("暂未设置");
		} else {
			mReserveStatus.setText("已设置");
		}
	}

	/**
   * 关闭手势密码
   */
  private void showCloseGestureDialog() {
      // Only the secondary button acts; the primary callback is empty, so that choice changes
      // nothing here.
      ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
          
          @Override
          public void onSecondaryClick() {
              // The pattern and the reserve password are both cleared to empty strings, which is
              // what onResume and the verify screen read as unset.
              SettingsStore.getInstance().setGesture("");
              SettingsStore.getInstance().setGestureReserve("");
              Toast.makeText(GestureSetActivity.this, "已关闭", Toast.LENGTH_SHORT).show();
              finish();
          }

          @Override
          public void onPrimaryClick() {
          }
      }, R.style.dialog);
      confirmDialog.setTitleText("关闭图案密码");
      confirmDialog.setMessageText("确认要关闭图案密码使私密浏览器失去保护吗？");
      confirmDialog.setCancelText("取消");
      confirmDialog.setConfirmText("确定");
      
      // With cancel disabled, the back key cannot dismiss the dialog; one of the two buttons must
      // be pressed.
      confirmDialog.setCancelable(false);
      confirmDialog.show();
      // showContentPanel is called after show, once the dialog's views exist.
      confirmDialog.showContentPanel();
  }
        
  private void setupTitle(){

      TextView title = (TextView) findViewById(R.id.title_title_tv);
          title.setText("修改或关闭图案密码");
      initBackButton();
  }
  


  @Override
  public int getLayoutId() {
      return R.layout.set_gesture;
  }
  
  
  
  /**  设置返回按钮 **/
  @Override
  public void initBackButton() {
      // Any exception while finding or casting backLay is ignored, leaving the back row as the
      // layout defines it.
      try {
          RelativeLayout backLay =(RelativeLayout) findViewById(R.id.backLay);
          backLay.setVisibility(View.VISIBLE);
          backLay.setOnClickListener(backClickListener);

      }catch (Exception e){

      }
  }
}
