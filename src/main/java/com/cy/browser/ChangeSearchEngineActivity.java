/*
 * Shows two search engine rows and stores the chosen engine's URL in SettingsStore. onCreate binds
 * the views, then updateSelection marks the row that matches the stored URL. A tap on either row
 * stores that engine's URL, sets the changed flag and updates the check marks and label colours at
 * once, while the back row closes the screen.
 */
package com.cy.browser;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.browser.settings.SettingsStore;

import org.adblockplus.libadblockplus.R;

public class ChangeSearchEngineActivity extends RootActivity implements View.OnClickListener {

    private RelativeLayout backLayout, baiduLayout, googleLayout;
    private ImageView baiduCheck, googleCheck;
    private TextView titleView, baiduLabel, googleLabel;

    @Override
    public int getLayoutId() {
        return 2131558432;
    }

    /**
     * Any stored URL not containing "baidu.com" marks the second row, so an unrecognised URL still
     * shows as the second engine. In night mode the unselected label takes R.color.tv_night.
     */
    private void updateSelection() {

        String defaultSearch = SettingsStore.getInstance().getDefaultSearchUrl(ChangeSearchEngineActivity.this);
        if (defaultSearch.contains("baidu.com")) {
            baiduCheck.setVisibility(View.VISIBLE);
            googleCheck.setVisibility(View.GONE);
            baiduLabel.setTextColor(getResources().getColor(2131099845));
            googleLabel.setTextColor(getResources().getColor(BrowserApplication.nightMode ? R.color.tv_night : 2131099846));
        } else {
            baiduCheck.setVisibility(View.GONE);
            googleCheck.setVisibility(View.VISIBLE);
            googleLabel.setTextColor(getResources().getColor(2131099845));
            baiduLabel.setTextColor(getResources().getColor(BrowserApplication.nightMode ? R.color.tv_night : 2131099846));
        }
    }

    /**
     * Listeners are attached before the labels and title are looked up; none can fire before the
     * activity is shown, so every view is bound by the first click.
     */
    private void initViews() {
        backLayout = findViewById(R.id.backLay);
        baiduLayout = findViewById(R.id.baidu_lay);
        googleLayout = findViewById(R.id.google_lay);
        baiduCheck = findViewById(R.id.baidu_check);
        googleCheck = findViewById(R.id.google_check);
        baiduLayout.setOnClickListener(this);
        googleLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        baiduLabel = findViewById(R.id.baidu_label);
        googleLabel = findViewById(R.id.google_label);
        titleView = findViewById(R.id.title_title_tv);
        titleView.setText("搜索引擎");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.backLay) {
            finish();
        }else if(id == R.id.baidu_lay){
            // The changed flag is set on every tap, even when the already selected engine is
            // chosen again.
            SettingsStore.getInstance().setDefaultSearchUrl(ChangeSearchEngineActivity.this, SettingsStore.getInstance().getBaiduSearchUrl(ChangeSearchEngineActivity.this));
            SettingsStore.getInstance().setHasChangeSearchEngine(ChangeSearchEngineActivity.this, true);
            baiduCheck.setVisibility(View.VISIBLE);
            googleCheck.setVisibility(View.GONE);
            baiduLabel.setTextColor(getResources().getColor(2131099845));
            googleLabel.setTextColor(getResources().getColor(2131099846));
        }else if(id == R.id.google_lay){
            // This row stores the value returned by getSougouSearchUrl: the second engine is Sogou
            // (WebViewUtil keeps a non-Baidu choice on the Sogou URL too); the ids say "google".
            SettingsStore.getInstance().setDefaultSearchUrl(ChangeSearchEngineActivity.this, SettingsStore.getInstance().getSougouSearchUrl(ChangeSearchEngineActivity.this));
            SettingsStore.getInstance().setHasChangeSearchEngine(ChangeSearchEngineActivity.this, true);
            baiduCheck.setVisibility(View.GONE);
            googleCheck.setVisibility(View.VISIBLE);
            googleLabel.setTextColor(getResources().getColor(2131099845));
            baiduLabel.setTextColor(getResources().getColor(2131099846));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before updateSelection, which uses the check and label views it
        // binds.
        initViews();
        updateSelection();
    }
}
