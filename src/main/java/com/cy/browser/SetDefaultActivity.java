/*
 * Shows whether this app is the system's default handler for web links and guides the user through
 * changing it. Each onResume calls updateUI, which resolves the package that would open a fixed
 * http URL, stores it in defaultPkgName, and shows one of three panels: no default chosen, another
 * app is default, or this app is default. Button handlers record the pending step in action before
 * leaving for a system screen, so the next onResume can report success or failure and then reset
 * action to 0. A launch extra from of "1" makes that report fire on the first resume as well.
 */
package com.cy.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.browser.settings.SettingsStore;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.PathConfig;

import org.adblockplus.libadblockplus.R;

/**
 * 设置默认浏览器页面
 */
public class SetDefaultActivity extends RootActivity implements View.OnClickListener{
	private LinearLayout setDefaultLayout;
	private LinearLayout notDefaultLayout;
	private LinearLayout successLayout;
	private LinearLayout oppoHintLayout;
	private TextView oppoSetButton;
	private TextView huaweiSetButton;
	private TextView clearDefaultButton;
	private TextView appSettingsButton;
	private RelativeLayout backLayout;
	private TextView titleView;
	private Context context;
	/**
	 * 1 when the launching intent carried from="1"; updateUI treats it like a pending set-default
	 * attempt and clears it after reporting once.
	 */
	private int from = 0;
	String CATEGORY_DEFAULT = Intent.CATEGORY_DEFAULT;
	String CATEGORY_BROWSABLE = Intent.CATEGORY_BROWSABLE;
	String ACTION_VIEW = Intent.ACTION_VIEW;
	/**
	 * Used only as a probe: resolving a VIEW intent for this URL tells which app would open web
	 * links, and openBrowser launches the same URL.
	 */
	private String defaultUrl = "http://app.example/hwz/about/"+ PathConfig.aboutPageName +".html";
	/**
	 * Package that resolved the probe URL on the last check; it keeps its previous value when
	 * nothing resolves.
	 */
	String defaultPkgName = "";
	/**
	 * Pending step: 0 none, 1 set-as-default launched, 2 clear-default screen opened, 3
	 * app-settings screen opened. updateUI reads it and resets it to 0.
	 */
	private int action = 0;
	/**
	 * Count of onResume calls; it equals 1 only on the first resume, which gates the one-time show
	 * events.
	 */
	private int num = 0;
	/**
	 * Set to 1 once the app-settings button is used; from then on every resume checks whether this
	 * app became default.
	 */
	private int isChange = -1;

	@Override
	public int getLayoutId(){
		return 2131558465;
	}
	
	private void initViews(){
		backLayout = (RelativeLayout) findViewById(R.id.backLay);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView = (TextView)findViewById(R.id.title_title_tv);
		titleView.setText("设置默认浏览器");

		notDefaultLayout = (LinearLayout) findViewById(R.id.default_not_layout);
		setDefaultLayout = (LinearLayout) findViewById(R.id.default_set_layout);
		successLayout = (LinearLayout) findViewById(R.id.default_success_layout);
		oppoHintLayout = (LinearLayout) findViewById(R.id.oppo_hint_layout);

		oppoSetButton = (TextView) findViewById(R.id.oppo_set_button);
		oppoSetButton.setOnClickListener(this);
		huaweiSetButton = (TextView) findViewById(R.id.huawei_set_button);
		huaweiSetButton.setOnClickListener(this);

		clearDefaultButton = (TextView) findViewById(R.id.clear_default_button);
		appSettingsButton = (TextView) findViewById(R.id.app_settings_button);
		// Opens the details page of whichever app currently holds the default, so its defaults can
		// be cleared there.
		clearDefaultButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BrowserUtils.showToastGlobal("default_browser_clear_default_click");
				action = 2;
				openAppDetails(defaultPkgName);
			}
		});
		appSettingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isChange = 1;
				action = 3;
				openAppDetails(defaultPkgName);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.oppo_set_button:
				BrowserUtils.showToastGlobal("default_browser_oppo_set_click");
				setAsDefaultBrowser();
				break;
			case R.id.huawei_set_button:
				BrowserUtils.showToastGlobal("default_browser_huawei_set_click");
				setAsDefaultBrowser();
				break;
		}
	}

	/** * 获取默认的浏览器 */
	private void getDefaultBrowser() {
		PackageManager pm = getPackageManager();
		Intent intent = new Intent(ACTION_VIEW);
		if (!PathConfig.isSpecialRom()) {
			intent.addCategory(CATEGORY_BROWSABLE);
		}
		intent.addCategory(CATEGORY_DEFAULT);
		Uri content_url = Uri.parse(defaultUrl);
		intent.setData(content_url);
		// MATCH_DEFAULT_ONLY limits the result to activities that accept CATEGORY_DEFAULT. When
		// several handlers exist and none is chosen, Android returns its chooser, which comes from
		// the package "android".
		ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

		if (resolveInfo != null && resolveInfo.activityInfo != null) {
			defaultPkgName = resolveInfo.activityInfo.packageName;
		}
	}

	/** * 更新UI */
	private void updateUI() {
		getDefaultBrowser();
		// pkgName is the package that answers when no default is chosen: "android" for the stock
		// chooser, with the other two values used on the devices that PathConfig flags.
		String pkgName = "android";
		if (!PathConfig.isOppoDevice()) {
			if (PathConfig.isHuaweiDevice()) {
				pkgName = "com.huawei.android.internal.app";
			} else if (PathConfig.isSpecialRom()) {
				pkgName = "com.android.browser";
			}
		}
		oppoHintLayout.setVisibility(View.GONE);
		// Three outcomes: the chooser answered, meaning no default is set; this app answered; or
		// another app is default. Example: another browser holds the default, so defaultPkgName
		// matches neither pkgName nor this package, and the last branch runs.
		if (!pkgName.equals(defaultPkgName) && !getPackageName().equals(defaultPkgName)) {
			if (num == 1) {
				BrowserUtils.showToastGlobal("default_browser_clear_default_show");
			}
			notDefaultLayout.setVisibility(View.VISIBLE);
			setDefaultLayout.setVisibility(View.INVISIBLE);
			successLayout.setVisibility(View.INVISIBLE);
			// A pending attempt that still lands on the chooser is reported as a failure.
			// Resetting from and action here keeps the toast from repeating on later resumes.
			if (action == 1 || from == 1) {
				from = 0;
				action = 0;
				Toast.makeText(context, "默认浏览器设置失败，请重试", Toast.LENGTH_LONG).show();
				if ((PathConfig.isSpecialRom() || PathConfig.isOppoDevice())) {
					BrowserUtils.showToastGlobal("default_browser_oppo_set_lose_show");
				} else {
					BrowserUtils.showToastGlobal("default_browser_huawei_set_lose_show");
				}
			}
		} else if (getPackageName().equals(defaultPkgName)) {
			notDefaultLayout.setVisibility(View.INVISIBLE);
			setDefaultLayout.setVisibility(View.INVISIBLE);
			successLayout.setVisibility(View.VISIBLE);
			// A pending attempt that now resolves to this package is reported as a success, once.
			if (action == 1 || from == 1) {
				from = 0;
				action = 0;
				Toast.makeText(context, "默认浏览器设置成功", Toast.LENGTH_LONG).show();
				if ((PathConfig.isSpecialRom() || PathConfig.isOppoDevice())) {
					BrowserUtils.showToastGlobal("default_browser_oppo_set_success_show");
				} else {
					BrowserUtils.showToastGlobal("default_browser_huawei_set_success_show");
				}
			}
		} else {
			notDefaultLayout.setVisibility(View.INVISIBLE);
			setDefaultLayout.setVisibility(View.VISIBLE);
			successLayout.setVisibility(View.INVISIBLE);
			if ((PathConfig.isSpecialRom() || PathConfig.isOppoDevice())) {
				// On the flagged devices the hint layout replaces the set-default panel, so only
				// the hint stays visible.
				oppoHintLayout.setVisibility(View.VISIBLE);
				setDefaultLayout.setVisibility(View.INVISIBLE);
				if (num == 1) {
					BrowserUtils.showToastGlobal("default_browser_oppo_set_show");
				}
			} else {
				BrowserUtils.showToastGlobal("default_browser_huawei_set_show");
			}
			// Another app still being default after an attempt also counts as a failure.
			if (action == 1 || from == 1) {
				from = 0;
				action = 0;
				Toast.makeText(context, "默认浏览器设置失败，请重试", Toast.LENGTH_LONG).show();
				if ((PathConfig.isSpecialRom() || PathConfig.isOppoDevice())) {
					BrowserUtils.showToastGlobal("default_browser_oppo_set_lose_show");
				} else {
					BrowserUtils.showToastGlobal("default_browser_huawei_set_lose_show");
				}
			}
		}
		// Runs after the panels are chosen, so their visibility gives the outcome: with the
		// not-default panel visible it shows the failure message, and otherwise the success
		// message.
		if (action == 2) {
			action = 0;
			if (notDefaultLayout.getVisibility() == View.VISIBLE) {
				BrowserUtils.showToastGlobal("default_browser_clear_default_loser_show");
				Toast.makeText(context, "默认设置清除失败，请重试", Toast.LENGTH_LONG).show();
			} else {
				BrowserUtils.showToastGlobal("default_browser_clear_default_success_show");
				Toast.makeText(context, "默认设置清除成功", Toast.LENGTH_LONG).show();
			}
		}
		if (action == 3) {
			action = 0;
			// After the app-settings screen, a notice appears unless this app is now default.
			if (successLayout.getVisibility() != View.VISIBLE) {
				Toast.makeText(context, "默认设置已清除", Toast.LENGTH_LONG).show();
			}
		}
	}

	/** * 打开手机设置-应用管理界面 */
	private void openAppsSettings() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
		startActivity(intent);
	}

	/** * 打开手机设置-默认应用设置 */
	private void openDefaultSettings() {
		// Targets a settings activity by explicit class name. If starting it throws, for example
		// because that class is absent, it falls back to openBrowser.
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.setClassName("com.android.settings", "com.android.settings.applications.PreferredListSettings");
			String pkgURI = "package:" + getPackageName();
			Uri pkgUri = Uri.parse(pkgURI);
			intent.setData(pkgUri);
			startActivity(intent);
		} catch (Exception e) {
			openBrowser();
			e.printStackTrace();
		}
	}
	
	/** * 用浏览器打开默认URL */
	private void openBrowser() {
		// Fires the probe URL as an ordinary browsable VIEW intent. With no default set, Android
		// shows its chooser for it.
		Intent intent = new Intent();
		intent.setAction(ACTION_VIEW);
		intent.addCategory(CATEGORY_BROWSABLE);
		intent.addCategory(CATEGORY_DEFAULT);
		intent.putExtra("defaulturl", defaultUrl);
		Uri url = Uri.parse(defaultUrl);
		intent.setData(url);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Kept for the toasts shown from updateUI.
		context = SetDefaultActivity.this;

		// Only the exact string "1" counts; any other value, or no extra, leaves from at 0.
		if (getIntent() != null && getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("1")) {
			from = 1;
		}
		
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Incremented before updateUI so the first resume sees num == 1.
		num++;
		updateUI(); //根据默认浏览器更新UI
		
		// Once the app-settings button has been used, every resume on which this app resolves as
		// default resets the stored app-def number to 0.
		if (isChange == 1) {
			if (getPackageName().equals(defaultPkgName)) {
				SettingsStore.getInstance().setAppDefNumber(0L);
			}
		}
	}

	/**
	 * 打开指定应用设置界面
	 * @param packageName 应用包名
	 */
	public void openAppDetails(String packageName) {
		// The "package:" URI makes ACTION_APPLICATION_DETAILS_SETTINGS open the system details
		// page for that package.
		String pkgURI = "package:" + packageName;
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse(pkgURI));
		startActivity(intent);
	}

	/**
	 * 设置为默认浏览器操作
	 */
	public void setAsDefaultBrowser() {
		// Set before leaving so that the next onResume reports the result. The device checks pick
		// the route: default-app settings, the full app list, or the probe URL.
		action = 1;
		if (PathConfig.isOppoDevice()) {
			openDefaultSettings();
		} else if (PathConfig.isSpecialRom()) {
			openAppsSettings();
		} else {
			openBrowser();
		}
	}
}
