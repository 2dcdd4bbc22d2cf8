package com.cy.browser.core.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.cy.browser.BrowserApplication;
import com.cy.browser.bookmarks.NovelReaderFragment;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.events.VideoTaskEvent;
import com.cy.browser.receiver.ScreenReveiver;
import com.cy.browser.settings.SettingsStore;
import com.cy.browser.webui.BrowserJsInterface;
import com.cy.browser.utils.AppDataManager;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.WebViewUtil;
import com.cy.browser.view.BrowserWebView;
import com.cy.browser.webui.DefaultWebViewFactory;
import com.cy.browser.webui.UiEventHandler;
import com.cy.browser.webui.WebViewFactory;
import com.cy.browser.yuedu.page.PageView;
import com.tormetra.publiccode.callback.FindListener;
import com.tormetra.publiccode.entity.UrlEntity;
import com.tormetra.publiccode.noveltranscode.FictionBean;
import com.tormetra.publiccode.noveltranscode.NovelConfig;

import java.util.List;

/**
 * Runs the browser screen for BrowserActivity: owns the tab list and the web view factory,
 * restores and saves the open tabs, opens the URL the activity was started with, forwards the
 * activity's lifecycle and input, and turns tab and page events into calls on the browser view.
 */
public class BrowserController implements ActivityDelegate, TabManager, BrowserListener {
    private static final int TAB_LIMIT = 10;
    /** Result code of the scanner and of the bookmark/history screen; the URL is extra "result". */
    private static final int RESULT_URL = 90;
    private static final int REQUEST_SETTINGS = 88;
    private static final String URL_SEPARATOR = "^";

    /** The home page URL, set by the activity. */
    public String blankUrl;
    /** The language of the home page, set by the activity. */
    public String extraUrl;

    private final Activity activity;
    private Context context;
    private PhoneUiController ui;
    private final TabList tabList;
    private final DefaultWebViewFactory webViewFactory;
    /** A URL from the start intent, opened once the tabs are restored. */
    private String intentUrl;
    private boolean started;

    public BrowserController(Activity activity) {
        this.activity = activity;
        this.context = activity;
        // The UI controller caches the handler in its constructor, so it must exist first.
        UiEventHandler.init(this, activity);
        this.tabList = new TabList(this);
        this.webViewFactory = new DefaultWebViewFactory(activity, this, tabList);
        this.blankUrl = WebViewUtil.getHomeUrl(activity);
    }

    public void setController(PhoneUiController controller) {
        this.ui = controller;
    }

    public int getTabLimit() {
        return TAB_LIMIT;
    }

    public String getHomeUrl() {
        return blankUrl;
    }

    // ---- tabs -------------------------------------------------------------------------------

    /** Makes the tab the current one and shows it (callers use this to switch tabs). */
    @Override
    public void closeTab(Tab tab) {
        showTab(tab);
    }

    /** Makes the tab current and shows it. */
    private void showTab(Tab tab) {
        if (tab == null) return;
        tabList.switchTo(tab);
        ui.closeTab(tab);
        ui.updateTabCount();
    }

    @Override
    public TabList getTabList() {
        return tabList;
    }

    @Override
    public Tab createTab(String url, boolean incognito, boolean showFlipper, boolean select) {
        Tab tab = tabList.createTab(url, incognito, showFlipper);
        if (tab != null && select) showTab(tab);
        return tab;
    }

    @Override
    public Tab getCurrentTab() {
        return tabList.getCurrentTab();
    }

    /** Restores the saved tabs (or one home tab) and opens the start intent's URL. */
    @Override
    public void init(Context context) {
        this.context = context;
        if (tabList.getTabCount() == 0) restoreTabs();
        openIntentUrl();
        started = true;
    }

    private void restoreTabs() {
        String saved = AppPreferences.getWebUrls(activity);
        int position = AppPreferences.getCurrentPosition(activity);
        if (!TextUtils.isEmpty(saved)) {
            for (String url : saved.split("\\^")) {
                if (TextUtils.isEmpty(url) || !tabList.canAddTab()) continue;
                tabList.createTab(url, false, true);
            }
        }
        if (tabList.getTabCount() == 0) tabList.createTab(blankUrl, false, true);
        if (position < 0 || position >= tabList.getTabCount()) position = 0;
        showTab(tabList.getTab(position));
    }

    private void openIntentUrl() {
        if (TextUtils.isEmpty(intentUrl)) return;
        String url = intentUrl;
        intentUrl = null;
        Tab current = getCurrentTab();
        if (current != null && current.isHomePage()) {
            current.loadUrl(url);
        } else if (tabList.canAddTab()) {
            showTab(tabList.createTab(url, false, true));
        } else if (current != null) {
            current.loadUrl(url);
        }
    }

    /** Saves the open tabs' URLs, the current position and the count for the next start. */
    @Override
    public void saveTabs() {
        StringBuilder urls = new StringBuilder();
        for (Tab tab : tabList.getTabs()) {
            String url = tab.getUrl();
            if (TextUtils.isEmpty(url)) url = blankUrl;
            urls.append(URL_SEPARATOR).append(url);
        }
        AppPreferences.setWebUrls(activity, urls.toString());
        AppPreferences.setCurrentPosition(activity, Math.max(tabList.getCurrentIndex(), 0));
        AppPreferences.setTabCount(activity, tabList.getTabCount());
    }

    @Override
    public void restoreSession() {
        saveTabs();
    }

    @Override
    public void pauseTabs() {
        Tab current = getCurrentTab();
        for (Tab tab : tabList.getTabs()) {
            if (tab != current) tab.pauseWebView();
        }
    }

    /** The tab panel has its view now (it adds the pending tab itself): bring the bars up to date. */
    @Override
    public void refreshAll() {
        if (ui != null) ui.updateTabCount();
    }

    @Override
    public void resume() {
        Tab current = getCurrentTab();
        if (current != null) current.resume();
    }

    /** Pauses every tab's web view; reloadTabs resumes the current one. */
    @Override
    public void closeAll() {
        for (Tab tab : tabList.getTabs()) tab.pauseWebView();
    }

    public void reloadTabs() {
        resume();
        if (ui != null) ui.updateTabCount();
    }

    /** The toolbox's find entry: opens the find-in-page bar on the current page. */
    @Override
    public void resumeTabs() {
        BrowserWebView webView = getWebView();
        if (webView == null) return;
        webView.setFindListener((active, count, done) ->
                ui.updateSearchState(count > 0, count == 0 ? "0/0" : (active + 1) + "/" + count));
        ui.showDialog(new FindListener() {
            @Override
            public void onFindText(String text) {
                ui.findText(text);
            }

            @Override
            public void onFindAction(int action) {
                ui.setProgress(action);
            }
        });
    }

    @Override
    public void destroy() {
        List<Tab> tabs = tabList.getTabs();
        while (!tabs.isEmpty()) tabList.removeTab(tabs.get(0));
    }

    @Override
    public void close() {
        saveTabs();
        activity.finish();
    }

    /** true asks to leave the novel reading mode (back key or bar); the flag itself is kept in incognito. */
    @Override
    public void setIncognito(boolean incognito) {
        if (incognito && NovelConfig.novelMode && ui != null) {
            ui.getBrowserMenu().closeReader(true, true);
        }
    }

    /** Leaves the reader panel. */
    @Override
    public void release() {
        if (ui != null) ui.getBrowserMenu().stopAndExit();
    }

    @Override
    public void bindContext(Context context) {
        this.context = context;
    }

    /** The start page URL; pages equal to it count as the home page. */
    @Override
    public String getCurrentTitle() {
        return blankUrl;
    }

    /** Loads the URL in the tab, or in the current tab when none is given. */
    @Override
    public void loadUrlInTab(Tab tab, String url) {
        if (TextUtils.isEmpty(url)) return;
        if (tab == null) tab = getCurrentTab();
        if (tab == null) {
            showTab(tabList.createTab(url, false, true));
            return;
        }
        if (tab != getCurrentTab()) showTab(tab);
        tab.loadUrl(url);
    }

    @Override
    public BrowserView getBrowserView() {
        return ui;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    // ---- UiEventHandler messages ------------------------------------------------------------

    public void refreshPages() {
        Tab current = getCurrentTab();
        if (current != null) current.reload();
    }

    /** Hides the full-screen video gesture tip. */
    public void openSettings() {
        ui.hideToolbar();
    }

    /** Second back press within the prompt window: leave the app. */
    public void clearLabels() {
        close();
    }

    /** The exit prompt window has passed. */
    public void getUploadPath() {
        ui.resetBackPressCount();
    }

    // ---- ActivityDelegate ---------------------------------------------------------------------

    /** Locks the browser behind the gesture when the screen goes off. */
    private final ScreenReveiver screenReceiver = new ScreenReveiver();
    /** The floating button of full-screen mode asks to leave it. */
    private final BroadcastReceiver quitFullReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ui != null) ui.moreMenuBar.exitFullScreen();
        }
    };

    @Override
    public void onCreate() {
        ui.stopVideo();
        ui.updateTabCount();
        register(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        register(quitFullReceiver, new IntentFilter(activity.getPackageName() + ".quitFull"));
    }

    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void showMenu() {
        ui.adjustWebViewHeight();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTINGS && resultCode == Activity.RESULT_OK) {
            // The settings screen may have changed the theme, UA, image mode or ad filter.
            AppDataManager.getInstance().getConfig().refresh();
            for (Tab tab : tabList.getTabs()) DefaultWebViewFactory.applyUserSettings(activity, tab.getWebView());
            refreshPages();
        }
        if (requestCode == BrowserJsInterface.REQUEST_LABELS && resultCode == Activity.RESULT_OK) {
            refreshPages();   // the home page shows the saved labels
        }
        if (resultCode == RESULT_URL && data != null) {
            String url = data.getStringExtra("result");
            if (!TextUtils.isEmpty(url)) {
                if (!url.contains("://")) url = "http://" + url;
                loadUrlInTab(null, url);
            }
        }
    }

    @Override
    public void attachActivity(VideoTaskEvent event) {
        ui.attachActivity(event);
    }

    @Override
    public void loadUrl2(String url) {
        Tab current = getCurrentTab();
        if (current != null && !TextUtils.isEmpty(url)) current.playVideo(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return ui.handleKeyDown(keyCode, event);
    }

    /** The bookmark labels changed: reload the current page. */
    @Override
    public void onStop2() {
        refreshPages();
    }

    @Override
    public void loadData() {
        ui.stopVideo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ui.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        ui.onResume();
        resume();
    }

    /**
     * Takes the URL of the intent: extra "url", the data of ACTION_VIEW, or a scanned text
     * ("zxing_result"), which opens when it is a web address and is searched otherwise, as the
     * address bar does.
     */
    @Override
    public void handleIntent(Intent intent) {
        if (intent == null) return;
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url) && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            url = intent.getDataString();
        }
        String scanned = intent.getStringExtra("zxing_result");
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(scanned)) {
            url = BrowserUtils.isValidUrl(scanned) ? scanned : SettingsStore.getInstance().getDefaultSearchUrl(activity) + Uri.encode(scanned);
        }
        if (TextUtils.isEmpty(url)) return;
        if (!url.contains("://")) url = "http://" + url;
        intentUrl = url;
        if (started) openIntentUrl();
    }

    @Override
    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    @Override
    public void onRefresh() {
        refreshPages();
    }

    @Override
    public void onBackPressed() {
        ui.handleKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Override
    public void onStart2() {
        resume();
    }

    @Override
    public void onLowMemory() {
        for (Tab tab : tabList.getTabs()) {
            if (tab != getCurrentTab() && tab.getWebView() != null) tab.getWebView().freeMemory();
        }
    }

    @Override
    public void onPause() {
        ui.onPause();
        Tab current = getCurrentTab();
        if (current != null) current.pauseWebView();
        saveTabs();
    }

    @Override
    public void onDestroy() {
        try {
            activity.unregisterReceiver(screenReceiver);
            activity.unregisterReceiver(quitFullReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        ui.unregisterDownloadListener();
        destroy();
    }

    /** Storage was set up again: reopen the download store. */
    @Override
    public void onRestart() {
        ui.openVideo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        saveTabs();
    }

    @Override
    public void clearCache() {
        Tab current = getCurrentTab();
        if (current != null && current.getWebView() != null) current.getWebView().clearCache(true);
    }

    @Override
    public void applyConfiguration(Configuration newConfig) {
        ui.onConfigurationChanged(newConfig);
    }

    // ---- BrowserListener ----------------------------------------------------------------------

    /** The page title or URL changed: update the title bar. */
    @Override
    public void onUrlChanged(Tab tab, String url) {
        ui.switchTab(tab);
    }

    @Override
    public NovelReaderFragment getBrowserMenu() {
        return ui.getBrowserMenu();
    }

    @Override
    public void onLoadingChanged(Tab tab, boolean isLoading) {
        ui.updateTabState(tab, false);
    }

    @Override
    public void onTabAdded(Tab tab) {
        ui.updateTabCount();
    }

    @Override
    public void onDismiss() {
        ui.dismissDialogs();
    }

    @Override
    public void onUrlLoaded(String url) {
        ui.loadPage(url);
    }

    @Override
    public void onTabsShown() {
        ui.hideSearchBar();
    }

    @Override
    public void onTabRemoved(Tab tab) {
        ui.updateTabCount();
    }

    @Override
    public void onTabIndexChanged(int currentIndex) {
        AppPreferences.setCurrentPosition(activity, currentIndex);
    }

    @Override
    public void onTabActivated(Tab tab) {
        showTab(tab);
    }

    @Override
    public void onRetry() {
        refreshPages();
    }

    @Override
    public void onClearCache() {
        clearCache();
    }

    @Override
    public void onClearHistory() {
        for (Tab tab : tabList.getTabs()) {
            if (tab.getWebView() != null) tab.getWebView().clearHistory();
        }
    }

    @Override
    public void onNewTab() {
        if (tabList.canAddTab()) showTab(tabList.createTab(blankUrl, false, true));
    }

    @Override
    public void onSearch(String currentUrl) {
        loadUrlInTab(null, currentUrl);
    }

    @Override
    public void onCustomViewShown(View mCustomView, WebChromeClient.CustomViewCallback mCustomViewCallback) {
        ui.showCustomView(mCustomView, mCustomViewCallback);
    }

    /** Load progress of a tab: the title-bar and full-screen progress follow it. */
    @Override
    public void onProgressChanged(Tab tab, String currentUrl, int newProgress) {
        ui.removeTab(tab);
    }

    @Override
    public WebViewFactory getSettingsStore() {
        return webViewFactory;
    }

    @Override
    public void onPageFinished() {
        ui.pauseAll();
    }

    @Override
    public void onNewTabOpened() {
        ui.updateTabCount();
    }

    @Override
    public void onHistoryChanged() {
        Tab current = getCurrentTab();
        if (current != null) ui.updateTabState(current, false);
    }

    /** A page starts loading: hide the error page, show progress, update the bars. */
    @Override
    public void onPageStart(Tab tab, WebView webView, Bitmap favicon) {
        if (!tab.isInForeground()) return;
        ui.goBack();
        ui.showTabs();
        ui.removeTab(tab);
        ui.updateTabState(tab, false);
        ui.loadPage(tab.getUrl());
    }

    @Override
    public void onWebViewAttached(WebView v) {
        ui.attachWebView(v);
    }

    /** false: the page left HTML5 full-screen video. */
    @Override
    public void onFullscreenChanged(boolean visible, String url) {
        if (!visible) ui.playVideo();
    }

    @Override
    public PageView getPageView() {
        Tab current = getCurrentTab();
        return current == null ? null : current.getPageView();
    }

    @Override
    public FictionBean getFiction() {
        Tab current = getCurrentTab();
        return current == null ? null : current.getFictionBean();
    }

    /** A page finished loading: hide progress, update the bars and title, save the tabs. */
    @Override
    public void onPageCommit(Tab tab, WebView webView, Bitmap favicon) {
        if (tab.isInForeground()) {
            ui.pauseAll();
            ui.updateTabState(tab, false);
            ui.switchTab(tab);
            ui.onTabLoaded(tab);
            BrowserApplication.isHomePage = tab.isHomePage();
        }
        recordHistory(tab);
        runUserScripts(tab);
        saveTabs();
    }

    /** Runs the switched-on user scripts (设置 → 脚本) saved for the finished page's domain. */
    private void runUserScripts(Tab tab) {
        String url = tab.getUrl();
        if (TextUtils.isEmpty(url) || tab.getWebView() == null || DatabaseManager.getInstance().getDatabase() == null) return;
        String domain = com.tormetra.publiccode.util.CommonUtils.getHostFromUrl(url);
        for (com.cy.browser.entity.ScriptEntity script : new BookmarkDao(DatabaseManager.getInstance().getDatabase(), activity).queryByDomain(domain, true)) {
            tab.getWebView().runJavascript(script.getJshtml());
        }
    }

    /** Adds the finished page to the history, except the start page and in incognito mode. */
    private void recordHistory(Tab tab) {
        String url = tab.getUrl();
        if (TextUtils.isEmpty(url) || tab.isHomePage() || !(url.startsWith("http://") || url.startsWith("https://"))) return;
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("noCacheOpen", false)) return;
        try {
            UrlEntity entry = new UrlEntity();
            entry.setUrl(url);
            entry.setTitle(tab.getTitle());
            entry.setType(1);
            entry.setTimestamp(System.currentTimeMillis());
            new BookmarkDao(DatabaseManager.getInstance().getDatabase(), activity).insertEntity(entry, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A main-frame load failed. */
    public void onReceivedError(Tab tab, int errorCode) {
        if (tab.isInForeground()) ui.showError(tab.getUrl(), errorCode);
    }

    @Override
    public void onVisibilityChanged(boolean newVisibility) {
        if (newVisibility) ui.showSettingsMenu();
    }

    @Override
    public void onNetworkError() {
        Tab current = getCurrentTab();
        if (current != null) onReceivedError(current, -1);
    }

    @Override
    public void onPaused() {
        pauseTabs();
    }

    @Override
    public void onScrollChanged(int totalOffset) {
    }

    @Override
    public void onBookmarkChanged() {
        ui.clearHistory();
    }

    @Override
    public void onTabSelected(Tab tab) {
        ui.onTabSelected(tab);
    }

    @Override
    public void onStopped() {
        saveTabs();
    }

    @Override
    public void onRestored() {
        Tab current = getCurrentTab();
        if (current != null) ui.closeTab(current);
    }

    @Override
    public void onTabsCleared() {
        ui.updateTabCount();
    }

    @Override
    public void onSaveState(Bundle outState) {
        saveTabs();
    }

    @Override
    public void onRefresh2() {
        refreshPages();
    }

    @Override
    public boolean isFullscreen() {
        return ui.isFullscreen();
    }

    @Override
    public void onExit() {
        close();
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        ui.setSearchQuery(isNightMode ? "night" : "day");
    }

    /** A tab recorded the video its page loads: the bottom bar shows the video button. */
    @Override
    public void onVideoDetected() {
        Tab current = getCurrentTab();
        if (current != null) ui.updateTabState(current, false);
    }

    @Override
    public void onVideoPlayed() {
        ui.stopVideo();
    }

    @Override
    public void onDownloadStarted() {
        ui.stopVideo();
    }

    @Override
    public void onMenuSelected(int itemId) {
        ui.handleMenuAction(itemId);
    }

    @Override
    public void onHomePressed() {
        loadUrlInTab(null, blankUrl);
    }

    /** A link the web view cannot show: the download dialog (content length narrowed to int). */
    @Override
    public void onDownloadRequested(Tab tab, String currentLoadingUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        ui.showDownloadDialog(tab.getWebView(), currentLoadingUrl, userAgent, contentDisposition, mimetype, (int) contentLength);
        ui.stopVideo();
    }

    @Override
    public void onTabClosed() {
        ui.updateTabCount();
    }

    @Override
    public void onSearchSubmitted() {
        ui.showSearch();
    }

    @Override
    public BrowserWebView getWebView() {
        Tab current = getCurrentTab();
        return current == null ? null : current.getWebView();
    }

    @Override
    public String getCurrentUrl() {
        Tab current = getCurrentTab();
        return current == null ? null : current.getUrl();
    }
}
