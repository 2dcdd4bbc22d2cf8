/*
 * Builds the browser's WebViews and wires them into tab handling. createWebView makes a view with
 * retries, applies dark mode and the fixed settings, then the user settings (user agent, text
 * zoom, image mode). It also attaches a JavaScript bridge and a text-selection listener. That
 * listener feeds handleOpenRequest, which either adds a background tab on the UI thread or posts
 * openUrlInTab to open and switch to a foreground tab. The static applyUserSettings and
 * applyImageMode methods also re-apply stored preferences to views that already exist.
 */
package com.cy.browser.webui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.cy.browser.BrowserApplication;
import com.cy.browser.core.controller.BrowserController;
import com.cy.browser.core.controller.BrowserUiController;
import com.cy.browser.core.controller.PhoneUiController;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.core.controller.TabList;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.view.BrowserWebView;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.CommonUtils;

public class DefaultWebViewFactory implements WebViewFactory {
    private final Context context;
    private TabList tabList;
    BrowserController controller;

    public DefaultWebViewFactory(Context context, BrowserController controller, TabList tabList) {
        this.context = context;
        this.controller = controller;
        this.tabList = tabList;
    }

    /**
     * When the list cannot take another tab, no tab is created; the toolbar is shown and
     * selectTabAt gets -1 instead. Either way incognito is switched off afterwards.
     */
    private void openUrlInTab(String url) {
        if (tabList.canAddTab()) {
            switchToTab(tabList.createTab(url, true, false));
            ((BrowserUiController) controller.getBrowserView()).updateTabCount();
        } else {
            ((BrowserUiController) controller.getBrowserView()).showToolbar();
            ((PhoneUiController) controller.getBrowserView()).selectTabAt(-1, false, true);
        }
        controller.setIncognito(false);
    }

    /**
     * The position is read before controller.closeTab runs, so it is the index the tab had
     * beforehand. That index goes to selectTabAt when the tab is not the current one; otherwise
     * selectTabAt gets -1. Both the position and the tab manager's count are then saved to
     * preferences.
     */
    private void switchToTab(Tab tab) {
        int position = tabList.indexOfTab(tab);
        if (tab != ((BrowserUiController) controller.getBrowserView()).getCurrentTab()) {
            controller.closeTab(tab);
            ((PhoneUiController) controller.getBrowserView()).selectTabAt(position, false, true);
        } else {
            ((PhoneUiController) controller.getBrowserView()).selectTabAt(-1, false, true);
        }
        AppPreferences.setCurrentPosition(context, position);
        AppPreferences.setTabCount(context, ((PhoneUiController) controller.getBrowserView()).getTabManager().getTabCount());
    }

    private void handleOpenRequest(String type, String url) {
        // A null url or type throws inside this try and is only logged, so the request is dropped.
        try {
            //url缺少协议头时补上http
            if (!url.contains("://")) {
                url = "http://" + url;
            }
            // Only the exact label "后台打开" opens the page in the background without switching to
            // it; any other label takes the foreground path.
            if (type.equals("后台打开")) {
                String finalUrl = url;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A full tab list shows the toolbar rather than creating the tab.
                        if (tabList.canAddTab()) {
                            tabList.createTab(finalUrl, false, false);
                            ((BrowserUiController) controller.getBrowserView()).startFlyIcon();
                        } else {
                            ((BrowserUiController) controller.getBrowserView()).showToolbar();
                        }
                    }
                });
            } else {
                String fetchUrl = url;
                // url is reassigned above, so it is copied into finalUrl and fetchUrl, because
                // Java lambdas and inner classes capture only effectively final locals.
                new Handler(Looper.getMainLooper()).post(() -> openUrlInTab(fetchUrl));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BrowserWebView createWebView() {
        BrowserWebView webView = null;
        // Up to five attempts, with a 500 ms sleep after each of the first four failures. The
        // fifth failure calls newWebView once more outside any try, so if that call also fails its
        // exception reaches the caller. The sleeps run on the calling thread and can stall it for
        // up to 2000 ms (4 × 500).
        for (int i = 0; i < 5; i++) {
            try {
                webView = newWebView(null, android.R.attr.webViewStyle);
                break;
            } catch (Throwable ex) {
                if (i + 1 != 5) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // ok, I am really done, WebView failed, tried 5 times, I need to crash!
                    webView = newWebView(null, android.R.attr.webViewStyle);
                }
            }
        }

        try {
            // Force dark is set only on API 29 and above, and only when the WebView reports the
            // feature. It follows BrowserApplication.nightMode at creation time; any error is
            // logged and setup goes on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                    WebSettingsCompat.setForceDark(webView.getSettings(), BrowserApplication.nightMode ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        configureWebView(webView);
        applyUserSettings(context, webView);
        // Page scripts reach BrowserJsInterface through the global name toApp. The factory's
        // context is cast to Activity here and in handleOpenRequest, so it must be an Activity or
        // a ClassCastException is thrown.
        webView.addJavascriptInterface(new BrowserJsInterface((Activity) context, webView, controller), "toApp");
        webView.setActionSelectListener((type, url) -> {
            handleOpenRequest(type, url);
        });

        return webView;
    }

    /**
     * The settings' page style (UA status 2 is the desktop UA), font size (text zoom) and image
     * mode.
     */
    public static void applyUserSettings(Context context, WebView view) {
        // UA status 2 selects CommonUtils.buildUserAgent; every other stored status uses the other
        // CommonUtils agent.
        view.getSettings().setUserAgentString(AppPreferences.getUaStatus(context) == 2
                ? CommonUtils.buildUserAgent(context) : CommonUtils.getHuaweiUserAgent(context));
        // The stored font size is passed as WebView text zoom, which is a percentage: 100 is
        // normal size and 150 is half again larger.
        view.getSettings().setTextZoom(AppPreferences.getFontSize(context));
        applyImageMode(view);
    }

    /**
     * attrs and defaultStyle are ignored; a subclass can override this to build a different view,
     * and createWebView's retries go through it.
     */
    protected BrowserWebView newWebView(AttributeSet attrs, int defaultStyle) {
        return new BrowserWebView(context);
    }

    protected void configureWebView(WebView view) {
        view.setScrollbarFadingEnabled(true);
        view.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        view.setHorizontalScrollBarEnabled(false);
        view.setVerticalScrollBarEnabled(false);
        view.setMapTrackballToArrowKeys(false);
        view.getSettings().setDisplayZoomControls(false);
        // databasePath serves both the geolocation store and the web database below; _cachePath
        // backs the app cache.
        String databasePath = BrowserApplication.getInstance().getDir("databases", 0).getPath();
        final String _cachePath = BrowserApplication.getInstance().getDir("cache", Context.MODE_PRIVATE).getPath();

        final WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true); // 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true); // 设置出现缩放工具

        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCachePath(_cachePath);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        // Mixed content compatibility mode lets https pages load some http resources; the version
        // check keeps the call off releases below API 21, where it does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setGeolocationDatabasePath(databasePath);
        webSettings.setDatabasePath(databasePath);
        webSettings.setGeolocationEnabled(true);
    }

    /**
     * The image mode that the more-menu's 无图 and the settings row store: "-1" shows images, "1"
     * shows them on Wi-Fi only, "2" shows none.
     */
    public static void applyImageMode(WebView view) {
        if (view == null) return;
        String type = AppConfigPrefs.getImageShowType(view.getContext());
        // "-1" always gives true and "1" gives true only on Wi-Fi; "2", null and any other value
        // give false. Boolean.TRUE.equals also treats a null Wi-Fi result as not on Wi-Fi.
        boolean show = "-1".equals(type) || ("1".equals(type) && Boolean.TRUE.equals(BrowserUtils.isWifiNetwork(view.getContext())));
        view.getSettings().setLoadsImagesAutomatically(show);
    }

    /** Applies the stored image mode to the open tabs. */
    public static void applyImageMode(TabList tabs) {
        // A tab whose WebView is null is skipped by the single-view overload.
        for (Tab tab : tabs.getTabs()) applyImageMode(tab.getWebView());
    }
}
