/*
 * Wraps one BrowserWebView as a browser tab. The constructor builds the view from the controller's
 * settings store and installs a WebViewClient and a WebChromeClient; these update the shared
 * PageState and progress fields, then pass each event on to the BrowserController. Media requests
 * the page makes are posted to the main thread and stored through VideoDao. When a page finishes,
 * a transcode script runs in it and calls back through the "toNovel" JavaScript object.
 * openFiction then builds a FictionBean and switches the flipper to the PageView. setFlipper must
 * have run for that switch to happen, and destroy ends the tab, after which the web view is null.
 */
package com.cy.browser.core.controller;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewFlipper;

import com.cy.browser.BrowserApplication;
import com.cy.browser.bookmarks.NovelReaderFragment;
import com.cy.browser.utils.AssetConfigLoader;
import com.cy.browser.view.BrowserWebView;
import com.cy.browser.webViewVideo.VideoDao;
import com.cy.browser.webViewVideo.VideoDatabaseHolder;
import com.cy.browser.webViewVideo.VideoUrlChecker;
import com.cy.browser.webViewVideo.WebVideBean;
import com.cy.browser.yuedu.page.PageView;
import com.tormetra.publiccode.bean.chapter.ChapterEntity;
import com.tormetra.publiccode.noveltranscode.FictionBean;
import com.tormetra.publiccode.noveltranscode.NovelConfig;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.CommonUtils;

import java.util.Map;

/**
 * One browser tab: its BrowserWebView inside a ViewFlipper, the page state it reports, navigation,
 * video and lifecycle calls. Page events go to the controller as a BrowserListener.
 */
public class Tab {
    /** Number of tabs created and not yet destroyed. */
    public static int tabCount;
    /**
     * Becomes null in destroy, which is why most methods check it before use.
     */
    public BrowserWebView webView;
    /** Set when the page video is to play in the app's own player. */
    public boolean playInOwnPlayer;
    /** Set when the tab loads a stored video URL in place of the page. */
    public boolean flag;

    /**
     * Receives every page, progress, error, download and video event this tab produces.
     */
    private final BrowserController controller;
    /**
     * Read only by attachFlipper, to decide whether the web view (child 0) is shown after
     * attaching.
     */
    private final boolean showFlipper;
    /**
     * One mutable object shared by the client callbacks, the load methods and getPageInfo; callers
     * that hold it see later changes.
     */
    private final PageState state = new PageState();
    private ViewFlipper flipper;
    /**
     * Created lazily by getPageView, so it exists once setFlipper has run.
     */
    private PageView pageView;
    private FictionBean fiction;
    /**
     * Set by onSelected and activate and cleared by deactivate; openFiction drops chapters while
     * this is false.
     */
    private boolean inForeground;
    /**
     * Set through setReloading and cleared whenever a page finishes loading.
     */
    private boolean reloading;
    private boolean scrollable = true;
    /**
     * 0 when a page starts, then each value onProgressChanged reports, then 100 when the page
     * finishes.
     */
    private int progress;
    private String videoUrl;

    /** Page state; getState, getPageState and getPageInfo all return this one object. */
    public static class PageState {
        public boolean loading;
        public boolean hasError;
        public boolean showUrlAsTitle;
        public String title;
        public String url;
    }

    public Tab(BrowserController controller, String url, boolean showFlipper) {
        this.controller = controller;
        this.showFlipper = showFlipper;
        // Matched by the decrement in destroy, so the count stays right only if every tab is
        // destroyed exactly once.
        tabCount++;
        this.webView = controller.getSettingsStore().createWebView();
        webView.setWebViewClient(new TabWebViewClient());
        webView.setWebChromeClient(new TabChromeClient());
        // Downloads are not handled here; each request goes to the controller together with this
        // tab.
        webView.setDownloadListener((dlUrl, userAgent, disposition, mimetype, length) ->
                controller.onDownloadRequested(this, dlUrl, userAgent, disposition, mimetype, length));
        webView.setOnLongClickListener(v -> onLongClick());
        // The transcode script calls this object by the name "toNovel"; NovelBridge.transcode is
        // the only method it exposes.
        webView.addJavascriptInterface(new NovelBridge(), "toNovel");
        controller.getBrowserMenu().addPageInfo();   // the reader keeps each tab's reading state by its position
        // A null or empty URL gives a blank tab with no load; its getUrl stays null, so isHomePage
        // treats it as the home page.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    private boolean onLongClick() {
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null) return false;
        int type = result.getType();
        String extra = result.getExtra();
        // For images and image links, the hit's extra value fills all three URL arguments. For
        // plain links, the first argument is null.
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            controller.getBrowserView().showDownloadDialog(webView, extra, extra, extra, 1);
            // Returning true consumes the long press, so the view does not run its default
            // long-press handling.
            return true;
        }
        if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.ANCHOR_TYPE) {
            controller.getBrowserView().showDownloadDialog(webView, null, extra, extra, 1);
            return true;
        }
        // Any other hit type is left to the default handling.
        return false;
    }

    private class TabWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // These schemes return false, so the WebView loads them itself.
            if (url == null || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")
                    || url.startsWith("javascript:") || url.startsWith("about:")) {
                return false;
            }
            // Other schemes belong to other apps.
            try {
                // An "intent:" URI is parsed with its own syntax; any other scheme is wrapped in
                // an ACTION_VIEW intent for the parsed URI.
                Intent intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // BROWSABLE is added and component and selector are cleared, so only activities
                // that accept browsable links can receive the intent, not a target the URI names.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                controller.getActivity().startActivity(intent);
            } catch (Exception e) {
                // A parse failure or a missing handler is only printed; the method still returns
                // true, so the WebView never tries to load the unknown scheme.
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Clears the error and progress left by the previous page, before the controller is
            // told.
            state.loading = true;
            state.hasError = false;
            state.url = url;
            progress = 0;
            controller.onPageStart(Tab.this, view, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            state.loading = false;
            reloading = false;
            state.url = url;
            // Keeps the title from onReceivedTitle when the view has none yet.
            if (!TextUtils.isEmpty(view.getTitle())) state.title = view.getTitle();
            progress = 100;
            // Transcoding starts before the controller's commit callback.
            runTranscode(url);
            controller.onPageCommit(Tab.this, view, null);
        }

        /** A video the page loads (off the UI thread) is recorded for the page on the UI thread. */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // This callback runs off the UI thread, so recordVideo is posted to the main looper.
            // Returning null lets the WebView fetch the resource as normal.
            final String url = request.getUrl().toString();
            if (VideoUrlChecker.isMediaUrl(url)) {
                new Handler(Looper.getMainLooper()).post(() -> recordVideo(url));
            }
            return null;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors on subresources such as images or frames are ignored; only a main-frame error
            // marks the page as failed.
            if (request == null || !request.isForMainFrame()) return;
            state.hasError = true;
            // -1 stands for "no error object".
            controller.onReceivedError(Tab.this, error == null ? -1 : error.getErrorCode());
        }
    }

    private class TabChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress = newProgress;
            controller.onProgressChanged(Tab.this, view.getUrl(), newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            state.title = title;
            // A new title is reported as a URL change, with the URL the view currently holds.
            controller.onUrlChanged(Tab.this, view.getUrl());
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            controller.onCustomViewShown(view, callback);
        }

        @Override
        public void onHideCustomView() {
            // Leaving fullscreen is reported as a fullscreen change together with the tab's URL.
            controller.onFullscreenChanged(false, getUrl());
        }
    }

    public BrowserWebView getWebView() {
        return webView;
    }

    /** The URL shown in the web view, or the one being loaded when the view has none yet. */
    public String getUrl() {
        // Before the view commits its first page, webView.getUrl() can be null. The URL that load
        // or onPageStarted stored is then used.
        if (webView != null && webView.getUrl() != null) return webView.getUrl();
        return state.url;
    }

    public String getPageUrl() {
        return getUrl();
    }

    public String getCurrentUrl() {
        return getUrl();
    }

    public String getTitle() {
        if (webView != null && !TextUtils.isEmpty(webView.getTitle())) return webView.getTitle();
        // Returns "" rather than null when no title is known.
        return state.title == null ? "" : state.title;
    }

    public boolean isHomePage() {
        String url = getUrl();
        // A null URL counts as the home page, as with a tab created without a URL.
        return url == null || url.equals(controller.getHomeUrl());
    }

    /** The app's own start page (a local file) counts as native. */
    public boolean isNativePage() {
        return isHomePage();
    }

    public boolean isInForeground() {
        return inForeground;
    }

    public boolean isAttached() {
        // True only when the flipper exists and is inside a view hierarchy.
        return flipper != null && flipper.getParent() != null;
    }

    public int getProgress() {
        return progress;
    }

    /** 0 is a normal web tab. */
    public int getTabType() {
        return 0;
    }

    public PageState getState() {
        return state;
    }

    public PageState getPageState() {
        return state;
    }

    public PageState getPageInfo() {
        // Refreshes title and URL in the shared object before returning it, so holders of
        // getState's result see the update too.
        state.title = getTitle();
        state.url = getUrl();
        return state;
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    /** The bottom bar's back button shows while the page has history. */
    public boolean canGoHome() {
        return canGoBack();
    }

    public boolean canGoForward() {
        return webView != null && webView.canGoForward();
    }

    public void goBack() {
        // Does nothing when there is no history.
        if (canGoBack()) webView.goBack();
    }

    /** The bottom bar's back button: one step back in the page history. */
    public void goHome() {
        goBack();
    }

    public void goForward() {
        if (canGoForward()) webView.goForward();
    }

    /** Clears the error state of the page before it navigates. */
    public void resetPage() {
        state.hasError = false;
        state.showUrlAsTitle = false;
    }

    public void stopLoading() {
        if (webView != null) webView.stopLoading();
        // The loading flag is cleared at once rather than waiting for a callback.
        state.loading = false;
    }

    public void reload() {
        if (webView == null) return;
        // The error flag is cleared before reloading, so a page that failed before does not stay
        // marked as failed.
        state.hasError = false;
        webView.reload();
    }

    public void setReloading(boolean reloading) {
        this.reloading = reloading;
    }

    public void loadUrl(String url) {
        load(url, null, 0);
    }

    public void load(String url) {
        load(url, null, 0);
    }

    /** Loads the URL with optional headers; type 0 is a normal load. */
    public void load(String url, Map<String, String> headers, int type) {
        if (flag) {
            // The flagged URL is the page's stored video: the player is rebuilt for it (inline or
            // floating, as the keep-floating preference says) and the page stays.
            flag = false;
            playVideo(url);
            return;
        }
        // Loads after destroy, and loads of empty URLs, are ignored.
        if (webView == null || TextUtils.isEmpty(url)) return;
        // Stored before loading, so getUrl has a value before the view reports one.
        state.url = url;
        state.hasError = false;
        if (headers == null) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, headers);
        }
    }

    public void setVideoUrl(String url) {
        this.videoUrl = url;
        if (!TextUtils.isEmpty(url)) {
            // Example: setVideoUrl("v") sets flag, load("v") takes the flag branch and calls
            // playVideo("v"), so the player starts and the page does not navigate. An empty URL is
            // stored without playing anything.
            flag = true;
            load(url);
        }
    }

    /** Hands the video URL to the browser view's player. */
    public void playVideo(String url) {
        // Stored even when empty, so an empty argument clears the tab's video URL.
        this.videoUrl = url;
        if (TextUtils.isEmpty(url)) return;
        // The player is driven through saveState with a bundle that carries the URL and autoPlay
        // set to true.
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("videoUrl", url);
        bundle.putBoolean("autoPlay", true);
        controller.getBrowserView().saveState(bundle);
    }

    public void pauseVideo() {
        // Only pauses when the web view holds its player instance.
        if (webView != null && webView.getMyJzvdStd() != null) {
            controller.getBrowserView().pauseVideo();
        }
    }

    public void resetVideoState() {
        // Clears both fields so the next page starts without an own-player request or a video URL.
        playInOwnPlayer = false;
        videoUrl = null;
    }

    /**
     * Records the video as this page's (the web-video history that the bottom bar's video button
     * and findVideoUrl read), unless it is the one already recorded (its play position stays).
     */
    private void recordVideo(String videoUrl) {
        SQLiteDatabase db = VideoDatabaseHolder.getInstance().getDatabase();
        String page = getUrl();
        // The post can run after destroy has nulled webView, or while no page URL is known; in
        // either case nothing is stored.
        if (db == null || page == null || webView == null) return;
        VideoDao dao = new VideoDao(db, controller.getContext());
        // A page with no stored video gives null, which never equals videoUrl, so a row is saved.
        // Example: page P already stored with V, V seen again: nothing is saved, but the
        // controller is still notified.
        if (!videoUrl.equals(dao.findVideoUrl(page))) {
            WebVideBean bean = new WebVideBean();
            bean.setTitle(getTitle());
            bean.setPageUrl(page);
            bean.setVideoUrl(videoUrl);
            dao.save(bean);
        }
        controller.onVideoDetected();
    }

    public void prepareVideoPlayer() {
        playInOwnPlayer = true;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        // Nested scrolling follows the flag, so the view stops passing scroll to a parent when it
        // is false.
        if (webView != null) webView.setNestedScrollingEnabled(scrollable);
    }

    public ViewFlipper getViewFlipper() {
        return flipper;
    }

    public ViewFlipper getFlipper() {
        return flipper;
    }

    /** Puts the web view and the novel page view into the flipper, taking them out of any earlier parent. */
    public void setFlipper(ViewFlipper flipper) {
        this.flipper = flipper;
        if (flipper == null || webView == null) return;
        // getPageView creates the page view if needed. In a new flipper the web view becomes child
        // 0 and the page view child 1. A view that still has a parent cannot be added, so each is
        // removed from its old parent first.
        for (View view : new View[]{webView, getPageView()}) {
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            // -1 is MATCH_PARENT in both directions.
            flipper.addView(view, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    public void attachFlipper(ViewFlipper flipper, int index) {
        setFlipper(flipper);
        // Shows the web view, child 0, when the tab was built with showFlipper.
        if (showFlipper) flipper.setDisplayedChild(0);
    }

    public void enterFullScreen() {
        if (webView != null) webView.setFullscreenTag(true);
    }

    /** Re-applies the night/day setting to the page. */
    public void applyTheme() {
        // Opaque black in night mode, opaque white otherwise.
        if (webView != null) webView.setBackgroundColor(com.cy.browser.BrowserApplication.nightMode ? 0xFF000000 : 0xFFFFFFFF);
    }

    /** A snapshot of the page for the tab switcher, or null when the view has no size. */
    public Bitmap getThumbnail() {
        // A view that has not been laid out has zero size, so null is returned rather than an
        // empty bitmap.
        if (webView == null || webView.getWidth() <= 0 || webView.getHeight() <= 0) return null;
        try {
            // RGB_565 takes 2 bytes per pixel. Example: a 1080×1920 view needs 1080·1920·2 =
            // 4,147,200 bytes, about 4 MB, half the size of ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.RGB_565);
            webView.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }

    // Novel reading mode
    /** Runs the transcode script on a finished web page unless its site is on the block list. */
    private void runTranscode(String url) {
        // The "http" prefix covers https; file, about and other pages are skipped, as are hosts on
        // the auto-transcode block list.
        if (url == null || !url.startsWith("http") || AppConfigPrefs.isAutoTranscodeBlockDomain(controller.getContext(), CommonUtils.getHostFromUrl(url))) return;
        String script = AssetConfigLoader.getInstance(BrowserApplication.appContext).loadTranscodeScript();
        // the decoded text ends with "|" and the time of its encoding (MD5Util.getEncode)
        int end = script == null ? -1 : script.lastIndexOf('|');
        // Only text before the last '|' runs. Example: "abc|123" gives end 3 and runs "abc". A
        // null script, no '|', or a '|' at index 0 runs nothing.
        if (end > 0) webView.runJavascript(script.substring(0, end));
    }

    /** The page's JS object that the transcode script hands a chapter to. */
    public class NovelBridge {
        @JavascriptInterface
        public void transcode(String title, String content, String nextUrl, String catalogUrl) {
            // JavaScript interface methods are called on a WebView background thread, so the work
            // moves to the UI thread.
            controller.getActivity().runOnUiThread(() -> openFiction(title, content, nextUrl, catalogUrl));
        }
    }

    /** A transcoded chapter: the reader opens with it, or goes on with it when it is open. */
    private void openFiction(String title, String content, String nextUrl, String catalogUrl) {
        // Chapters that arrive for a background tab or after destroy are dropped.
        if (!inForeground || webView == null) return;
        fiction = new FictionBean(title, content, getUrl(), catalogUrl, nextUrl);
        NovelReaderFragment reader = controller.getBrowserMenu();
        // The reader always receives the chapter. When novel mode is already on it carries on in
        // place; otherwise the flipper shows the page view and the reader opens.
        reader.showFiction(fiction, null, this);
        if (NovelConfig.novelMode) return;
        if (flipper != null) flipper.setDisplayedChild(flipper.indexOfChild(pageView));
        reader.openReader(true);
    }

    public FictionBean getFictionBean() {
        return fiction;
    }

    /** The reader reached the end of this chapter: loads the next one, whose transcode goes on in the reader. */
    public void loadFiction(FictionBean fiction) {
        this.fiction = fiction;
        // Loading the next URL in this tab triggers onPageFinished, then runTranscode, then
        // openFiction again, which is how reading goes on chapter after chapter.
        if (fiction != null && !TextUtils.isEmpty(fiction.getNextUrl())) load(fiction.getNextUrl());
    }

    public PageView getPageView() {
        // Created on first use with the controller's context and reused from then on.
        if (pageView == null) pageView = new PageView(controller.getContext());
        return pageView;
    }

    public PageView getReaderView() {
        return getPageView();
    }

    /** Loads the chapter's page; the reader reads the novel text from it. */
    public void loadChapter(ChapterEntity chapter) {
        // A null chapter is ignored.
        if (chapter != null) load(chapter.getLink());
    }

    public void reloadChapter() {
        // Reloads only while a chapter is held, that is, while in novel mode.
        if (fiction != null) reload();
    }

    public void exitNovel() {
        // With fiction cleared, reloadChapter does nothing until a new chapter arrives.
        fiction = null;
        if (flipper != null) flipper.setDisplayedChild(flipper.indexOfChild(webView));
    }

    // Lifecycle
    public void pauseWebView() {
        if (webView != null) webView.onPause();
    }

    public void onPageShown() {
        if (webView != null) webView.setVisibility(View.VISIBLE);
    }

    public void onPageHidden() {
        if (webView != null) webView.setVisibility(View.INVISIBLE);
    }

    public void onSelected() {
        inForeground = true;
    }

    public void onResume() {
        if (webView != null) webView.onResume();
    }

    public void resume() {
        if (webView != null) {
            webView.onResume();
            // resumeTimers resumes JavaScript timers for every WebView in the process, not only
            // this one.
            webView.resumeTimers();
        }
    }

    public void activate() {
        inForeground = true;
        // Unlike onSelected, also makes the web view visible again.
        onPageShown();
    }

    public void deactivate() {
        inForeground = false;
        // Pausing stops the web view's work while the tab is in the background.
        pauseWebView();
    }

    public void destroy() {
        // Matches the increment in the constructor.
        tabCount--;
        if (webView != null) {
            // Removed from its parent before destroy so the layout no longer holds a destroyed
            // view.
            if (webView.getParent() != null) ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Nulling the field turns later calls on this tab into no-ops through their null
            // checks.
            webView = null;
        }
    }
}
