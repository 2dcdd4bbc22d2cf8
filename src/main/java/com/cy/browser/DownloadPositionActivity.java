/*
 * Lets the user pick between internal storage and an SD card as the download location, and keeps
 * the choice in sync with SD card mount events. onCreate finds the views, applies the starting
 * selection from the launching intent, then registers a media broadcast receiver. Every visual
 * change goes through setSelectedType, which also records the current choice in selectedType. A
 * row click saves the choice to AppPreferences and rewrites the shared PathConfig.currentPath.
 * Leaving the screen, by the back key or the title back button, returns selectedType to the caller
 * as the "type" result extra.
 */
package com.cy.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.PathConfig;

import java.io.File;

import org.adblockplus.libadblockplus.R;

/**
 * 下载位置设置
 * 
 */
public class DownloadPositionActivity extends RootActivity implements View.OnClickListener {
	/**
	 * Only 2 and 3 are real positions: they are the values saved to AppPreferences and returned as
	 * "type". 4 and 5 only tell setSelectedType whether to hide or show the SD card row.
	 */
	private static final int DOWNLOAD_POSITION_INTERNAL = 2;
	private static final int DOWNLOAD_POSITION_SD = 3;
	private static final int DOWNLOAD_POSITION_SD_UNMOUNT = 4;
	private static final int DOWNLOAD_POSITION_SD_MOUNTED = 5;

	private ImageView internalCheck, sdCardCheck;
	private TextView internalText, sdCardText;
	private RelativeLayout sdCardLayout, internalLayout;
	/**
	 * Stays 0 until setSelectedType handles 2, 3, 4 or 5, so a screen that gets no intent returns
	 * 0 as its result.
	 */
	private int selectedType = 0;// ----当前选中的下载位置
	private BroadcastReceiver mediaReceiver;
	@Override
	public int getLayoutId() {
		return R.layout.activity_downpath;
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent!=null){
			// A missing "haveSdcard" extra counts as a present card, and a missing "type" defaults
			// to 0.
			boolean isSdCard = intent.getBooleanExtra("haveSdcard",true);
			int downPath = intent.getIntExtra("type",0);
			if (isSdCard){
				// Showing the SD row first also selects internal, so an unknown type such as 0
				// leaves internal selected. Example: haveSdcard true and type 3 shows the row and
				// then moves the check to the SD card, with selectedType 3.
				setSelectedType(DOWNLOAD_POSITION_SD_MOUNTED);
				setSelectedType(downPath);
			}else{
				setSelectedType(DOWNLOAD_POSITION_SD_UNMOUNT);
			}
		}
	}

	private void initTitle() {
		TextView titleNameTv = (TextView) findViewById(R.id.title_title_tv);
		titleNameTv.setText(getResources().getString(R.string.downpath));
		RelativeLayout backLay = (RelativeLayout) findViewById(R.id.backLay);
		backLay.setVisibility(View.VISIBLE);
		backLay.setOnClickListener(this);
	}
	private void registerMediaReceiver() {
		mediaReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (Intent.ACTION_MEDIA_MOUNTED.equals(action) || Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action) || Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
					setSelectedType(DOWNLOAD_POSITION_SD_MOUNTED);
				} else if (Intent.ACTION_MEDIA_REMOVED.equals(action) || Intent.ACTION_MEDIA_UNMOUNTED.equals(action) || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {
					setSelectedType(DOWNLOAD_POSITION_SD_UNMOUNT);
					AppPreferences.setDownloadPosition(DownloadPositionActivity.this,DOWNLOAD_POSITION_INTERNAL);
					PathConfig.currentPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		// Media broadcasts carry a file: URI as their data, and a filter with no data scheme does
		// not match intents that have data, so without this line the receiver would never fire.
		intentFilter.addDataScheme("file");
		registerReceiver(mediaReceiver, intentFilter);
	}

	private void initViews() {
		initTitle();
		internalLayout = (RelativeLayout) findViewById(R.id.internal_layout);
		sdCardLayout = (RelativeLayout) findViewById(R.id.external_sdcard_layout);
		internalLayout.setOnClickListener(this);
		sdCardLayout.setOnClickListener(this);
		internalCheck = (ImageView) findViewById(R.id.savepath_check_internal);
		sdCardCheck = (ImageView) findViewById(R.id.savepath_check_sdcard);
		internalText = (TextView) findViewById(R.id.downpath_internal);
		sdCardText = (TextView) findViewById(R.id.downpath_sdcard);

	}

	/**
	 * 根据传进来的参数，改变选中状态
	 * @param selectedType
	 */
	private void setSelectedType(int selectedType) {
		// Only cases 2 and 3 write the field. Cases 4 and 5 call back in with 2, so selectedType
		// ends as 2 and only the SD row's visibility differs. Any other value changes nothing.
		switch(selectedType){
			case DOWNLOAD_POSITION_INTERNAL://---默认是内置
				internalCheck.setVisibility(View.VISIBLE);
				sdCardCheck.setVisibility(View.GONE);
				internalText.setTextColor(getResources().getColor(R.color.text_1));
				sdCardText.setTextColor(getResources().getColor(R.color.text_3));
				this.selectedType = DOWNLOAD_POSITION_INTERNAL;
				break;
			case DOWNLOAD_POSITION_SD:
				internalCheck.setVisibility(View.GONE);
				sdCardCheck.setVisibility(View.VISIBLE);
				sdCardText.setTextColor(getResources().getColor(R.color.text_1));
				internalText.setTextColor(getResources().getColor(R.color.text_3));
				this.selectedType = DOWNLOAD_POSITION_SD;
				break;
			case DOWNLOAD_POSITION_SD_UNMOUNT://---默认是内置
				setSelectedType(DOWNLOAD_POSITION_INTERNAL);
				sdCardLayout.setVisibility(View.GONE);
				break;
			case DOWNLOAD_POSITION_SD_MOUNTED:
				setSelectedType(DOWNLOAD_POSITION_INTERNAL);
				sdCardLayout.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Does the same as the back button in onClick, so both exits hand back the same result.
		Intent intent = new Intent();
		intent.putExtra("type",selectedType);
		setResult(RESULT_OK,intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.backLay:
				Intent intent = new Intent();
				intent.putExtra("type",selectedType);
				setResult(RESULT_OK,intent);
				finish();
				break;
			case R.id.internal_layout:
				setSelectedType(DOWNLOAD_POSITION_INTERNAL);
				AppPreferences.setDownloadPosition(this,DOWNLOAD_POSITION_INTERNAL);
				BrowserUtils.showToastWithDuration(this,"设置成功！", 4000L);
				// Internal storage resolves to rootPath + folderName + separator, the same path
				// the unmount handler sets.
				PathConfig.currentPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
				break;
			case R.id.external_sdcard_layout:
				setSelectedType(DOWNLOAD_POSITION_SD);
				BrowserUtils.showToastWithDuration(this,"设置成功！", 4000L);
				AppPreferences.setDownloadPosition(this,DOWNLOAD_POSITION_SD);
				// Unlike the internal branch, this path comes from the application's resultPath
				// plus defaultFileName, with no separator added here.
				PathConfig.currentPath = BrowserApplication.resultPath +  PathConfig.defaultFileName;
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be looked up before readIntent, because setSelectedType calls methods on them
		// and would hit null fields otherwise.
		initViews();
		readIntent();
		registerMediaReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver stops touching views once the
		// activity is gone.
		unregisterReceiver(mediaReceiver);
	}
}
