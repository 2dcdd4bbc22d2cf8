/*
 * Lists the callbacks a browser host receives from tabs and web views: URL, loading and progress
 * changes, page start and commit, tab addition, removal and selection, fullscreen and custom
 * views, downloads, history and bookmark changes, and menu actions. It also hands back shared
 * objects callers need, such as the activity and context, the settings store, the current web
 * view, the reader fragment, the page view and the fiction bean.
 */
package com.cy.browser.core.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cy.browser.bookmarks.NovelReaderFragment;
import com.cy.browser.webui.WebViewFactory;
import com.cy.browser.view.BrowserWebView;
import com.cy.browser.yuedu.page.PageView;
import com.tormetra.publiccode.noveltranscode.FictionBean;

public interface BrowserListener {
    void onUrlChanged(Tab tab, String url);

    NovelReaderFragment getBrowserMenu();

    void onLoadingChanged(Tab tab, boolean isLoading);

    void onTabAdded(Tab tab);

    void onDismiss();

    void onUrlLoaded(String url);

    void onTabsShown();

    void onTabRemoved(Tab tab);

    void onTabIndexChanged(int currentIndex);

    void onTabActivated(Tab tab);

    void onRetry();

    void onClearCache();

    void onClearHistory();

    void onNewTab();

    void onSearch(String currentUrl);

    Activity getActivity();

    /**
     * Takes the view and callback that a WebChromeClient supplies when a page asks for a custom
     * view.
     */
    void onCustomViewShown(View mCustomView, WebChromeClient.CustomViewCallback mCustomViewCallback);

    Context getContext();

    void onProgressChanged(Tab tab, String currentUrl, int newProgress);

    WebViewFactory getSettingsStore();

    void onPageFinished();

    void onNewTabOpened();

    void onHistoryChanged();

    /**
     * onPageStart and onPageCommit take the same arguments: the tab, its WebView and the page
     * favicon.
     */
    void onPageStart(Tab tab, WebView webView, Bitmap favicon);

    void onWebViewAttached(WebView v);

    void onFullscreenChanged(boolean visible, String url);

    PageView getPageView();

    FictionBean getFiction();

    void resume();

    void onPageCommit(Tab tab, WebView webView, Bitmap favicon);

    void onVisibilityChanged(boolean newVisibility);

    void onNetworkError();

    void onPaused();

    void onScrollChanged(int totalOffset);

    void onBookmarkChanged();

    void onTabSelected(Tab tab);

    void onStopped();

    void onRestored();

    void onTabsCleared();

    void onSaveState(Bundle outState);

    void onRefresh2();

    boolean isFullscreen();

    void onExit();

    void setIncognito(boolean incognito);

    void onNightModeChanged(boolean isNightMode);

    void onVideoDetected();

    void onVideoPlayed();

    void onDownloadStarted();

    void onMenuSelected(int itemId);

    void onHomePressed();

    void onDownloadRequested(Tab tab, String currentLoadingUrl, String userAgent, String contentDisposition, String mimetype, long contentLength);

    void onTabClosed();

    void onSearchSubmitted();

    BrowserWebView getWebView();

    String getCurrentUrl();
}
