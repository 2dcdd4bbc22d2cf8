/*
 * Declares everything the browser screen can be told to do: tab display and switching, toolbar,
 * address and search bar visibility, navigation and page loading, dialogs, fullscreen and custom
 * views, video playback, night and desktop modes, and text size. It also accepts forwarded
 * activity lifecycle, key, configuration and permission callbacks. The two showDownloadDialog
 * overloads share a name and differ only in their parameter lists.
 */
package com.cy.browser.core.controller;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.cy.browser.bookmarks.NovelReaderFragment;
import com.cy.browser.events.VideoTaskEvent;
import com.cy.browser.webViewVideo.MyJzvdStd;
import com.tormetra.publiccode.callback.FindListener;

public interface BrowserView {

    void updateUi();

    void showContextMenu(View anchor);

    void bindSearchInput(EditText urlEditText);

    void setVisibility(int start);

    void clearHistory();

    void hideToolbar();

    void setStatusBarColor(int white);

    void showToolbar();

    void openNewTab();

    /**
     * selectTab, switchTab and onTabSelected each take a Tab, while selectTabAt takes a position.
     */
    void selectTab(Tab activeTab);

    void hideVideoControls();

    void showTabs();

    void hideTabs();

    void exitFullscreen();

    void addTab();

    void clearSession();

    void restoreTabs();

    void updateTabState(Tab tab, boolean active);

    void closeTab(Tab tab);

    void updateSearchState(boolean enabled, String s);

    void saveState(Bundle outState);

    void hideNavigation();

    void pauseAll();

    void dismissDialogs();

    void stopLoading();

    void showHistory();

    void reloadPage();

    void clearWebView();

    boolean handleKeyDown(int keyCode, KeyEvent event);

    void setProgress(int progress);

    void hideKeyboard();

    void toggleFullscreen();

    void loadPage(String url);

    void setRefreshing(boolean b);

    /**
     * The long-press popup for an image or link; ad is the popup type.
     */
    void showDownloadDialog(View anchor, String imageUrl, String linkUrl, String text, int ad);

    /**
     * The download dialog for a link the page cannot show. contentLength is an int here, while
     * BrowserListener.onDownloadRequested passes a long.
     */
    void showDownloadDialog(View anchor, String url, String userAgent, String contentDisposition, String mimetype, int contentLength);

    void resetBackPressCount();

    void showDialog(FindListener findListener);

    void handleMenuAction(int action);

    void hideSearchBar();

    MyJzvdStd getVideoPlayer();

    void handleBackPress();

    void onResume();

    void stopVideo();

    void setSearchQuery(String content);

    void openUrl(String url);

    void findText(String url);

    void setDesktopMode(boolean checked);

    void showStartPage();

    void shareCurrentPage();

    void showBookmarks();

    void onPause();

    /**
     * Same signature as ActivityDelegate.onRequestPermissionsResult, so the delegate can pass it
     * straight on.
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void selectTabAt(int position);

    void showDownloads();

    void removeTab(Tab tabAt);

    void setNightMode(boolean checked);

    void showAddressBar();

    void pauseVideo();

    void showTitle(String currentTitle);

    void showSettingsMenu();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Takes the same two arguments as BrowserListener.onCustomViewShown.
     */
    void showCustomView(View mCustomView, WebChromeClient.CustomViewCallback mCustomViewCallback);

    void attachWebView(WebView currentWebView);

    void showSearch();

    void switchTab(Tab tab);

    void openSettings();

    void goForward();

    void newTab();

    void onTabSelected(Tab tab);

    void openVideo();

    void onTabClosed(Tab tabAt);

    void openHome();

    void goBack();

    void closeCurrentTab();

    void showError(String currentUrl, int errorCode);

    void refreshTabs();

    void setTextSize(int textSize);

    /**
     * Matches ActivityDelegate.attachActivity, taking the same VideoTaskEvent.
     */
    void attachActivity(VideoTaskEvent event);

    void playVideo();

    NovelReaderFragment getBrowserMenu();
}
