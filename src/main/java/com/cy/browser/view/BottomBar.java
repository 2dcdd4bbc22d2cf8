/*
 * Bottom toolbar of the browser: it inflates its button row, routes clicks to the TabManager and
 * BrowserUiController, and mirrors the current tab in which buttons show. updateForTab is the
 * per-tab refresh. It runs detectVideoOnTab to set the controller's video buttons from a video
 * table lookup, swaps home/video and share/search by canGoHome and canGoForward, publishes those
 * flags in PathConfig, then notifies the controller and updates play state. refresh reattaches the
 * bar and updates the tab count. getVisibleTitleHeight and getTitleBarOffset return 0, so the
 * embedded height and every translation derived from them is 0.
 */
package com.cy.browser.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.cy.browser.BrowserApplication;
import com.cy.browser.core.controller.BrowserUiController;
import com.cy.browser.core.controller.PhoneUiController;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.core.controller.TabManager;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.utils.PlaybackSettings;
import com.cy.browser.webViewVideo.VideoDao;
import com.cy.browser.webViewVideo.VideoUrlChecker;
import com.cy.browser.webViewVideo.VideoDatabaseHolder;
import com.kwad.sdk.R;
import com.tormetra.publiccode.noveltranscode.NovelConfig;
import com.tormetra.publiccode.util.AppConfigPrefs;

import java.util.ArrayList;
import java.util.List;

import downloader.manager.core.data.BookmarkStore;
import downloader.manager.core.data.DatabaseManager;

public class BottomBar extends RelativeLayout implements View.OnClickListener {
    private Context context;

    private RelativeLayout layout;
    private View homeButton, videoButton, shareButton, searchButton, tabsButton,
            moreButton;
    public View reloadButton;
    private BrowserUiController tabBarController;
    private TabManager browserController;
    private PhoneUiController phoneUi;
    private ImageView backIcon, shareIcon, forwardIcon, videoIcon,
            nightModeIcon,
            settingsIcon, animatedIcon;
    /**
     * Static, so it holds the view of the most recently constructed bar and is shared by all
     * instances.
     */
    public static View noCacheView;
    /**
     * Read once from the "noCacheOpen" preference in initViews; while true, setFullScreenVisible
     * keeps the private-mode mark shown.
     */
    private boolean noCacheEnabled;
    /**
     * Set to true only when detectVideoOnTab finds a non-mp3 source recorded for the page.
     */
    public boolean videoDetected = false;
    private TextView titleBarView, tabCountText;
    private FrameLayout container;
    private BookmarkStore bookmarkStore;
    /**
     * Set to true by the first reattachToParent and never cleared in this class; while true,
     * getEmbeddedHeight returns 0 and hideTitleBar does nothing.
     */
    private boolean detachedFromParent;

    public ImageView videoBadge, videoPlayIcon;

    private Animator titleBarAnimator;
    private boolean titleBarShown;
    private boolean embeddingDisabled;
    /**
     * Filled in initViews so applyTheme can give every button the same selectable background.
     */
    private List<View> buttons = new ArrayList<>();
    private boolean skipTitleBarAnimations;

    public BottomBar(
            Context context, TabManager tabController, BrowserUiController controller,
            FrameLayout layout) {
        super(context,null);
        this.context = context;
        this.browserController = tabController;
        this.tabBarController = controller;
        this.container = layout;
        initViews();
    }
    /**
     * Hides the more menu before resetting the current tab and sending it home; getCurrentTab must
     * return a tab here.
     */
    private void resetBrowserState() {
        tabBarController.hideMoreMenuIfShowing();
        browserController.getCurrentTab().resetPage();
        browserController.getCurrentTab().goHome();
    }
    /**
     * Returns true for native pages after clearing their video state. For web pages it returns
     * false, preparing the player when VideoUrlChecker accepts the URL and resetting video state
     * otherwise.
     */
    private boolean notPlayListener(Tab tab) {
        if (tab.isNativePage()) {
            tab.resetVideoState();
            return true;
        } else {
            if (VideoUrlChecker.isVideoUrl(tab.getPageUrl())) {
                tab.prepareVideoPlayer();
            } else {
                tab.resetVideoState();
            }
            return false;
        }
    }
    // 根据Tab状态进行设置播放状态
    private void updatePlayState(Tab tab) {
        // When PathConfig reports playback locked, the tab's video state is left as it is.
        if (!PathConfig.isPlaybackLocked()) {
            if(notPlayListener(tab))return;
        }
    }
    private void initViews() {
        LayoutInflater.from(context).inflate(2131558618, this);
        layout = (RelativeLayout) findViewById(2131363736);
        homeButton = findViewById(2131363812);
        titleBarView = (TextView) findViewById(2131362312);
        backIcon = (ImageView) findViewById(2131363813);

        // Added in layout order; applyTheme relies on this list holding every clickable button.
        buttons.add(homeButton);
        videoButton = findViewById(2131363803);
        videoIcon = (ImageView) findViewById(2131363804);
        buttons.add(videoButton);

        shareButton = findViewById(2131363814);
        shareIcon = (ImageView) findViewById(2131363815);
        buttons.add(shareButton);

        searchButton = findViewById(2131363805);
        forwardIcon = (ImageView) findViewById(2131363806);
        buttons.add(searchButton);
        // 标签页按钮
        tabsButton = findViewById(2131363808);
        buttons.add(tabsButton);
        // 刷新按钮
        reloadButton = findViewById(2131363807);
        buttons.add(reloadButton);

        moreButton = findViewById(2131363810);
        buttons.add(moreButton);
        // 标签的数量
        tabCountText = (TextView) findViewById(2131364340);
        videoBadge = (ImageView) findViewById(2131363837);
        videoPlayIcon = (ImageView) findViewById(2131363835);
        nightModeIcon = (ImageView) findViewById(2131362998);
        settingsIcon = (ImageView) findViewById(2131363809);
        noCacheView = findViewById(2131363811);
        animatedIcon = (ImageView) findViewById(2131362309);
        // 无痕标识居中放在屏幕宽度的4/5处
        int width = BrowserUtils.dpToPx(45);
        int height = BrowserUtils.dpToPx(30);
        int left = PathConfig.screenWidth * 4/5 - width/2;
        int top = BrowserUtils.dpToPx(7);
        RelativeLayout.LayoutParams params = new RelativeLayout.
                LayoutParams(width, height);
        // 设置边距
        params.setMargins(left,top,0,0);
        noCacheView.setLayoutParams(params);
        // 绑定点击事件
        videoButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        tabsButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // Runs after every view lookup above, since it recolors the layout, the buttons and all
        // icons.
        applyTheme();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        noCacheEnabled = preferences.getBoolean("noCacheOpen", false);
        if(noCacheEnabled){
            noCacheView.setVisibility(View.VISIBLE);
        } else {
            noCacheView.setVisibility(View.GONE);
        }
        // If the database cannot be opened, bookmarkStore stays null and setup ends here; all
        // views are already bound by this point.
        SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
        if(database == null){
            return;
        }
        bookmarkStore = new BookmarkStore(database, context);
    }
    private SharedPreferences preferences;
    private VideoDao videoDao;
    /**
     * Only ever shows the badge when an update is needed; it never hides it.
     */
    private void refreshVideoBadge() {
        if (BrowserUtils.needsUpdate(context)) {
            videoBadge.setVisibility(View.VISIBLE);
        }
    }
    /**
     * On the first call the bar is snapped into place with animations skipped, removed from any
     * parent and handed to tabBarController.addExtraView. Later calls return at once while the bar
     * still has a parent, and re-add it when it has none.
     */
    private void reattachToParent() {
        ViewGroup oldParent = (ViewGroup) getParent();
        if (detachedFromParent && oldParent != null) {
            return;
        }
        detachedFromParent = true;
        // The skip flag is set only around this call, so animateTitleBarIn just makes the bar
        // visible at translation 0 instead of animating.
        setSkipTitleBarAnimations(true);
        animateTitleBarIn();
        setSkipTitleBarAnimations(false);
        if (oldParent != null) {
            oldParent.removeView(this);
        }
        if (detachedFromParent) {
            tabBarController.addExtraView(this);
        } else {
            container.addView(this, createLayoutParams());
        }
    }
    private ViewGroup.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Adds tabsButton's right edge to the left edges of animatedIcon and moreButton, each measured
     * in its own parent's coordinates.
     */
    public int getAnimotionLastLeftPlace(){
        int width = tabsButton.getRight()+animatedIcon.getLeft()+
                moreButton.getLeft();
        return width;
    }
    public int getAnimotionLastTopPlace(){
        return animatedIcon.getTop();
    }
    // 作用就是获取高度
    public int getEmbeddedHeight() {
        // Zero when embedding is disabled or the bar is detached; otherwise it is
        // getTitleBarOffset, which is 0 as well.
        if (embeddingDisabled || detachedFromParent) {
            return 0;
        }
        return getTitleBarOffset();
    }
    /**
     * Handle the user clicking one of the buttons
     */
    @Override
    public void onClick(View v) {
        // 处理点击事件
        if (phoneUi != null && !AppConfigPrefs.getOpenVideoKeepSuspends(context)) {
            phoneUi.pauseVid();
        }
        switch (v.getId()) {
            // videoButton, shown when the tab can go home: in novel mode it switches to incognito,
            // otherwise it hides the menu and resets the tab to home.
            case 2131363803: {
                // 全屏视频先处理返回
                if (Jzvd.backPress()) {
                    return;
                }
                if (NovelConfig.novelMode) {
                    browserController.setIncognito(true);
                } else {
                    resetBrowserState();
                }

                break;
            }
            // searchButton, shown when the tab can go forward: novel mode switches to incognito,
            // otherwise the current tab goes forward.
            case 2131363805: {
                if (NovelConfig.novelMode) {
                    browserController.setIncognito(true);
                } else {
                    // 前进
                    tabBarController.hideMoreMenuIfShowing();
                    browserController.getCurrentTab().goForward();
                }
                break;
            }
            // tabsButton: the cast requires the controller to be a PhoneUiController. Both video
            // badges are cleared.
            case 2131363808: {
                tabBarController.updateUi();
                ((PhoneUiController) tabBarController).adjustWebViewHeight();
                videoBadge.setVisibility(GONE);
                videoPlayIcon.setVisibility(GONE);
                break;
            }
            // reloadButton: it clears the tab's video state and marks it reloading before deciding
            // whether to reload at all.
            case 2131363807: {
                if (NovelConfig.novelMode) {
                    browserController.release();
                }
                try {
                    browserController.getCurrentTab().resetVideoState();
                    WebView wv = browserController.getCurrentTab().getWebView();
                    browserController.getCurrentTab().setReloading(true);
                    String url = browserController.getCurrentTab().getUrl();
                    // A null URL skips both the scroll to the top and the reload.
                    if (url != null) {
                        // 已完全加载的首页只滚动到顶部，不重新加载
                        if(url.equals(browserController.getHomeUrl())){
                            // A fully loaded home page (progress 100) is only scrolled to the top,
                            // e.g. at progress 60 it falls through and reloads.
                            if (browserController.getCurrentTab().getProgress() == 100) {
                                if(wv.getScrollY()>0){
                                    wv.scrollTo(0,0);
                                }
                                return;
                            }
                        }
                        tabBarController.hideMoreMenuIfShowing();
                        // 进行刷新
                        browserController.getCurrentTab().reload();
                    }
                } catch (Exception e) {
                    // Any exception from the tab calls is printed and the click ends.
                    e.printStackTrace();
                }
                break;
            }

            // moreButton: the cast requires a PhoneUiController; it hides the search bar, toggles
            // fullscreen and updates NovelConfig with true.
            case 2131363810: {
                ((PhoneUiController) tabBarController).hideSearchBar();
                tabBarController.toggleFullscreen();
                NovelConfig.update(context,true);
                break;
            }
        }
    }

    /** The notice dot on the more button: new downloads or saved images are waiting. */
    public void setNoTraceVisible(boolean visible) {
        // Unlike setVideoBadgeVisible, this skips the stealth-icon refresh and the update check.
        videoBadge.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The private-mode mark. */
    public void setFullScreenVisible(boolean visible) {
        // The mark stays shown while the preference is on, e.g. visible false with noCacheEnabled
        // true still gives VISIBLE.
        noCacheView.setVisibility(visible || noCacheEnabled ? VISIBLE : GONE);
    }

    public void setPhoneUI(PhoneUiController phoneUi) {
        this.phoneUi = phoneUi;
    }

    // 需要更新标签显示的数量
    public void setTabCount(int count) {
        tabCountText.setText(String.valueOf(count));
    }
    void setupTitleBarAnimator(Animator animator) {
        // Shared setup for the title-bar slide: 200 ms with a decelerate factor of 2.5.
        animator.setInterpolator(new DecelerateInterpolator(2.5f));
        animator.setDuration(200);
    }
    // 更新页面信息
    public void updateForTab(Tab tab, boolean isvideo) {
        // 检测页面视频
       detectVideoOnTab(tab,isvideo);
       // 判断这个标签是否为空
        if(tab == null){
            return;
        }
        // Exactly one button of each pair is shown, and the choice is also written to the global
        // PathConfig flags for code outside this class.
        if(tab.canGoHome()){
            homeButton.setVisibility(GONE);
            videoButton.setVisibility(VISIBLE);
            PathConfig.homeEnabled = true;
        } else {
            PathConfig.homeEnabled = false;
            homeButton.setVisibility(VISIBLE);
            videoButton.setVisibility(GONE);
        }
        if(tab.canGoForward()){
            PathConfig.forwardEnabled = true;
            shareButton.setVisibility(GONE);
            searchButton.setVisibility(VISIBLE);
        } else {
            PathConfig.forwardEnabled = false;
            shareButton.setVisibility(VISIBLE);
            searchButton.setVisibility(GONE);
        }

        // 更新页面信息
        tabBarController.onTabLoaded(tab);

        // 更新播放状态
        updatePlayState(tab);
    }

    public void refresh(){
        // 进行重置加载
        reattachToParent();
        // 更新标签数量
        setTabCount(browserController.getTabList().getCount());
    }
    /**
     * Grows the icon from 0.9 to 1.2 in 500 ms, repeated once (so about 1 s, restarting at 0.9),
     * then shrinks it from 1.2 to 0 in 200 ms, with both axes in step. The set's decelerate
     * interpolator applies to all four animators.
     */
    public void playBadgeAnimation(){
        animatedIcon.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animX = ObjectAnimator.ofFloat(animatedIcon,"scaleX",0.9f,1.2f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(animatedIcon,"scaleY",0.9f,1.2f);

        ObjectAnimator animX2 = ObjectAnimator.ofFloat(animatedIcon,"scaleX",1.2f,0);
        ObjectAnimator animY2 = ObjectAnimator.ofFloat(animatedIcon,"scaleY",1.2f,0);

        animX.setDuration(500);
        animY.setDuration(500);
        animX2.setDuration(200);
        animY2.setDuration(200);
        animX.setRepeatCount(1);
        animY.setRepeatCount(1);

        animX2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE rather than GONE keeps the icon's layout slot, so the positions
                // reported by the getAnimotionLast methods stay the same.
                animatedIcon.setVisibility(View.INVISIBLE);
            }
        });
        set.setInterpolator(new DecelerateInterpolator());
        set.play(animX).with(animY).before(animX2).before(animY2);
        set.start();
    }
    /**
     * update the colors based on the theme the user selected
     */
    public void applyTheme(){
        TypedValue background = new TypedValue();
        TypedValue selectableItemBackground = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Resolved with resolveRefs true so resourceId holds a drawable id for the bar background
        // and the per-button background.
        theme.resolveAttribute(2130968628,background,true);
        theme.resolveAttribute(2130968626, selectableItemBackground, true);
        layout.setBackgroundResource(background.resourceId);
        for(View button  : buttons){
            button.setBackgroundResource(selectableItemBackground.resourceId);
        }
        // Both branches set the same views, so switching nightMode either way repaints every
        // themed view on the next call.
        if(BrowserApplication.nightMode){

            titleBarView.setBackgroundColor(Color.parseColor("#23262B"));
            backIcon.setImageResource(2131231575);

            videoIcon.setImageResource(2131231574);
            shareIcon.setImageResource(2131231579);
            forwardIcon.setImageResource(2131231578);
            tabCountText.setBackgroundResource(2131231624);
            tabCountText.setTextColor(getResources().getColor(R.color.white));
            nightModeIcon.setImageResource(2131231613);
            settingsIcon.setImageResource(2131231619);
            noCacheView.setBackgroundResource(2131232216);
        } else {

            titleBarView.setBackgroundColor(Color.parseColor("#DADADA"));
            backIcon.setImageResource(2131231576);


            videoIcon.setImageResource(2131231573);
            shareIcon.setImageResource(2131231580);
            forwardIcon.setImageResource(2131231577);
            tabCountText.setBackgroundResource(2131231625);
            tabCountText.setTextColor(getResources().getColor(2131100035));
            nightModeIcon.setImageResource(2131231612);
            settingsIcon.setImageResource(2131231620);
            noCacheView.setBackgroundResource(2131232215);
        }
    }

    public void setVideoPlayIconVisible(boolean visible) {
        // Guards calls made before the icon is bound.
        if(videoPlayIcon == null){
            return;
        }
        if(visible){
            videoPlayIcon.setVisibility(VISIBLE);
        } else{
            videoPlayIcon.setVisibility(GONE);
        }
    }

    /**
     * animate the title bar so it slides up to fill the screen
     */
    void animateTitleBarIn() {
        // Any running slide is cancelled without resetting translation, so a new slide can start
        // from where the old one stopped.
        cancelTitleBarAnimator(false);
        if (embeddingDisabled || skipTitleBarAnimations) {
            setVisibility(View.VISIBLE);
            setTranslationY(0);
        } else {
            int hiddenY = -getEmbeddedHeight() + getVisibleTitleHeight();
            // With both helper heights 0, hiddenY is 0; e.g. a current translation of -30 gives
            // max(0, -30) = 0, so the slide starts at 0.
            float startPoint = getTranslationY() != 0 ? Math.max(hiddenY, getTranslationY()) : hiddenY;
            titleBarAnimator = ObjectAnimator.ofFloat(this, "translationY",
                    new float[]{startPoint, 0});
            setupTitleBarAnimator(titleBarAnimator);
            titleBarAnimator.start();
        }
        // titleBarShown is not set back to false in this class, so after this call hideTitleBar no
        // longer moves the bar.
        titleBarShown = true;
    }
    private int getVisibleTitleHeight() {
        return 0;
    }
    private int getTitleBarOffset() {
        return 0;
    }
    public void setVideoBadgeVisible(boolean visible) {
        if(videoBadge == null){
            return;
        }
        // The stealth icon is hidden around the change and refreshed after it; refreshVideoBadge
        // then re-shows the badge whenever an update is needed, e.g. visible false with an update
        // pending ends VISIBLE.
        BottomMoreMenuBar.hideStealthIcon();
        if(visible){
            videoBadge.setVisibility(View.VISIBLE);
        } else {
            videoBadge.setVisibility(View.GONE);
        }
        BottomMoreMenuBar.refreshStealthIcon(context);
        refreshVideoBadge();
    }


    /**
     * With needsReset true, the translation also snaps back to 0 after cancelling.
     */
    void cancelTitleBarAnimator(boolean needsReset) {
        if (titleBarAnimator != null) {
            titleBarAnimator.cancel();
            titleBarAnimator = null;
        }
        if (needsReset) {
            setTranslationY(0);
        }

    }

    void setSkipTitleBarAnimations(boolean skip) {
        skipTitleBarAnimations = skip;
    }

    public void hideTitleBar() {
        // Moves the bar by visible minus embedded height, 0 - 0 = 0 with the current helpers.
        if (!titleBarShown && !detachedFromParent) {
            int visibleHeight = getVisibleTitleHeight();
            int embeddedHeight = getEmbeddedHeight();
            setTranslationY(visibleHeight - embeddedHeight);
        }
    }

    /**
     * Hides the title bar when an animation this listener is attached to ends; the other callbacks
     * do nothing.
     */
    private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) { }

        @Override
        public void onAnimationEnd(Animator animator) {
            hideTitleBar();
        }

        @Override
        public void onAnimationCancel(Animator animator) { }

        @Override
        public void onAnimationRepeat(Animator animator) { }
    };

    /**
     * 根据当前标签页中记录的视频更新视频按钮
     */
    public void detectVideoOnTab(Tab tab, boolean showVideoPlayer){
        try{
            // Returns without touching any button when the app's own player is showing or
            // disabled, so buttons keep their previous state.
            if (showVideoPlayer || !AppConfigPrefs.getOurVideoPlayerEnabled(context)) {
                return;
            }
            videoDetected = false;
            // Native pages and a null tab have no video, so both controller buttons are hidden.
            if (tab == null || tab.isNativePage()) {
                tabBarController.fullscreenButton.setVisibility(View.INVISIBLE);
                tabBarController.secondaryIcon.setVisibility(View.INVISIBLE);
                return;
            }
            // The DAO is created once, on the first web page checked, and then reused.
            if(videoDao == null){
                SQLiteDatabase database = VideoDatabaseHolder.getInstance().getDatabase();
                videoDao = new VideoDao(database,BrowserApplication.getInstance());
            }
            long data = videoDao.getId(tab.getPageUrl());
            // -1 from getId means no video is recorded for this page URL.
            if(data == -1){
                tabBarController.fullscreenButton.setVisibility(View.INVISIBLE);
                tabBarController.secondaryIcon.setVisibility(View.INVISIBLE);
            } else {
                String source = videoDao.findVideoUrl(tab.getPageUrl());
                // Matches "mp3" anywhere in the source URL, e.g. ".../song.mp3?x=1"; audio uses
                // the secondary icon, which stays hidden under background play.
                if(source.contains("mp3")){
                    if(!PlaybackSettings.backgroundPlay){
                        tabBarController.secondaryIcon.setVisibility(View.VISIBLE);
                        tabBarController.secondaryIcon.setClickable(true);
                    }
                    tabBarController.fullscreenButton.setVisibility(View.INVISIBLE);
                } else {
                    // 封装统一的视频按钮播放
                    videoDetected = true;
                    tabBarController.fullscreenButton.setVisibility(View.VISIBLE);
                    tabBarController.secondaryIcon.setVisibility(View.INVISIBLE);
                    // Under background play the fullscreen button gets the background-play icon
                    // and its clickability is not set here.
                    if(PlaybackSettings.backgroundPlay){
                        tabBarController.fullscreenButton.setImageResource(org.adblockplus.libadblockplus.R.drawable.video_icon_bkplay);
                    } else {
                        tabBarController.fullscreenButton.setImageResource(org.adblockplus.libadblockplus.R.drawable.video_play_bottom_bt);
                        tabBarController.fullscreenButton.setClickable(true);
                    }
                }
            }
        } catch (Exception e){
            // On any failure both controller buttons are hidden and the stack trace is printed.
            tabBarController.fullscreenButton.setVisibility(View.INVISIBLE);
            tabBarController.secondaryIcon.setVisibility(View.INVISIBLE);
            e.printStackTrace();
        }
    }
}
