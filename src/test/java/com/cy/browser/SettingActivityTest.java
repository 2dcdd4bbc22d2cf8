/*
 * Exercises the settings screen as the more menu opens it, plus the screens its rows lead to. open
 * builds SettingActivity with a recentlyurl extra. clickAndGetStarted taps a row and returns the
 * class name of the activity that tap started. The tests cover row navigation and toggles, then
 * page style, language, rotation, font size and default browser, then the version label, and
 * finally city choice with its result passed back. setUp clears SettingsStore, so the gesture row
 * starts with no stored pattern.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cy.browser.language.LanguageManager;
import com.cy.browser.settings.SettingsStore;
import com.cy.browser.utils.AppPreferences;
import com.jx.privatebrowser.R;
import com.tormetra.publiccode.util.AppConfigPrefs;

import downloader.library.core.config.UpdateConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The settings screen as the more-menu opens it (request 88, extra recentlyurl). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class SettingActivityTest {
    /**
     * The application context, used to read the preferences the screens write.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
    }

    private SettingActivity open() {
        Intent intent = new Intent(context, SettingActivity.class).putExtra("recentlyurl", "https://page.example/a");
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /**
     * Each call takes the next started intent off the queue, so every row is matched only against
     * its own launch. A click that starts nothing leaves next null.
     */
    private String clickAndGetStarted(Activity activity, int row) {
        activity.findViewById(row).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreensAndTogglesSavePreferences() {
        SettingActivity settings = open();
        // The screen sets RESULT_OK while being created, so it is visible right after setup.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        int[] rows = {R.id.item_settings_user, R.id.item_settings_search_ori, R.id.item_settings_ua,
                R.id.item_settings_default, R.id.item_settings_gesture, R.id.item_settings_clear,
                R.id.item_settings_adblock, R.id.item_settings_script, R.id.item_settings_language,
                R.id.item_settings_config_ori, R.id.item_settings_position_sd};
        Class<?>[] screens = {UserCentreActivity.class, ChangeSearchEngineActivity.class, UAActivity.class,
                SetDefaultActivity.class, GestureEditActivity.class, ClearCacheActivity.class,
                SettingAdActivity.class, SetupScriptActivity.class, SwithLanguageActivity.class,
                OriActivity.class, DownloadPositionActivity.class};
        // Rows and screens are paired by index. With no pattern stored, the gesture row opens
        // GestureEditActivity.
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), clickAndGetStarted(settings, rows[i]));
        }
        // With a lock set, the gesture row asks for the pattern first.
        SettingsStore.getInstance().setGesture("1236");
        assertEquals(GestureVerifyActivity.class.getName(), clickAndGetStarted(settings, R.id.item_settings_gesture));

        // The feedback screen receives the recentlyurl extra passed through unchanged.
        settings.findViewById(R.id.item_settings_feedback).performClick();
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("https://page.example/a", feedback.getStringExtra("recentlyurl"));
        settings.findViewById(R.id.item_settings_shareinfosdk).performClick();
        // The share-info row passes shareInfoSdk as 2.
        assertEquals(2, shadowOf(settings).getNextStartedActivity().getIntExtra("shareInfoSdk", 0));

        // The push row flips the saved flag, which is compared with the value read before the
        // click. The show-image row stores "2" on one click and "-1" on the next.
        boolean push = AppPreferences.isPushBoShown(context);
        settings.findViewById(R.id.item_settings_push).performClick();
        assertEquals(!push, AppPreferences.isPushBoShown(context));
        settings.findViewById(R.id.item_settings_show_image).performClick();
        assertEquals("2", AppConfigPrefs.getImageShowType(context));
        settings.findViewById(R.id.item_settings_show_image).performClick();
        assertEquals("-1", AppConfigPrefs.getImageShowType(context));
    }

    @Test
    public void pageStyleLanguageRotationFontSizeAndDefaultBrowser() {
        // Page style: the PC row saves UA status 2.
        UAActivity ua = Robolectric.buildActivity(UAActivity.class).setup().get();
        ua.findViewById(R.id.night_rel).performClick();
        assertEquals(2, AppPreferences.getUaStatus(context));

        // Language: the picked language is saved and the app is restarted.
        SwithLanguageActivity language = Robolectric.buildActivity(SwithLanguageActivity.class).setup().get();
        android.widget.ListView list = language.findViewById(R.id.lv_listview);
        // The language at index 1 is picked by clicking its row. A new LanguageManager then reads
        // the stored current language, and the restart intent carries changeLanguage set to true.
        String code = new LanguageManager(language).getLanguages().get(1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(code, new LanguageManager(language).getCurrentLanguage());
        assertTrue(shadowOf(language).getNextStartedActivity().getBooleanExtra("changeLanguage", false));

        // Screen rotation.
        OriActivity ori = Robolectric.buildActivity(OriActivity.class).setup().get();
        // The landscape row stores 2 and applies landscape orientation to the screen at once.
        ori.findViewById(R.id.ori_landscape).performClick();
        assertEquals(2, AppPreferences.getOriStatus(context));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ori.getRequestedOrientation());

        // Font size, from the settings row's dialog.
        SettingActivity settings = open();
        settings.findViewById(R.id.item_settings_fontsize).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.font_size_large).performClick();
        // The large option stores 120, updates the settings row's state label and dismisses the
        // dialog.
        assertEquals(120, AppPreferences.getFontSize(context));
        assertEquals(settings.getString(R.string.menu_font_size_dialog_text4),
                ((TextView) settings.findViewById(R.id.item_settings_state_fontsize)).getText().toString());
        assertFalse(dialog.isShowing());

        // Default browser: the app's own VIEW filter is the only web handler here, so it is the
        // default; the button leads to the app's system settings to change that.
        ActivityController<SetDefaultActivity> controller = Robolectric.buildActivity(SetDefaultActivity.class).setup();
        SetDefaultActivity setDefault = controller.get();
        assertEquals(android.view.View.VISIBLE, setDefault.findViewById(R.id.default_success_layout).getVisibility());
        setDefault.findViewById(R.id.app_settings_button).performClick();
        Intent details = shadowOf(setDefault).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The details intent targets this app through a package: data URI.
        assertEquals("package:" + context.getPackageName(), details.getDataString());
    }

    @Test
    public void versionRowMarksANewerServerVersion() {
        // The installed versionName is 1.10.0 and the saved server version is 2.0.0, so the row
        // shows the new-version text formatted with the installed name.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.10.0";
        UpdateConfig.save(context, 1, "2.0.0");
        SettingActivity settings = open();
        assertEquals(settings.getString(R.string.setting_version_new, "1.10.0"),
                ((TextView) settings.findViewById(R.id.item_settings_state_version)).getText().toString());
    }

    @Test
    public void cityRowOpensCityChoiceAndKeepsTheChosenCity() {
        SettingActivity settings = open();
        settings.findViewById(R.id.item_settings_city).performClick();
        // The city row starts its choice for a result. Picking the first hot city finishes that
        // screen, and its result is handed back by hand. Both the stored city and the row label
        // must then hold the chosen name.
        Intent choice = shadowOf(settings).getNextStartedActivityForResult().intent;
        ChoiceCityActivity city = Robolectric.buildActivity(ChoiceCityActivity.class, choice).setup().get();
        android.widget.GridView hot = city.findViewById(R.id.hot_city_grid);
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        assertTrue(city.isFinishing());
        shadowOf(settings).receiveResult(choice, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("北京", AppConfigPrefs.getCurrentCity(context));
        assertEquals("北京", ((TextView) settings.findViewById(R.id.item_settings_state_city)).getText().toString());
    }
}
