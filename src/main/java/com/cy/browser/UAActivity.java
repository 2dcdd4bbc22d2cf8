/*
 * Settings screen titled "网页样式" with two rows, day_rel and night_rel, that store UA status 1 or 2
 * and show a check on the selected row. updateMode recolours the two labels and swaps the check
 * icons. It runs with the stored value in onCreate and onResume, and with the chosen value on a
 * click.
 */
package com.cy.browser;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.browser.utils.AppPreferences;

import org.adblockplus.libadblockplus.R;

public class UAActivity extends RootActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private TextView titleText;
    private RelativeLayout dayLayout;
    private RelativeLayout nightLayout;
    private TextView dayText;
    private ImageView lightCheck;
    private TextView lightText;
    private ImageView nightCheck;

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.backLay);
        titleText = (TextView) findViewById(R.id.title_title_tv);
        dayLayout = (RelativeLayout) findViewById(R.id.day_rel);
        nightLayout = (RelativeLayout) findViewById(R.id.night_rel);

        dayText = (TextView) findViewById(R.id.day_text);
        lightCheck = (ImageView) findViewById(R.id.light_check);
        lightText = (TextView) findViewById(R.id.light_text);
        nightCheck = (ImageView) findViewById(R.id.night_check);

        titleText.setText("网页样式");
        backLayout.setOnClickListener(this);
        dayLayout.setOnClickListener(this);
        nightLayout.setOnClickListener(this);
    }

    /**
     * Only 1 and 2 change the views; any other stored value leaves the layout as inflated. The
     * unselected label uses the night colour when nightMode is on.
     */
    private void updateMode(int type) {
        switch (type) {
            case 1:
                dayText.setTextColor(getResources().getColor(2131099845));
                lightCheck.setVisibility(View.VISIBLE);
                lightText.setTextColor(getResources().getColor(BrowserApplication.nightMode ? R.color.tv_night : 2131099846));
                nightCheck.setVisibility(View.INVISIBLE);
                break;
            case 2:
                dayText.setTextColor(getResources().getColor(BrowserApplication.nightMode ? R.color.tv_night : 2131099846));
                lightCheck.setVisibility(View.INVISIBLE);
                lightText.setTextColor(getResources().getColor(2131099845));
                nightCheck.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558475;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        updateMode(AppPreferences.getUaStatus(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the stored status each time the screen returns to the foreground.
        updateMode(AppPreferences.getUaStatus(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backLay) {
            finish();
        } else if (id == R.id.day_rel) {
            // The two branches save and redraw in a different order, but both end with the same
            // value stored and shown.
            AppPreferences.setUaStatus(this, 1);
            updateMode(1);
        } else if (id == R.id.night_rel) {
            updateMode(2);
            AppPreferences.setUaStatus(this, 2);
        }
    }
}
