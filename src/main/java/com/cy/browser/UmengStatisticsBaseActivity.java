/*
 * Base activity that picks the day or night theme from the "browser_model" value in default
 * preferences, copies the choice into BrowserApplication.nightMode, and then applies system-window
 * fitting and the default status bar. setTheme runs after super.onCreate but before any subclass
 * sets its content, so the chosen theme applies to that content.
 */
package com.cy.browser;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.ThemeUtils;

public abstract class UmengStatisticsBaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置主题
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Any value other than "night", including the "day" default, selects the day theme.
        String browserModel = sp.getString("browser_model", "day");
        if (browserModel.equals("night")) {
			BrowserApplication.nightMode = true;
			ThemeUtils.setNightTheme(this, true);
			setTheme(2131820555);
		} else {
			BrowserApplication.nightMode = false;
			setTheme(2131820554);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// On API 23 and later, the first child of the content frame is made to fit system
			// windows; if no content is set yet, the child is null and this step is skipped.
			ViewGroup vgContent = (ViewGroup) findViewById(android.R.id.content);
			View view = vgContent.getChildAt(0);
			if (null != view) {
				view.setFitsSystemWindows(true);
			}

		}

		BrowserUtils.setDefaultStatusBar(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Exceptions thrown by the superclass resume are caught and printed instead of being
		// propagated.
		try {
			super.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
