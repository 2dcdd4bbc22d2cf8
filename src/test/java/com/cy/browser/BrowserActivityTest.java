/*
 * Drives BrowserActivity under Robolectric the way a launch does, then checks one behaviour of the
 * browser screen per test. setUp resets some app-wide state and grants storage and camera
 * permissions. start and open walk the chain of started activities until a BrowserActivity is
 * running and keep its ActivityController and instance in fields. Every later helper reads those
 * fields, so a second start() in a test moves all of them to the new screen. The checks go through
 * shadows: the last URL a WebView loaded, its reload and goBack counts, queued started intents,
 * dialogs, toasts and stored preferences.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cy.browser.core.controller.BrowserController;
import com.cy.browser.core.controller.PhoneUiController;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.settings.SettingsStore;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.utils.WebViewUtil;
import com.cy.browser.view.BottomBar;
import com.cy.browser.view.NavScreen;
import com.cy.browser.view.NewSearchScreen;
import com.cy.browser.view.TitleBar;
import com.cy.browser.view.dialog.ClearDataDialog;
import com.jx.privatebrowser.R;
import com.lanvanor.hidefilelibrary.HideTestSupport;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.widget.WebFindView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The main browser screen, started after Splash as the app does, and its jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class BrowserActivityTest {
    /**
     * The application context, used for preferences, system services and broadcasts that outlive
     * any single activity.
     */
    private Context context;
    /**
     * Controller of the newest BrowserActivity that open built; tests use it to pause, stop,
     * restart or hand it a new intent.
     */
    private ActivityController<BrowserActivity> controller;
    /**
     * The newest browser screen; ui(), browser(), tab() and click() all act on it.
     */
    private BrowserActivity activity;

    /**
     * Runs before each test, so each test begins from the same settings and permission state.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clears the SettingsStore singleton field, so the store this test uses is obtained afresh
        // rather than one filled by an earlier test.
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
        PathConfig.launched = false;
        AppConfigPrefs.setPrivateStartCounts(context, true);
        AppPreferences.setReviewState(context, SplashActivityTest.BuildVersion.name(context));
        SettingsStore.getInstance().setGesture("");
        // Marks external storage as mounted for the whole test; the vault test later changes the
        // storage setup itself.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Grants storage and camera permissions up front;
        // toolbox_opensTheVaultOnceStorageIsGranted takes the storage ones back with
        // denyPermissions.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Splash from the launcher, then the BrowserActivity it starts. */
    private BrowserActivity start() {
        // The package manager's launch intent names the launcher activity, so the walk in open
        // starts where a user's tap would.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return open(launcher);
    }

    /**
     * Follows up to three started intents. Each intent must name its component class. Any other
     * activity is set up fully and the intent it starts next is followed.
     */
    private BrowserActivity open(Intent first) {
        Intent next = first;
        for (int i = 0; i < 3 && next != null; i++) {
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            // BrowserActivity is only created at first, so one that finishes itself in onCreate is
            // not driven through start and resume.
            if (cls == BrowserActivity.class) {
                controller = Robolectric.buildActivity(BrowserActivity.class, next).create();
                activity = controller.get();
                if (!activity.isFinishing()) {
                    // postCreate gets no saved state, as on a fresh launch; idle then runs the
                    // work the screen posted while coming up.
                    controller.start().postCreate(null).resume().visible();
                    idle();
                    return activity;
                }
                // A BrowserActivity that finished during creation may have started another screen;
                // the walk goes on from there.
                next = shadowOf(activity).getNextStartedActivity();
                continue;
            }
            Activity a = Robolectric.buildActivity(cls, next).setup().get();
            idle();
            next = shadowOf(a).getNextStartedActivity();
        }
        // Reached when three steps pass, or a step starts nothing, without a running
        // BrowserActivity.
        throw new AssertionError("BrowserActivity not reached");
    }

    /**
     * Runs the main-looper tasks that are due now; delayed tasks need idleFor, which the tests use
     * where a wait of 200 ms or a second matters.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the activity's private field by this exact name; renaming that field in
     * BrowserActivity breaks every test that calls ui().
     */
    private PhoneUiController ui() {
        return ReflectionHelpers.getField(activity, "videoPlayerManager");
    }

    /**
     * The activity's private BrowserController, reached the same way, for the tab list and current
     * tab.
     */
    private BrowserController browser() {
        return ReflectionHelpers.getField(activity, "browserController");
    }

    private Tab tab() {
        return browser().getCurrentTab();
    }

    /**
     * The shadow records the last URL passed to loadUrl; a reload does not change it, so tests
     * count reloads separately.
     */
    private String lastUrl() {
        return shadowOf((WebView) tab().getWebView()).getLastLoadedUrl();
    }

    /**
     * performClick calls the view's click listener directly, without touch dispatch; the failure
     * message gives the id in hex.
     */
    private void click(int id) {
        View v = activity.findViewById(id);
        assertNotNull("view " + Integer.toHexString(id), v);
        v.performClick();
        idle();
    }

    /**
     * Depth-first search that returns the root itself when it matches, otherwise the first match
     * among its children in child order.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Matches the whole text exactly through contentEquals, so a label that only contains the
     * words does not count.
     */
    private static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Only a key-down of Enter is sent, so the address bar must act on the down event for a load
     * to show up in lastUrl.
     */
    private void enter(String typed) {
        EditText url = activity.findViewById(R.id.url);
        url.setText(typed);
        url.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** A tap on the address bar; the keyboard it raises lays out the quick-input strips. */
    private void tapAddressBar() {
        // Clears the quick-input strips first, so each tap lays them out from nothing and earlier
        // state cannot carry over.
        ui().removeQuickInputView();
        click(R.id.url);
        ui().layoutQuickInput();
    }

    /**
     * The item id must belong to the more menu's panel, which the first click opens.
     */
    private void openMenuItem(int id) {
        click(R.id.menu_more);
        click(id);
    }

    /** The more-menu's 设置 (request 88), kept for its result. */
    private Intent settings;

    /** Opens 设置 from the more menu. */
    private SettingActivity settingsScreen() {
        openMenuItem(2131364033);
        // Kept in the field so a test can later hand a result back for this same request with
        // receiveResult.
        settings = nextStarted();
        // setup() takes the settings screen through create, start, resume and visible, so its rows
        // are laid out and clickable.
        return Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
    }

    /** Taps one of the settings rows and returns the screen that it opens. */
    private Activity fromSettings(SettingActivity screen, int row) {
        // The row's click must start exactly one screen; its intent's class is then built and set
        // up in turn.
        screen.findViewById(row).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next unread
     * one and null once the queue is empty.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainScreen_showsTitleBarHomePageAndBottomBar() {
        // With no saved URLs, BrowserController.restoreTabs creates a single tab on the home URL,
        // hence the tab count "1".
        start();
        View root = activity.getWindow().getDecorView();
        assertNotNull(find(root, TitleBar.class));
        assertEquals(View.VISIBLE, find(root, BottomBar.class).getVisibility());
        assertEquals(WebViewUtil.getHomeUrl(activity), lastUrl());
        assertEquals("1", ((TextView) activity.findViewById(R.id.bar_tab_count)).getText().toString());
    }

    @Test
    public void imageButtons_showTheirWords() {
        start();
        // The two arrays pair by index: words[i] must be a shown TextView inside buttons[i], so
        // their order must match.
        int[] buttons = {R.id.menu_nogoback, R.id.menu_nogoforward, R.id.menu_more, R.id.menu_new_window, R.id.menu_home};
        String[] words = {"后退", "前进", "菜单", "窗口", "刷新"};
        for (int i = 0; i < buttons.length; i++) {
            TextView t = text(activity.findViewById(buttons[i]), words[i]);
            assertNotNull(words[i], t);
            assertTrue(words[i], t.isShown());
        }
        assertEquals("扫码", activity.findViewById(R.id.scan).getContentDescription());
    }

    @Test
    public void settingsFromTheMenu_drawsItsOwnTitleBarWithNoActionBar() {
        start();
        openMenuItem(R.id.more_set_light);
        // The settings screen is built from the intent the menu started, just as the system would
        // launch it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
        assertNull(settings.getActionBar());
        assertTrue(settings.findViewById(R.id.title_title_tv).isShown());
    }

    /** Settings (from the menu) → 语言设置 → the language in list row {@code row}: the restart it starts. */
    private Intent chooseLanguage(int row) {
        // Walks settings, then the language row, then the language list, building each screen from
        // the intent the one before started.
        openMenuItem(R.id.more_set_light);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
        settings.findViewById(R.id.item_settings_language).performClick();
        SwithLanguageActivity languages = Robolectric.buildActivity(SwithLanguageActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        android.widget.ListView list = languages.findViewById(R.id.lv_listview);
        // The row's view from the adapter is passed with the row as both position and id, as a
        // real tap on that row would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(languages).getNextStartedActivity();
    }

    /** The texts of the more-menu and of the settings screen opened from it. */
    private String menuAndSettingsTexts() {
        // Gathers the texts of the opened menu panel, then of the settings screen its item opens,
        // in view order.
        click(R.id.menu_more);
        StringBuilder texts = new StringBuilder(texts(activity.findViewById(R.id.bottom_new_dialog)));
        click(R.id.more_set_light);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
        return texts.append(texts(settings.getWindow().getDecorView())).toString();
    }

    /**
     * Each TextView adds "|" plus its text with no closing bar; for views reading Downloads then
     * Settings the result is "|Downloads|Settings", so "|Downloads|" matches but "|Settings|" only
     * does when another text follows.
     */
    private static String texts(View root) {
        if (root instanceof TextView) return "|" + ((TextView) root).getText();
        StringBuilder out = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void languageChosenInSettings_appliesWhenTheAppStartsAgain() {
        start();
        // Per the assertions below, list row 1 gives English and row 0 Chinese.
        Intent restart = chooseLanguage(1);
        // The restarted process begins in the system's language (here Chinese).
        RuntimeEnvironment.setQualifiers("zh-rCN");
        // The restart intent is followed through the same walk as a launch, so the chosen language
        // must survive the restart.
        open(restart);
        String english = menuAndSettingsTexts();
        // The regular expression covers the CJK unified ideographs block, so any Chinese character
        // in the gathered texts fails the test.
        assertTrue(english, english.contains("|Downloads|") && english.contains("|Settings|") && english.contains("|Language|")
                && english.contains("|Clear browsing data|"));
        // No Chinese on any row, those the screen's code fills in (login, states) included.
        assertFalse(english, java.util.regex.Pattern.compile("[\\u4e00-\\u9fff]").matcher(english).find());

        restart = chooseLanguage(0);
        // The system language now goes to English while Chinese is chosen, so the chosen language
        // must win over the system locale in both directions.
        RuntimeEnvironment.setQualifiers("en-rUS");
        open(restart);
        String chinese = menuAndSettingsTexts();
        assertTrue(chinese, chinese.contains("|下载|") && chinese.contains("|设置|") && chinese.contains("|语言设置|")
                && chinese.contains("|清除浏览数据|") && !chinese.contains("Settings"));
    }

    @Test
    public void addressBar_loadsUrlWithSchemeOrSearchesWords_emptyDoesNothing() {
        start();
        enter("example.com");
        assertEquals("http://example.com", lastUrl());
        enter("hello");
        assertEquals(SettingsStore.getInstance().getDefaultSearchUrl(activity) + "hello", lastUrl());
        // An empty entry must load nothing, so the last URL stays the search for hello.
        enter("");
        assertEquals(SettingsStore.getInstance().getDefaultSearchUrl(activity) + "hello", lastUrl());
        enter("rock & roll #1");   // searched whole, not cut at & or #
        // The whole text is percent-encoded: each space becomes %20, & becomes %26 and # becomes
        // %23.
        assertEquals(SettingsStore.getInstance().getDefaultSearchUrl(activity) + "rock%20%26%20roll%20%231", lastUrl());
    }

    @Test
    public void backKeyAndBottomBar_goBackReload_thenExitDialogOrPrompt() {
        start();
        // The page navigates twice: two history entries.
        shadowOf((WebView) tab().getWebView()).pushEntryToHistory("http://a.example/");
        shadowOf((WebView) tab().getWebView()).pushEntryToHistory("http://b.example/");
        // After two pushed entries the page can go back, so the back key goes back once instead of
        // leaving.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf((WebView) tab().getWebView()).getGoBackInvocations());
        // The bottom bar's home button reloads a web page.
        tab().loadUrl("http://b.example/");
        // The bottom bar's home button on a web page reloads it: one reload.
        click(R.id.menu_home);
        assertEquals(1, shadowOf((WebView) tab().getWebView()).getReloadInvocations());

        // At the last step: the exit dialog, or with notices on the toast and a second press.
        BrowserActivity first = activity;
        first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ClearDataDialog && dialog.isShowing());
        // Confirming the exit dialog must finish the screen.
        dialog.findViewById(R.id.confirm_button).performClick();
        idle();
        assertTrue(first.isFinishing());

        // With this preference false, the back key takes the toast-and-second-press path instead
        // of the dialog.
        context.getSharedPreferences("config", 0).edit().putBoolean("name_setting_no_notice", false).commit();
        start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(context.getString(R.string.app_exit_prompt), ShadowToast.getTextOfLatestToast());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press falls within the prompt window; the 200 ms idle lets the delayed exit
        // run and finish the screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabs_openSwitchCloseAndComeBackOnNextStart() {
        start();
        click(R.id.menu_new_window);
        NavScreen nav = find(activity.getWindow().getDecorView(), NavScreen.class);
        assertNotNull(nav);
        // The panel's add button creates and selects a second tab, so tab() now returns the new
        // tab.
        nav.findViewById(R.id.nav_add).performClick();
        idle();
        assertEquals(2, browser().getTabList().getTabCount());
        assertEquals("2", ((TextView) activity.findViewById(R.id.bar_tab_count)).getText().toString());
        tab().loadUrl("http://second.example/");
        // Pausing runs BrowserController.onPause, which calls saveTabs: the URLs are stored joined
        // with "^", each one preceded by it.
        controller.pause();
        assertTrue(AppPreferences.getWebUrls(context).contains("http://second.example/"));

        start();
        assertEquals(2, browser().getTabList().getTabCount());
        assertEquals("http://second.example/", shadowOf((WebView) browser().getTabList().getTab(1).getWebView()).getLastLoadedUrl());
        click(R.id.menu_new_window);
        nav = find(activity.getWindow().getDecorView(), NavScreen.class);
        nav.findViewById(R.id.nav_item_close_image).performClick();
        // The second's idle lets delayed work after the close button finish before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, browser().getTabList().getTabCount());
        assertEquals("1", ((TextView) activity.findViewById(R.id.bar_tab_count)).getText().toString());
    }

    @Test
    public void moreMenu_itemsOpenTheirScreensAndToggleModes() {
        start();
        // Each item starts one screen; nextStarted removes that intent, so the next check reads
        // only the next item's screen.
        openMenuItem(R.id.more_history);
        assertEquals(BookmarkHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        openMenuItem(R.id.more_download);
        assertEquals(DownloadManagerActivity.class.getName(), nextStarted().getComponent().getClassName());
        openMenuItem(R.id.more_set_light);
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        openMenuItem(R.id.more_feedback);
        assertEquals(FeedBackActivity.class.getName(), nextStarted().getComponent().getClassName());
        openMenuItem(R.id.more_get_pic);
        assertEquals(PhotoActivity.class.getName(), nextStarted().getComponent().getClassName());
        openMenuItem(R.id.more_set_font);
        // This preference, once set, also stops BrowserController.recordHistory from adding
        // finished pages to the history.
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean("noCacheOpen", false));
        openMenuItem(R.id.more_desktop_mode);
        assertEquals(2, AppPreferences.getUaStatus(context));
        openMenuItem(R.id.more_night_mode);
        assertTrue(BrowserApplication.nightMode);
    }

    @Test
    public void moreMenu_closesOnATapOnItsFoot_whichTheBottomBarUnderItDoesNotTake() {
        start();
        // Opens a web page first, so the bottom bar's button under the menu acts on a page rather
        // than the home page.
        openFromHomeBox("news.example/today.html");
        click(R.id.menu_more);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // slid up
        com.cy.browser.view.BottomMoreMenuBar menu = find(activity.getWindow().getDecorView(), com.cy.browser.view.BottomMoreMenuBar.class);
        assertTrue(menu.isMenuShowing());
        int reloads = shadowOf((WebView) tab().getWebView()).getReloadInvocations();
        // A real tap through the window, not performClick, so touch dispatch decides whether the
        // bar under the menu also receives it.
        tap(activity.findViewById(R.id.more_bottom_row), 0.9f);   // the bar's 刷新 lies under the row's right end
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(menu.isMenuShowing());
        assertEquals(View.GONE, menu.getVisibility());
        // An unchanged reload count shows the tap closed the menu only and never reached the bar's
        // button beneath it.
        assertEquals(reloads, shadowOf((WebView) tab().getWebView()).getReloadInvocations());
    }

    @Test
    public void nightMode_moreMenuPanelAndBottomBarTakeTheDarkTheme() {
        start();
        openMenuItem(R.id.more_night_mode);
        click(R.id.menu_more);
        int night = context.getColor(R.color.main_back_night);
        // getCurrent() unwraps a container background, such as a state list, to the drawable now
        // shown; the bottom bar's background is read directly.
        assertEquals(night, ((ColorDrawable) activity.findViewById(R.id.bottom_new_dialog).getBackground().getCurrent()).getColor());
        assertEquals(night, ((ColorDrawable) activity.findViewById(R.id.llBottom).getBackground()).getColor());
    }

    @Test
    public void finishedPage_isInHistory_fullScreenFromMenu_floatingButtonLeavesIt() {
        start();
        WebView wv = tab().getWebView();
        wv.loadUrl("http://a.example/");
        // Calling the client's onPageFinished runs BrowserController.onPageCommit, whose
        // recordHistory inserts the http page into the history.
        shadowOf(wv).getWebViewClient().onPageFinished(wv, "http://a.example/");
        BookmarkDao dao = new BookmarkDao(DatabaseManager.getInstance().getDatabase(), context);
        assertEquals("http://a.example/", dao.queryAll().get(0).getUrl());

        openMenuItem(R.id.more_day_night);
        assertTrue(BrowserApplication.isUpdated);
        // The action name matches quitFullReceiver, registered in BrowserController.onCreate;
        // setPackage keeps the broadcast within the app so the not-exported receiver on newer
        // Android still gets it.
        context.sendBroadcast(new Intent(context.getPackageName() + ".quitFull").setPackage(context.getPackageName()));
        idle();
        // The receiver's exitFullScreen resets the flag the menu item set.
        assertFalse(BrowserApplication.isUpdated);
    }

    @Test
    public void findInPage_barOpensFromToolboxAndCloses() {
        start();
        tab().loadUrl("http://a.example/");
        openMenuItem(R.id.more_hide_msg);
        // The toolbox item opens the find bar; BrowserController.resumeTabs attaches a find
        // listener to the page and shows the bar.
        click(R.id.more_exit);
        View container = activity.findViewById(R.id.find_container);
        WebFindView find = find(container, WebFindView.class);
        assertNotNull(find);
        assertEquals(View.VISIBLE, container.getVisibility());
        text(find, "关闭").performClick();
        assertEquals(View.GONE, container.getVisibility());
        // Closing must both hide the container and remove the find view from it.
        assertNull(find(container, WebFindView.class));
    }

    @Test
    public void longPress_copiesLinkAndOpensItInANewTab() {
        start();
        // This overload takes the link URL and its text; the popup it shows is the newest one the
        // application shadow records.
        ui().showDownloadDialog(tab().getWebView(), null, "http://link.example/", "link text", 1);
        PopupWindow popup = shadowOf((Application) context).getLatestPopupWindow();
        text(popup.getContentView(), "复制链接").performClick();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://link.example/", cm.getPrimaryClip().getItemAt(0).getText().toString());

        ui().showDownloadDialog(tab().getWebView(), null, "http://link.example/", "link text", 1);
        text(shadowOf((Application) context).getLatestPopupWindow().getContentView(), "新窗口打开").performClick();
        idle();
        assertEquals(2, browser().getTabList().getTabCount());
        // Opening in a new window selects the new tab, so lastUrl reads that tab's web view.
        assertEquals("http://link.example/", lastUrl());
    }

    @Test
    public void bookmarkCurrentPage_opensAddFavoriteWithTitleAndUrl() {
        start();
        tab().loadUrl("http://a.example/page");
        openMenuItem(R.id.more_favorite);
        Intent add = nextStarted();
        assertEquals(AddFavoriteActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("http://a.example/page", add.getStringExtra("url"));
        // The add-favourite screen receives the current page's URL and a collect type of 2.
        assertEquals(2, add.getIntExtra("collecttype", 0));
    }

    @Test
    public void clipboardStrip_offersTheLinkCopiedWhileAwayOnce_quickInputTypesIntoTheBar() {
        start();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        View strip = activity.findViewById(R.id.topcopy_layout);
        // With nothing copied while away, a tap on the address bar offers no strip.
        tapAddressBar();   // nothing copied yet: no strip
        assertEquals(View.GONE, strip.getVisibility());
        // Leaving and coming back through restart makes the clipboard be read as a link copied
        // while the app was away.
        controller.pause().stop();   // to the background; a link is copied in another app
        cm.setPrimaryClip(ClipData.newPlainText("t", "http://copied.example/"));
        controller.restart().start().resume();
        tapAddressBar();
        assertEquals(View.VISIBLE, strip.getVisibility());
        strip.findViewById(R.id.top_copy_button).performClick();
        idle();
        assertEquals("http://copied.example/", lastUrl());
        cm.setPrimaryClip(ClipData.newPlainText("t", "http://copied.example/"));
        // The same link copied again is not offered a second time.
        tapAddressBar();   // offered once only
        assertEquals(View.GONE, strip.getVisibility());

        EditText url = activity.findViewById(R.id.url);
        url.setText("example");
        // The cursor goes to the end, so the quick-input ".com" inserts there: example plus .com
        // gives example.com.
        url.setSelection(url.length());
        text(activity.findViewById(R.id.title_layout), ".com").performClick();
        assertEquals("example.com", url.getText().toString());
    }

    @Test
    public void defaultBrowserPrompt_leadsToSetDefault() {
        // Another browser is installed, so this app is not yet the default one.
        ComponentName other = new ComponentName("org.other.browser", "org.other.browser.Main");
        // Another activity handling http VIEW intents means this app is not the only browser, so
        // it is not yet the default.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.setPriority(1);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(other, filter);
        // Two increments before start, plus one more by the launch, make the run number 3.
        SettingsStore.getInstance().incrementAppRunNumber();
        SettingsStore.getInstance().incrementAppRunNumber();
        start();
        // When the prompt is configured to be skipped, the test ends with nothing checked.
        if (PathConfig.skipDefaultBrowserPrompt()) return;
        assertEquals(3, SettingsStore.getInstance().getAppRunNumber());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_dialog_container).getVisibility());
        click(R.id.tv_set_default);
        assertEquals(SetDefaultActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void viewIntent_opensThePage() {
        // With no "url" extra, BrowserController.handleIntent reads the VIEW data; the tabs are
        // not yet started, so the URL waits in intentUrl until init opens it in the home tab.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://view.example/a"))
                .setClass(context, BrowserActivity.class);
        open(view);
        assertEquals("https://view.example/a", lastUrl());
    }

    /** The scan result page's "浏览器打开" for the text, handed to the running browser. */
    private void openScanned(String text) {
        ZxingResultActivity result = Robolectric.buildActivity(ZxingResultActivity.class,
                new Intent().putExtra("qrcode_result", text)).setup().get();
        result.findViewById(R.id.go_browser).performClick();
        // newIntent reaches onNewIntent and handleIntent; the controller is already started, so
        // the URL opens at once.
        controller.newIntent(shadowOf(result).getNextStartedActivity());
        idle();
    }

    @Test
    public void scannedText_isSearchedOrOpenedWhenAnAddress() {
        start();
        openScanned("hello scan");
        // Text that is not an address goes to the search engine, Uri-encoded: "hello scan" becomes
        // hello%20scan.
        assertEquals(SettingsStore.getInstance().getDefaultSearchUrl(context) + "hello%20scan", lastUrl());
        openScanned("scanned.example/a");
        assertEquals("http://scanned.example/a", lastUrl());
    }

    @Test
    public void scannerAndBookmarkResults_loadInCurrentTab() {
        start();
        click(R.id.scan);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ZxingCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // 0x5A is 90, the result code that BrowserController.onActivityResult treats as a returned
        // URL whatever the request; the "result" extra already has a scheme, so it loads
        // unchanged.
        shadowOf(activity).receiveResult(scan, 0x5A, new Intent().putExtra("result", "http://scanned.example/"));
        idle();
        assertEquals("http://scanned.example/", lastUrl());

        openMenuItem(R.id.more_history);
        Intent history = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The history screen's result uses the same code 90 and lands in the current tab too.
        shadowOf(activity).receiveResult(history, 90, new Intent().putExtra("result", "http://picked.example/"));
        idle();
        assertEquals("http://picked.example/", lastUrl());
    }

    @Test
    public void settingsResult_reloadsThePageWithTheNewSettings() {
        start();
        enter("example.com");
        openMenuItem(2131364033);
        Intent settings = nextStarted();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        int reloads = shadowOf((WebView) tab().getWebView()).getReloadInvocations();
        // The result is matched to the settings request, so the REQUEST_SETTINGS branch re-applies
        // the settings to every tab and reloads the current one once.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        assertEquals(reloads + 1, shadowOf((WebView) tab().getWebView()).getReloadInvocations());
    }

    @Test
    public void homePageBox_opensAnAddress_searchesOtherTextWithTheEngineChosenInSettings_emptyLeavesThePage() throws Exception {
        start();
        // Empty text returns at once in BrowserJsInterface.search, so the home page stays loaded.
        toApp().search("");
        idle();
        assertEquals(WebViewUtil.getHomeUrl(activity), lastUrl());
        // Chooses an engine in the search settings; the search below then uses the URL
        // getSougouSearchUrl returns.
        fromSettings(settingsScreen(), R.id.item_settings_search_ori).findViewById(R.id.google_lay).performClick();
        // The home page's form hands its text to toApp.search, as the calls below do.
        assertTrue(new String(context.getAssets().open("home/custompage.html").readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("onsubmit=\"toApp.search("));
        toApp().search("127.0.0.1:8080/book/1.html");
        idle();
        assertEquals("http://127.0.0.1:8080/book/1.html", lastUrl());
        toApp().search("abc");
        idle();
        assertEquals(SettingsStore.getInstance().getSougouSearchUrl(context) + "abc", lastUrl());
    }

    /** Types in the home page's box (its form calls toApp.search); the page then starts and finishes. */
    private void openFromHomeBox(String typed) {
        // The call runs on the test's main thread, so runOnUiThread inside search runs its work at
        // once; the client callbacks below then run the controller's page start and finish
        // handling.
        toApp().search(typed);
        idle();
        WebView wv = tab().getWebView();
        shadowOf(wv).getWebViewClient().onPageStarted(wv, lastUrl(), null);
        shadowOf(wv).getWebViewClient().onPageFinished(wv, lastUrl());
        idle();
    }

    /**
     * Top of the view in window coordinates; a negative value means it lies above the window's top
     * edge.
     */
    private static int windowY(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /** A finger's tap (down, up) on the middle of the view, sent to the window. */
    private void tap(View v) {
        tap(v, 0.5f);
    }

    /** A finger's tap on the view's middle height, {@code across} its width from the left. */
    private void tap(View v, float across) {
        // Example: a view at x 0 that is 400 wide, with across 0.9, is tapped at x 360, halfway
        // down its height.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() * across, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share one down time and are 50 ms apart, sent through the decor view so
        // overlays can take the touch first.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void pageOpenedFromTheHomePage_showsItsTitleBar() {
        start();
        View address = activity.findViewById(R.id.titleurl);
        // On the home page the header sits above the top of the window.
        assertTrue(windowY(address) < 0);   // the home page hides the header
        openFromHomeBox("news.example/today.html");
        assertTrue(address.isShown());
        assertTrue(windowY(address) >= 0);
    }

    @Test
    public void tapOnAPagesAddress_opensTheSearchScreenWithTheHotSites_whereAnotherAddressOpens() {
        start();
        openFromHomeBox("news.example/today.html");
        // A tap on the shown address opens the search screen; its hot-site labels must be present.
        tap(activity.findViewById(R.id.titleurl));
        NewSearchScreen search = find(activity.getWindow().getDecorView(), NewSearchScreen.class);
        assertTrue(search.isShown());
        assertNotNull(text(search, "新浪"));
        enter("other.example/next.html");
        assertEquals("http://other.example/next.html", lastUrl());
    }

    /** Built by night, the search screen's labels read on it; back to day, the same screen's read too. */
    @Test
    public void searchScreen_hotSitesAndTabsReadByNightAndBackByDay() {
        start();
        openFromHomeBox("news.example/today.html");
        openMenuItem(R.id.more_night_mode);
        tap(activity.findViewById(R.id.titleurl));
        NewSearchScreen search = find(activity.getWindow().getDecorView(), NewSearchScreen.class);
        // Two passes check the same screen: night first, then day after the toggle; the second
        // toggle leaves night mode on again.
        for (boolean night : new boolean[] {true, false}) {
            assertEquals(night, BrowserApplication.nightMode);
            for (String label : new String[] {"百度", "新浪", "历史", "小说书签", "书签"}) {
                // text must find each label, which must then pass HideTestSupport.assertReadable
                // in the current mode.
                HideTestSupport.assertReadable(text(search, label));
            }
            openMenuItem(R.id.more_night_mode);
        }
    }

    /** The bar's panel drawn last (highest Z, then child order) of those visible over the field's middle. */
    private static View topPanelOver(EditText field) {
        View panel = field;
        while (!(panel.getParent().getParent() instanceof TitleBar)) panel = (View) panel.getParent();
        ViewGroup bar = (ViewGroup) panel.getParent();
        int[] at = new int[2], f = new int[2];
        field.getLocationInWindow(f);
        View top = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View c = bar.getChildAt(i);
            c.getLocationInWindow(at);
            // The field's centre in the child's own coordinates; the child covers it when both
            // values fall inside its width and height.
            int x = f[0] + field.getWidth() / 2 - at[0], y = f[1] + field.getHeight() / 2 - at[1];
            if (c.getVisibility() == View.VISIBLE && x >= 0 && x < c.getWidth() && y >= 0 && y < c.getHeight()
                    && (top == null || c.getZ() >= top.getZ())) top = c;
        }
        return top;
    }

    /** The field's line fits between its paddings, so no letter is cut. */
    private static void assertTextWhole(EditText field) {
        // Example: a line height of 40 in a field 48 high with paddings of 4 and 4 passes, since
        // 40 <= 48 - 4 - 4.
        assertTrue(field.getLineHeight() + " in " + field.getHeight(),
                field.getLineHeight() <= field.getHeight() - field.getCompoundPaddingTop() - field.getCompoundPaddingBottom());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)   // real font metrics
    public void addressTypedOverAPage_isDrawnAboveItsTitle_withWholeLetters() {
        start();
        openFromHomeBox("news.example/today.html");
        EditText title = activity.findViewById(R.id.titleurl);
        assertTextWhole(title);
        tap(title);
        EditText url = activity.findViewById(R.id.url);
        url.setText("other.example");
        // The input panel must be the topmost panel over the typed field, not the page-title
        // panel.
        assertEquals(activity.findViewById(R.id.title_input_panel), topPanelOver(url));
        assertTextWhole(url);
    }

    @Test
    public void pageStyleAndFontSize_reachTheReloadedAndNewTabs() {
        start();
        enter("example.com");
        SettingActivity screen = settingsScreen();
        // Picks the user agent option here and, next, the large font size.
        fromSettings(screen, R.id.item_settings_ua).findViewById(R.id.night_rel).performClick();
        screen.findViewById(R.id.item_settings_fontsize).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.font_size_large).performClick();
        int reloads = shadowOf((WebView) tab().getWebView()).getReloadInvocations();
        // Hands the result back for the request that settingsScreen kept in the settings field.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        assertEquals(reloads + 1, shadowOf((WebView) tab().getWebView()).getReloadInvocations());
        String desktop = com.tormetra.publiccode.util.CommonUtils.buildUserAgent(context);
        assertEquals(desktop, tab().getWebView().getSettings().getUserAgentString());
        // Large font size gives a text zoom of 120 on the reloaded tab.
        assertEquals(120, tab().getWebView().getSettings().getTextZoom());

        click(R.id.menu_new_window);
        find(activity.getWindow().getDecorView(), NavScreen.class).findViewById(R.id.nav_add).performClick();
        idle();
        assertEquals(2, browser().getTabList().getTabCount());
        // A tab opened afterwards gets the same user agent and zoom when its web view is built.
        assertEquals(desktop, tab().getWebView().getSettings().getUserAgentString());
        assertEquals(120, tab().getWebView().getSettings().getTextZoom());
    }

    @Test
    public void userScript_runsWhenAPageOfItsDomainFinishes() {
        start();
        SetupScriptActivity scripts = (SetupScriptActivity) fromSettings(settingsScreen(), R.id.item_settings_script);
        scripts.findViewById(R.id.add_button).performClick();
        ((EditText) scripts.findViewById(R.id.title_edit)).setText("dark");
        ((EditText) scripts.findViewById(R.id.domain_edit)).setText("news.example");
        ((EditText) scripts.findViewById(R.id.code_edit)).setText("document.body.style.background='#000'");
        // Saves a switched-on script for the domain news.example.
        scripts.findViewById(R.id.save_button).performClick();

        WebView wv = tab().getWebView();
        wv.loadUrl("http://news.example/today");
        // onPageCommit's runUserScripts takes the page's host, news.example, and runs each saved
        // script for it.
        shadowOf(wv).getWebViewClient().onPageFinished(wv, "http://news.example/today");
        // The shadow records the script as a "javascript:" URL.
        assertEquals("javascript:document.body.style.background='#000'", shadowOf(wv).getLastEvaluatedJavascript());
    }

    @Test
    public void noImageMode_fromTheMoreMenuAndTheSettingsRow_reachesOpenAndNewTabs() {
        start();
        WebView first = tab().getWebView();
        assertTrue(first.getSettings().getLoadsImagesAutomatically());
        openMenuItem(R.id.more_print_pictures);
        // Choosing no images turns off automatic image loading on the open tab.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_image_no).performClick();
        assertFalse(first.getSettings().getLoadsImagesAutomatically());
        click(R.id.menu_new_window);
        find(activity.getWindow().getDecorView(), NavScreen.class).findViewById(R.id.nav_add).performClick();
        idle();
        assertFalse(tab().getWebView().getSettings().getLoadsImagesAutomatically());
        // While images are off, the menu item switches them back on with no dialog.
        openMenuItem(R.id.more_print_pictures);   // images again
        assertTrue(first.getSettings().getLoadsImagesAutomatically());
        assertTrue(tab().getWebView().getSettings().getLoadsImagesAutomatically());

        SettingActivity screen = settingsScreen();
        screen.findViewById(R.id.item_settings_show_image).performClick();
        // Passes back whatever result code the settings screen set, so reaching the settings
        // branch depends on that screen's code.
        shadowOf(activity).receiveResult(settings, shadowOf(screen).getResultCode(), null);
        idle();
        assertFalse(first.getSettings().getLoadsImagesAutomatically());
        assertFalse(tab().getWebView().getSettings().getLoadsImagesAutomatically());

        openMenuItem(R.id.more_print_pictures);
        assertTrue(first.getSettings().getLoadsImagesAutomatically());
        openMenuItem(R.id.more_print_pictures);   // smart mode: images on Wi-Fi only, and this is mobile data
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_image_4g).performClick();
        assertFalse(first.getSettings().getLoadsImagesAutomatically());
    }

    @Test
    public void toolbox_opensTheVaultOnceStorageIsGranted() {
        start();
        Application app = (Application) context;
        // Sets a user type, an external storage dir, a refused all-files access app op and denied
        // storage permissions, so the vault cannot open yet.
        AppConfigPrefs.setAndroid11UserType(context, 1);
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf((android.app.AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                "android:manage_external_storage", android.os.Process.myUid(), context.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Empties the queue of requests started for a result, so the next one read is the
        // prompt's.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) { }
        openMenuItem(R.id.more_hide_msg);
        click(R.id.toolbox_private_photo);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5008, settings.requestCode);
        // The same intent also heads the queue of plain started intents.
        assertEquals(settings.intent, nextStarted());
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // A cancelled result with no access opens nothing.
        assertNull(nextStarted());   // still no access: nothing opens

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        // With storage granted, an OK result opens the photo vault; the video entry then opens
        // without asking.
        assertEquals(com.lanvanor.hidefilelibrary.EncyPhotoPackageActivity.class.getName(), nextStarted().getComponent().getClassName());
        openMenuItem(R.id.more_hide_msg);
        click(R.id.toolbox_private_video);
        assertEquals(com.lanvanor.hidefilelibrary.VideoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private com.cy.browser.webui.BrowserJsInterface toApp() {
        // The object the tab's web view registered under the name "toApp"; calling it here runs on
        // the main thread, so runOnUiThread in getLables runs its task at once and page.get()
        // returns without waiting.
        return (com.cy.browser.webui.BrowserJsInterface) shadowOf((WebView) tab().getWebView()).getJavascriptInterface("toApp");
    }

    @Test
    public void homePage_showsTheLabels_andItsEditorSavesThenReloads() throws Exception {
        start();
        com.cy.browser.entity.Bookmark label = new com.cy.browser.entity.Bookmark();
        label.setTitle("A");
        label.setUrl("http://a.example/");
        new BookmarkDao(DatabaseManager.getInstance().getDatabase(), context).addBookmark(label);
        // org.json writes each "/" as "\/", so the expected URL reads http:\/\/a.example\/ inside
        // the JSON.
        assertTrue(toApp().getLables().contains("\"url\":\"http:\\/\\/a.example\\/\""));

        while (shadowOf(activity).getNextStartedActivityForResult() != null) { }
        // Page "0" and size 16 travel as the editor's "index" and "size" extras, with request code
        // REQUEST_LABELS.
        toApp().editLables("0", 16);
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.cy.browser.view.mainlable.activity.LableActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals("0", editor.intent.getStringExtra("index"));
        assertEquals(16, editor.intent.getIntExtra("size", 0));
        int reloads = shadowOf((WebView) tab().getWebView()).getReloadInvocations();
        // A cancelled editor reloads nothing; only the OK result after it reloads, so the count
        // rises by exactly one.
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("index", 0));
        idle();
        assertEquals(reloads + 1, shadowOf((WebView) tab().getWebView()).getReloadInvocations());

        // Another page that calls the same bridge gets no labels.
        tab().loadUrl("http://other.example/");
        // The page is no longer the home URL, so getLables returns an empty array.
        assertEquals("[]", toApp().getLables());
    }

    /** Two fingers spread on a page with a viewport: the page is loaded again with zoom allowed. */
    @Test
    public void pinchOnAPageWhoseAddressHasAQuote_reloadsThatAddress() {
        start();
        WebView web = (WebView) tab().getWebView();
        web.loadUrl("http://a.example/p#it's");
        // Tells the web view its page has a viewport, so two fingers spreading count as a pinch.
        toApp().setWebHasViewport(true);
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer ids must differ; the second finger gets 1, the first keeps the default 0.
        fingers[1].id = 1;
        long t = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, fingers, at(100, 300), 0, 0, 1, 1, 0, 0, 0, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fingers, at(100, 300, 300, 300), 0, 0, 1, 1, 0, 0, 0, 0));
        // The fingers start 200 apart, at 100 and 300, and move to 50 and 350, 300 apart: a
        // spread.
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 2, fingers, at(50, 300, 350, 300), 0, 0, 1, 1, 0, 0, 0, 0));
        // The quote in the URL must reach the script escaped as \' so the single-quoted string
        // stays whole.
        assertEquals("javascript:location.replace('http://a.example/p#it\\'s')", shadowOf(web).getLastEvaluatedJavascript());
    }

    /** Touch points from x, y pairs. */
    private static MotionEvent.PointerCoords[] at(float... xy) {
        // Takes values in x, y pairs; with an odd count the last value is dropped, since the
        // length divides down.
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        return points;
    }

    /** A closed browser screen leaves the app-wide download and display-refresh lists as it found them. */
    @Test
    public void closedBrowser_leavesNoListenerBehind() {
        // The lists are read before the screen starts and held as live references, so their sizes
        // after destroy show whether each registration was undone.
        java.util.List<?> downloads = ReflectionHelpers.getField(com.media.cache.DownloadTaskManager.getInstance(), "listeners");
        java.util.List<?> refreshes = ReflectionHelpers.getField(com.cy.browser.utils.AppDataManager.getInstance(), "refreshListeners");
        int downloadCount = downloads.size();
        int refreshCount = refreshes.size();
        start();
        // pause, stop and destroy run the screen's teardown, including
        // BrowserController.onDestroy.
        controller.pause().stop().destroy();
        assertEquals(downloadCount, downloads.size());
        assertEquals(refreshCount, refreshes.size());
    }

    @Test
    public void reportAd_opensTheReportPageForThePage() {
        start();
        // Only the URL argument reaches the report screen, as the "curl" extra.
        toApp().uploadAdInfo(0, 0, "UA", "http://ad.example/");
        idle();
        Intent report = nextStarted();
        assertEquals(UploadAdActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("http://ad.example/", report.getStringExtra("curl"));
    }
}
