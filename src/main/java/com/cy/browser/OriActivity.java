/*
 * Lets the user pick how this screen may rotate: following the user setting, fixed landscape or
 * fixed portrait, stored through AppPreferences as 1, 2 and 3. A row click saves the number and
 * then calls setOri, which applies it to this activity with setRequestedOrientation and marks the
 * chosen row by text colour and a visible selection image. The stored value is applied in onCreate
 * and again on every onResume. Values other than 1 to 3 leave both the orientation and the row
 * marks untouched.
 */
package com.cy.browser;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.browser.utils.AppPreferences;

import org.adblockplus.libadblockplus.R;

public class OriActivity extends RootActivity implements View.OnClickListener{

    /**
     * All of these are filled in by initView, which must run before setOri touches the text and
     * image views.
     */
    private RelativeLayout back;
    private RelativeLayout sensor;
    private RelativeLayout landscape;
    private RelativeLayout portrait;
    private ImageView sensorImage;
    private ImageView landscapeImage;
    private ImageView portraitImage;
    private TextView sensorTv, landscapeTv, portraitTv, titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setOri(AppPreferences.getOriStatus(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on each resume keeps the marks and orientation in line with whatever value is
        // stored at that moment.
        setOri(AppPreferences.getOriStatus(this));
    }

    private void initView() {
        back = (RelativeLayout) findViewById(R.id.backLay);
        sensor = (RelativeLayout) findViewById(R.id.ori_auto);
        landscape = (RelativeLayout) findViewById(R.id.ori_landscape);
        portrait = (RelativeLayout) findViewById(R.id.ori_portrait);

        titleTv = (TextView) findViewById(R.id.title_title_tv);
        titleTv.setText("屏幕旋转");
        back.setOnClickListener(this);
        sensor.setOnClickListener(this);
        landscape.setOnClickListener(this);
        portrait.setOnClickListener(this);
        sensorTv =  (TextView) findViewById(R.id.config_sennor);
        landscapeTv =  (TextView) findViewById(R.id.config_landscape);
        portraitTv = (TextView) findViewById(R.id.config_portrait);
        sensorImage = (ImageView) findViewById(R.id.sensor_slect);
        landscapeImage = (ImageView) findViewById(R.id.landscape_slect);
        portraitImage = (ImageView) findViewById(R.id.portrait_slect);



    }

    /**
     * Suppresses the lint warning raised when an activity locks itself to one orientation.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void setOri(int ori) {
        // Each case colours the chosen row's text with one fixed colour id and shows its image,
        // while the other two rows use R.color.tv_night in night mode or a second fixed id
        // otherwise, and hide their images with INVISIBLE so the layout keeps their space. For
        // example, 2 locks landscape, marks the landscape row and dims the sensor and portrait
        // rows.
        switch (ori) {
            case 1 :
                // SCREEN_ORIENTATION_USER lets the platform follow the user's preferred rotation
                // behaviour instead of locking one direction.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                sensorTv.setTextColor(getResources().getColor(2131099845));
                sensorImage.setVisibility(View.VISIBLE);
                landscapeTv.setTextColor(getResources().getColor(BrowserApplication.nightMode ? R.color.tv_night : 2131099846));
                landscapeImage.setVisibility(View.INVISIBLE);
                portraitTv.setTextColor(getResources().getColor(BrowserApplication.nightMode ? R.color.tv_night : 2131099846));
                portraitImage.setVisibility(View.INVISIBLE);
                break;
            case 2 :
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                sensorTv.setTextColor(getResources().getColor(BrowserApplication.nightMode ? R.color.tv_night : 2131099846));
                sensorImage.setVisibility(View.INVISIBLE);
                landscapeTv.setTextColor(getResources().getColor(2131099845));
                landscapeImage.setVisibility(View.VISIBLE);
                portraitTv.setTextColor(getResources().getColor(BrowserApplication.nightMode ? R.color.tv_night : 2131099846));
                portraitImage.setVisibility(View.INVISIBLE);
                break;
            case 3 :
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                sensorTv.setTextColor(getResources().getColor(BrowserApplication.nightMode ? R.color.tv_night : 2131099846));
                sensorImage.setVisibility(View.INVISIBLE);
                landscapeTv.setTextColor(getResources().getColor(BrowserApplication.nightMode ? R.color.tv_night : 2131099846));
                landscapeImage.setVisibility(View.INVISIBLE);
                portraitTv.setTextColor(getResources().getColor(2131099845));
                portraitImage.setVisibility(View.VISIBLE);
                break;
            // Unknown values, such as 0, change nothing.
            default:
                break;
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLay:
                finish();
                break;
            case R.id.ori_auto:
                // The value is saved before setOri so the next onCreate or onResume reapplies the
                // same choice.
                AppPreferences.setOriStatus(this, 1);
                setOri(1);
                break;
            case R.id.ori_landscape:
                AppPreferences.setOriStatus(this, 2);
                setOri(2);
                break;
            case R.id.ori_portrait:
                AppPreferences.setOriStatus(this, 3);
                setOri(3);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ori_config_layout;
    }
}
