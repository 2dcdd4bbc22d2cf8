/*
 * onCreate sets the title, routes every row id to this activity's single click handler, caches the
 * state views, and shows the version name, marked when an update is available. updateStates
 * redraws every row label and switch from AppPreferences, AppConfigPrefs, SettingsStore and
 * LanguageManager. It runs in onResume, after each toggle and after every sub-screen that returns
 * a result, so the labels follow changes made elsewhere. Toggles write the stored value first and
 * then redraw from storage, so storage is the single source of what is shown.
 */
package com.cy.browser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cy.browser.language.LanguageManager;
import com.cy.browser.settings.SettingsStore;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.MetaDataReader;
import com.cy.browser.view.menu.OrientationDialog;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.CommonUtils;

import com.jx.privatebrowser.R;

/**
 * The browser's settings screen, opened from the bottom "more" menu (request 88, extra
 * "recentlyurl"). Each row opens its settings screen or toggles its preference; the screen
 * always answers RESULT_OK so the browser re-reads the preferences.
 */
public class SettingActivity extends RootActivity implements View.OnClickListener {
    /**
     * Request codes for the screens started for a result. Only REQUEST_CITY's returned data is
     * read; the others just trigger a refresh.
     */
    private static final int REQUEST_USER_CENTRE = 1;
    private static final int REQUEST_DOWNLOAD_POSITION = 2;
    private static final int REQUEST_CITY = 3;

    private TextView nameText;
    private ImageView avatarImage;
    private TextView gestureState;
    private TextView languageState;
    private TextView fontSizeState;
    private TextView cityState;
    private ImageView pushButton;
    private ImageView showImageButton;
    private ImageView restoreButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.setting_title));
        showBackButton();
        // Every id here must exist in activity_setting, since findViewById's result is used
        // without a null check.
        int[] rows = {R.id.item_settings_user, R.id.item_settings_search_ori, R.id.item_settings_ua,
                R.id.item_settings_default, R.id.item_settings_gesture, R.id.item_settings_clear,
                R.id.item_settings_adblock, R.id.item_settings_script, R.id.item_settings_language,
                R.id.item_settings_config_ori, R.id.item_settings_position_sd, R.id.item_settings_fontsize,
                R.id.item_settings_push, R.id.item_settings_show_image, R.id.item_settings_restore,
                R.id.item_settings_feedback, R.id.item_settings_shareinfosdk, R.id.item_settings_city};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
        nameText = findViewById(R.id.item_settings_name_tv);
        avatarImage = findViewById(R.id.item_settings_name_iv);
        gestureState = findViewById(R.id.item_settings_state_gesture);
        languageState = findViewById(R.id.item_settings_state_language);
        fontSizeState = findViewById(R.id.item_settings_state_fontsize);
        cityState = findViewById(R.id.item_settings_state_city);
        pushButton = findViewById(R.id.item_settings_push_btn);
        showImageButton = findViewById(R.id.item_settings_show_image_btn);
        restoreButton = findViewById(R.id.item_setting_restoreWeb_btn);
        TextView versionState = findViewById(R.id.item_settings_state_version);
        String version = CommonUtils.getVersionName(this);
        // Shows the plain version name, or setting_version_new formatted with it when
        // BrowserUtils.needsUpdate returns true.
        versionState.setText(BrowserUtils.needsUpdate(this) ? getString(R.string.setting_version_new, version) : version);
        // The browser re-reads search engine, UA, images, language and the other preferences.
        setResult(RESULT_OK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up changes made in screens opened with plain startActivity, which
        // return no result.
        updateStates();
    }

    /** Shows the stored state of each row. */
    private void updateStates() {
        // A login type of 0 is treated as signed out, and the hint text and default avatar take
        // the place of the name and icon.
        if (AppPreferences.getUserLoginType(this) != 0) {
            nameText.setText(AppPreferences.getUsername(this));
            String icon = AppPreferences.getUserIcon(this);
            // An empty icon URL leaves the avatar as it is, rather than asking Glide to load
            // nothing.
            if (!TextUtils.isEmpty(icon)) {
                Glide.with(this).load(icon).into(avatarImage);
            }
        } else {
            nameText.setText(R.string.setting_login_hint);
            avatarImage.setImageResource(R.drawable.ic_option_avatar_default_n);
        }
        // The gesture row reads on whenever a gesture is stored; an empty or null gesture reads
        // off.
        gestureState.setText(TextUtils.isEmpty(SettingsStore.getInstance().getGesture()) ? R.string.setting_state_off : R.string.setting_state_on);
        LanguageManager languageManager = new LanguageManager(this);
        String languageName = languageManager.getLanguageName(languageManager.getCurrentLanguage());
        // Falls back to the ori_user string when the current language has no display name.
        languageState.setText(TextUtils.isEmpty(languageName) ? getString(R.string.ori_user) : languageName);
        fontSizeState.setText(fontSizeName(AppPreferences.getFontSize(this)));
        cityState.setText(AppConfigPrefs.getCurrentCity(this));
        setSwitch(pushButton, AppPreferences.isPushBoShown(this));
        // "-1" shows images; "1" (WiFi only) and "2" (none) are the no-image modes.
        setSwitch(showImageButton, !"-1".equals(AppConfigPrefs.getImageShowType(this)));
        setSwitch(restoreButton, AppPreferences.isRestoreWebView(this));
    }

    private void setSwitch(ImageView button, boolean on) {
        button.setImageResource(on ? R.drawable.switch_checked : R.drawable.switch_unchecked);
    }

    /**
     * Maps a stored font size to its label. 75, 120 and 150 each have their own label. Every other
     * value, including the 100 saved by onSmall, shows text3.
     */
    private String fontSizeName(int level) {
        switch (level) {
            case 75:
                return getString(R.string.menu_font_size_dialog_text2);
            case 120:
                return getString(R.string.menu_font_size_dialog_text4);
            case 150:
                return getString(R.string.menu_font_size_dialog_text5);
            default:
                return getString(R.string.menu_font_size_dialog_text3);
        }
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_settings_user) {
            Intent intent = new Intent(this, UserCentreActivity.class);
            // The user centre gets from = 1. Because it is started for a result, its return runs
            // onActivityResult, which redraws the name and avatar.
            intent.putExtra("from", 1);
            startActivityForResult(intent, REQUEST_USER_CENTRE);
        } else if (id == R.id.item_settings_search_ori) {
            open(ChangeSearchEngineActivity.class);
        } else if (id == R.id.item_settings_ua) {
            open(UAActivity.class);
        } else if (id == R.id.item_settings_default) {
            open(SetDefaultActivity.class);
        } else if (id == R.id.item_settings_gesture) {
            // A set lock is first verified (no type: it then opens the gesture settings); no lock
            // opens the editor to draw one.
            open(TextUtils.isEmpty(SettingsStore.getInstance().getGesture())
                    ? GestureEditActivity.class : GestureVerifyActivity.class);
        } else if (id == R.id.item_settings_clear) {
            open(ClearCacheActivity.class);
        } else if (id == R.id.item_settings_adblock) {
            open(SettingAdActivity.class);
        } else if (id == R.id.item_settings_script) {
            open(SetupScriptActivity.class);
        } else if (id == R.id.item_settings_language) {
            open(SwithLanguageActivity.class);
        } else if (id == R.id.item_settings_city) {
            // The chosen city comes back in the "city" extra and is saved in onActivityResult.
            startActivityForResult(new Intent(this, ChoiceCityActivity.class), REQUEST_CITY);
        } else if (id == R.id.item_settings_config_ori) {
            open(OriActivity.class);
        } else if (id == R.id.item_settings_position_sd) {
            Intent intent = new Intent(this, DownloadPositionActivity.class);
            // The SD card as it is now (it may have been put in or taken out since the start).
            BrowserApplication.resultPath = new MetaDataReader(this).readMetaData().getString("result", "");
            // haveSdcard is true for any non-empty "result" string. "type" carries the stored
            // download position.
            intent.putExtra("haveSdcard", !BrowserApplication.resultPath.isEmpty());
            intent.putExtra("type", AppPreferences.getDownloadPosition(this));
            startActivityForResult(intent, REQUEST_DOWNLOAD_POSITION);
        } else if (id == R.id.item_settings_fontsize) {
            showFontSizeDialog();
        } else if (id == R.id.item_settings_push) {
            // Each switch flips its stored flag and then redraws every row from storage.
            AppPreferences.setShowPushBo(this, !AppPreferences.isPushBoShown(this));
            updateStates();
        } else if (id == R.id.item_settings_show_image) {
            // The switch shows no-image mode as on. From "-1" a tap stores "2". From "1" or "2" a
            // tap stores "-1", so the WiFi-only mode is also left by one tap.
            AppConfigPrefs.setImageShowType(this, "-1".equals(AppConfigPrefs.getImageShowType(this)) ? "2" : "-1");
            updateStates();
        } else if (id == R.id.item_settings_restore) {
            AppPreferences.setRestoreWebView(this, !AppPreferences.isRestoreWebView(this));
            updateStates();
        } else if (id == R.id.item_settings_feedback) {
            Intent intent = new Intent(this, FeedBackActivity.class);
            // Forwards the "recentlyurl" extra this screen was opened with, which is null when the
            // opener sent none.
            intent.putExtra("recentlyurl", getIntent().getStringExtra("recentlyurl"));
            startActivity(intent);
        } else if (id == R.id.item_settings_shareinfosdk) {
            Intent intent = new Intent(this, FeedBackActivity.class);
            // Opens the same feedback screen, with shareInfoSdk = 2 instead of a URL.
            intent.putExtra("shareInfoSdk", 2);
            startActivity(intent);
        }
    }

    private void showFontSizeDialog() {
        // The dialog spans the full screen width and wraps its content height.
        OrientationDialog dialog = new OrientationDialog(this,
                getResources().getDisplayMetrics().widthPixels, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setFontSizeListener(new OrientationDialog.FontSizeListener() {
            @Override
            public void onSmallest() {
                // Each choice stores one of four levels (75, 100, 120 or 150), which fontSizeName
                // turns back into a label.
                saveFontSize(75);
            }

            @Override
            public void onSmall() {
                saveFontSize(100);
            }

            @Override
            public void onLarge() {
                saveFontSize(120);
            }

            @Override
            public void onLargest() {
                saveFontSize(150);
            }
        });
        dialog.show();
    }

    private void saveFontSize(int level) {
        AppPreferences.setFontSize(this, level);
        // Only the font label is redrawn here, since the dialog changes no other row.
        fontSizeState.setText(fontSizeName(level));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city is saved only for an OK result that carries data, so a cancelled pick leaves
        // the stored city unchanged.
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK && data != null) {
            AppConfigPrefs.setCurrentCity(this, data.getStringExtra("city"));
        }
        // Every returning sub-screen refreshes all rows, whatever its request code or result.
        updateStates();
    }
}
