/*
 * Runs the phone browser screen on top of BrowserUiController: the back and menu keys, the
 * tab-switching nav screen, the search and history overlays, the long-press context popup,
 * day/night theming and an in-page video player. The player is opened by saveState and closed by
 * setDesktopMode, either inline above the web view or wrapped in a separate window added through
 * WindowManager. A DownloadTaskListener registered in the constructor mirrors download events onto
 * the player's button and writes them into a BookmarkStore. Much of the shared state is static
 * flags in BrowserApplication and PlaybackSettings, read and written here alongside the
 * videoPlayer and downloadTaskDb fields.
 */
package com.cy.browser.core.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.cy.browser.AddFavoriteActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.FeedBackActivity;
import com.cy.browser.ZxingResultActivity;
import com.cy.browser.events.VideoTaskEvent;
import com.cy.browser.utils.AnimUtils;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.FileTypeUtil;
import com.cy.browser.utils.FileUtil;
import com.cy.browser.utils.LogUtil;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.utils.PlaybackSettings;
import com.cy.browser.utils.ThemeUtils;
import com.cy.browser.utils.VideoStatsUtil;
import com.cy.browser.view.BrowserWebView;
import com.cy.browser.view.HistoryView;
import com.cy.browser.view.NavScreen;
import com.cy.browser.view.NewSearchScreen;
import com.cy.browser.view.dialog.ClearDataDialog;
import com.cy.browser.view.menu.MenuPopupWindow;
import com.cy.browser.webViewVideo.MyJzvdStd;
import com.cy.browser.webViewVideo.VideoDao;
import com.cy.browser.webViewVideo.VideoUrlChecker;
import com.cy.browser.webViewVideo.VideoDatabaseHolder;
import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.noveltranscode.NovelConfig;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.StatsReporter;
import com.tormetra.publiccode.view.WebActionLauncher;
import com.media.cache.DownloadTaskManager;
import com.media.cache.listener.DownloadTaskListener;
import com.media.cache.model.VideoTaskItem;

import downloader.manager.core.data.BookmarkStore;
import downloader.manager.core.data.DatabaseManager;

import java.net.URLEncoder;
import java.util.UUID;

import org.adblockplus.libadblockplus.R;

public class PhoneUiController extends BrowserUiController {
    /**
     * Kept only to build new MyJzvdStd players in startVideoPlayback; tab lookups in this class go
     * through the inherited tabManager field or the host.
     */
    private final TabManager webViewFactory;
    /**
     * Set when hideSearchBar opens the nav screen and cleared at the start of every selectTabAt
     * call; while it is set, closeTab also detaches the current tab.
     */
    private boolean navVisible = false;
    private boolean fullscreenFlag = true;
    private ClearDataDialog popupDialog;
    /**
     * Either 0 or 1 for the double-press exit: the first back press with no history left sets it
     * to 1, the second resets it to 0, and resetBackPressCount clears it too.
     */
    private int backPressCount = 0;
    public NewSearchScreen searchScreen;
    private NavScreen navScreen;
    private ClipboardManager clipboardManager;
    private String tag = "PhoneUI";
    /**
     * Recomputed on each showDownloadDialog call and passed to the popup; true when the current
     * tab's URL string equals host.getCurrentTitle().
     */
    private boolean isVideoPage = false;
    /**
     * Random name chosen by showDownloadDialog and read later by the popup's onRefresh callback,
     * which saves the image under PathConfig.folderPath with this name.
     */
    private String imageFileName = "";
    private HistoryView historyView;
    /**
     * The player this controller shows, inline or in an overlay window, or null when none is open;
     * saveState sets it through startVideoPlayback and setDesktopMode clears it.
     */
    private MyJzvdStd videoPlayer;
    /**
     * One-shot request to go fullscreen when the next player opens in portrait; saveState clears
     * it after every open.
     */
    private boolean autoPlayPending;
    /**
     * True while the address text is non-empty; restoreHistoryView only re-inserts the history
     * view while it is set.
     */
    private boolean historyShown = false;
    /**
     * True while hideNavScreen's exit animation runs, so selectTabAt ignores calls until the nav
     * screen is gone.
     */
    private boolean navAnimating;
    private MenuPopupWindow menuPopup;
    /**
     * Media URL last passed to startVideoPlayback; updateDownloadState ignores download events for
     * any other URL.
     */
    private String videoUrl = "";
    /**
     * Download task store, opened in the constructor and again in openVideo; it stays null when
     * the database cannot be opened, and the download paths check for that before writing.
     */
    private BookmarkStore downloadTaskDb;
    /**
     * Reloaded from AppConfigPrefs at the start of saveState and setDesktopMode; when true the
     * player lives in a window added through WindowManager instead of inside the page layout.
     */
    private Boolean isFullscreenMode = false;
    private long lastBackTime = 0;
    /**
     * Last index handled by selectTabAt, after -1 has been turned into the current index.
     */
    private int currentTabIndex;

    /**
     * The listener registered here stays with the singleton DownloadTaskManager until
     * unregisterDownloadListener runs. secondaryIcon and bottomBar are dereferenced right after
     * super(), so the superclass constructor must leave them non-null. If openDatabase returns
     * null, downloadTaskDb stays null until openVideo succeeds.
     */
    public PhoneUiController(Activity activity, TabManager factory) {
        super(activity, factory);
        this.webViewFactory = factory;
        this.clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        this.bottomBar.setPhoneUI(this);
        registerDownloadListener();
        DatabaseManager dbManager = DatabaseManager.getInstance(activity);
        SQLiteDatabase db = dbManager.openDatabase();
        if (db != null) {
            downloadTaskDb = new BookmarkStore(db, activity);
        }
    }

    /**
     * Permission results are handed only to the title bar.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        this.titleBar.onRequestPermissionsResult(requestCode, permission, grantResults);
    }

    @Override
    public void onResume() {
        // After the superclass work, copies the search screen's visibility into the static
        // BrowserApplication.searchVisible; the flag is left unchanged before the search screen
        // has been created.
        super.onResume();
        if (this.searchScreen != null) {
            BrowserApplication.searchVisible = this.searchScreen.getVisibility() == View.VISIBLE;
        }
    }

    /**
     * Re-binds the selected tab's web view to this controller's root layout; a null tab or a tab
     * without a web view is ignored.
     */
    @Override
    public void onTabSelected(Tab tab) {
        if (tab != null) {
            BrowserWebView webView = tab.getWebView();
            if (webView != null) {
                webView.setLayoutAndController(this.rootLayout, this);
            }
        }
    }

    /**
     * Despite its name this hides the search overlay and the content layout, then refreshes the
     * title. If searchScreen was never created, the first call throws and the catch swallows it,
     * so the later steps are skipped as well.
     */
    @Override
    public void showSearch() {
        try {
            this.searchScreen.setVisibility(View.GONE);
            this.searchScreen.updatePageState();
            this.contentLayout.setVisibility(View.GONE);
            this.titleBar.updateTitleForCurrent();
        }catch (Exception e){}

    }


    public boolean isSearchShowing() {
        return this.searchScreen != null && this.searchScreen.getVisibility() == View.VISIBLE;
    }

    private boolean isNavShowing() {
        return this.navScreen != null && this.navScreen.getVisibility() == View.VISIBLE;
    }


    /**
     * With no player open, this only looks up the stored video URL for the current page in the
     * video database, saves it on the tab and puts the browser view into its refreshing state; it
     * creates no player. With a player, it animates the player out of the fullscreen button. Both
     * paths end with PlaybackSettings.active set and the secondary icon hidden and disabled.
     */
    public void toggleVideoView() {
        if (this.videoPlayer == null) {
            try {
                SQLiteDatabase db = VideoDatabaseHolder.getInstance().getDatabase();
                this.host.getBrowserView().setRefreshing(true);
                VideoDao videoDao = new VideoDao(db, BrowserApplication.getInstance());
                String realVideoUrl = videoDao.findVideoUrl(host.getCurrentTab().getUrl());
                this.host.getCurrentTab().setVideoUrl(realVideoUrl);

                PlaybackSettings.active = true;
                this.secondaryIcon.setVisibility(View.INVISIBLE);
                this.secondaryIcon.setClickable(false);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        this.videoPlayer.setAnimating(false);

        // The flags and icon change wait for onAnimationEnd, so the secondary icon stays clickable
        // while the animation runs.
        AnimUtils.animateFromIcon(videoPlayer,((View) videoPlayer.getParent()),this.fullscreenButton, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                PlaybackSettings.active = true;
                secondaryIcon.setVisibility(View.INVISIBLE);
                secondaryIcon.setClickable(false);
            }

        });
    }

    public void refreshTitle() {
        this.titleBar.updateTitleForCurrent();
    }

    /**
     * Grows the web view's layout height by the title bar's height and then shows the more-menu.
     * For example, a fixed height of 1700 and a title bar of 140 give a target of 1840, and the
     * page is scrolled down by 140.
     */
    public void adjustWebViewHeight() {
        try {
            BrowserWebView webView = getCurrentTab().getWebView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
            // Skipped while SlideAnimator.isAnimating is set, and skipped when the height already
            // matches, so repeated calls do not scroll again.
            if (params.height != (webView.getFixedHeight() + this.titleBar.getHeight()) && !com.cy.browser.utils.SlideAnimator.isAnimating) {
                params.height = webView.getFixedHeight() + this.titleBar.getHeight();
                webView.scrollBy(0, this.titleBar.getHeight());
            }
        } catch (Exception e) {
        }

        // Runs even when the resize failed, because the catch above swallows errors such as a
        // missing tab or params that are not FrameLayout params.
        moreMenuBar.showMenu(1);
    }

    public void restoreHistoryView() {
        // Removing and re-adding at childCount - 1 puts the history view directly under the
        // topmost child; with three children left after removal it goes to index 2. If it was not
        // a child, removeView does nothing and it is simply inserted.
        if (this.historyShown && this.historyView != null) {
            this.contentLayout.removeView(this.historyView);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
            contentLayout.addView(this.historyView, this.contentLayout.getChildCount() - 1, lp);
        }
    }

    @Override
    public void clearSession() {
        // After this, the next non-empty onTextChanged builds a fresh HistoryView.
        if (this.historyView != null && this.contentLayout != null) {
            this.contentLayout.removeView(this.historyView);
            this.historyView = null;
        }
    }

    @Override
    public MyJzvdStd getVideoPlayer() {
        // Returns null when no player is open.
        return this.videoPlayer != null ? this.videoPlayer : null;
    }

    /**
     * The audio player's "next": opens the page of the web-video history entry that follows the
     * current page (history is newest first). Nothing happens on the last entry.
     */
    public void playNextVideo() {
        try {
            java.util.List<com.cy.browser.webViewVideo.WebVideBean> list = new com.cy.browser.webViewVideo.VideoDao(
                    com.cy.browser.webViewVideo.VideoDatabaseHolder.getInstance().getDatabase(), activity).getAll();
            String pageUrl = getCurrentTab().getUrl();
            // The bound i + 1 < size keeps list.get(i + 1) in range, so a list with fewer than two
            // entries does nothing; if the page appears more than once, the first match in the
            // list decides. Database errors or a null page URL are printed and ignored.
            for (int i = 0; i + 1 < list.size(); i++) {
                if (list.get(i).getPageUrl().equals(pageUrl)) {
                    getCurrentTab().load(list.get(i + 1).getPageUrl());
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors a download event onto the open player's download button, but only for the media URL
     * the player was set up with. A stored state of -2 is shown as 0, the same mapping
     * startVideoPlayback uses; any other state comes from the item. With no player, no store or
     * another URL, nothing happens.
     */
    public void updateDownloadState(VideoTaskItem item) {
        if (this.videoPlayer != null && item != null && this.downloadTaskDb != null) {
            if (!TextUtils.isEmpty(this.videoUrl) && this.videoUrl.equals(item.getUrl())) {
                if (this.downloadTaskDb != null && this.downloadTaskDb.findTaskState(item.getUrl()) == -2) {
                    this.videoPlayer.setDownloadState(0);
                } else {
                    this.videoPlayer.setDownloadState(item.getTaskState());
                }
            }
        }
    }

    @Override
    public void showTitle(String result) {
        // Passes a QR decode result to the open context popup; with no popup or empty text nothing
        // happens, and the popup's errors are printed.
        if (this.menuPopup != null && !TextUtils.isEmpty(result)) {
            try {
                this.menuPopup.showQrCodeResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showHistory() {
        // Only refreshes an open context popup.
        if (this.menuPopup != null) {
            this.menuPopup.update();
        }

    }

    /**
     * Besides registering the listener, makes a tap on the secondary icon call toggleVideoView
     * through onDownloadButtonClick.
     */
    private void registerDownloadListener() {
        DownloadTaskManager.getInstance().addListener(this.downloadListener);

        // 绑定按钮点击事件
        secondaryIcon.setOnClickListener(v -> onDownloadButtonClick(v));
    }

    /** Called when the browser screen is destroyed, so the download manager lets this controller go. */
    public void unregisterDownloadListener() {
        DownloadTaskManager.getInstance().removeListener(this.downloadListener);
    }

    /**
     * Callbacks fall into groups: onComplete and onPause update both the player's button and the
     * store; onStart, onPrepare and onResume update only the button; onProgress, onPending and
     * onDelete write only to the store; onCancel, onRemove and onWaiting do nothing.
     */
    private DownloadTaskListener downloadListener = new DownloadTaskListener() {
        @Override
        public void onComplete(VideoTaskItem item) {
            // 更新UI显示
            updateDownloadState(item);
            if (downloadTaskDb != null) {
                downloadTaskDb.updateTask(item);
            }
        }

        @Override
        public void onPause(VideoTaskItem item) {
            updateDownloadState(item);
            if (downloadTaskDb != null) {
                downloadTaskDb.updateTask(item);
            }

        }

        @Override
        public void onStart(VideoTaskItem item) {
            updateDownloadState(item);

        }

        @Override
        public void onCancel(VideoTaskItem item) {

        }

        @Override
        public void onPrepare(VideoTaskItem item) {
            updateDownloadState(item);

        }

        @Override
        public void onRemove(VideoTaskItem item) {

        }

        @Override
        public void onProgress(VideoTaskItem item) {
            if (downloadTaskDb != null) {
                downloadTaskDb.updateTask(item);
            }

        }

        @Override
        public void onPending(VideoTaskItem item) {
            if (downloadTaskDb != null) {
                downloadTaskDb.updateTask(item);
            }

        }

        @Override
        public void onWaiting(VideoTaskItem item) {

        }

        @Override
        public void onResume(VideoTaskItem item) {
            updateDownloadState(item);
        }

        @Override
        public void onDelete(VideoTaskItem item) {
            if (downloadTaskDb != null) {
                downloadTaskDb.updateTask(item);
            }
        }

        @Override
        public void onError(VideoTaskItem item) {
            updateDownloadState(item);
            try {
                // Reports the failure to the logging endpoint with both URLs encoded as UTF-8. If
                // there is no current tab or web view, the exception is printed and nothing is
                // sent, after the button state above was already updated.
                HttpSender.send(activity, CommonUtils.logUrl + "videodownfail?browsertype=" + activity.getPackageName() + "&videourl=" + URLEncoder.encode(item.getUrl(), "utf-8") + "&weburl=" + URLEncoder.encode(host.getCurrentTab().webView.getUrl(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Exceptions from toggleVideoView are printed, so a tap on the icon does not crash the screen.
     */
    private void onDownloadButtonClick(View view) {
        try {
            toggleVideoView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void copyToClipboard(String text) {
        // Copies as plain text under a fixed label and confirms with a toast.
        ClipData mPlainTextClipData = ClipData.newPlainText("newPlainTextLabel", text);
        this.clipboardManager.setPrimaryClip(mPlainTextClipData);
        BrowserUtils.showToast("已复制");
    }


    @Override
    public void showDownloadDialog(View view, String imageUrl, String linkUrl, String text, int ad) {
        // The suppression flag is consumed here, so setting it skips exactly one popup request.
        if (BrowserApplication.suppressDialog) {
            BrowserApplication.suppressDialog = false;
            return;
        }
        // The extension is chosen by substring, with gif checked before png and jpg as the
        // default; for example ".../a.png?v=b.gif" gets .gif. A new random UUID name is drawn on
        // every call.
        if (imageUrl != null) {
            if (imageUrl.contains(".gif")) {
                this.imageFileName = UUID.randomUUID().toString() + ".gif";
            } else if (imageUrl.contains(".png")) {
                this.imageFileName = UUID.randomUUID().toString() + ".png";
            } else {
                this.imageFileName = UUID.randomUUID().toString() + ".jpg";
            }
        }
        String localUrl = getCurrentTab().getUrl();
        // Compares the page URL with host.getCurrentTitle(); a null URL counts as not a video
        // page.
        if (localUrl != null && localUrl.equals(host.getCurrentTitle())) {
            isVideoPage = true;
        } else {
            isVideoPage = false;
        }
        // Popups with ad == 2 are dropped when AppPreferences turns ads off or on the page matched
        // above; other ad values always show.
        if (ad == 2 && (!AppPreferences.isShowAd(this.activity) || isVideoPage)) {
            return;
        }
        menuPopup = new MenuPopupWindow(activity, 5, -2, -2, ad, isVideoPage, imageUrl != null, linkUrl, text, localUrl);
        menuPopup.setCallback(new MenuPopupWindow.MenuCallback() {
            @Override
            public void onShieldAd() {
                // reloadPending is set before the reload; the back key handler skips goBack while
                // this flag is on.
                BrowserApplication.reloadPending = true;
                BrowserWebView webview = getCurrentTab().getWebView();
                showBottomBarAnimated();
                webview.reload();
                showAdBlockPanel();
            }

            @Override
            public void onRefresh() {
                // Saves the long-pressed image: without an SD card only a toast appears; otherwise
                // imageUrl is downloaded to folderPath plus imageFileName, with the page URL and
                // uiEventHandler passed along.
                if (!FileUtil.isSdCardAvailable()) {
                    Toast.makeText(activity, activity.getString(R.string.no_sdcard_prompt), Toast.LENGTH_SHORT).show();
                } else {
                    FileTypeUtil.downloadFile(uiEventHandler, currentTab.webView.getUrl(), imageUrl, PathConfig.folderPath + imageFileName);
                }
            }

            @Override
            public void onShare() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Creates the link's tab with createTab(linkUrl, false, false) and plays
                        // the fly-in icon; onSearch below passes true and then switches to the new
                        // tab. At the tab limit only the toolbar is shown.
                        if (getTabManager().canAddTab()) {
                            getTabManager().createTab(linkUrl, false, false);
                            startFlyIcon();
                        } else {
                            showToolbar();
                        }
                    }
                });
            }

            @Override
            public void onCopy(int type) {
                // Code 6000 copies the link URL and 6001 the selected text; any other code is
                // ignored.
                if (type == 6000) {
                    copyToClipboard(linkUrl);
                } else if (type == 6001) {
                    copyToClipboard(text);
                }
            }

            @Override
            public void onSearch() {
                // Posted to the main looper. At the tab limit the toolbar is shown and
                // selectTabAt(-1, ...) runs instead of opening a tab; incognito is turned off in
                // both cases.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (getTabManager().canAddTab()) {
                            Tab newTab = getTabManager().createTab(linkUrl, true, false);
                            switchToTab(newTab);
                            updateTabCount();
                        } else {
                            showToolbar();
                            selectTabAt(-1, false, true);
                        }
                        host.setIncognito(false);
                    }
                });

            }

            @Override
            public void onDistinguishQrCode(String s) {
                handleScanResult(s);
            }
        });

        try {
            // The raw screen coordinates last stored by BrowserWebView become the popup's
            // position; a failed show is printed and menuPopup still refers to the new popup.
            float x = BrowserWebView.downRawX;
            float y = BrowserWebView.downRawY;
            menuPopup.showAtLocation(view, Gravity.NO_GRAVITY, (int) x, (int) y);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void handleScanResult(String result) {
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(this.activity, "Scan failed!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        resultIntent.putExtras(bundle);
        if (result.startsWith("http://") || result.startsWith("https://") || result.startsWith("www.")) {
            // One link prefix, checked in lower case, opens the matching app instead of loading,
            // but only when that app's package is installed.
            if (result.toLowerCase().startsWith("http://weixin.qq.com/r/") && BrowserUtils.isPackageInstalled(this.activity, "com.tencent.mm")) {
                BrowserUtils.openWeChat(this.activity);
            } else {
                this.host.loadUrlInTab(null, result);
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this.activity, ZxingResultActivity.class);
            intent.putExtra("qrcode_result", result);
            CommonUtils.startActivitySafely(this.activity, intent);
        }

    }

    /**
     * The index is read before host.closeTab runs, so it is the tab's position at the start of the
     * call. For the current tab, -1 makes selectTabAt use tabManager's current index. The
     * preferences then store that index and the tab count.
     */
    private void switchToTab(Tab tab) {
        int index = getTabManager().indexOfTab(tab);
        if (tab != getCurrentTab()) {
            this.host.closeTab(tab);
            selectTabAt(index, false, true);
        } else {
            selectTabAt(-1, false, true);
        }
        AppPreferences.setCurrentPosition(this.activity, index);
        AppPreferences.setTabCount(this.activity, getTabManager().getTabCount());
    }

    @Override
    public void attachWebView(WebView webView) {
        ((BrowserWebView) webView).setLayoutAndController(this.rootLayout, this);
    }

    /**
     * Hides the search overlay first, then loads the text through the host with a null tab
     * argument.
     */
    public void loadUrlFromInput(String url) {
        showSearch();
        this.host.loadUrlInTab(null, url);
    }

    @Override
    public void attachActivity(VideoTaskEvent event) {
        String action = event.getTaskId();
        switch (action) {
            case "ClickWaitWifiDownload":
                // Without an activity or a store, the player (if any) shows download state 6 and
                // no task is recorded.
                if (this.activity == null || this.downloadTaskDb == null) {
                    if (this.videoPlayer != null) {
                        this.videoPlayer.setDownloadState(6);
                    }
                    return;
                }
                VideoTaskItem item = event.getTask();
                BrowserUtils.showToastWithDuration(this.activity, "缓存任务已创建，将在接入WIFI后缓存", 4000);
                // isWifiNetwork may return null, and then the connect type is left as it was;
                // Wi-Fi gives 0 and any other network 1.
                Boolean isWifi = BrowserUtils.isWifiNetwork(this.activity);
                if (isWifi != null) {
                    item.setConnectType(!isWifi ? 1 : 0);
                }
                // The task is stored with state 7 and, unlike ClickDownload, is not handed to
                // DownloadTaskManager here.
                item.setTaskState(7);
                // As in the "ClickDownload" case, downloadTaskDb was checked for null at the
                // start of this path.
                this.downloadTaskDb.insertTask(item);
                AppPreferences.setShowDownloadNotice(this.activity, true);
                // stopVideo refreshes the bottom bar, which now sees the download notice flag set
                // just above.
                stopVideo();

                break;
            case "ClickDownload":
                try {
                    if (this.activity == null || this.downloadTaskDb == null) {
                        if (this.videoPlayer != null) {
                            this.videoPlayer.setDownloadState(6);
                        }
                        return;
                    }
                    VideoTaskItem item2 = event.getTask();
                    // Plays the flying-icon animation from the last touch point toward the bottom
                    // of the screen.
                    goForward();
                    Boolean isWifi2 = BrowserUtils.isWifiNetwork(this.activity);
                    if (isWifi2 != null) {
                        item2.setConnectType(isWifi2 ? 0 : 1);
                    }
                    AppPreferences.setShowDownloadNotice(this.activity, true);
                    stopVideo();
                    // The row is inserted before startTask, so it exists by the time listener
                    // callbacks call updateTask.
                    this.downloadTaskDb.insertTask(item2);
                    DownloadTaskManager.getInstance().startTask(item2);
                    if (this.videoPlayer != null) {
                        this.videoPlayer.setDownloadState(3);
                    }

                } catch (Exception exception) {
                    // Any failure in this path shows a retry toast and sets the player's button to
                    // state 6, provided an activity exists.
                    if (this.activity != null) {
                        Toast.makeText(this.activity, "缓存失败，请重新缓存", Toast.LENGTH_SHORT).show();
                        if (this.videoPlayer != null) {
                            this.videoPlayer.setDownloadState(6);
                        }
                    }

                }

                break;
        }
    }

    @Override
    public void stopVideo() {
        if (AppPreferences.isShowDownloadNotice(this.activity) || AppPreferences.isShowImgNotice(this.activity)) {
            this.bottomBar.setNoTraceVisible(true);
        } else {
            this.bottomBar.setNoTraceVisible(false);
        }
        if (BrowserApplication.privateMode) {
            this.bottomBar.setFullScreenVisible(true);
        } else {
            this.bottomBar.setFullScreenVisible(false);
        }

    }

    @Override
    public void pauseVideo() {
        if (this.searchScreen != null) {
            this.searchScreen.refreshPages();
        }
    }

    public void pauseVideo2() {
        // Calls setFullscreen(1, true) on the open player; the back handler uses this on video
        // pages.
        if (this.videoPlayer != null) {
            this.videoPlayer.setFullscreen(1, true);
        }
    }

    @Override
    public void openVideo() {
        DatabaseManager dbManager = DatabaseManager.getInstance(this.activity);

        SQLiteDatabase db = dbManager.openDatabase();
        if (db != null) {
            this.downloadTaskDb = new BookmarkStore(db, this.activity);
        }

    }

    @Override
    public void showStartPage() {
        if (this.videoPlayer != null) {
            this.videoPlayer.cacheCurrentUrl();
        }

    }

    public void openStartPage(Context context) {
        this.host.init(context);
    }

    /**
     * Despite its name, opens the player for the bundle's "videoUrl" and optional "autoPlay". It
     * does nothing when BrowserApplication.videoDisabled is set. In order, it applies counters,
     * the data toast and the portrait lock, tears down an older player unless the URL is the same,
     * builds the new one through startVideoPlayback, and attaches it inline or as an overlay. Any
     * exception is printed and PlaybackSettings.active is reset to false.
     */
    @Override
    public void saveState(Bundle bundle) {
        if (!BrowserApplication.videoDisabled) {
            AppConfigPrefs.incrementOpenVideoTimes(activity);
            isFullscreenMode = AppConfigPrefs.getOpenVideoKeepSuspends(activity);

            // The toast appears only when the network is known not to be Wi-Fi; null means unknown
            // and shows nothing.
            Boolean isWifi = BrowserUtils.isWifiNetwork(this.activity);
            if (isWifi != null && !isWifi) {
                Toast.makeText(activity, "正在使用流量播放", Toast.LENGTH_SHORT).show();
            }
            AppPreferences.setMyVideoPlayerNoStory(this.activity, true);
            // Locks portrait while a player is open; setDesktopMode later restores the orientation
            // saved in AppPreferences.
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            try {
                if (!AppPreferences.isHwComment(this.activity) && !AppPreferences.isCancelPlayerDialog(this.activity)) {
                    AppPreferences.updateSaveWatchtvNum(this.activity, 1);
                }
                String url = bundle.getString("videoUrl");
                // URLs containing "mp3" leave the bottom video button alone; any other URL marks
                // bottomBar.videoDetected and shows the button with the background-play icon.
                if (!(this.bottomBar == null || url.contains("mp3"))) {
                    this.bottomBar.videoDetected = true;
                    this.fullscreenButton.setVisibility(View.VISIBLE);
                    this.fullscreenButton.setImageResource(R.drawable.video_icon_bkplay);
                }
                WindowManager windowManager = (WindowManager) BrowserApplication.appContext.getSystemService("window");
                try {
                    if (videoPlayer != null) {
                        // A request for the URL already playing returns at once and leaves the
                        // player and layout untouched, although the counters and orientation lock
                        // above have already been applied.
                        if (this.videoPlayer.jzDataSource.getCurrentUrl().toString().equals(url)) {
                            return;
                        }
                        // The old player is removed the way it was attached: the overlay wrapper
                        // from WindowManager, or the view from its parent. A failure is printed
                        // and the new player is still built below.
                        if (isFullscreenMode) {
                            LinearLayout videoLayout = (LinearLayout) videoPlayer.getParent();
                            videoLayout.removeAllViews();
                            windowManager.removeView(videoLayout);
                        } else {
                            ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
                        }
                        videoPlayer = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Inline size is 16:9 of the screen width using integer division; for example a
                // width of 1080 gives 1080 * 9 / 16 = 607.
                int width = CommonUtils.getScreenWidth(activity);
                int height = (width * 9) / 16;
                BrowserWebView webView = this.host.getCurrentTab().webView;
                int mode = BrowserUtils.getOrientation(activity);
                // The title the page reported (the web view's own title is its url until then).
                String title = this.host.getCurrentTab().getPageState().title;
                startVideoPlayback(url, TextUtils.isEmpty(title) ? webView.getTitle() : title, mode, webView);
                // Fullscreen is entered right away in landscape, or in portrait when
                // autoPlayPending was set.
                if (mode == Configuration.ORIENTATION_LANDSCAPE || (mode == Configuration.ORIENTATION_PORTRAIT && autoPlayPending)) {
                    videoPlayer.gotoScreenFullscreen();
                }
                // With autoPlay the video starts immediately and a play event is reported with the
                // page URL.
                if (bundle.getBoolean("autoPlay")) {
                    videoPlayer.startVideo();
                    VideoStatsUtil.report(this.activity, 1, webView.getUrl());
                }
                autoPlayPending = false;
                // Overlay mode sizes and places the window from the width, height, x and y saved
                // in AppConfigPrefs, and the player receives the same params and WindowManager.
                if (isFullscreenMode) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(metrics);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        layoutParams.type = 2038;
                    } else {
                        layoutParams.type = 2002;
                    }
                    layoutParams.format = 1;
                    layoutParams.flags = 1320;
                    layoutParams.gravity = 48;
                    layoutParams.width = AppConfigPrefs.getVideoPipWidth(activity);
                    layoutParams.height = AppConfigPrefs.getVideoPipHeight(activity);
                    layoutParams.x = AppConfigPrefs.getVideoPipX(activity);
                    layoutParams.y = AppConfigPrefs.getVideoPipY(activity);
                    LinearLayout layout = new LinearLayout(activity);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
                    layout.addView(videoPlayer, params);
                    videoPlayer.setWindowParams(layoutParams, windowManager);
                    windowManager.addView(layout, layoutParams);
                } else {
                    // Inline mode puts the player in a LinearLayout added to the web view's parent
                    // FrameLayout at the 16:9 size. The wrapper starts GONE and
                    // AnimUtils.animateIn reveals it; the web view is tagged "0" and
                    // PlaybackSettings.active is set.
                    FrameLayout layout = (FrameLayout) webView.getParent();
                    AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(width, height, 0, 0);
                    LinearLayout linearLayout = new LinearLayout(activity);
                    linearLayout.addView(videoPlayer, new LinearLayout.LayoutParams(-1, -1));
                    layout.addView(linearLayout, layoutParams);
                    webView.setTag("0");
                    PlaybackSettings.active = true;
                    linearLayout.setVisibility(View.GONE);

                    AnimUtils.animateIn(linearLayout);

                }
                // A stored "activity finished" flag forces fullscreen once and is then cleared.
                if (AppPreferences.isActivityFinished(activity)) {
                    videoPlayer.gotoScreenFullscreen();
                    AppPreferences.setActivityFinishState(activity, false);
                }
                StatsReporter.reportEvent(activity, "video_playvideo");
            } catch (Exception e) {
                PlaybackSettings.active = false;
                e.printStackTrace();
            }

        }

    }

    /**
     * Despite its name, this closes the current video player and offers the feedback prompt. It
     * does nothing when no player exists. With animate set and the player not in overlay mode,
     * the player shrinks toward the fullscreen button and is cleared when the animation ends.
     * Otherwise it is removed at once and the bottom buttons are updated from the stored video
     * URL.
     */
    @Override
    public void setDesktopMode(boolean animate) {
        try {
            // The mode is reread so the removal below matches the current preference.
            isFullscreenMode = AppConfigPrefs.getOpenVideoKeepSuspends(activity);

            if (videoPlayer != null) {
                String s = "";
                try {
                    s = this.getCurrentTab().webView.getUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into an effectively final local for the anonymous listener; it stays
                // empty when the URL lookup failed.
                String finalS = s;
                WebActionLauncher.openFeedback(activity, s, 1, new WebActionLauncher.FeedbackListener() {

                    @Override
                    public void onFeedback() {
                        Intent it_Feedback = new Intent(activity, FeedBackActivity.class);
                        it_Feedback.putExtra("recentlyurl", finalS);
                        activity.startActivity(it_Feedback);
                    }
                });
                // On this path videoPlayer stays non-null until onAnimationEnd, so calls arriving
                // before the animation ends still see the old player.
                if (animate && !isFullscreenMode) {
                    this.videoPlayer.setAnimating(false);
                    MyJzvdStd.clearWebVideoTag(getCurrentTab().webView);
                    AnimUtils.animateToIcon(videoPlayer,((View) videoPlayer.getParent()),this.fullscreenButton,  new AnimatorListenerAdapter() {

                        public void onAnimationEnd(Animator animator) {
                            try {
                                ((ViewGroup) PhoneUiController.this.videoPlayer.getParent()).removeView(PhoneUiController.this.videoPlayer);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // The finally block restores the buttons even when removeView
                                // failed: with the built-in player enabled, mp3 sources bring back
                                // the secondary icon and other sources the fullscreen button with
                                // the play icon; otherwise both are hidden.
                                PlaybackSettings.active = false;

                                if (PhoneUiController.this.videoPlayer != null && AppConfigPrefs.getOurVideoPlayerEnabled(PhoneUiController.this.activity)) {
                                    if (PhoneUiController.this.videoPlayer.jzDataSource.getCurrentUrl().toString().contains("mp3")) {
                                        PhoneUiController.this.secondaryIcon.setVisibility(View.VISIBLE);
                                        PhoneUiController.this.secondaryIcon.setClickable(true);
                                    } else {
                                        PhoneUiController.this.fullscreenButton.setVisibility(View.VISIBLE);
                                        PhoneUiController.this.fullscreenButton.setImageResource(R.drawable.video_play_bottom_bt);
                                        PhoneUiController.this.fullscreenButton.setClickable(true);
                                    }
                                } else {
                                    PhoneUiController.this.fullscreenButton.setVisibility(View.GONE);
                                    PhoneUiController.this.secondaryIcon.setVisibility(View.GONE);
                                }
                                PhoneUiController.this.videoPlayer = null;
                            }

                        }
                    });


                } else {
                    // An overlay player's wrapper is emptied and removed through the application
                    // context's WindowManager.
                    if (isFullscreenMode) {
                        this.videoPlayer.setAnimating(false);
                        MyJzvdStd.clearWebVideoTag(getCurrentTab().webView);
                        PlaybackSettings.active = false;
                        LinearLayout parent = (LinearLayout) PhoneUiController.this.videoPlayer.getParent();
                        parent.removeAllViews();
                        ((WindowManager) BrowserApplication.appContext.getSystemService("window")).removeView(parent);
                    } else {
                        MyJzvdStd.clearWebVideoTag(getCurrentTab().webView);
                        PlaybackSettings.active = false;
                        ViewGroup parentGroup = (ViewGroup) PhoneUiController.this.videoPlayer.getParent();
                        parentGroup.removeView(PhoneUiController.this.videoPlayer);
                    }
                    // The buttons come back only when the player's source equals the URL stored
                    // for this page, video is not disabled and the built-in player is enabled.
                    SQLiteDatabase db = VideoDatabaseHolder.getInstance().getDatabase();
                    VideoDao videoDao = new VideoDao(db, BrowserApplication.getInstance());
                    String realVideoUrl = videoDao.findVideoUrl(host.getCurrentTab().getUrl());

                    if (this.videoPlayer != null && this.videoPlayer.jzDataSource.getCurrentUrl().equals(realVideoUrl) && !BrowserApplication.videoDisabled && AppConfigPrefs.getOurVideoPlayerEnabled(this.activity)) {
                        if (this.videoPlayer.jzDataSource.getCurrentUrl().toString().contains("mp3")) {
                            this.secondaryIcon.setVisibility(View.VISIBLE);
                            this.secondaryIcon.setClickable(true);
                        } else {
                            this.fullscreenButton.setVisibility(View.VISIBLE);
                            this.fullscreenButton.setImageResource(R.drawable.video_play_bottom_bt);
                            this.fullscreenButton.setClickable(true);
                        }
                    } else {
                        // Otherwise the play icon is still set when the source matches and video
                        // is allowed, but both buttons end up hidden.
                        if (this.videoPlayer != null && this.videoPlayer.jzDataSource.getCurrentUrl().equals(realVideoUrl) && !BrowserApplication.videoDisabled) {
                            this.fullscreenButton.setImageResource(R.drawable.video_play_bottom_bt);
                        }
                        this.fullscreenButton.setVisibility(View.GONE);
                        this.secondaryIcon.setVisibility(View.GONE);
                    }
                    videoPlayer = null;
                }
                // This tail also runs on the animated path before the animation ends: it clears
                // the no-story flag, restores the saved orientation and runs the iframe-removal
                // script in the page.
                AppPreferences.setMyVideoPlayerNoStory(this.activity, false);
                BrowserUtils.setScreenOrientation(this.activity, AppPreferences.getOriStatus(this.activity));
                this.getCurrentTab().webView.runJavascript(CommonUtils.removeIframeScript);
            }
        } catch (Exception e) {
            // Any error, such as a missing current tab, is printed and the rest of the close is
            // skipped.
            e.printStackTrace();
        }


    }

    public void openWebContext(Context context) {
        this.host.bindContext(context);
    }

    /**
     * Dimming dialog for night mode; it does nothing on Android 12 and above. It spans the full
     * display width with no background dim, and the label and slider start from the value stored
     * under getNightColorMd5.
     */
    private void showBrightnessDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return;
        }
        AlertDialog mAlertDialog = new AlertDialog.Builder(this.activity).create();
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (((double) display.getWidth()) * 1.0d);
        attributes.height = -2;
        window.setAttributes(attributes);
        window.setDimAmount(0.0f);
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setContentView(R.layout.myvideo_brightness);
        final TextView textView = (TextView) window.findViewById(R.id.myvideo_brightness_title);
        final SeekBar seekBar = (SeekBar) window.findViewById(R.id.myvideo_brightness_seekbar);
        int nightColorMd5 = AppPreferences.getNightColorMd5(this.activity);
        textView.setText(toBrightnessPercent(nightColorMd5) + "%");
        seekBar.setProgress(nightColorMd5);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
                textView.setText(toBrightnessPercent(progress) + "%");
                // Builds the overlay color from the slider: the alpha is the hex of
                // 153 - progress + 16. For example, progress = 0 gives "#a9000000" and
                // progress = 153 gives "#10000000". The "#10" floor keeps the alpha at two hex
                // digits.
                PhoneUiController.this.themeSwitcher.setOverlayColor("#" + Integer.toHexString(153 - progress + 16) + "000000");
            }
        });
        // The value is stored only when the dialog is cancelled, by back or a touch outside; the
        // overlay color itself changes live while dragging.
        mAlertDialog.setOnCancelListener(di -> {
            saveBrightness(seekBar, di);
        });

    }

    /**
     * Maps the slider range 0..153 to 0..100 with integer division; for example 76 gives 7600 /
     * 153 = 49.
     */
    private int toBrightnessPercent(int progress) {
        return (progress * 100) / 153;
    }

    private void saveBrightness(SeekBar seekBar, DialogInterface dialogInterface) {
        AppPreferences.setNightColorMd5(this.activity, seekBar.getProgress());
    }


    /**
     * Only opens the clear-data dialog through showPopupDialog.
     */
    @Override
    public void showAddressBar() {
        showPopupDialog();
    }

    /**
     * Needs an open player that has a parent, or the first call throws. Unlike setDesktopMode it
     * keeps videoPlayer set and ends by showing and enabling the secondary icon.
     */
    public void hideVideoViewAnimated() {
        this.videoPlayer.setAnimating(false);
        AnimUtils.animateToIcon(this.videoPlayer,((View) this.videoPlayer.getParent()), this.fullscreenButton,  new AnimatorListenerAdapter() {

            public void onAnimationEnd(Animator animator) {
                PlaybackSettings.active = false;
                PhoneUiController.this.secondaryIcon.setVisibility(View.VISIBLE);
                PhoneUiController.this.secondaryIcon.setClickable(true);
            }
        });
    }

    /**
     * Despite its name, plays a flying-icon animation: an image is added to contentFrame at the
     * last touch point, arcs toward the bottom centre, bounces, grows, waits, drops and is
     * removed.
     */
    @Override
    public void goForward() {
        // 开始动画坐标
        float toX = BrowserWebView.downRawX;
        float toY = BrowserWebView.downRawY;

        final ImageView iconImg = new ImageView(this.activity);
        iconImg.setImageResource(R.drawable.qqq);

        int imgWidth = BrowserUtils.dpToPx(35);
        int imgHeight = BrowserUtils.dpToPx(35);
        int difY = 75;
        // difY is 75 dp by default, 120 dp while rootLayout is visible, and 15 dp in compact
        // layout, which overrides both; it is converted to pixels below.
        if (rootLayout != null && rootLayout.getVisibility() == View.VISIBLE) {
            difY = 120;
        }
        if (BrowserApplication.compactLayout) {
            difY = 15;
        }

        difY = BrowserUtils.dpToPx(difY);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
        // The margins put the icon's top-left at x - w/3 and y - h, just above and left of the
        // touch.
        frameParams.setMargins(((int) toX) - (imgWidth / 3), ((int) toY) - imgHeight, PathConfig.screenWidth - ((int) toX), PathConfig.screenHeight - ((int) toY));
        contentFrame.addView(iconImg, frameParams);

        // 动画集合
        AnimatorSet aSet = new AnimatorSet();

        // Worked example with screenHeight 2000, y 1000 and difY 360 px: the first leg ends at
        // (2000 - 1000 - 360) * 2 / 5 = 256 and the second at 630. The bounce lifts to 580 and
        // falls back, and the final drop reaches 750 before removal. The arithmetic is integer
        // before the float conversion.
        ObjectAnimator headTransYIndex = ObjectAnimator.ofFloat(iconImg, "translationY", 0, ((PathConfig.screenHeight - (int) toY) - difY) * 2 / 5);
        headTransYIndex.setInterpolator(new LinearInterpolator());
        headTransYIndex.setDuration(250);
        // The horizontal target is screenWidth/2 - x - w/5; the first leg covers two thirds of it
        // and the second finishes it.
        ObjectAnimator headTransXIndex = ObjectAnimator.ofFloat(iconImg, "translationX", 0, ((PathConfig.screenWidth / 2 - (int) toX) - imgWidth / 5) * 2 / 3);
        headTransXIndex.setInterpolator(new LinearInterpolator());
        headTransXIndex.setDuration(250);
        ObjectAnimator headTransYBack = ObjectAnimator.ofFloat(iconImg, "translationY", ((PathConfig.screenHeight - (int) toY) - difY) * 2 / 5, PathConfig.screenHeight - (int) toY - difY - 10);
        headTransYBack.setInterpolator(new LinearInterpolator());
        headTransYBack.setDuration(300);
        ObjectAnimator headTransXBack = ObjectAnimator.ofFloat(iconImg, "translationX", ((-imgWidth / 5) + PathConfig.screenWidth / 2 - (int) toX) * 2 / 3, (-imgWidth / 5) + PathConfig.screenWidth / 2 - (int) toX);
        headTransXBack.setInterpolator(new LinearInterpolator());
        headTransXBack.setDuration(300);
        // 悬停
        ObjectAnimator stayTransYFront = ObjectAnimator.ofFloat(iconImg, "translationY", PathConfig.screenHeight - (int) toY - difY - 10, PathConfig.screenHeight - (int) toY - difY - 10);
        stayTransYFront.setInterpolator(new LinearInterpolator());
        stayTransYFront.setDuration(1500);
        // 超过按钮
        ObjectAnimator stayTransYBack = ObjectAnimator.ofFloat(iconImg, "translationY", PathConfig.screenHeight - (int) toY - difY - 10, PathConfig.screenHeight - (int) toY - difY + 110);
        stayTransYBack.setInterpolator(new LinearInterpolator());
        stayTransYBack.setDuration(600);
        // 弹起
        ObjectAnimator bounceUp = ObjectAnimator.ofFloat(iconImg, "translationY", PathConfig.screenHeight - (int) toY - difY - 10, PathConfig.screenHeight - (int) toY - difY - 60);
        bounceUp.setInterpolator(new LinearInterpolator());
        bounceUp.setDuration(100);
        // 回落
        ObjectAnimator bounceDown = ObjectAnimator.ofFloat(iconImg, "translationY", PathConfig.screenHeight - (int) toY - difY - 60, PathConfig.screenHeight - (int) toY - difY - 10);
        bounceDown.setInterpolator(new LinearInterpolator());
        bounceDown.setDuration(100);


        // 监听stayTransYBack动画
        stayTransYBack.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 动画结束后移除 view
                contentFrame.removeView(iconImg);

            }
        });

        // 缩小动画
        ObjectAnimator shrinkAnimX = ObjectAnimator.ofFloat(iconImg,
                "scaleX", 1, 0.7f);
        ObjectAnimator shrinkAnimY = ObjectAnimator.ofFloat(iconImg,
                "scaleY", 1, 0.7f);

        shrinkAnimY.setInterpolator(new LinearInterpolator());
        shrinkAnimX.setInterpolator(new LinearInterpolator());
        shrinkAnimY.setDuration(100);
        shrinkAnimX.setDuration(100);

        // 放大动画
        ObjectAnimator restoreAnimY = ObjectAnimator.ofFloat(iconImg,
                "scaleY", 1, 1.2f);
        ObjectAnimator restoreAnimX = ObjectAnimator.ofFloat(iconImg,
                "scaleX", 1, 1.2f);
        restoreAnimY.setInterpolator(new LinearInterpolator());
        restoreAnimX.setInterpolator(new LinearInterpolator());
        restoreAnimY.setDuration(100);
        restoreAnimX.setDuration(100);

        // 延迟500ms开始动画
        aSet.setStartDelay(500);

        aSet.play(headTransYIndex).with(headTransXIndex);
        aSet.play(headTransYBack).with(headTransXBack).after(headTransYIndex);
        aSet.play(bounceUp).after(headTransYBack);
        aSet.play(bounceDown).after(bounceUp);

        aSet.play(restoreAnimX).with(restoreAnimY).with(stayTransYFront).after(bounceDown);
        aSet.play(stayTransYBack).after(stayTransYFront);

        aSet.start();

    }

    /**
     * Returns the inherited tabManager.
     */
    public TabList getTabManager() {
        return this.tabManager;
    }

    /**
     * Must run after activity.setTheme, because both attributes are resolved from the activity's
     * current theme; setSearchQuery calls it after switching. The root background color follows
     * BrowserApplication.nightMode, and every tab and the browser menu reapply their theme.
     */
    private void applyThemeColors() {
        TypedValue searchBackground = new TypedValue();
        TypedValue menuBackground = new TypedValue();
        Resources.Theme theme = this.activity.getTheme();
        theme.resolveAttribute(2130968628, searchBackground, true);
        theme.resolveAttribute(2130968626, menuBackground, true);
        this.bottomBar.applyTheme();
        if (this.searchScreen != null) {
            this.searchScreen.applyTheme(searchBackground);
        }
        if (this.moreMenuBar != null) {
            this.moreMenuBar.applyTheme(menuBackground);
        }
        this.rootLayout.setBackgroundColor(this.activity.getResources().getColor(BrowserApplication.nightMode ? 2131099974 : R.color.main_back));
        this.titleBar.applyTheme();
        ((FragmentActivity) this.activity).getSupportFragmentManager();
        for (int i = 0; i < this.tabManager.getTabCount(); i++) {
            this.tabManager.getTab(i).applyTheme();
        }
        getBrowserMenu().applyTheme();
    }

    /**
     * Acts only while the nav screen is showing and not animating. -1 means the current index, and
     * leaveIncognito also turns incognito off. When z is false or no tab exists at that index, a
     * tab is closed and the nav screen is hidden.
     */
    public void selectTabAt(int index, boolean z, boolean leaveIncognito) {
        // Cleared on every call, even when the nav screen is not showing and nothing else happens.
        navVisible = false;
        if (isNavShowing() && !this.navAnimating) {
            if (index == -1) {
                index = this.tabManager.getCurrentIndex();
            }
            // The tab comes from the host's tab list; when that gives null and tabs exist,
            // tabManager's current tab is closed instead.
            Tab tabCreate = host.getTabList().getTab(index);
            if (leaveIncognito) {
                host.setIncognito(false);
            }
            this.currentTabIndex = index;
            // With z true and an existing tab, the nav screen stays open and only onResume runs.
            if (tabCreate == null || !z) {
                if (tabCreate != null) {
                    closeTab(tabCreate);
                } else if (tabManager.getTabCount() > 0) {
                    closeTab(tabManager.getCurrentTab());
                }
                if (!NovelConfig.novelMode) {
                    // The content frame is shown again unless novel mode is on.
                    this.contentFrame.setVisibility(View.VISIBLE);
                }
                hideNavScreen();
            }
            onResume();
        }
    }

    /**
     * Does nothing while already showing. The first call builds the NewSearchScreen with the given
     * page and adds it to contentLayout; later calls reuse it, select the page and refresh.
     */
    public void showSearchScreen(int page) {
        if (isSearchShowing()) {
            return;
        }
        if (this.searchScreen == null) {
            this.searchScreen = new NewSearchScreen(activity, host, this, page);
            contentLayout.addView(this.searchScreen, new RelativeLayout.LayoutParams(-1, -1));
            contentLayout.bringToFront();
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            searchScreen.setVisibility(View.VISIBLE);
            searchScreen.setVpSelectItem(page);
            searchScreen.refreshPages();
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.bringToFront();
        }
        LogUtil.log("Test", "showTitleSearchView");
        // With an empty address field the history view is dropped, so the next typed text builds a
        // new one.
        if (historyView != null && (titleBar.urlEdit.getText().toString() == null || "".equals(titleBar.urlEdit.getText().toString()))) {
            contentLayout.removeView(historyView);
            historyView = null;
        }

    }

    @Override
    public void onTextChanged(String text) {
        super.onTextChanged(text);
        if (text == null || "".equals(text)) {
            this.historyShown = false;
            if (this.historyView != null) {
                clearSession();
                return;
            }
            return;
        }
        this.historyShown = true;
        if (this.historyView == null) {
            this.historyView = new HistoryView(this.activity, this);
        }
        this.historyView.filter(text);

    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:

                // MENU returns false in both branches, so the event keeps propagating;
                // adjustWebViewHeight also opens the more-menu.
                if (isNavShowing() || isSearchShowing()) {
                    return false;
                }
                adjustWebViewHeight();
                return false;
            case KeyEvent.KEYCODE_BACK:

                // The player comes first: a locked fullscreen player swallows the key and
                // Jzvd.backPress may consume it; errors are printed and handling continues.
                try {
                    if (Jzvd.CURRENT_JZVD instanceof MyJzvdStd && ((MyJzvdStd) Jzvd.CURRENT_JZVD).isLockedFullscreen()) {
                        return true;
                    }
                    if (Jzvd.backPress()) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // After the player, the first matching case consumes the key: fullscreen, nav
                // screen, search screen, title search bar, open menu, video page, then novel mode.
                if (isFullscreen()) {
                    playVideo();
                    return true;
                }

                if (isNavShowing()) {
                    selectTabAt(tabManager.getCurrentIndex(), false, true);
                    return true;
                } else if (isSearchShowing()) {
                    showSearch();
                    return true;
                } else if (this.titleBar != null && this.titleBar.isSearchShown()) {
                    this.titleBar.hideSearchBar();
                    return true;
                } else if (moreMenuBar.isMenuShowing()) {
                    moreMenuBar.showMenu(2);
                    return true;
                } else if (VideoUrlChecker.isVideoPage(this.activity)) {
                    pauseVideo2();
                    return true;
                } else if (NovelConfig.novelMode) {
                    this.host.setIncognito(true);
                    return true;
                } else {
                    // With hardwareBack set, setProgress(4) runs before the history handling.
                    if (BrowserApplication.hardwareBack) {
                        this.setProgress(4);
                    }

                    Tab tabCreate = this.getCurrentTab();

                    // With the isVersionInt preference, a tab of type 0 goes back in its history
                    // or starts the exit logic; other types go back unless reloadPending is set.
                    if (AppPreferences.isVersionInt(this.activity)) {
                        if (tabCreate.getTabType() == 0) {

                            if (tabCreate.canGoBack()) {
                                tabCreate.stopLoading();
                                tabCreate.goBack();
                            } else {
                                // Double-press exit: the first press toasts and sends a delayed
                                // event after 2000 ms; a second press while the count is 1 sends
                                // another event after 100 ms and resets it. With notices disabled
                                // the clear-data dialog is shown instead.
                                if (AppPreferences.isNoticeDisabled(this.activity)) {
                                    showPopupDialog();
                                } else if (this.backPressCount == 0) {
                                    BrowserUtils.showToast(this.activity.getString(R.string.app_exit_prompt));
                                    this.backPressCount = 1;
                                    this.uiEventHandler.sendEventDelayed(2131427344, 2000);
                                } else {
                                    this.uiEventHandler.sendEventDelayed(2131427343, 100);
                                    this.backPressCount = 0;
                                }

                            }
                        } else {

                            if (!BrowserApplication.reloadPending) {
                                tabCreate.goBack();
                            }
                        }
                    } else if (tabCreate.getTitle().equals(host.getCurrentTitle())) {

                        if (AppPreferences.isNoticeDisabled(this.activity)) {
                            showPopupDialog();
                        } else if (this.backPressCount == 0) {
                            BrowserUtils.showToast(this.activity.getString(R.string.app_exit_prompt));
                            this.backPressCount = 1;
                            this.uiEventHandler.sendEventDelayed(2131427344, 2000);
                        } else {
                            this.uiEventHandler.sendEventDelayed(2131427343, 100);
                            this.backPressCount = 0;
                        }
                    } else {
                        if (tabCreate.canGoBack()) {
                            if (!BrowserApplication.reloadPending) {
                                tabCreate.goBack();
                            }
                        } else {
                            if (!tabCreate.getTitle().equals(host.getCurrentTitle())) {

                                tabCreate.loadUrl(host.getCurrentTitle());
                            }
                        }
                    }


                }
                // BACK is always reported as consumed once this point is reached.
                return true;
            default:
                return false;
        }
    }


    /**
     * Pauses through the static MyJzvdStd call, but only when this controller has a player; errors
     * are printed.
     */
    public void pauseVid() {
        try {
            if (this.videoPlayer != null) {
                MyJzvdStd.pausePlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void setRefreshing(boolean z) {
        this.fullscreenFlag = z;
    }

    /**
     * Re-arms the double-press exit so the next back press shows the prompt again.
     */
    @Override
    public void resetBackPressCount() {
        this.backPressCount = 0;
    }

    @Override
    public void handleMenuAction(int i) {
        super.handleMenuAction(i);
    }

    /**
     * After the superclass closes the tab, the current tab is also detached when the nav screen
     * was opened. The closed tab's web view is then re-bound to this controller; a tab without a
     * web view stops there.
     */
    @Override
    public void closeTab(Tab tab) {
        super.closeTab(tab);
        if (this.navVisible) {
            detachTab(currentTab);
        }
        BrowserWebView webView = tab.getWebView();
        if (webView == null) {
            return;
        }
        webView.setLayoutAndController(this.rootLayout, this);
    }

    /**
     * Despite its name, opens AddFavoriteActivity for the current page's title and URL, with type
     * 2, parent folder 0 and a default folder name; with no current tab nothing happens.
     */
    @Override
    public void hideTabs() {
        if (currentTab != null) {
            Intent intent = new Intent(this.activity, AddFavoriteActivity.class);
            String title = currentTab.getPageInfo().title;
            String url = currentTab.getPageInfo().url;
            intent.putExtra("collecttype", 2);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("parentfileid", 0);
            intent.putExtra("createfoldername", "收藏");
            CommonUtils.startActivitySafely(this.activity, intent);
        }
    }

    /**
     * "day" or "night" switches the theme, nightMode and the navigation bar color, and night also
     * opens the brightness dialog. Any other string keeps nightMode but still reapplies the theme
     * and sends the report. setTheme runs before applyThemeColors so its attributes resolve
     * against the new theme.
     */
    @Override
    public void setSearchQuery(String mode) {
        if ("day".equals(mode)) {
            this.activity.setTheme(R.style.AppThemeLight);
            this.themeSwitcher.applyDayMode();
            this.quickInputLayout.setBackgroundColor(-1);
            BrowserApplication.nightMode = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.setNavigationBarColor(Color.WHITE);
            }

        } else if ("night".equals(mode)) {
            this.activity.setTheme(R.style.AppThemeDark);
            this.themeSwitcher.applyNightMode();
            this.quickInputLayout.setBackgroundColor(-16777216);

            this.showBrightnessDialog();
            BrowserApplication.nightMode = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.setNavigationBarColor(Color.BLACK);
            }
        }
        ThemeUtils.setNightTheme(activity, BrowserApplication.nightMode);
        applyThemeColors();
        try {
            // A failed report is printed and does not undo the theme change.
            HttpSender.send(this.activity, CommonUtils.logUrl + "clickChangeModel?browsertype=" + this.activity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One dialog instance is reused until its onClose clears the field; the next call then builds
     * a new one.
     */
    private void showPopupDialog() {
        try {
            if (this.popupDialog == null) {
                this.popupDialog = new ClearDataDialog(this.activity, this.host, new ClearDataDialog.ClearDataListener() {
                    @Override
                    public void onClose() {
                        popupDialog = null;
                    }
                });
            }
            this.popupDialog.setCanceledOnTouchOutside(false);
            this.popupDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Over 370 ms with deceleration, the nav screen slides from half the system width to 0 while
     * the container fades from 0.3 to 1.
     */
    private void playNavEnterAnimation() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this.emptyContainer, "alpha", 0.3F, 1.0F);
        ObjectAnimator trans = ObjectAnimator.ofFloat(this.navScreen, "x", AppPreferences.getSysWidth(this.activity) / 2, 0f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(370);
        set.setInterpolator(new DecelerateInterpolator());
        set.playTogether(alpha, trans);
        set.start();
    }

    /**
     * The reverse of the enter animation, linear and with the nav screen fading too; both views
     * become GONE at the end.
     */
    private void hideNavScreen() {

        ObjectAnimator alpha = ObjectAnimator.ofFloat(this.emptyContainer, "alpha", 1.0f, 0f);
        ObjectAnimator trans = ObjectAnimator.ofFloat(this.navScreen, "x", 0, AppPreferences.getSysWidth(this.activity) / 2);

        ObjectAnimator navAlpha = ObjectAnimator.ofFloat(this.navScreen, "alpha", 1f, 0f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(370);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(navAlpha, trans, alpha);
        set.addListener(new AnimatorListenerAdapter() {

            public void onAnimationEnd(Animator animator) {
                navAnimating = false;
                navScreen.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
            }
        });
        set.start();
        // Set right after start and cleared in onAnimationEnd, so selectTabAt ignores calls during
        // the 370 ms.
        this.navAnimating = true;
    }

    /**
     * Despite its name, opens the nav screen: it closes the more-menu, builds a new NavScreen that
     * replaces the container's contents, pauses the current tab's web view, dims the background
     * and plays the enter animation.
     */
    @Override
    public void hideSearchBar() {
        if (moreMenuBar.isMenuShowing()) {
            moreMenuBar.closeMenu();
        }
        navVisible = true;
        this.navScreen = new NavScreen(activity, this.host, this);
        emptyContainer.removeAllViews();
        emptyContainer.addView(navScreen, new FrameLayout.LayoutParams(-1, -1));
        emptyContainer.setVisibility(View.VISIBLE);
        currentTab.pauseWebView();
        emptyContainer.bringToFront();
        emptyContainer.setBackgroundColor(Color.parseColor("#c3000000"));
        playNavEnterAnimation();

    }

    /**
     * Reuses the player stored on the web view, so each web view keeps one player; otherwise it
     * builds one and stores it there. The download button starts from the store's state, with -2
     * shown as 0. An exception anywhere is reported through StatsReporter and the remaining steps,
     * including hiding the secondary icon, are skipped.
     */
    private void startVideoPlayback(String videoUrl, String videoTitle, int mode, BrowserWebView webView) {
        try {
            JZDataSource ju = new JZDataSource(videoUrl, videoTitle);
            this.videoPlayer = webView.getMyJzvdStd();
            if (this.videoPlayer == null) {
                this.videoPlayer = new MyJzvdStd(this.activity, this.webViewFactory);
                this.videoPlayer.setUI(this);
                webView.setMyJzvdStd(this.videoPlayer);
            }
            this.videoPlayer.setLeftSuspendAutoPlaying(1);
            this.videoPlayer.setCurrentUrl(webView.getUrl());
            // Recorded so updateDownloadState can match download events to this media URL.
            this.videoUrl = videoUrl;
            Jzvd.SAVE_PROGRESS = false;
            this.videoPlayer.setUp(ju, 0, PlaybackSettings.getMode());
            int findTaskState = this.downloadTaskDb.findTaskState(videoUrl);
            if (findTaskState == -2) {
                findTaskState = 0;
            }
            if (this.videoPlayer != null) {
                this.videoPlayer.setDownloadState(findTaskState);
            }
            this.secondaryIcon.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            StatsReporter.reportError(this.activity, e);
        }
    }


}
