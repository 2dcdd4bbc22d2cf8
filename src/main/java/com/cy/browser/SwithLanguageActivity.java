/*
 * Lists the languages from LanguageManager, with one row per language showing its name and a
 * toggle that reflects its "ischoose" flag. Tapping a row saves that language and restarts the
 * app. The toggles are display-only and bound through setViewValue, so a selection is made only
 * through the row click.
 */
package com.cy.browser;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cy.browser.language.LanguageManager;

import org.adblockplus.libadblockplus.R;

/**
 * 语言设置
 */
public class SwithLanguageActivity extends RootActivity implements SimpleAdapter.ViewBinder,
		AdapterView.OnItemClickListener {

	private SimpleAdapter adapter;
	private LanguageManager languageHelper;

	private void initTitle() {
		TextView tvTitle = (TextView) findViewById(R.id.title_title_tv);
		tvTitle.setText(getResources().getString(2131755758));

		initTitleBar();

	}

	private void initViews() {
		initTitle();
		languageHelper = new LanguageManager(this);

		ListView listView = (ListView) findViewById(R.id.lv_listview);
		// Each row maps the "language" and "ischoose" keys to the text view and the toggle.
		adapter = new SimpleAdapter(this, languageHelper.getLanguageItems(),
				2131558773, new String[] { "language", "ischoose" },
				new int[] { R.id.textView, R.id.toggleButton });
		adapter.setViewBinder(this);
		listView.setOnItemClickListener(this);
		// 适配器
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initViews();
	}

	@Override
	public int getLayoutId() {
		return 2131558473;
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes getLanguages(), so that list must be in the same order as
		// getLanguageItems(), which backs the adapter.
		String language = (String) languageHelper.getLanguages().get(position);
		ToggleButton toggleButton = (ToggleButton) view
				.findViewById(R.id.toggleButton);
		// The language is saved and the restart is requested first; the toggle and the list
		// refresh only after restartApp returns.
		languageHelper.setLanguage(language, true);
		languageHelper.restartApp();
		toggleButton.setChecked(true);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		if (view instanceof ToggleButton) {
			ToggleButton toggleButton = ((ToggleButton) view);

			// "1" marks the chosen language and any other value unchecks the toggle. Returning
			// true tells SimpleAdapter the toggle is bound here; for the text view this returns
			// false, so the default binding is used.
			if (textRepresentation.equals("1")) {
				toggleButton.setChecked(true);
			} else {
				toggleButton.setChecked(false);
			}
			// Making the toggle non-clickable leaves taps to the row's item click.
			toggleButton.setClickable(false);
			return true;
		} else {
			return false;
		}
	}

}
