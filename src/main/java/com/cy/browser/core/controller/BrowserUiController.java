/*
 * Builds and drives the browser's main screen inside an Activity. The constructor inflates the
 * web-view layout into the window's content frame, creates the title bar, bottom bar, more-menu
 * and tab-panel fragment, and wires the scroll, keyboard and error-reload callbacks. The
 * BrowserView methods are called as pages and tabs change, and each one shows, hides, slides or
 * relabels these views. The tab on screen is kept in currentTab, which only closeTab assigns; the
 * host TabManager and its TabList supply the list's own current tab, which the video, find-in-page
 * and resume paths use. Full-screen video from WebChromeClient enters through showCustomView and
 * leaves through playVideo, which swap a custom view into a container, route side drags to
 * brightness and volume, and save and restore window brightness and flags. A global-layout
 * listener builds or tears down the quick-input and clipboard bars as the soft keyboard appears
 * and disappears, and slides the bottom bar out of the way.
 */
package com.cy.browser.core.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;

import cn.jzvd.Jzvd;

import com.cy.browser.BrowserApplication;
import com.cy.browser.FullScreenUtils;
import com.cy.browser.bookmarks.NovelReaderFragment;
import com.cy.browser.entity.TitleEnum;
import com.cy.browser.settings.SettingsStore;
import com.cy.browser.utils.AnimUtils;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.HeaderAnimUtils;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.utils.PlaybackSettings;
import com.cy.browser.utils.ThemeModeHelper;
import com.cy.browser.view.BottomBar;
import com.cy.browser.view.BottomMoreMenuBar;
import com.cy.browser.view.BrowserWebView;
import com.cy.browser.view.InputQuickView;
import com.cy.browser.view.MyNestedScrollParent;
import com.cy.browser.view.PageProgressView;
import com.cy.browser.view.Point;
import com.cy.browser.view.PointEvaluator;
import com.cy.browser.view.TitleBar;
import com.cy.browser.view.TopCopyView;
import com.cy.browser.view.dialog.AdBlockdBottom;
import com.cy.browser.view.dialog.BottomDialog;
import com.cy.browser.webViewVideo.VideoDao;
import com.cy.browser.webViewVideo.VideoDatabaseHolder;
import com.cy.browser.webui.UiEventHandler;
import com.ld.error.view.ErrorView;
import com.tc.lib.core.DownloadService;
import com.tc.lib.entity.DownloadEntity;
import com.tormetra.publiccode.noveltranscode.NovelConfig;
import com.tormetra.publiccode.callback.FindListener;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.ViewImageHelper;
import com.tormetra.publiccode.view.BaseDialog;
import com.tormetra.publiccode.widget.WebFindView;

import java.util.ArrayList;
import java.util.List;

import org.adblockplus.libadblockplus.R;

public abstract class BrowserUiController implements BrowserView {

    private List<Integer> pendingTabIds = new ArrayList<>();
    public ThemeModeHelper themeSwitcher;
    private InputQuickView quickInputView;
    public Activity activity;
    private TopCopyView topCopyView;
    private View focusView;
    private InputMethodManager inputMethodManager;
    private WebFindView webFindView;
    private BrowserWebView findWebView;
    /**
     * The host's TabList. Its current tab can differ from currentTab until closeTab brings the two
     * back in line, as onResume does.
     */
    TabList tabManager;
    /**
     * Used only as the probe URL when asking the package manager which app handles web links. It
     * varies with the build's channel.
     */
    private String aboutUrl = "http://web.example/app/about/" + PathConfig.channel + ".html";
    /**
     * Owner of the tab list. Video playback, tab counts, scroll animations and exitApp all go
     * through it.
     */
    TabManager host;
    /**
     * Rebuilt by prepareFlyAnimation on every startFlyIcon, so each run starts from the latest
     * touch point.
     */
    private ValueAnimator flyAnimator;
    private Point flyStartPoint;
    private NovelReaderFragment tabPanel;
    /**
     * Zero means no baseline yet. adjustBottomBarForKeyboard stores the first measurement here and
     * compares later ones against it.
     */
    private int lastVisibleHeight;

    private EditText inputEditText;
    private RelativeLayout extraContainer;
    private FrameLayout fullscreenContainer, leftTouchArea, rightTouchArea;
    private RelativeLayout volumeLayout;
    private RelativeLayout brightnessLayout, tipLayout;
    private GestureDetector brightnessGesture, volumeGesture;
    private ProgressBar volumeProgress;
    private ProgressBar brightnessProgress;

    /**
     * Window brightness captured when a video enters full screen. playVideo writes it back.
     */
    private float savedBrightness;
    private boolean paused;
    /**
     * -1 means no baseline has been captured for the current drag. The first scroll reads the
     * stream volume, and resetGestureState sets this back to -1 when the finger lifts.
     */
    private int startVolume = -1;
    /**
     * Same sentinel scheme as startVolume, but for window brightness.
     */
    private float startBrightness = -1;
    /**
     * The tab whose view flipper is attached to the tab panel. getCurrentTab, setTabScrollable and
     * the error view's reload all read it, and it stays null until the first closeTab.
     */
    Tab currentTab;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    //视频全屏
    private View customView;
    /**
     * Kept from showCustomView. playVideo calls it so the page can leave its full-screen state.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Last keyboard height computed by the layout listener. The listener acts only when the value
     * changes, so the quick-input views are built or removed once per keyboard show or hide.
     */
    private int keyboardHeight = 0;
    private LinearLayout fullscreenControls;
    private ImageView flyIcon;
    /**
     * Full-size dim layer that lives in contentFrame. It is handed to the more-menu, which
     * controls its visibility.
     */
    private View shadeView;
    private View errorOverlay;

    protected FrameLayout findContainer;
    RelativeLayout quickInputLayout;

    protected RelativeLayout contentLayout;

    protected RelativeLayout topCopyLayout;

    public ErrorView errorView;
    private PageProgressView progressView;

    protected RelativeLayout findLayout;

    protected FrameLayout bottomDialogContainer;
    /**
     * Opened on the shared video database. onFullscreenClick looks up the stored video URL for the
     * current page through it.
     */
    private VideoDao historyStore = null;
    /**
     * Prompt view that showBottomDialogIfNeeded places in bottomDialogContainer. updateUi hides
     * that container again.
     */
    private BottomDialog bottomDialog;
    public ImageView secondaryIcon;

    protected FrameLayout contentFrame;
    private MyNestedScrollParent nestedScrollParent;
    /**
     * Tapping it plays the page's stored video in the app's own player. onShowHideAnimation fades
     * it with the header when a video has been detected.
     */
    public ImageView fullscreenButton;
    RelativeLayout rootLayout;
    UiEventHandler uiEventHandler;
    protected TitleBar titleBar;
    protected FrameLayout emptyContainer;
    protected FrameLayout bottomContainer;
    protected BottomBar bottomBar;
    public BottomMoreMenuBar moreMenuBar;
    protected FrameLayout extraViewContainer;
    protected FrameLayout adBlockContainer;

    /**
     * Order matters in the constructor. Views are looked up before the bars that use them are
     * built, bottomDialog exists before checkStartupDialog may attach it, and the tab-panel
     * fragment is added only after its container layout has been inflated.
     */
    public BrowserUiController(Activity activity, TabManager tabManager) {
        this.activity = activity;
        this.host = tabManager;
        this.tabManager = tabManager.getTabList();
        this.themeSwitcher = new ThemeModeHelper(this.activity);
        this.inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        FrameLayout decorView = (FrameLayout) this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflating with the content frame as root attaches the layout to it, so every
        // findViewById below searches the new hierarchy.
        LayoutInflater.from(this.activity).inflate(R.layout.browser_webview, decorView);
        this.rootLayout = (RelativeLayout) decorView.findViewById(R.id.webviewcontentlayout);
        RelativeLayout relativeLayout = this.rootLayout;
        Resources resources = this.activity.getResources();
        // The background color follows the application-wide night flag at construction time only.
        // Later theme switches go through themeSwitcher.
        int view_thememodel_changeview = (!BrowserApplication.nightMode ? R.color.main_back : R.color.view_thememodel_changeview);
        relativeLayout.setBackgroundColor(resources.getColor(view_thememodel_changeview));
        this.contentLayout = (RelativeLayout) decorView.findViewById(R.id.title_layout);
        this.topCopyLayout = (RelativeLayout) decorView.findViewById(R.id.topcopy_layout);
        this.contentFrame = (FrameLayout) decorView.findViewById(R.id.content_frame);
        this.quickInputLayout = (RelativeLayout) decorView.findViewById(R.id.quick_input_layout);
        this.nestedScrollParent = (MyNestedScrollParent) decorView.findViewById(R.id.MyNestedScrollParent);
        this.flyIcon = (ImageView) decorView.findViewById(R.id.flyicon);
        // The nested scroll parent reports page and header changes as an int direction. These
        // lambdas forward them to onPageChange and onShowHideAnimation.
        this.nestedScrollParent.setOnChangePageCallback(i -> onPageChange(i));
        this.nestedScrollParent.setOnShowHideAnimationCallback(i -> onShowHideAnimation(i));
        this.volumeLayout = (RelativeLayout) decorView.findViewById(R.id.gesture_volume_layout);
        this.brightnessLayout = (RelativeLayout) decorView.findViewById(R.id.gesture_brightness_layout);
        this.tipLayout = (RelativeLayout) decorView.findViewById(R.id.toolbartiplayout);
        this.tipLayout.setOnClickListener(v -> onTipClick(v));
        this.progressView = (PageProgressView) decorView.findViewById(R.id.pageprogress);
        this.findLayout = (RelativeLayout) decorView.findViewById(R.id.find_dismiss);
        // findLayout works as a tap-to-exit overlay. shareCurrentPage and dismissDialogs show it,
        // and several other methods hide it.
        this.findLayout.setOnClickListener(v -> onExitFullScreenClick(v));
        // Both detectors receive events only from the left and right touch areas that
        // showCustomView wires up during full-screen video.
        this.brightnessGesture = new GestureDetector(this.activity, new BrightnessGestureListener(this.activity));
        this.volumeGesture = new GestureDetector(this.activity, new VolumeGestureListener(this.activity));
        extraContainer = (RelativeLayout) decorView.findViewById(R.id.webcontent_container);
        extraViewContainer = (FrameLayout) decorView.findViewById(R.id.extra_view_container);
        this.bottomContainer = (FrameLayout) decorView.findViewById(R.id.content_frame_root);
        this.leftTouchArea = (FrameLayout) decorView.findViewById(R.id.left_touch_area);
        this.rightTouchArea = (FrameLayout) decorView.findViewById(R.id.right_touch_area);
        this.fullscreenContainer = (FrameLayout) decorView.findViewById(R.id.fullscreen_container);
        this.fullscreenControls = (LinearLayout) decorView.findViewById(R.id.fullscreen_controls);
        this.volumeProgress = (ProgressBar) decorView.findViewById(R.id.gesture_volume_progress);
        this.brightnessProgress = (ProgressBar) decorView.findViewById(R.id.gesture_brightness_progress);
        // A maximum of 100 lets both gesture bars take a percentage directly, for example
        // brightness 0.75 becomes 75.
        this.brightnessProgress.setMax(100);
        this.volumeProgress.setMax(100);
        this.emptyContainer = (FrameLayout) decorView.findViewById(R.id.empty_container);

        this.errorView = (ErrorView) decorView.findViewById(R.id.web_error);
        this.errorOverlay = decorView.findViewById(R.id.errorOverlay);
        this.shadeView = new TextView(this.activity);
        // Semi-transparent black, with an alpha byte of 0x64 (100 of 255).
        this.shadeView.setBackgroundColor(Color.parseColor("#64000000"));
        this.shadeView.setLayoutParams(createMatchParentLayoutParams());
        this.shadeView.setVisibility(View.GONE);

        this.titleBar = new TitleBar(this.activity, this.host, this, this.contentFrame);
        this.bottomBar = new BottomBar(this.activity, this.host, this, this.contentFrame);
        this.moreMenuBar = new BottomMoreMenuBar(this.activity, this.host, this);
        // The more-menu gets the shade before attachViews adds the shade and the menu to their
        // containers. The menu is hidden only after it is attached.
        this.moreMenuBar.setAlphaView(this.shadeView);
        attachViews();
        this.moreMenuBar.setVisibility(View.GONE);
        this.bottomDialogContainer = (FrameLayout) decorView.findViewById(R.id.bottom_dialog_container);
        this.adBlockContainer = (FrameLayout) decorView.findViewById(R.id.ad_block_container);
        this.findContainer = (FrameLayout) decorView.findViewById(R.id.find_container);
        this.bottomDialog = new BottomDialog(this.activity);
        // Runs after bottomDialogContainer and bottomDialog are assigned, because
        // showBottomDialogIfNeeded adds the dialog to that container.
        checkStartupDialog();
        addRootView(this.titleBar);
        this.uiEventHandler = UiEventHandler.getInstance();
        // The listener watches the content frame, so every layout pass of the screen re-measures
        // the keyboard and the bottom bar.
        setupKeyboardListener(decorView);
        //重新加载
        this.errorView.setErrorListener(new ErrorView.OnErrorListener() {
            @Override
            public void refresh() {
                // Reloads the tab in currentTab, which is null until closeTab has run at least
                // once.
                getCurrentTab().reload();
            }
        });
        initTabPanel();
        this.fullscreenButton = (ImageView) decorView.findViewById(R.id.video_fullscreen_button);
        this.secondaryIcon = (ImageView) decorView.findViewById(R.id.video_same_level_button);
        this.fullscreenButton.setOnClickListener(this::onFullscreenClick);
        SQLiteDatabase database = VideoDatabaseHolder.getInstance().getDatabase();
        // The DAO shares the database held by VideoDatabaseHolder and gets the application as its
        // context.
        this.historyStore = new VideoDao(database, BrowserApplication.getInstance());
    }

    /**
     * Asks which activity would open aboutUrl as a default browsable VIEW intent, and returns that
     * activity's package.
     */
    private String getDefaultBrowserPackage() {
        try {
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse(aboutUrl));
            // MATCH_DEFAULT_ONLY restricts the match to activities that declare the DEFAULT
            // category, the same ones that can handle an implicit VIEW intent.
            ResolveInfo resolveActivity = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveActivity != null && resolveActivity.activityInfo != null)
                return resolveActivity.activityInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty string when nothing resolves or an exception occurs. The caller's
        // package-name comparison then fails, and the prompt may be shown.
        return "";
    }

    /**
     * Shared by the hide animation in exitFullscreen. A value of v moves the bar v pixels below
     * its normal bottom position, so at dpToPx(48) it sits 48dp lower.
     */
    private void updateBottomBarMargin(ValueAnimator animation) {
        int animatedValue = (Integer) animation.getAnimatedValue();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.bottomBar.getLayoutParams();
        layoutParams.bottomMargin = -animatedValue;
        this.bottomBar.setLayoutParams(layoutParams);
    }

    /**
     * Height of the part of the window not covered by system UI such as the soft keyboard.
     */
    private int getVisibleHeight(View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    /**
     * Both -1 values are MATCH_PARENT.
     */
    private FrameLayout.LayoutParams createMatchParentLayoutParams() {
        return new FrameLayout.LayoutParams(-1, -1);
    }

    // Tapping the overlay shown in full-screen mode leaves full screen
    private void onExitFullScreenClick(View view) {
        // Uses the tab list's current tab. With no tab or no web view the tap is ignored, and the
        // overlay stays visible.
        BrowserWebView webView = getCurrentWebView();
        if (webView == null) return;
        webView.resetViewState();
        // Passing false restores the header offset to 48, then exitFullscreen slides the bottom
        // bar away.
        setNightMode(false);
        exitFullscreen();
        if (BrowserApplication.isFindBarShowing && findContainer.getVisibility() == View.VISIBLE) {
            findContainer.setVisibility(View.GONE);
            // When no search input has been bound, the method returns here, before the window
            // leaves full screen and before the overlay is hidden.
            if (inputEditText == null) return;
            showContextMenu(inputEditText);
        }
        // Leaves whichever full-screen style FullScreenUtils reports as active: immersive or plain
        // full screen.
        if (!FullScreenUtils.isImmersive()) {
            FullScreenUtils.exitFullScreen(this.activity);
        } else {
            FullScreenUtils.exitImmersive(this.activity);
        }
        findLayout.setVisibility(View.GONE);
        // The progress methods removeTab, showTabs and pauseAll read this flag.
        BrowserApplication.fullScreenBarVisible = false;
    }

    /**
     * The shade goes into contentFrame, and the menu goes into bottomContainer pinned to the
     * bottom edge.
     */
    private void attachViews() {
        this.contentFrame.addView(this.shadeView);
        this.bottomContainer.addView(this.moreMenuBar, createBottomGravityParams());
    }

    private void showKeyboard() {
        try {
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT. Any exception thrown by the input method
            // service is logged and ignored.
            this.inputMethodManager.showSoftInput(this.focusView, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the prompt only on runs whose run number is a multiple of 3 and below 10, that is runs
     * 0, 3, 6 and 9, and only while this app is not the default handler for web links. For example
     * run 6 shows it, while runs 7 and 12 do not.
     */
    private void showBottomDialogIfNeeded() {
        long appRunNumber = SettingsStore.getInstance().getAppRunNumber();
        if (appRunNumber % 3 != 0) return;
        if (appRunNumber >= 10) return;
        if (this.activity.getPackageName().equals(getDefaultBrowserPackage())) return;
        this.bottomDialogContainer.setVisibility(View.VISIBLE);
        this.bottomDialogContainer.addView(this.bottomDialog, createBottomGravityParams());
    }

    /**
     * Does nothing while PlaybackSettings reports playback or when the app's own player is turned
     * off in settings.
     */
    private void onFullscreenClick(View view) {
        try {
            if (PlaybackSettings.isPlaying || !AppConfigPrefs.getOurVideoPlayerEnabled(this.activity)) {
                return;
            }
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Looks up the video URL that historyStore saved for this page's URL. The tab is
            // marked to use the app's player before playVideo is called with that URL.
            String videoUrl = this.historyStore.findVideoUrl(this.host.getCurrentTab().getPageUrl());
            this.host.getCurrentTab().playInOwnPlayer = true;
            this.host.getCurrentTab().playVideo(videoUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early when the bar is already visible or novel mode is on. Otherwise it slides the
     * bar back in, from a margin of -48dp to 0.
     */
    private void showBottomBar() {
        RelativeLayout relativeLayout = this.bottomBar;
        if (relativeLayout != null && relativeLayout.getVisibility() == View.VISIBLE) return;
        if (NovelConfig.novelMode) return;
        ValueAnimator ofInt = ValueAnimator.ofInt(BrowserUtils.dpToPx(48), 0);
        // Ten milliseconds makes the slide practically instant. The listener makes the bar visible
        // at the start of the slide, so it appears before moving.
        ofInt.setDuration(10L);
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) BrowserUiController.this.bottomBar.getLayoutParams();
                layoutParams.bottomMargin = -intValue;
                BrowserUiController.this.bottomBar.setLayoutParams(layoutParams);
            }
        });
        ofInt.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                BrowserUiController.this.bottomBar.setVisibility(View.VISIBLE);
            }
        });
        ofInt.start();
    }

    private FrameLayout.LayoutParams createBottomGravityParams() {
        // Both -2 values are WRAP_CONTENT. Views added with these params hug the bottom edge of
        // their FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.BOTTOM;
        return layoutParams;
    }


    /**
     * Direction 0 expands the header over 300 ms and stops the tab's own scrolling, except that
     * the home page keeps its layout. Any other direction collapses the header and lets the tab
     * scroll again. Novel mode ignores both.
     */
    private void onShowHideAnimation(int direction) {
        if (NovelConfig.novelMode) return;
        if (direction == 0) {
            setTabScrollable(false);
            if (!currentTab.isHomePage()) {
                HeaderAnimUtils.expand(this.nestedScrollParent, this.rootLayout, 300);
            }
        } else {
            setTabScrollable(true);
            HeaderAnimUtils.collapse(this.nestedScrollParent, this.rootLayout, 300, this.host.getCurrentTab(), false);
        }

        if (this.bottomBar != null && this.bottomBar.videoDetected && AppConfigPrefs.getOurVideoPlayerEnabled(this.activity)) {
            // The full-screen button shows while the header is collapsed (direction not 0) and
            // hides when it expands, but only after the bottom bar has detected a video and the
            // app's player is enabled.
            AnimUtils.animateVisibility(this.fullscreenButton, direction != 0);
        }
    }

    /**
     * Removes the tab's view flipper from the tab panel. attachTabView is its counterpart.
     */
    private void detachTabView(Tab tab) {
        this.tabPanel.detachFlipper(tab.getViewFlipper());
    }

    /**
     * Reads the tab list's current tab rather than currentTab. Returns null when either the tab or
     * its web view is missing.
     */
    private BrowserWebView getCurrentWebView() {
        Tab currentTab = this.tabManager.getCurrentTab();
        if (currentTab == null) return null;
        BrowserWebView webView = currentTab.getWebView();
        if (webView == null) return null;
        return webView;
    }

    /**
     * On every global layout, estimates the keyboard height as the display height minus the bottom
     * of the visible frame. For example, a display height of 2000 and a frame bottom of 1200 give
     * 800.
     */
    private void setupKeyboardListener(final View view) {
        this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = BrowserUiController.this.activity.getWindowManager().getDefaultDisplay().getHeight();
                Rect rect = new Rect();
                view.getWindowVisibleDisplayFrame(rect);
                int keyboardHeight = height - rect.bottom;
                // Only a change triggers work. A positive height lays out the quick-input bar, and
                // zero or less removes it.
                if (keyboardHeight != BrowserUiController.this.keyboardHeight) {
                    BrowserUiController.this.keyboardHeight = keyboardHeight;
                    if (keyboardHeight > 0) {
                        BrowserUiController.this.layoutQuickInput();
                    } else {
                        BrowserUiController.this.removeQuickInputView();
                    }
                }
                // Runs on every layout pass, whether or not the keyboard height changed.
                BrowserUiController.this.adjustBottomBarForKeyboard(view);
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
    }

    private void checkStartupDialog() {
        // Builds whose PathConfig skips the default-browser prompt never reach the run-count
        // checks.
        if (PathConfig.skipDefaultBrowserPrompt()) return;
        showBottomDialogIfNeeded();
    }

    //页面变化回调
    private void onPageChange(int direction) {
        // Direction 0 tells the current tab its page is shown. Any other direction hides it and
        // pauses its video. Either way an open more-menu is closed.
        if (direction == 0) {
            host.getCurrentTab().onPageShown();
        } else {
            host.getCurrentTab().onPageHidden();
            host.getCurrentTab().pauseVideo();
        }
        hideMoreMenuIfShowing();
    }

    /**
     * Turns vertical drags on the left side of a full-screen video into window brightness changes.
     */
    private class BrightnessGestureListener extends GestureDetector.SimpleOnGestureListener {
        private Activity activity;

        BrightnessGestureListener(Context context) {
            this.activity = (Activity) context;
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            // The drag amount is the press point's y minus the finger's current raw y, divided by
            // the display height, so dragging upward gives a positive fraction. Returning super's
            // value reports the scroll as not consumed.
            adjustBrightness((downEvent.getY() - ((int) moveEvent.getRawY())) / this.activity.getWindowManager().getDefaultDisplay().getHeight());
            return super.onScroll(downEvent, moveEvent, distanceX, distanceY);
        }

        /**
         * Adds the drag fraction to the brightness captured at the start of the drag and clamps
         * the result to 0.01..1.0. For example, a start of 0.5 with a delta of 0.25 gives 0.75,
         * and the bar shows 75.
         */
        private void adjustBrightness(float delta) {
            if (BrowserUiController.this.startBrightness < 0.0f) {
                BrowserUiController.this.startBrightness = this.activity.getWindow().getAttributes().screenBrightness;
                // A window that follows the system brightness reports a negative value, so the
                // baseline falls back to 0.5. The next check raises any tiny positive value to the
                // 0.01 floor.
                if (BrowserUiController.this.startBrightness <= 0.0f) {
                    BrowserUiController.this.startBrightness = 0.5f;
                }
                if (BrowserUiController.this.startBrightness < 0.01f) {
                    BrowserUiController.this.startBrightness = 0.01f;
                }
            }
            WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
            attributes.screenBrightness = BrowserUiController.this.startBrightness + delta;
            if (attributes.screenBrightness > 1.0f) {
                attributes.screenBrightness = 1.0f;
            } else if (attributes.screenBrightness < 0.01f) {
                attributes.screenBrightness = 0.01f;
            }
            this.activity.getWindow().setAttributes(attributes);
            BrowserUiController.this.brightnessLayout.setVisibility(View.VISIBLE);
            // The bar's maximum is 100, so the percentage is brightness times 100, truncated.
            BrowserUiController.this.brightnessProgress.setProgress((int) (attributes.screenBrightness * 100.0f));
        }
    }

    /**
     * Turns vertical drags on the right side of a full-screen video into music-stream volume
     * changes, using the same drag fraction as the brightness listener.
     */
    private class VolumeGestureListener extends GestureDetector.SimpleOnGestureListener {
        private Activity activity;
        private AudioManager audioManager;
        private int maxVolume;

        VolumeGestureListener(Context context) {
            this.activity = (Activity) context;
            initVolume();
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            adjustVolume((downEvent.getY() - ((int) moveEvent.getRawY())) / this.activity.getWindowManager().getDefaultDisplay().getHeight());
            return super.onScroll(downEvent, moveEvent, distanceX, distanceY);
        }

        private void initVolume() {
            this.audioManager = (AudioManager) this.activity.getSystemService("audio");
            // The maximum volume is read once, when the listener is constructed, and every drag
            // scales its fraction by it.
            this.maxVolume = this.audioManager.getStreamMaxVolume(3);
        }

        /**
         * Maps the drag fraction onto the music stream (stream 3) relative to the volume at
         * gesture start, clamped to 0..max. Example: max 15, start 5, delta 0.2 gives 5 + 3 = 8,
         * shown as 8*100/15 = 53 percent.
         */
        private void adjustVolume(float delta) {
            if (BrowserUiController.this.startVolume == -1) {
                BrowserUiController.this.startVolume = this.audioManager.getStreamVolume(3);
                if (BrowserUiController.this.startVolume < 0) {
                    BrowserUiController.this.startVolume = 0;
                }
            }
            int volume = ((int) (delta * this.maxVolume)) + BrowserUiController.this.startVolume;
            int max = this.maxVolume;
            if (volume > max) {
                volume = max;
            } else if (volume < 0) {
                volume = 0;
            }
            int percent = (volume * 100) / max;
            BrowserUiController.this.volumeLayout.setVisibility(View.VISIBLE);
            BrowserUiController.this.volumeProgress.setProgress(percent);
            // Flags 0 sets the volume without showing the system volume panel. The gesture bar
            // above is the only visual feedback.
            this.audioManager.setStreamVolume(3, volume, 0);
        }
    }

    /**
     * Creates the tab-panel fragment and adds it to the browserviewlistlay container. The commit
     * runs asynchronously, so the fragment's view may not exist yet when this returns.
     */
    private void initTabPanel() {
        this.tabPanel = NovelReaderFragment.newInstance(this, this.host);
        ((FragmentActivity) this.activity).getSupportFragmentManager().beginTransaction().add(R.id.browserviewlistlay, this.tabPanel).commit();
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void setVisibility(int visibility) {
        // Before the fragment's view has been created, the request is ignored rather than queued.
        if (this.tabPanel.getView() != null) this.tabPanel.getView().setVisibility(visibility);
    }

    private void hideKeyboard2() {
        try {
            // Hides the keyboard for the window of focusView. Focus then moves to currentTab's web
            // view; with no current tab the resulting exception is caught below.
            this.inputMethodManager.hideSoftInputFromWindow(this.focusView.getWindowToken(), 0);
            getWebView().requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips a null tab or a tab without a web view. Otherwise it hands the tab's view flipper to
     * the tab panel to display.
     */
    private void attachTabView(Tab tab) {
        if (tab != null && tab.getWebView() != null) {
            ViewFlipper flipper = tab.getViewFlipper();
            this.tabPanel.attachFlipper(flipper);
        }
    }

    /**
     * Called on every finger lift in the side touch areas. It clears both baselines, so the next
     * drag reads fresh values, and hides both gesture bars.
     */
    private void resetGestureState() {
        this.startVolume = -1;
        this.startBrightness = -1.0f;
        this.volumeLayout.setVisibility(View.GONE);
        this.brightnessLayout.setVisibility(View.GONE);
    }

    private void addRootView(View view) {
        this.rootLayout.addView(view);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void onConfigurationChanged(Configuration configuration) {
        // Any open more-menu is closed on rotation. In novel mode the current tab's reader view
        // also re-lays itself out, and failures there, such as a missing tab, are logged only.
        BottomMoreMenuBar bottomMoreMenuBar = this.moreMenuBar;
        if (bottomMoreMenuBar != null && bottomMoreMenuBar.isMenuShowing()) {
            this.moreMenuBar.closeMenu();
        }
        if (NovelConfig.novelMode) {
            try {
                this.tabManager.getCurrentTab().getReaderView().relayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void onPause() {
        this.paused = true;
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void onResume() {
        this.paused = false;
        if (!NovelConfig.novelMode) {
            Tab currentTab = this.tabManager.getCurrentTab();
            if (currentTab != null) {
                closeTab(currentTab);
            }
        }
        this.bottomBar.refresh();
        Tab tab = this.currentTab;
        if (tab != null) {
            tab.onResume();
        }
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void selectTabAt(int i) {

    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void setProgress(int action) {
        WebView webView;
        if (this.findWebView != null && this.inputEditText != null) {
            switch (action) {
                case 1:
                    this.findWebView.findNext(false);
                    // After each step the keyboard is hidden through showContextMenu, with the
                    // find field as the focus view.
                    showContextMenu(this.webFindView.inputView);
                    return;
                case 2:
                    this.findWebView.findNext(true);
                    showContextMenu(this.webFindView.inputView);
                    return;
                case 3:
                    webView = this.findWebView;
                    break;
                case 4:
                    // Closing the bar clears the highlights, brings the bottom bar back, hides and
                    // empties the container, drops both find references so findText becomes a
                    // no-op, and clears the application-wide find-bar flag.
                    if (this.bottomBar == null || this.findContainer == null) return;
                    this.findWebView.clearMatches();
                    showBottomBar();
                    findContainer.setVisibility(View.GONE);
                    showContextMenu(this.webFindView.inputView);
                    if (this.webFindView != null) {
                        this.findContainer.removeView(this.webFindView);
                        this.webFindView = null;
                        this.findWebView = null;
                    }
                    BrowserApplication.isFindBarShowing = false;
                    return;
                default:
                    return;
            }
            webView.clearMatches();
        }
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void hideToolbar() {
        if (this.tipLayout.getVisibility() == View.VISIBLE) {
            this.tipLayout.setVisibility(View.GONE);
        }
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void showToolbar() {
        Activity activity = this.activity;
        Toast.makeText(activity, activity.getString(R.string.fullscreendialog), Toast.LENGTH_SHORT).show();
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void hideKeyboard() {
        BrowserWebView webView = getCurrentWebView();
        if (webView == null) return;
        webView.resetViewState();
        exitFullscreen();
    }

    @Override // com.cy.browser.core.controller.BrowserView
    @SuppressLint("SourceLockedOrientationActivity")
    public void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        if (Jzvd.CURRENT_JZVD != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        // Landscape is requested, and the window brightness saved, before the check for an
        // existing custom view, so a declined second request still changes both.
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.fullscreenContainer.setVisibility(View.GONE);
        this.fullscreenControls.setVisibility(View.GONE);
        this.savedBrightness = this.activity.getWindow().getAttributes().screenBrightness;
        View czView = this.customView;
        if (czView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        FrameLayout frameLayout = this.fullscreenContainer;
        frameLayout.addView(view);
        this.customView = view;
        // Left and right edge areas feed the brightness and volume detectors. Returning true for
        // every event keeps the whole gesture, including the ACTION_DOWN the detector needs, in
        // that area.
        this.leftTouchArea.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View v, MotionEvent motionEvent) {
                BrowserUiController.this.brightnessGesture.onTouchEvent(motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    BrowserUiController.this.resetGestureState();
                    return true;
                }
                return true;
            }
        });
        this.rightTouchArea.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View v, MotionEvent motionEvent) {
                BrowserUiController.this.volumeGesture.onTouchEvent(motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    BrowserUiController.this.resetGestureState();
                    return true;
                }
                return true;
            }
        });
        this.customViewCallback = customViewCallback;
        this.fullscreenContainer.setVisibility(View.VISIBLE);
        this.fullscreenControls.setVisibility(View.VISIBLE);
        // The tip is shown once per install: the preference is set before the tip appears. A UI
        // event identified by a raw id is posted five seconds later.
        if (!AppPreferences.isVideoGuide(this.activity)) {
            AppPreferences.setVideoGuide(this.activity, true);
            this.tipLayout.setVisibility(View.VISIBLE);
            this.uiEventHandler.sendEventDelayed(2131427342, 5000L);
        }
        // False selects the full-screen branch of setFullscreen: translucent status bar,
        // FLAG_FULLSCREEN and no layout limits.
        setFullscreen(false);
    }

    /**
     * Runs only when isUpdated is off, auto full screen is on and a current tab exists. It zeroes
     * the header offset, enters full screen, hides the page progress and the exit overlay, and
     * puts the tab into full screen.
     */
    public void prepareTabForLoad() {
        Tab tab = getCurrentTab();
        if (BrowserApplication.isUpdated || !BrowserApplication.autoFullScreen || tab == null) return;
        setNightMode(true);
        FullScreenUtils.enterFullScreen(activity);
        openHome();
        tab.enterFullScreen();
        reloadPage();
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void reloadPage() {
        if (this.findLayout.getVisibility() == View.VISIBLE) {
            this.findLayout.setVisibility(View.GONE);
        }
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void loadPage(String url) {
        if (TextUtils.isEmpty(url)) return;
        String rewriteUrl = url.contains(BrowserUtils.getDomainSuffix()) ? BrowserUtils.rewriteUrl(this.activity, url) : url;
        this.titleBar.setUrlTitle(rewriteUrl);
    }

    public void addExtraView(View view) {
        this.extraViewContainer.addView(view);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void goBack() {
        this.errorView.setVisibility(View.GONE);
        this.errorOverlay.setVisibility(View.GONE);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void onTabClosed(Tab tab) {
        if (!tab.isInForeground()) return;
        this.titleBar.updateForTab(tab);
        this.bottomBar.updateForTab(tab, false);
    }

    /**
     * Skips the layout request when the margin is unchanged. The cast requires contentFrame's
     * parent to be a LinearLayout.
     */
    public void setContentTopMargin(int topMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.contentFrame.getLayoutParams();
        if (layoutParams.topMargin == topMargin) return;
        layoutParams.topMargin = topMargin;
        this.contentFrame.setLayoutParams(layoutParams);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void stopLoading() {
        showBottomBarAnimated();
        exitFullscreen();
        setNightMode(false);

        if (this.moreMenuBar.getIsShowView()) {
            this.moreMenuBar.closeMenu();
        }
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void showDownloads() {
        NovelReaderFragment widgetViewPagerNovelMenu = this.tabPanel;
        if (widgetViewPagerNovelMenu != null) {
            widgetViewPagerNovelMenu.applyTheme();
        }
    }

    /**
     * The download dialog of a page's file: its name and size; 下载 hands it to the app's download
     * service, whose list DownloadManagerActivity shows.
     */
    @Override
    public void showDownloadDialog(View anchor, String url, String userAgent, String contentDisposition, String mimetype, int contentLength) {
        // The file name is guessed by URLUtil from the URL, the Content-Disposition header and the
        // MIME type, and the same name is handed to the download service.
        final String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
        final BaseDialog dialog = new BaseDialog(activity, R.style.MyDialogStyle);
        // The size line shows the formatted length, or the unknown-size string when contentLength
        // is 0 or negative, for example for a chunked response.
        dialog.setContentView(R.layout.dialog_download_cache_video);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(R.string.download_dialog_title);
        ((TextView) dialog.findViewById(R.id.tv_filename)).setText(name);
        ((TextView) dialog.findViewById(R.id.tv_size)).setText(activity.getString(R.string.download_dialog_size,
                contentLength > 0 ? BrowserUtils.formatFileSize(contentLength) : activity.getString(R.string.download_size_unknown)));
        Button cancel = dialog.findViewById(R.id.bt_cancel);
        cancel.setText(R.string.common_cancle);
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button sure = dialog.findViewById(R.id.bt_sure);
        sure.setText(R.string.download_dialog_confirm);
        // Confirming dismisses the dialog and starts DownloadService with a DownloadEntity holding
        // the URL and the guessed name. The toast only reports that the request was handed over.
        sure.setOnClickListener(v -> {
            dialog.dismiss();
            activity.startService(new Intent(activity, DownloadService.class)
                    .putExtra(DownloadService.EXTRA_ENTITY, new DownloadEntity(url, name)));
            Toast.makeText(activity, R.string.download_added, Toast.LENGTH_SHORT).show();
        });
        dialog.show();
        // The window size and gravity are set after show(), making the dialog full-width and
        // anchored to the bottom.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void updateSearchState(boolean found, String text) {
        this.webFindView.updateResult(found, text);
    }

    /**
     * Returns the tab attached by closeTab, which can differ from the tab list's current tab.
     */
    public Tab getCurrentTab() {
        return this.currentTab;
    }

    public TitleBar getTitleBar() {
        return this.titleBar;
    }

    /**
     * Collapses the header instantly. The flag is passed on to HeaderAnimUtils together with the
     * host's current tab, and novel mode ignores the call.
     */
    public void animateBottomBar(boolean show) {
        if (NovelConfig.novelMode) return;
        HeaderAnimUtils.collapse(this.nestedScrollParent, this.rootLayout, 0, this.host.getCurrentTab(), show);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void showDialog(FindListener findListener) {
        if (this.bottomBar == null || this.findContainer == null) return;
        exitFullscreen();
        this.findContainer.setVisibility(View.VISIBLE);
        if (this.webFindView != null) {
            this.findContainer.removeAllViews();
        }
        this.findWebView = getCurrentTab().getWebView();
        this.webFindView = new WebFindView(BrowserApplication.appContext, findListener);
        this.findContainer.addView(this.webFindView, createBottomGravityParams());
        bindSearchInput(this.webFindView.inputView);
        BrowserApplication.isFindBarShowing = true;
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void bindSearchInput(EditText editText) {
        if (editText == null) return;
        this.inputEditText = editText;
        new Handler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                BrowserUiController.this.inputMethodManager.showSoftInput(editText, 1);
            }
        }, 100L);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void clearHistory() {
        BottomMoreMenuBar bottomMoreMenuBar = this.moreMenuBar;
        if (bottomMoreMenuBar != null) {
            bottomMoreMenuBar.updateIconVisibility();
        }
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void setNightMode(boolean hideHeader) {
        if (hideHeader) {
            HeaderAnimUtils.setOffset(this.nestedScrollParent, 0);
        } else {
            HeaderAnimUtils.setOffset(this.nestedScrollParent, 48);
        }
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void updateTabState(Tab tab, boolean showVideoPlayer) {
        if (!tab.isInForeground()) return;
        this.titleBar.updateLoadingState(tab);
        this.bottomBar.updateForTab(tab, showVideoPlayer);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void setStatusBarColor(int i) {
        if (getCurrentTab().getPageState().hasError) return;
        this.errorView.setVisibility(View.GONE);
        this.errorOverlay.setVisibility(View.GONE);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void openSettings() {
        String string = PreferenceManager.getDefaultSharedPreferences(activity).getString("browser_model", "day");
        if ("day".equals(string)) {
            this.themeSwitcher.applyDayMode();
        } else if ("night".equals(string)) {
            this.themeSwitcher.applyNightMode();
        }
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void openHome() {
        View progressView = this.progressView;
        if (progressView != null && progressView.getVisibility() == View.VISIBLE) {
            this.progressView.setVisibility(View.GONE);
        }
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void openNewTab() {
        this.titleBar.updateTitleForCurrent();

    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void closeCurrentTab() {
        this.errorOverlay.setVisibility(View.VISIBLE);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void refreshTabs() {
        TitleBar titleBar = this.titleBar;
        if (titleBar != null) {
            titleBar.applyTheme();
        }
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void shareCurrentPage() {
        if (!BrowserApplication.isUpdated) return;
        this.findLayout.setVisibility(View.VISIBLE);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void selectTab(Tab tab) {
        tab.onSelected();
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void showError(String str, int errorCode) {
        this.errorOverlay.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
        this.errorView.showError(this.activity, errorCode);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void hideNavigation() {
        this.errorView.setVisibility(View.VISIBLE);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void newTab() {
        this.extraContainer.setVisibility(View.GONE);
        this.extraContainer.removeAllViews();
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void showBookmarks() {
    }

    /**
     * Simulates a tap on the bottom-bar child with the given raw resource id. Nothing happens
     * before the bottom bar exists.
     */
    public void clickBottomBarButton() {
        BottomBar bottomBar = this.bottomBar;
        if (bottomBar == null) return;
        bottomBar.findViewById(2131363808).performClick();
    }

    /**
     * Counterpart of layoutQuickInput. Both views are created together and cleared together here,
     * so topCopyView is non-null whenever quickInputView is. The top margin returns to 48 after
     * the copy bar's 96.
     */
    public void removeQuickInputView() {
        InputQuickView quickInputView = this.quickInputView;
        if (quickInputView == null) return;
        quickInputView.release();
        this.topCopyView.hide();
        this.contentLayout.removeView(this.quickInputView);
        this.topCopyLayout.removeView(this.topCopyView);
        this.quickInputView = null;
        this.topCopyView = null;
        this.topCopyLayout.setVisibility(View.GONE);
        HeaderAnimUtils.setTopMargin(this.contentLayout, 48);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void setTextSize(int fontSize) {
        NovelReaderFragment widgetViewPagerNovelMenu = this.tabPanel;
        if (widgetViewPagerNovelMenu != null) {
            com.cy.browser.reader.ReadSettings.getInstance().setFontSize(fontSize);
            widgetViewPagerNovelMenu.postPageUpdate(1);
        }
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void handleBackPress() {
        animateBottomBar(true);
        showBottomBar();
        setNightMode(true);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void findText(String text) {
        WebView webView = this.findWebView;
        if (webView == null) return;
        webView.findAllAsync(text);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void showSettingsMenu() {
        if (NovelConfig.novelMode) return;
        this.bottomBar.setVisibility(View.VISIBLE);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void removeTab(Tab tab) {
        int progress = tab.getProgress();
        if (!tab.isInForeground()) return;
        boolean isHomePage = tab.isHomePage();
        if (!isHomePage) {
            this.titleBar.setProgress(progress);
        }
        if (!BrowserApplication.isUpdated || BrowserApplication.fullScreenBarVisible || BrowserApplication.isHomePage || !BrowserApplication.showFullScreenProgress) {
            this.progressView.setVisibility(View.GONE);
        } else {
            this.progressView.setProgress(progress);
            this.progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void addTab() {
        this.tabManager.getCurrentTab().getWebView().showController();
        showBottomBar();
        if (this.findLayout.getVisibility() == View.VISIBLE) {
            this.findLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the ad-block panel for currentTab's web view, at the bottom of its container. A tab
     * without a web view is ignored.
     */
    public void showAdBlockPanel() {
        BrowserWebView currentWebView = getCurrentTab().getWebView();

        if (currentWebView == null) return;

        ViewImageHelper.setViewVisibility(this.adBlockContainer, View.VISIBLE);
        AdBlockdBottom adBlockdBottom = new AdBlockdBottom(this.activity, currentWebView);
        // Each call adds a new panel. Nothing here removes earlier ones.
        this.adBlockContainer.addView(adBlockdBottom, createBottomGravityParams());

    }


    @Override // com.cy.browser.core.controller.BrowserView
    public void restoreTabs() {
        Tab tab = this.tabManager.getCurrentTab();
        if (tab == null) {
            this.findLayout.setVisibility(View.GONE);
            return;
        }
        BrowserWebView webView = tab.getWebView();
        if (webView != null) {
            webView.resetController();
        }
        showBottomBar();
        this.findLayout.setVisibility(View.GONE);
    }

    /**
     * True restores a normal window: opaque system-bar drawing, FLAG_FULLSCREEN cleared and layout
     * limits back. False reverses every step. The status-bar flags change only on Lollipop and
     * later.
     */
    public void setFullscreen(boolean restoreNormal) {
        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        if (restoreNormal) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // The flag is changed on the fetched attributes copy, and setAttributes commits it to
            // the window.
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.activity.getWindow().setAttributes(attributes);
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.activity.getWindow().setAttributes(attributes);
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Reads the count from the host's tab list on each call.
     */
    public void updateTabCount() {
        this.bottomBar.setTabCount(this.host.getTabList().getTabCount());
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void switchTab(Tab tab) {
        if (tab == null || tab.getWebView() == null) return;
        try {
            String url = tab.getWebView().getUrl();
            String title = tab.getWebView().getTitle();
            // A page without a URL leaves the title bar untouched. Any failure in the lookups is
            // logged and ignored.
            if (url == null) return;
            if (TextUtils.isEmpty(title)) {
                title = url;
            }

            if (!tab.isInForeground()) return;
            if (tab.getPageState().hasError || tab.getPageState().showUrlAsTitle) {
                title = BrowserUtils.rewriteUrl(this.activity, url);
                this.titleBar.setUrlTitle(title);
                return;
            }

            if (url.contains(BrowserUtils.getDomainSuffix())) {
                title = BrowserUtils.rewriteUrl(this.activity, title);
                this.titleBar.setUrlTitle(title);
                return;
            }

            this.titleBar.setUrlTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void playVideo() {

        try {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            // Hide the custom view and restore the UI
            fullscreenContainer.setVisibility(View.GONE);
            fullscreenControls.setVisibility(View.GONE);
            // If no video has entered full screen, the callback is null. The exception is caught
            // below, and every later step is skipped.
            customViewCallback.onCustomViewHidden();
            this.fullscreenContainer.setVisibility(View.GONE);
            if (customView != null) {
                fullscreenContainer.removeView(customView);
                customView = null;
            }
            // Restore brightness
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = savedBrightness;
            activity.getWindow().setAttributes(params);
            setFullscreen(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void openUrl(String str) {
        this.titleBar.titleText.setText(str);
    }

    /**
     * Expands the header with zero duration.
     */
    public void showBottomBarAnimated() {
        HeaderAnimUtils.expand(this.nestedScrollParent, this.rootLayout, 0);
    }

    /**
     * Acts on currentTab, so it needs closeTab to have run first.
     */
    public void setTabScrollable(boolean scrollable) {
        this.currentTab.setScrollable(scrollable);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void updateUi() {
        this.bottomDialogContainer.setVisibility(View.GONE);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void pauseAll() {
        this.titleBar.hideLoading();
        if (BrowserApplication.isUpdated && !BrowserApplication.fullScreenBarVisible && !BrowserApplication.isHomePage) {
            this.progressView.setVisibility(View.GONE);
        }
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void toggleFullscreen() {
        if (NovelConfig.novelMode) return;
        HeaderAnimUtils.collapse(this.nestedScrollParent, this.rootLayout, 0, this.host.getCurrentTab(), false);
    }

    public void detachTab(Tab tab) {
        detachTabView(tab);
    }

    public void onTextChanged(String text) {
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void exitFullscreen() {
        RelativeLayout bottomBar = this.bottomBar;
        if (bottomBar != null && bottomBar.getVisibility() == View.GONE) return;
        ValueAnimator animator = ValueAnimator.ofInt(0, BrowserUtils.dpToPx(48));
        animator.setDuration(10L);
        animator.addUpdateListener(animation -> updateBottomBarMargin(animation));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                BrowserUiController.this.bottomBar.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    protected WebView getWebView() {
        // Returns currentTab's web view, or null before any tab is attached.
        Tab tab = this.currentTab;
        if (tab != null) {
            return tab.getWebView();
        }
        return null;
    }

    /**
     * A null argument keeps the previously focused view. Without any focus view, nothing happens;
     * otherwise the keyboard request is queued on the UI thread.
     */
    public void setFocusedView(View view) {
        if (view != null) {
            this.focusView = view;
        }
        if (this.focusView == null) return;
        if (this.inputMethodManager != null) {
            this.activity.runOnUiThread(() -> showKeyboard());
        }
    }

    /**
     * Creates the quick-input bar and the clipboard bar. layoutQuickInput calls it lazily, and
     * removeQuickInputView throws both away again.
     */
    public void createQuickInputViews() {
        this.quickInputView = new InputQuickView(activity);
        this.topCopyView = new TopCopyView(activity);
        this.topCopyView.setOnButtonClickListener(new TopCopyView.OnCopyClickListener() {
            @Override
            public void onCopyClick(String inputText) {
                if (!inputText.isEmpty()) {

                    // Non-empty text shorter than 3 characters is ignored. Longer text is split
                    // into its first two characters and everything after the third, with the third
                    // character dropped. For example, "ab:xyz" passes "ab" and "xyz" to the title
                    // bar.
                    if (inputText.length() >= 3) {
                        String inputTextHead = inputText.substring(0, 2);
                        String inputTextEnd = inputText.substring(3, inputText.length());

                        titleBar.handleJsCommand(inputTextHead, inputTextEnd);
                    }

                }
            }
        });
        this.quickInputView.setOnButtonClickListener(new InputQuickView.OnQuickInputListener() {
            @Override
            public void onQuickInput(String text) {
                // A quick-input tap inserts its text into the title bar's URL field.
                titleBar.insertUrlText(text);
            }
        });
    }

    /**
     * True while showCustomView has a video view installed in the full-screen container.
     */
    boolean isFullscreen() {
        return this.customView != null;
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void showContextMenu(View view) {
        if (view != null) {
            this.focusView = view;
        }
        if (this.focusView == null) {
            this.focusView = this.quickInputView;
        }
        RelativeLayout relativeLayout = this.quickInputView;
        if (relativeLayout == null || relativeLayout.getVisibility() != View.VISIBLE || this.inputMethodManager == null) return;
        this.activity.runOnUiThread(() -> hideKeyboard2());
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public NovelReaderFragment getBrowserMenu() {
        if (this.tabPanel == null) {
            this.tabPanel = NovelReaderFragment.newInstance(this, this.host);
        }
        return this.tabPanel;
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void dismissDialogs() {
        this.tabManager.getCurrentTab().getWebView().showController();
        if (BrowserApplication.isFindBarShowing) {
            exitFullscreen();
            this.findContainer.setVisibility(View.VISIBLE);
        } else {
            showBottomBar();
        }
        this.findLayout.setVisibility(View.VISIBLE);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void closeTab(Tab tab) {
        if (tab == null) {
            return;
        }
        Tab oldTab = this.currentTab;
        if (tab != oldTab && oldTab != null) {
            detachTabView(oldTab);
            // currentTab still holds the old tab here, because it is reassigned only after this
            // block.
            WebView webView = currentTab.getWebView();
            if (webView != null)
                webView.setOnTouchListener(null);
        }
        this.currentTab = tab;
        attachTabView(tab);
        this.titleBar.bringToFront();
        onTabClosed(tab);
        removeTab(tab);
        // Stores whether this tab is the home page in the application-wide flag that the progress
        // methods check.
        BrowserApplication.isHomePage = tab.isHomePage();
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void showTabs() {
        this.titleBar.onPageLoadStart();
        if (BrowserApplication.isUpdated && !BrowserApplication.fullScreenBarVisible && !BrowserApplication.isHomePage) {
            this.progressView.setVisibility(View.VISIBLE);
        }
    }

    private void onTipClick(View view) {
        hideToolbar();
    }

    /**
     * Builds a 600 ms flight from the last touch point, 20dp above it, to the bottom bar's target
     * x at 48dp above the screen bottom. The curve is shaped by a control point halfway across and
     * 100dp above the start.
     */
    private void prepareFlyAnimation() {
        int[] location = new int[2];
        this.flyIcon.getLocationInWindow(location);
        this.flyStartPoint = new Point((int) BrowserWebView.downRawX, ((int) BrowserWebView.downRawY) - BrowserUtils.dpToPx(20));
        Point endPoint = new Point(this.bottomBar.getAnimotionLastLeftPlace(), CommonUtils.getScreenHeight(this.activity) - BrowserUtils.dpToPx(48));
        Point startPoint = this.flyStartPoint;
        // Example: a start at (100, 800) and an end at (500, 1900), with dpToPx(100) at 300, give
        // a control point of (300, 500).
        final Point controlPoint = new Point((startPoint.pointX + endPoint.pointX) / 2, startPoint.pointY - BrowserUtils.dpToPx(100));
        this.flyAnimator = ValueAnimator.ofObject(new PointEvaluator(controlPoint), this.flyStartPoint, endPoint);
        this.flyAnimator.setDuration(600L);
        this.flyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Point point = (Point) valueAnimator.getAnimatedValue();
                BrowserUiController.this.flyIcon.setX(point.pointX);
                BrowserUiController.this.flyIcon.setY(point.pointY);
                String valueOf = String.valueOf(point.fraction);
            }
        });
        this.flyAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When the flight ends the icon hides, the tab count is refreshed from the host,
                // and the bottom bar plays its badge animation.
                BrowserUiController.this.flyIcon.setVisibility(View.GONE);
                BrowserUiController.this.updateTabCount();
                BrowserUiController.this.bottomBar.playBadgeAnimation();
            }
        });
    }

    /**
     * Skipped entirely while isUpdated is set. The first call only records a baseline. Afterwards,
     * a change is ignored when both the hidden part and the jump are under a quarter of the root
     * height.
     */
    private void adjustBottomBarForKeyboard(View view) {
        if (BrowserApplication.isUpdated) {

            return;
        }
        int visibleHeight = getVisibleHeight(view);
        int lastHeight = this.lastVisibleHeight;
        if (lastHeight == 0) {
            this.lastVisibleHeight = visibleHeight;
            return;
        }
        if (visibleHeight != lastHeight) {
            int height = view.getRootView().getHeight();
            int hiddenHeight = height - visibleHeight;
            // Example: with a root height of 2000, a visible height of 1100 hides 900, at least
            // 500, so the bar drops 48dp. A later visible height of 1950 hides 50 but jumps 850,
            // so the margin returns to 0.
            if (hiddenHeight < height / 4 && Math.abs(visibleHeight - this.lastVisibleHeight) < height / 4) {
                return;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.bottomBar.getLayoutParams();
            if (hiddenHeight >= height / 4) {
                layoutParams.bottomMargin = -BrowserUtils.dpToPx(48);
            } else {
                layoutParams.bottomMargin = BrowserUtils.dpToPx(0);
            }
            this.bottomBar.setLayoutParams(layoutParams);
            // The baseline moves only when the bar is adjusted, so small changes accumulate
            // against the last adjusted height.
            this.lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * Called when the keyboard appears. The quick-input bar fills contentLayout, and the clipboard
     * bar is shown only when topCopyView reports content and the clipboard-tip flag is set.
     */
    public void layoutQuickInput() {
        if (this.quickInputView == null || this.topCopyView == null) {
            createQuickInputViews();
        }
        // Both views are removed before being added again, because adding a view that already has
        // a parent throws.
        this.topCopyLayout.removeView(this.topCopyView);
        boolean hasCopy = this.topCopyView.updateContent();

        this.contentLayout.removeView(this.quickInputView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.contentLayout.addView(this.quickInputView, layoutParams);
        if (hasCopy && BrowserApplication.showClipboardTip) {
            this.topCopyLayout.setVisibility(View.VISIBLE);
            this.topCopyLayout.addView(this.topCopyView, layoutParams);
            // The margin is 96, twice the 48 that removeQuickInputView restores, so the content
            // leaves room for the copy bar.
            HeaderAnimUtils.setTopMargin(this.contentLayout, 96);
        }
        // Cleared after every layout, so the copy bar appears at most once until the flag is set
        // again.
        BrowserApplication.showClipboardTip = false;
    }

    /**
     * Rebuilds the animator from the current touch point before making the icon visible and
     * starting it.
     */
    public void startFlyIcon() {
        prepareFlyAnimation();
        this.flyIcon.setVisibility(View.VISIBLE);
        this.flyAnimator.start();
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void clearWebView() {
        this.titleBar.switchTitleMode(TitleEnum.INPUTURL, 1);
    }

    @Override // com.cy.browser.core.controller.BrowserView
    public void hideVideoControls() {
        this.moreMenuBar.updateCurrentPageState();
    }

    /**
     * A menu action closes the more-menu.
     */
    public void handleMenuAction(int i) {
        hideMoreMenuIfShowing();
    }

    /** Hides the soft keyboard after a typed URL or search is submitted. */
    public void resetLoadState() {
        this.inputMethodManager.hideSoftInputFromWindow(this.activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** Closes the search screen once a URL or search has been chosen. */
    public void refreshTabState() {
        showSearch();
    }

    /** The menu's favorite entry: bookmark the current page. */
    public void refreshCurrentTab() {
        hideTabs();
    }

    public void exitApp() {
        // Delegates closing to the host TabManager.
        this.host.close();
    }

    /** "day" or "night". */
    public void setBrowserModel(String model) {
        setSearchQuery(model);
    }

    /** Brings the bottom bar's notice marks in line with the menu. */
    public void updateToolbar() {
        stopVideo();
    }

    public void hideMoreMenuIfShowing() {
        // Closes the more-menu only when it reports itself as showing.
        if (this.moreMenuBar.isMenuShowing()) {
            this.moreMenuBar.closeMenu();
            return;
        }
    }

    /**
     * The home page hides the header; any other page opens at its top, where the header shows
     * (as BrowserWebView shows it on a scroll back to the top), unless in full screen.
     */
    public void onTabLoaded(Tab tab) {
        // Example: the home page always reaches animateBottomBar(false). Another page reaches
        // animateBottomBar(true) only while isUpdated is off.
        if (tab == null || (!tab.isHomePage() && BrowserApplication.isUpdated)) return;
        animateBottomBar(!tab.isHomePage());
    }

}
