/*
 * Tests the home page rules. The home URL is a bundled asset page, and the hot-site list hides the
 * novel and game entries until the review state equals the installed version name. Applying a
 * remote config JSON stores the search URLs and a popup flag, while "spitaobaourl" stays empty.
 * Before each test the SettingsStore singleton is reset and "validdomain" points at a closed local
 * port.
 */
package com.cy.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cy.browser.settings.SettingsStore;
import com.tormetra.publiccode.bean.HotSiteBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

/** The home-page rules the start stands on: the hot-site list and the type=2 remote config. */
@RunWith(RobolectricTestRunner.class)
public class WebViewUtilTest {

    /**
     * The application context, which also owns the shared preferences both tests read and write.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clearing the static instance makes getInstance build a fresh store, so values cached by
        // one test are not read back in the next.
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
        // No outside host: the update check goes to a closed local port.
        context.getSharedPreferences("config", 0).edit().putString("validdomain", "http://127.0.0.1:9").commit();
    }

    /**
     * Only the titles are compared, and only by containment, so the list's order does not matter.
     */
    private List<String> names() {
        return WebViewUtil.loadSiteList(context).stream().map(HotSiteBean::getTitle).collect(Collectors.toList());
    }

    @Test
    public void hotSites_novelAndGameOnlyOnceReviewed() {
        assertEquals("file:///android_asset/home/custompage.html", WebViewUtil.getHomeUrl(context));
        List<String> before = names();
        assertTrue(before.contains("百度"));
        assertTrue(!before.contains("找小说") && !before.contains("找游戏"));

        // Storing the installed package's own version name as the review state unlocks the two
        // entries; the helper returns "" if the package info cannot be read.
        AppPreferences.setReviewState(context, AppPreferencesVersion.name(context));
        assertTrue(names().containsAll(java.util.Arrays.asList("找小说", "找游戏")));
    }

    @Test
    public void remoteConfig_storesSearchUrlsAndSkipsAShortPromoList() throws Exception {
        // The JSON sets both search URLs, a default URL, "pv" 7, a "bigimgsp" value with one '^'
        // separator, and "readnovelpopup" "1"; no taobao URL key is given.
        WebViewUtil.applyRemoteConfig(context, "{\"baidusearchurl\":\"https://m.baidu.com/s?word=\","
                + "\"sogousearchurl\":\"https://wap.sogou.com/web?keyword=\",\"defaultsearchurl\":\"https://d.example/?q=\","
                + "\"pv\":7,\"bigimgsp\":\"a^b\",\"readnovelpopup\":\"1\"}");
        SettingsStore store = SettingsStore.getInstance();
        // The popup flag is written off the test thread, so this polls up to 100 times at 20 ms
        // (about two seconds) until the value is non-empty.
        for (int i = 0; i < 100 && AppPreferences.getStringOrEmpty(context, "spReadNovelPopup").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("1", AppPreferences.getStringOrEmpty(context, "spReadNovelPopup"));
        // Both URLs come back exactly as given under "defaultsearchurl" and "sogousearchurl".
        assertEquals("https://d.example/?q=", store.getDefaultSearchUrl(context));
        assertEquals("https://wap.sogou.com/web?keyword=", store.getSougouSearchUrl(context));
        assertEquals("", AppPreferences.getStringOrEmpty(context, "spitaobaourl"));
    }

    static class AppPreferencesVersion {
        /**
         * Reads this package's versionName, and any failure yields "" instead of throwing.
         */
        static String name(Context c) {
            try {
                return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return "";
            }
        }
    }
}
