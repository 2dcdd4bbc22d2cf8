/*
 * Embeds a JzvdStd-based video player in browser tabs and moves it between an inline view, a
 * floating window held by WindowManager, and fullscreen inside the activity's decor view. Touches
 * on the surface container go through onSurfaceTouch(). Fullscreen gestures go to
 * handleFullTouch() and the scale detector, and all others go to handleTinyTouch(); they become
 * seeks, brightness or volume changes, window drags, pinch zoom through ratio, or a 2x hold driven
 * by handler messages. Play records keyed by page and video URL go to the VideoDao in cacheDao:
 * loadSavedPlayTime() puts a stored time into seekToInAdvance, onStatePlaying() uses it and saves
 * the position, and pause and completion write again. init() sets appContext and binds the views,
 * setUI() must run before any record is written, and setWindowParams() must run before any
 * floating-window work.
 */
package com.cy.browser.webViewVideo;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZTextureView;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.u13c4;

import com.cy.browser.BrowserActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.DownloadManagerActivity;
import com.cy.browser.FullScreenUtils;
import com.cy.browser.adapter.VideoListAdapter;
import com.cy.browser.core.controller.PhoneUiController;
import com.cy.browser.core.controller.TabManager;
import com.cy.browser.events.BundleEvent;
import com.cy.browser.reward.RewardLoader;
import com.cy.browser.utils.AnimUtils;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.FileUtil;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.utils.VideoStatsUtil;
import com.cy.browser.utils.VideoButtonUtils;
import com.cy.browser.view.JZMediaExo;
import com.cy.browser.view.dialog.ConfirmDialog;
import com.cy.browser.webViewVideo.view.ScaleImage;
import com.tormetra.publiccode.adapter.ListCallbacks;
import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.RateUtil;
import com.tormetra.publiccode.util.StatsReporter;
import com.tormetra.publiccode.util.StatusBarUtil;
import com.tormetra.publiccode.util.ViewImageHelper;
import com.tormetra.publiccode.view.AdHelper;
import com.tormetra.publiccode.view.MenuDialog;
import com.tormetra.publiccode.view.SpeedDialog;
import com.tormetra.publiccode.widget.CacheSeekBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.adblockplus.libadblockplus.R;
import org.greenrobot.eventbus.EventBus;

public class MyJzvdStd extends JzvdStd implements ScaleGestureDetector.OnScaleGestureListener, u13c4, ScaleImage.OnScaledListener {

    /**
     * Static, so it is shared by every player instance. A tap that pauses a playing video sets it,
     * startVideo() clears it, and while it is set updateStartImage() hides the loading bar and
     * start button for state 5.
     */
    public static boolean isTvMode;
    /**
     * Static handshake between pausePlayback(), which sets it, and resumePlayback(), which does
     * nothing unless it is set and clears it only on its state-5 branch.
     */
    public static boolean resumeOnPlay;
    /**
     * Uptime in ms of the last single tap on the floating player. Being static, it is shared
     * across instances. A second tap less than 300 ms later counts as a double tap.
     */
    private static long lastClickTime;

    /**
     * Set through setUI(). Every save path checks it for null first, so without it no play record
     * is written and no stats are reported.
     */
    private PhoneUiController uiController;
    /**
     * Last overlay mode drawn by setTv2xSpeedType(): 0 hidden, 1 hint, 2 "already 2x". The control
     * show and hide methods pass it back in so the overlay survives their redraws.
     */
    private int speedMode;
    private ImageView ivDownload3;
    /**
     * True while the MSG_GUIDE countdown is running, so a second fullscreen entry does not start a
     * second countdown chain.
     */
    private boolean guideShown;
    private TextView tvStretchCrop;
    private TextView tvRatio125;
    /**
     * Speed items from VideoUrlChecker.getSpeedItems(). SpeedAdapter and onSpeedClick() look
     * entries up by the integer row position, so the keys are expected to run from 0 to size - 1.
     */
    private HashMap<Integer, WebVideoDoubleSpeed> speedMap;
    private ImageView ivOrientation;
    private ImageView ivDownload4;
    /**
     * Order is original, fit, crop; setVideoStretchButton() indexes into this list.
     */
    private List<TextView> stretchButtons;
    public ImageView ivNext;
    private RelativeLayout layoutLock;
    private LinearLayout layoutSpeed2x;
    private View viewExitFloat;
    private ImageView ivCast;
    private ImageView ivMiracast;
    private ImageView ivBack;
    private TextView tvSpeed;
    private RelativeLayout layoutControls;
    private RelativeLayout layoutSpeedList;
    private WindowManager windowManager;
    private RelativeLayout btnHistory;
    private LinearLayout layoutSettings;
    private WindowManager.LayoutParams windowParams;
    private ObjectAnimator rotateAnimator;
    private TextView tvRatio05;
    private ImageView ivStart;
    private View viewGuide;
    private View viewNavMask;
    private TextView tvFloat;
    private View viewHint;
    private TextView tvRatio100;
    private RecyclerView rvSpeedList;
    private TextView tvStretchFit;
    private TextView tvRatio150;
    private TextView tvAutoPlay;
    /**
     * Window brightness from 0.01 to 1.0 last applied by a fullscreen drag. On release it is
     * stored scaled to 0–255.
     */
    private float brightness;
    private ImageView ivFloatStart;
    private String currentPageUrl;
    private SpeedAdapter speedAdapter;
    /**
     * Counts MSG_GUIDE ticks. The first message arrives at once and each tick below 5 schedules
     * the next one second later, so the guide closes about 5 s after it appears.
     */
    private int guideCountdown;
    private CacheSeekBar seekBarCache;
    private TextView tvRatio075;
    private RecyclerView rvPlaylist;
    private ImageView ivSpeedNotice;
    private Button btnRight;
    /**
     * Angle in whole degrees between the last completed swipe and the horizontal, from 0 to 90,
     * computed by shouldInterceptSwipe() on ACTION_UP.
     */
    private int swipeAngle;
    public View surfaceContainer;
    private RelativeLayout layoutBottomBar;
    /**
     * Set when a fullscreen drag picks brightness mode, so the release knows to persist the new
     * level.
     */
    private boolean brightnessGesture;
    public ImageView ivDownload;
    private VideoListAdapter playlistAdapter;
    private Button btnLeft;
    private ScaleImage scaleImage;
    private MenuDialog permissionDialog;
    private TextView tvSpeed1x;
    /**
     * Replaced with a fresh VideoDao by every loadSavedPlayTime(), and stays null until that first
     * runs. Several handlers dereference it, so they depend on a video having started.
     */
    private VideoDao cacheDao;
    private RelativeLayout layoutFullBtn;
    private MenuDialog miracastDialog;
    private ImageView ivCover;
    private ImageView ivLock;
    private TextView tvStretchOriginal;
    private SpeedDialog speedDialog;
    private Context appContext;
    private TextView tvTotal;
    /**
     * Order is the 1x, 2x and 3x seek-step buttons, so the index is seekStep - 1.
     */
    private List<TextView> speedButtons;
    private ImageView ivFloatBtn;
    /**
     * Order is 1.5, 1.25, 1.0, 0.75, 0.5. For example index 2 is the 1.0 button that
     * setScreenNormal() re-highlights after a pinch.
     */
    private List<TextView> ratioButtons;
    public ImageView ivLoopBtn;
    private LinearLayout layoutPlaylist;
    public View viewSpeedAction;
    private TextView tvSpeed2x;
    private ImageView ivFloatFullscreen;
    private TextView tvSpeed2xLabel;
    private TextView tvSpeed3x;
    private ImageView ivFloatClose;
    /**
     * Fullscreen lock. While set, gestures neither seek, change volume or brightness, nor touch
     * the 2x speed, and the bottom bar stays hidden.
     */
    private boolean screenLocked = false;
    /**
     * Raw screen coordinates of the current swipe for shouldInterceptSwipe(). ACTION_DOWN zeroes
     * the up and move values, and 0 is read as "not yet recorded".
     */
    float downRawX = 0.0F;
    float downRawY = 0.0F;
    float upRawX = 0.0F;
    float upRawY = 0.0F;
    float moveRawX = 0.0F;
    float moveRawY = 0.0F;
    /**
     * 0 means no 2x hold, 1 means a fullscreen press is waiting for the long-press, and 2 means
     * MSG_SPEED_UP raised the speed and restoreSpeed() must undo it.
     */
    private int speedState = 0;
    private int MSG_SPEED_UP = 100;
    private int MSG_GUIDE = 101;
    private final int MSG_CHECK_URL = 102;
    private final int MSG_ORIENTATION = 103;
    /**
     * Last download state accepted by setDownloadState(). With 0 the download icon asks for
     * storage permission, and any other value opens the status dialog.
     */
    private int downloadState = 0;
    /**
     * True until the first fullscreen entry of this instance; resetRatioState() uses it to show
     * viewHint only once.
     */
    private boolean firstFullscreen = true;
    /**
     * Handed to the base setAllControlsVisiblity() in place of its controlsVisibility argument.
     * resetRatioState() sets 0 and onStatePlaying() sets 4.
     */
    public int controlState = 0;
    /**
     * Multiplier for gesture seek distances. The seek-step buttons set it to 1, 2 or 3 and persist
     * it with AppPreferences.setForwardBackSpeed().
     */
    private int seekStep = AppPreferences.getForwardBackSpeed(appContext);
    /**
     * Set once a drag has shown the seek dialog. It stops the release from toggling the controls
     * and stops onStatePlaying() from re-showing them during a seek.
     */
    private boolean seekingByGesture = false;
    /**
     * When true, gotoScreenFullscreen() takes the base path even with the keep-floating preference
     * on.
     */
    public boolean skipFloatFullscreen = false;
    /**
     * Armed by setNeedRefresh() and cleared by checkVideoUrlRefresh(), so each arming produces at
     * most one URL comparison.
     */
    private boolean needRefresh;
    private boolean animating;
    /**
     * Marks a pinch made since the last fullscreen entry. setScreenNormal() resets the zoom only
     * when it is set.
     */
    private boolean scaling = false;
    /**
     * A Handler built with no arguments uses the Looper of the creating thread, so the messages
     * below run on the thread that built this view.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            if (what == MSG_SPEED_UP) {
                // Fires 1 s after a press unless the release or a move over 50 px removed it
                // first. It is skipped during a pinch. The cast requires mediaInterface to be a JZMediaExo.
                // speedState 2 tells restoreSpeed() to put the saved speed back.
                if (mediaInterface != null && !scaleInProgress && ((JZMediaExo) mediaInterface).setSpeed(2.0F)) {
                    speedState = 2;
                    updateSpeedType();
                }
            } else if (what == MSG_GUIDE) {
                // Ticks below 5 reschedule themselves; the guide stays visible until the tick that
                // finds the count at 5.
                if (guideCountdown < 5) {
                    sendEmptyMessageDelayed(MSG_GUIDE, 1000L);
                    guideCountdown++;
                    guideShown = true;
                } else {
                    // Playback starts only if screen is still 1 when the countdown ends.
                    if (screen == 1) {
                        playAfterGuide();
                    }
                    viewGuide.setVisibility(View.GONE);
                    guideShown = false;
                }
            } else if (what == MSG_CHECK_URL) {
                try {
                    String currentVideoUrl = cacheDao.findVideoUrl(uiHost.getCurrentTab().getUrl());
                    uiHost.getCurrentTab().flag = true;
                    uiHost.getCurrentTab().load(currentVideoUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (what == MSG_ORIENTATION) {
                // Sent 300 ms after setScreenFullscreen(). Clearing the pinch flag here means setScreenNormal() resets the zoom
                // only after a pinch made since. The icon follows the current orientation, and
                // other orientation values leave it unchanged.
                scaling = false;
                ivOrientation.setVisibility(View.VISIBLE);
                int currentOrientation = getResources().getConfiguration().orientation;
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ivOrientation.setImageResource(2131231166);
                } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    ivOrientation.setImageResource(2131231152);
                }
            }
        }
    };
    /**
     * Time of ACTION_DOWN in ms. A move within 500 ms of it counts as a quick flick and seeks by a
     * fixed step.
     */
    long gestureDownTime = 0L;
    /**
     * Raw position of the previous event during a floating-window drag. It is updated on each move
     * so each offset is the step since the last event.
     */
    private int downScreenX = 0;
    private int downScreenY = 0;
    /**
     * Set when HideControlsTask hides the floating controls or a single tap lands.
     * setAllControlsVisiblity() then hides rather than re-shows them.
     */
    private boolean controlsTimeout = false;
    /**
     * Throttles the buffer callback to one seek-bar update per second.
     */
    private long lastReportTime = 0L;
    /**
     * True only while onScaled() is resizing the floating window.
     */
    boolean scalingFlag = false;
    /**
     * Size last computed by onScaled() for the floating window, kept at 16:9 and clamped to the
     * bounds below.
     */
    int windowWidth = 0;
    int windowHeight = 0;
    /**
     * Floating-window size bounds: the full screen width at 16:9 at most, and half of that at
     * least. For a 1080 px wide screen that is 1080 x 607 and 540 x 303.
     */
    int maxWidth = CommonUtils.getScreenWidth(appContext);
    int maxHeight = CommonUtils.getScreenWidth(appContext) * 9 / 16;
    int minWidth = CommonUtils.getScreenWidth(appContext) / 2;
    int minHeight = minWidth * 9 / 16;
    private boolean tipShown = false;
    private boolean firstPlay = true;
    /**
     * Zoom currently applied to textureView. A pinch multiplies it and the size buttons overwrite
     * it, so the next pinch starts from the chosen zoom.
     */
    private Double ratio = 1.0;
    /**
     * True between onScaleBegin() and onScaleEnd(). While it is set, drags pick no gesture mode
     * and MSG_SPEED_UP does not switch to 2x.
     */
    private Boolean scaleInProgress = Boolean.FALSE;
    /**
     * Tab manager given at construction. MSG_CHECK_URL and playlist item clicks load pages through
     * its current tab.
     */
    private final TabManager uiHost;
    /**
     * Receives touches only from onSurfaceTouch() in fullscreen, so pinch zoom works only there.
     */
    private ScaleGestureDetector scaleDetector;

    /**
     * Keeps the tab manager and registers this view as listener of its own pinch detector.
     */
    public MyJzvdStd(Context context, TabManager uiHost) {
        super(context);
        this.uiHost = uiHost;
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    /**
     * 0 hides the overlay, 1 shows the 2x hint with its notice icon, and 2 shows the "already 2x"
     * text. speedMode keeps the value so hideControlsNow(), changeUiToPlayingShow() and changeUiToPlayingClear() can redraw it. Other
     * positive values only move the overlay.
     */
    private void setTv2xSpeedType(int speedState) {
        if (speedState > 0) {
            LinearLayout.LayoutParams speedLabelParams = (LinearLayout.LayoutParams) tvSpeed2xLabel.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutSpeed2x.getLayoutParams();
            // Every visible form sits 30 dp from the top. The margin is set before the form is
            // chosen, so any positive value moves the overlay.
            layoutParams.topMargin = CommonUtils.dpToPx(appContext, 30);
            layoutSpeed2x.setLayoutParams(layoutParams);
            if (speedState == 1) {
                layoutSpeed2x.setVisibility(View.VISIBLE);
                ivSpeedNotice.setVisibility(View.VISIBLE);
                speedLabelParams.leftMargin = CommonUtils.dpToPx(appContext, 5);
                speedLabelParams.rightMargin = CommonUtils.dpToPx(appContext, 15);
                tvSpeed2xLabel.setText("2倍速");
                tvSpeed2xLabel.setTextColor(getResources().getColor(R.color.tv_2x_color));
                layoutSpeed2x.setBackgroundResource(R.drawable.video_fastforward_bg1);
                tvSpeed2xLabel.setLayoutParams(speedLabelParams);
                speedMode = 1;
            } else if (speedState == 2) {
                layoutSpeed2x.setVisibility(View.VISIBLE);
                // The span ranges are character offsets into this text: white for the leading
                // words, the highlight colour for "2倍速", white for the trailing words. Changing
                // the text means changing the three ranges.
                SpannableString spannableString = new SpannableString("当前已是 2倍速 播放");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.kwad.sdk.R.color.white)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_2x_color)), 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.kwad.sdk.R.color.white)), 9, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ivSpeedNotice.setVisibility(View.GONE);
                tvSpeed2xLabel.setText(spannableString);
                layoutSpeed2x.setBackgroundResource(R.drawable.video_fastforward_bg2);
                speedLabelParams.leftMargin = CommonUtils.dpToPx(appContext, 15);
                speedLabelParams.rightMargin = CommonUtils.dpToPx(appContext, 15);
                tvSpeed2xLabel.setLayoutParams(speedLabelParams);
                speedMode = 2;
            }
        } else {
            speedMode = 0;
            layoutSpeed2x.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the ratio button at index and greys the rest. An index outside 0–4 leaves all
     * five grey.
     */
    private void setVideoSizeButton(int index) {
        for (int i = 0; i < ratioButtons.size(); i++) {
            if (i == index) {
                ratioButtons.get(i).setBackgroundResource(R.drawable.round_blue_bg);
            } else {
                ratioButtons.get(i).setBackgroundResource(R.drawable.novel_oval_gray_background);
            }
        }
    }

    /**
     * Highlights the seek-step button at index (seekStep - 1) and greys the others.
     */
    private void setVideoSpeedButton(int index) {
        for (int i = 0; i < speedButtons.size(); i++) {
            if (i == index) {
                speedButtons.get(i).setBackgroundResource(R.drawable.round_blue_bg);
            } else {
                speedButtons.get(i).setBackgroundResource(R.drawable.novel_oval_gray_background);
            }
        }
    }

    /**
     * Highlights the stretch button at index. Index 0 is original, 1 fit, 2 crop.
     */
    private void setVideoStretchButton(int index) {
        for (int i = 0; i < stretchButtons.size(); i++) {
            if (i == index) {
                stretchButtons.get(i).setBackgroundResource(R.drawable.round_blue_bg);
            } else {
                stretchButtons.get(i).setBackgroundResource(R.drawable.novel_oval_gray_background);
            }
        }
    }

    /**
     * Shows an ad through AdHelper with the given type. Only for type 1 does completion also leave
     * desktop mode and flip the keep-floating preference; other types only show the ad.
     */
    private void requestPermissionThen(int state) {
        AdHelper.showAd(BrowserApplication.getInstance(), state, new AdHelper.AdCallback() {
            @Override
            public void onAdCompleted() {
                if (state == 1) {
                    uiController.setDesktopMode(false);
                    AppConfigPrefs.setOpenVideoKeepSuspends(BrowserApplication.getInstance(), !AppConfigPrefs.getOpenVideoKeepSuspends(BrowserApplication.getInstance()));
                }
            }
        });
    }

    /**
     * Looks up the video URL stored for the WebView's page and, when one exists, posts it under
     * "videoUrl" with the "onCkeckVideoUrlReplay" bundle event. A null WebView or a database error
     * is caught and only logged.
     */
    public static void checkVideoUrlReplay(WebView webView) {
        try {
            SQLiteDatabase db = VideoDatabaseHolder.getInstance().getDatabase();
            String currentVideoUrl = new VideoDao(db, BrowserApplication.getInstance()).findVideoUrl(webView.getUrl());
            if (!TextUtils.isEmpty(currentVideoUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("videoUrl", currentVideoUrl);
                BundleEvent.postWithBundle("onCkeckVideoUrlReplay", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Normal-screen sizing: download, loop and next icons become 30 dp with 6 dp gaps, against 38
     * dp in resizeTopButtonsForFullscreen(). Audio also shows the next button and a 110 dp centred
     * cover.
     */
    private void resizeTopButtons() {
        RelativeLayout.LayoutParams downloadParams = (RelativeLayout.LayoutParams) ivDownload.getLayoutParams();
        downloadParams.height = BrowserUtils.dpToPx(30);
        downloadParams.width = BrowserUtils.dpToPx(30);
        downloadParams.rightMargin = BrowserUtils.dpToPx(6);
        RelativeLayout.LayoutParams loopParams = (RelativeLayout.LayoutParams) ivLoopBtn.getLayoutParams();
        loopParams.height = BrowserUtils.dpToPx(30);
        loopParams.width = BrowserUtils.dpToPx(30);
        loopParams.rightMargin = BrowserUtils.dpToPx(6);
        loopParams.topMargin = BrowserUtils.dpToPx(10);

        RelativeLayout.LayoutParams nextParams = (RelativeLayout.LayoutParams) ivNext.getLayoutParams();
        nextParams.height = BrowserUtils.dpToPx(30);
        nextParams.width = BrowserUtils.dpToPx(30);
        nextParams.rightMargin = BrowserUtils.dpToPx(6);
        nextParams.topMargin = BrowserUtils.dpToPx(10);

        if (isAudioOnly()) {
            ivNext.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams ivCoverParams = new RelativeLayout.LayoutParams(ivCover.getLayoutParams());
            ivCoverParams.width = BrowserUtils.dpToPx(110);
            ivCoverParams.height = BrowserUtils.dpToPx(110);
            ivCoverParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ivCover.setLayoutParams(ivCoverParams);
        }
        // 读取保存的下载状态
        setDownloadState(downloadState);
    }

    /**
     * Tapping the guide closes it and starts playback at once, without waiting for the countdown.
     */
    private void onGuideClick(View v) {
        viewGuide.setVisibility(View.GONE);
        playAfterGuide();
    }

    /**
     * While viewSpeedAction, the prompt shown by ៛(), is visible, the control layout is forced
     * hidden whatever visibility was asked for.
     */
    private void setControlsVisible(int visibility) {
        if (viewSpeedAction.getVisibility() == View.VISIBLE) {
            ViewImageHelper.setViewVisibility(layoutControls, View.GONE);
        } else {
            ViewImageHelper.setViewVisibility(layoutControls, visibility);
        }
    }

    /**
     * Does nothing unless pausePlayback() ran first and set resumeOnPlay. With state 5 and the
     * saved Jzvd.ON_PLAY_PAUSE_TMP_STATE also 5, the player stays paused; any other saved value restarts playback. That
     * branch clears both the saved value and the flag. With state 1 only startVideo() runs and the flag stays
     * set.
     */
    public static void resumePlayback() {
        if (Jzvd.CURRENT_JZVD != null) {
            if (!resumeOnPlay) {
                return;
            }
            String message = "goOnPlayOnResume:::: " + Jzvd.ON_PLAY_PAUSE_TMP_STATE;
            Jzvd jzvd = Jzvd.CURRENT_JZVD;
            int state = jzvd.state;
            if (state == 5) {
                if (Jzvd.ON_PLAY_PAUSE_TMP_STATE == 5) {
                    Jzvd.CURRENT_JZVD.onStatePause();
                    Jzvd.CURRENT_JZVD.mediaInterface.pause();
                } else {
                    Jzvd.CURRENT_JZVD.onStatePlaying();
                    Jzvd.CURRENT_JZVD.mediaInterface.start();
                }
                Jzvd.ON_PLAY_PAUSE_TMP_STATE = 0;
                resumeOnPlay = false;
            } else if (state == 1) {
                jzvd.startVideo();
            }
            // Whichever branch ran, a fullscreen player hides the status bar again after the
            // return.
            Jzvd current = Jzvd.CURRENT_JZVD;
            if (current.screen == 1) {
                JZUtils.hideStatusBar(current.getContext());
            }
        }
    }

    /**
     * Without an SD card only a toast shows. The "result" extra is 1 only for download state 5.
     * Fullscreen is left afterwards when screen is 1.
     */
    private void openDownloadManager(int state) {
        // Called from the download click of the open speedDialog, so that dialog is closed before
        // anything else.
        speedDialog.dismiss();
        if (!FileUtil.isSdCardAvailable()) {
            Context context = appContext;
            Toast.makeText(context, context.getString(2131755654), Toast.LENGTH_SHORT).show();
            return;
        }
        int key = state == 5 ? 1 : 0;
        AppPreferences.setShowDownloadNotice(appContext, false);
        Intent downloadIntent = new Intent();
        downloadIntent.setClass(appContext, DownloadManagerActivity.class);
        downloadIntent.putExtra("result", key);
        CommonUtils.startActivitySafely(appContext, downloadIntent);
        if (screen == 1) {
            Jzvd.backPress();
        }
    }

    /**
     * Clears seekToInAdvance, so the next onStatePlaying() takes its start position from JZUtils.getSavedProgress. The stored play time
     * becomes 0.
     */
    private void saveCurrentVideo() {
        seekToInAdvance = 0L;
        try {
            if (uiController != null) {
                WebVideBean bean = new WebVideBean();
                bean.setTitle(uiController.getCurrentTab().webView.getTitle());
                bean.setPageUrl(uiController.getCurrentTab().webView.getUrl());
                bean.setVideoUrl(jzDataSource.getCurrentUrl().toString());
                bean.setPlayTime(0L);
                cacheDao.save(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once storage permission is granted for the download icon, and opens the download dialog
     * through cacheCurrentUrl().
     */
    private void refreshCacheProgress() {
        cacheCurrentUrl();
    }

    /**
     * For audio, the cover rotation starts when the cover first appears and resumes after that.
     * updateStartImage() pauses it for state 5 and cancels it for 6.
     */
    private void setStartPlayingUi() {
        startButton.setImageResource(R.drawable.jz_icon_stop);
        if (ivCover.getVisibility() != View.VISIBLE) {
            if (isAudioOnly()) {
                ivCover.setVisibility(View.VISIBLE);
                if (screen == 1) {
                    ivNext.setVisibility(View.GONE);
                } else {
                    ivNext.setVisibility(View.VISIBLE);
                }
                rotateAnimator.start();
            }
        } else {
            rotateAnimator.resume();
        }
        ivStart.setImageResource(R.drawable.jz_icon_stop);
        ivFloatStart.setImageResource(R.drawable.jz_icon_stop);
        replayTextView.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
    }

    /**
     * The seek bar row bottomProgressBar stays when screen is 2. The 2x overlay is redrawn last so hiding the controls
     * does not hide it.
     */
    private void hideControlsNow() {
        bottomContainer.setVisibility(View.GONE);
        topContainer.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        layoutFullBtn.setVisibility(View.GONE);
        ivCast.setVisibility(View.GONE);
        updateStartImage();
        PopupWindow popupWindow = clarityPopWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (screen != 2) {
            bottomProgressBar.setVisibility(View.GONE);
        }
        setTv2xSpeedType(speedMode);
    }

    /**
     * A WebView carrying a tag is treated as hosting a player. Every video is released and the tag
     * is cleared so the check does not fire twice. Errors are only logged.
     */
    public static void clearWebVideoTag(WebView webView) {
        try {
            if (webView != null && webView.getTag() != null) {
                Jzvd.releaseAllVideos();
                webView.setTag(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The overlay shows only while state is 4 and screen is 1, and a saved speed of 2.0 picks the "already
     * 2x" form. Below Android M nothing changes.
     */
    private void updateSpeedType() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (state == 4 && screen == 1) {
            if (VideoUrlChecker.getPlaybackSpeed(appContext) == 2.0F) {
                setTv2xSpeedType(2);
            } else {
                setTv2xSpeedType(1);
            }
        } else {
            setTv2xSpeedType(0);
        }
    }

    /**
     * With a known page URL and shouldRunForConfig() false for the splash config, the download
     * icon is simply shown. Otherwise VideoButtonUtils.updateButtons() decides the download and
     * loop icons.
     */
    private void updateDownloadIcon() {
        String[] configArray = AppConfigPrefs.getSplashScreenConfig(appContext);
        String message = "configArr：" + configArray;
        if (!TextUtils.isEmpty(currentPageUrl) && !CommonUtils.shouldRunForConfig(appContext, configArray)) {
            ivDownload.setVisibility(View.VISIBLE);
            return;
        }
        VideoButtonUtils.updateButtons(ivDownload, ivLoopBtn, true);
    }

    /**
     * Runs on the UI thread, posted by dissmissControlView(). Locked fullscreen only hides the
     * lock icon and refreshes icons; every other case takes the full hide in
     * hideControlsForTouch().
     */
    private void applyDismissControlView() {
        if (screen == 1 && screenLocked) {
            ivLock.setVisibility(View.INVISIBLE);
            layoutLock.setVisibility(View.GONE);
            updateStartImage();
        } else {
            hideControlsForTouch();
        }
    }

    /**
     * Starts the media if there is one, then always runs onStatePlaying() to record the position and seek.
     */
    private void playAfterGuide() {
        JZMediaInterface media = mediaInterface;
        if (media != null) {
            media.start();
        }
        onStatePlaying();
    }

    /**
     * Skipped while state is 6. A stored time above 0 goes into seekToInAdvance for onStatePlaying() to seek to once. With no
     * stored time, a fresh record with time 0 is written. cacheDao is replaced by a new instance
     * on every call, and the other methods use that one.
     */
    private void loadSavedPlayTime() {
        if (state == 6) {
            return;
        }
        try {
            if (uiController != null) {
                SQLiteDatabase db = VideoDatabaseHolder.getInstance().getDatabase();
                cacheDao = new VideoDao(db, BrowserApplication.getInstance());
                String url = uiController.getCurrentTab().webView.getUrl();
                long playTime = cacheDao.getPlayTime(url);
                if (playTime > 0L) {
                    seekToInAdvance = playTime;
                } else {
                    saveCurrentVideo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once the dialog exists it is shown again as is, so the type only matters for the first call.
     * Its first action opens the system overlay-permission screen for this package with request
     * code 6009, which requires appContext to be an Activity.
     */
    private void showOverlayPermissionDialog(int type) {
        if (permissionDialog != null) {
            permissionDialog.show();
            return;
        }
        MenuDialog.DialogBuilder builder = new MenuDialog.DialogBuilder(appContext);
        builder.setType(type);
        builder.setListener(new MenuDialog.DialogListener() {
            @Override
            public void onFirstAction() {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + appContext.getPackageName()));
                ((Activity) appContext).startActivityForResult(intent, 6009);
            }

            @Override
            public void onSecondAction() {
            }
        });
        (permissionDialog = builder.create()).show();
    }

    /**
     * In fullscreen a touch first closes an open settings panel or playlist and goes no further.
     * Otherwise it reaches the gesture handler and the pinch detector. Outside fullscreen the
     * playlist is closed the same way. Every path except the pinch detector returns false, which
     * leaves the event to the view's own handling.
     */
    private boolean onSurfaceTouch(View view, MotionEvent event) {
        if (screen == 1) {
            if (layoutSettings.getVisibility() == View.VISIBLE) {
                AnimUtils.setVisibleAnimated(layoutSettings, false);
            } else {
                if (layoutPlaylist.getVisibility() != View.VISIBLE) {
                    handleFullTouch(view, event);
                    return scaleDetector.onTouchEvent(event);
                }
                AnimUtils.setVisibleAnimated(layoutPlaylist, false);
            }
        } else if (layoutPlaylist.getVisibility() == View.VISIBLE) {
            AnimUtils.setVisibleAnimated(layoutPlaylist, false);
        } else {
            handleTinyTouch(view, event);
        }
        return false;
    }

    /**
     * Refreshes speedMap from VideoUrlChecker each time the speed list opens. The adapter is
     * created on the first call and only notified on later ones.
     */
    private void updatePlaylist() {
        HashMap<Integer, WebVideoDoubleSpeed> map = speedMap = VideoUrlChecker.getSpeedItems();
        if (speedAdapter == null) {
            speedAdapter = new SpeedAdapter(map);
            rvSpeedList.setAdapter(speedAdapter);
        } else {
            speedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fullscreen gestures on the video. A sideways drag seeks, a vertical drag changes brightness
     * on the left and volume on the right, and holding still for 1 s plays at 2x. Touches on the
     * seek bar only call cancelDismissControlViewTimer() on down and startDismissControlViewTimer() on up.
     */
    private void handleFullTouch(View view, MotionEvent event) {
        int id = view.getId();
        float x = event.getX();
        float y = event.getY();
        // Drags on the video surface: ACTION_DOWN resets all gesture modes so each gesture picks
        // its mode again.
        if (id == R.id.surface_container) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                mTouchingProgressBar = true;
                mDownX = x;
                mDownY = y;
                mChangeVolume = false;
                mChangePosition = false;
                mChangeBrightness = false;
                seekingByGesture = false;
                // Marks a press and arms the 2x long-press; a release or a move over 50 px cancels
                // it.
                speedState = 1;
                scheduleSpeedLongPress();
                gestureDownTime = new Date().getTime();
            } else if (action == MotionEvent.ACTION_UP) {
                // The speed is restored before anything else so releasing always ends a 2x hold,
                // even after a seek.
                restoreSpeed();
                startDismissControlViewTimer();
                if (mChangePosition) {
                    long duration = getDuration();
                    // Percent of the duration, with a zero duration replaced by 1 so the division
                    // cannot fail. Example: mSeekTimePosition = 30000 and a duration of 120000 give 25.
                    int progress = (int) (mSeekTimePosition * 100L / (duration == 0L ? 1L : duration));
                    bottomProgressBar.setProgress(progress);
                }
                // onClickUiToggle() runs only for a plain tap, not after a seek, volume or brightness drag.
                if (!mChangePosition && !mChangeVolume && !mChangeBrightness && !seekingByGesture) {
                    onClickUiToggle();
                }
                mTouchingProgressBar = false;
                // All three gesture dialogs are dismissed whatever mode ran, so none stays on
                // screen after the finger lifts.
                dismissProgressDialog();
                dismissVolumeDialog();
                dismissBrightnessDialog();
                if (mChangePosition && !screenLocked) {
                    try {
                        JZMediaInterface media = mediaInterface;
                        if (media != null) {
                            media.seekTo(mSeekTimePosition);
                        }
                        long duration = getDuration();
                        int progress = (int) (mSeekTimePosition * 100L / (duration != 0L ? duration : 1L));
                        progressBar.setProgress(progress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!screenLocked) {
                    startProgressTimer();
                }
                // Stored on the 0–255 scale. For example 0.5 is saved as 127.5, and
                // restoreBrightnessFromSetting() re-applies it as 127.
                if (brightnessGesture && !screenLocked) {
                    AppConfigPrefs.setVideoBrightness(appContext, brightness * 255.0F);
                    brightnessGesture = false;
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);
                cancelLongPressIfMoved(deltaX, deltaY);
                long gestureTime = new Date().getTime();
                // Moves are ignored while the 2x overlay is up or two fingers are down, so a 2x
                // hold or a pinch never turns into a seek or a brightness change.
                if (layoutSpeed2x.getVisibility() == View.VISIBLE || event.getPointerCount() == 2) {
                    return;
                }
                // Only the first move past 20 px picks a mode. After that mChangePosition, mChangeVolume or mChangeBrightness stays set
                // until the next ACTION_DOWN. Sideways wins whenever absDeltaX is at least 20.
                // Otherwise a start in the left half of mScreenWidth adjusts brightness and one in the right
                // half adjusts volume. No seek mode is picked while state is 7.
                if (!scaleInProgress && !mChangePosition && !mChangeVolume && !mChangeBrightness && (absDeltaX > 20.0F || absDeltaY > 20.0F)) {
                    cancelProgressTimer();
                    if (absDeltaX >= 20.0F) {
                        if (state != 7) {
                            mChangePosition = true;
                            mGestureDownPosition = getCurrentPositionWhenPlaying();
                        }
                    } else if (mDownX < mScreenWidth * 0.5F) {
                        mChangeBrightness = true;
                        WindowManager.LayoutParams attributes = JZUtils.getWindow(getContext()).getAttributes();
                        brightnessGesture = true;
                        float screenBrightness = attributes.screenBrightness;
                        // A negative window value means the window follows the system brightness
                        // (BRIGHTNESS_OVERRIDE_NONE is -1), so the start level is read from
                        // Settings.System.SCREEN_BRIGHTNESS on its 0–255 scale. Otherwise the 0–1
                        // window value is scaled to 0–255. If the read fails, mGestureDownBrightness keeps its earlier
                        // value.
                        if (screenBrightness < 0.0F) {
                            try {
                                mGestureDownBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mGestureDownBrightness = screenBrightness * 255.0F;
                        }
                    } else {
                        mChangeVolume = true;
                        mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                }
                // elapsed time since ACTION_DOWN in ms; the multiply and divide by 1000 leave it
                // unchanged.
                if (!scaleInProgress && mChangePosition && !screenLocked) {
                    long totalTime = getDuration();
                    long gestureDuration = (gestureTime - gestureDownTime) * 1000L / 1000L;
                    // a quick swipe jumps by a fixed step, a slow one seeks proportionally
                    if (0L < gestureDuration && gestureDuration < 500L) {
                        long step;
                        // Under 500 ms the jump is fixed at 10 s, or 20 s once the drag passes a
                        // quarter of mScreenHeight, and is then multiplied by seekStep. Example: seekStep 3
                        // and a short flick to the right gives mGestureDownPosition + 30000 ms.
                        if (deltaX > 0.0F && deltaX < mScreenHeight / 4.0F) {
                            step = 10000L;
                        } else if (deltaX > mScreenHeight / 4.0F) {
                            step = 20000L;
                        } else if (deltaX < 0.0F && deltaX > -(float) mScreenHeight / 4.0F) {
                            step = -10000L;
                        } else {
                            step = -20000L;
                        }
                        mSeekTimePosition = mGestureDownPosition + seekStep * step;
                    } else {
                        // A slow drag seeks in proportion to distance: half of mScreenHeight moves 130 s times
                        // seekStep. Example with mScreenHeight = 1080, deltaX = 270 and seekStep 1: 130000 *
                        // 270 / 540 = 65000 ms ahead of mGestureDownPosition.
                        mSeekTimePosition = (int) (mGestureDownPosition + 130000.0F * deltaX * seekStep / (mScreenHeight / 2.0F));
                    }
                    // Capped at the duration, so a flick near the end lands on the end rather than
                    // past it.
                    if (mSeekTimePosition > totalTime) {
                        mSeekTimePosition = totalTime;
                    }
                    String startText = JZUtils.stringForTime(mSeekTimePosition);
                    String totalText = JZUtils.stringForTime(totalTime);
                    seekingByGesture = true;
                    showProgressDialog(deltaX, startText, mSeekTimePosition, totalText, totalTime);
                }
                // Volume is left to the base onTouch(), which works from mGestureDownVolume
                // recorded when the mode was picked.
                if (!scaleInProgress && mChangeVolume && !screenLocked) {
                    super.onTouch(view, event);
                }
                if (!scaleInProgress && mChangeBrightness && !screenLocked) {
                    float upward = -deltaY;
                    // The change grows with the upward drag, and a drag of one third of mScreenHeight adds the
                    // full 255. Example: mScreenHeight = 1080 and 360 px up gives 360 * 255 * 3 / 1080 = 255.
                    int brightnessStep = (int) (upward * 255.0F * 3.0F / mScreenHeight);
                    WindowManager.LayoutParams attributes = JZUtils.getWindow(getContext()).getAttributes();
                    float downBrightness = mGestureDownBrightness;
                    float change = brightnessStep;
                    // Clamped to 0.01–1.0. For example a start of 200 plus a step of 100 gives 300
                    // / 255 ≥ 1, so 1.0. A drag far down gives 0.01 rather than 0.
                    if ((downBrightness + change) / 255.0F >= 1.0F) {
                        brightness = 1.0F;
                    } else if ((downBrightness + change) / 255.0F <= 0.0F) {
                        brightness = 0.01F;
                    } else {
                        brightness = (downBrightness + change) / 255.0F;
                    }
                    attributes.screenBrightness = brightness;
                    JZUtils.getWindow(getContext()).setAttributes(attributes);
                    // Percent shown in the dialog. For example a start of 127.5 and 180 px up on a
                    // 1080 px screen gives 50 + 50 = 100.
                    showBrightnessDialog((int) (mGestureDownBrightness * 100.0F / 255.0F + upward * 3.0F * 100.0F / mScreenHeight));
                }
            }
        } else if (id == R.id.bottom_seek_progress) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                cancelDismissControlViewTimer();
            } else if (action == MotionEvent.ACTION_UP) {
                startDismissControlViewTimer();
            }
        }
    }

    /**
     * Gestures for the non-fullscreen player. Mode thresholds are 120 px instead of 20, and
     * quick-flick steps compare against mScreenWidth rather than mScreenHeight. With the keep-floating preference on,
     * seek, volume and brightness are all off, and a vertical drag moves the window instead.
     * Nothing runs unless shouldInterceptSwipe() returns true.
     */
    private void handleTinyTouch(View view, MotionEvent event) {
        // The event goes to the view's own onTouchEvent() before any gesture handling here.
        onTouchEvent(event);
        // Volume mode reads from mAudioManager, so nothing below runs without it.
        if (mAudioManager == null) {
            return;
        }
        float x = event.getX();
        float y = event.getY();
        int id = view.getId();
        if (id == R.id.surface_container && shouldInterceptSwipe(event)) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Raw screen position at touch-down, the baseline for moving the floating window.
                downScreenX = (int) event.getRawX();
                downScreenY = (int) event.getRawY();
                mTouchingProgressBar = true;
                mDownX = x;
                mDownY = y;
                mChangeVolume = false;
                mChangePosition = false;
                mChangeBrightness = false;
                seekingByGesture = false;
                scheduleSpeedLongPress();
                gestureDownTime = new Date().getTime();
            } else if (action == MotionEvent.ACTION_UP) {
                restoreSpeed();
                // Here a release toggles the controls after a volume or brightness drag too; only
                // a seek suppresses it.
                if (!seekingByGesture) {
                    onClickUiToggle();
                }
                mTouchingProgressBar = false;
                dismissProgressDialog();
                dismissVolumeDialog();
                dismissBrightnessDialog();
                if (mChangePosition && !screenLocked) {
                    try {
                        JZMediaInterface media = mediaInterface;
                        if (media != null) {
                            media.seekTo(mSeekTimePosition);
                        }
                        long duration = getDuration();
                        int progress = (int) (mSeekTimePosition * 100L / (duration == 0L ? 1L : duration));
                        progressBar.setProgress(progress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!screenLocked) {
                    startProgressTimer();
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);
                long gestureTime = new Date().getTime();
                cancelLongPressIfMoved(deltaX, deltaY);
                long gestureDuration = (gestureTime - gestureDownTime) * 1000L / 1000L;
                // in the floating window a vertical drag moves the window
                if (absDeltaX < absDeltaY && absDeltaY > 50.0F && AppConfigPrefs.getOpenVideoKeepSuspends(appContext)) {
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    int offsetX = rawX - downScreenX;
                    int offsetY = rawY - downScreenY;
                    downScreenX = rawX;
                    downScreenY = rawY;
                    windowParams.x += offsetX;
                    windowParams.y += offsetY;
                    if (windowParams.y < StatusBarUtil.getStatusBarHeight(appContext)) {
                        windowParams.y = StatusBarUtil.getStatusBarHeight(appContext);
                    }
                    AppConfigPrefs.setVideoPipX(appContext, windowParams.x);
                    AppConfigPrefs.setVideoPipY(appContext, windowParams.y);
                    View parent = (View) getParent();
                    windowManager.updateViewLayout(parent, windowParams);
                    return;
                }
                if (!mChangePosition && !mChangeVolume && !mChangeBrightness && (absDeltaX > 120.0F || absDeltaY > 120.0F)
                        && !AppConfigPrefs.getOpenVideoKeepSuspends(appContext)) {
                    cancelProgressTimer();
                    if (absDeltaX >= 120.0F) {
                        if (state != 7) {
                            mChangePosition = true;
                            mGestureDownPosition = getCurrentPositionWhenPlaying();
                        }
                    } else if (mDownX < mScreenWidth * 0.5F) {
                        // This method has no brightness handling, so the mode only stops seek or
                        // volume being picked for the rest of the gesture.
                        mChangeBrightness = true;
                    } else {
                        mChangeVolume = true;
                        mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                }
                if (mChangePosition && !screenLocked && !AppConfigPrefs.getOpenVideoKeepSuspends(appContext)) {
                    long totalTime = getDuration();
                    // Same flick rule as fullscreen but against a quarter of mScreenWidth. For
                    // example on a 1080 px wide screen a 200 px flick right is under 270, so the
                    // jump is 10 s times seekStep.
                    if (0L < gestureDuration && gestureDuration < 500L) {
                        long step = 10000L;
                        if (deltaX > 0.0F && deltaX < mScreenWidth / 4.0F) {
                            step = 10000L;
                        } else if (deltaX > mScreenWidth / 4.0F) {
                            step = 20000L;
                        } else if (deltaX < 0.0F && deltaX > -(float) mScreenWidth / 4.0F) {
                            mSeekTimePosition = mGestureDownPosition - 10000L;
                            step = -10000L;
                        } else {
                            step = -20000L;
                        }
                        mSeekTimePosition = mGestureDownPosition + seekStep * step;
                    } else {
                        // A slow drag covers 130 s times seekStep over half of mScreenWidth. For
                        // example 270 px on a 1080 px wide screen with seekStep 1 gives +65000 ms.
                        mSeekTimePosition = (int) (mGestureDownPosition + 130000.0F * deltaX * seekStep / (mScreenWidth / 2.0F));
                    }
                    if (mSeekTimePosition > totalTime) {
                        mSeekTimePosition = totalTime;
                    }
                    String startText = JZUtils.stringForTime(mSeekTimePosition);
                    String totalText = JZUtils.stringForTime(totalTime);
                    seekingByGesture = true;
                    showProgressDialog(deltaX, startText, mSeekTimePosition, totalText, totalTime);
                }
            }
        } else if (id == R.id.bottom_seek_progress) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                cancelDismissControlViewTimer();
            } else if (action == MotionEvent.ACTION_UP) {
                startDismissControlViewTimer();
            }
        }
    }

    /**
     * resumeOnPlay is set even when there is no current player. For state 6, 0 or 7 it calls Jzvd.releaseAllVideos(),
     * and for 1 it keeps the state at 1. Otherwise it records state in Jzvd.ON_PLAY_PAUSE_TMP_STATE before pausing, so
     * resumePlayback() can tell whether playback was already paused.
     */
    public static void pausePlayback() {
        resumeOnPlay = true;
        Jzvd jzvd = Jzvd.CURRENT_JZVD;
        if (jzvd != null) {
            int state = jzvd.state;
            if (state != 6 && state != 0 && state != 7) {
                if (state == 1) {
                    Jzvd.setCurrentJzvd(jzvd);
                    Jzvd.CURRENT_JZVD.state = 1;
                } else {
                    String message = "goOnPlayOnPause:::: " + Jzvd.ON_PLAY_PAUSE_TMP_STATE;
                    Jzvd.ON_PLAY_PAUSE_TMP_STATE = Jzvd.CURRENT_JZVD.state;
                    Jzvd.CURRENT_JZVD.onStatePause();
                    Jzvd.CURRENT_JZVD.mediaInterface.pause();
                }
            } else {
                Jzvd.releaseAllVideos();
            }
        }
    }

    /**
     * Passes -1 to CommonUtils.setScreenBrightness(); setScreenNormal() calls it to drop the
     * fullscreen brightness, and restoreBrightnessFromSetting() re-applies it on the next entry.
     */
    private void resetScreenBrightness() {
        CommonUtils.setScreenBrightness(appContext, -1);
    }

    /**
     * The 2x long-press is armed only in fullscreen (screen 1), when unlocked, on Android M or later,
     * and never while state is 5.
     */
    private void scheduleSpeedLongPress() {
        if (!screenLocked && state != 5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && screen == 1) {
            handler.sendEmptyMessageDelayed(MSG_SPEED_UP, 1000L);
        }
    }

    /**
     * Re-applies the 0–255 level saved by the last brightness drag. A stored 0 means none has been
     * saved and changes nothing. The float is truncated, so 127.5 becomes 127.
     */
    private void restoreBrightnessFromSetting() {
        try {
            float savedBrightness = AppConfigPrefs.getVideoBrightness(appContext);
            if (savedBrightness != 0.0F) {
                CommonUtils.setScreenBrightness(appContext, (int) savedBrightness);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Movement beyond 50 px cancels the pending 2x long-press. Because && binds before ||,
     * sideways movement counts only when screen is 1, while vertical movement cancels in every mode.
     */
    private void cancelLongPressIfMoved(float deltaX, float deltaY) {
        if (screenLocked) {
            return;
        }
        if (screen == 1 && Math.abs(deltaX) > 50.0F || Math.abs(deltaY) > 50.0F) {
            handler.removeMessages(MSG_SPEED_UP);
        }
    }

    /**
     * Shows a reward ad of type 5. Only when the reward callback fires does the player enter
     * fullscreen and set the fullscreen flag, so closing the ad early leaves the player as it was.
     */
    private void showNetworkPermission() {
        Activity activity = JZUtils.scanForActivity(appContext);
        RewardLoader.showRewardWithCallback(appContext, activity, 5, new RewardLoader.RewardCallback() {
            @Override
            public void onRewarded() {
                MyJzvdStd.this.gotoScreenFullscreen();
                VideoUrlChecker.setFullscreenFlag(appContext, true);
            }
        });
    }

    /**
     * Locking hides the top controls and the speed list. Unlocking re-shows controls only if mRetryLayout is
     * not visible. updateStartImage() then refreshes the bottom bar, which stays hidden while locked. Jzvd.FULLSCREEN_ORIENTATION
     * changes only when textureView.currentVideoHeight < textureView.currentVideoWidth: 11 when unlocking with auto-rotate on, otherwise 14.
     */
    private void toggleLock() {
        int autoRotation = 0;
        if (screenLocked) {
            ivLock.setImageResource(R.drawable.jz_icon_lock);
            screenLocked = false;
            if (mRetryLayout.getVisibility() != View.VISIBLE) {
                setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            }
        } else {
            ivLock.setImageResource(R.drawable.jz_icon_unlock);
            Toast.makeText(appContext, "已锁定", Toast.LENGTH_SHORT).show();
            // The base dismiss is called directly so the controls go away at once rather than
            // through this class's posted override.
            super.dissmissControlView();
            int state = this.state;
            if (state != 0 && state != 7 && state != 6) {
                layoutSpeedList.setVisibility(View.GONE);
            }
            screenLocked = true;
            layoutFullBtn.setVisibility(View.GONE);
            ivCast.setVisibility(View.GONE);
            ivBack.setVisibility(View.GONE);
            viewNavMask.setVisibility(View.GONE);
        }
        updateStartImage();
        JZTextureView textureView = this.textureView;
        if (textureView != null && textureView.currentVideoHeight < textureView.currentVideoWidth) {
            try {
                autoRotation = Settings.System.getInt(appContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            if (!screenLocked && autoRotation == 1) {
                Jzvd.FULLSCREEN_ORIENTATION = 11;
            } else {
                Jzvd.FULLSCREEN_ORIENTATION = 14;
            }
            JZUtils.setRequestedOrientation(getContext(), Jzvd.FULLSCREEN_ORIENTATION);
        }
    }

    /**
     * Builds a new type-3 dialog each time with BrowserApplication.miracastMessage and replaces
     * miracastDialog. Its second action posts the sticky "gson_SystemUI" string on the default
     * EventBus.
     */
    private void showMiracastDialog() {
        MenuDialog.DialogBuilder builder = new MenuDialog.DialogBuilder(appContext);
        builder.setType(3);
        builder.setMessage(BrowserApplication.miracastMessage);
        builder.setListener(new MenuDialog.DialogListener() {
            @Override
            public void onSecondAction() {
                EventBus.getDefault().postSticky("gson_SystemUI");
            }

            @Override
            public void onFirstAction() {
            }
        });
        (miracastDialog = builder.create()).show();
    }

    /**
     * Tracks raw coordinates over one gesture and decides whether handleTinyTouch() may act on it.
     */
    private boolean shouldInterceptSwipe(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            upRawX = 0.0F;
            upRawY = 0.0F;
            moveRawX = 0.0F;
            moveRawY = 0.0F;
            swipeAngle = 0;
        } else if (action == MotionEvent.ACTION_UP) {
            upRawX = event.getRawX();
            upRawY = event.getRawY();
            float changeX = Math.abs(upRawX - downRawX);
            float changeY = Math.abs(upRawY - downRawY);
            double distance = Math.sqrt(changeX * changeX + changeY * changeY);
            double dy = changeY;
            // Example: 100 px across and 100 px down gives a distance of 141.4 and asin(0.707),
            // which is 45°. A release with no movement gives 0 / 0, NaN, which Math.round turns
            // into 0.
            swipeAngle = Math.round((float) (Math.asin(dy / distance) / Math.PI * 180.0));
        } else if (action == MotionEvent.ACTION_MOVE) {
            moveRawX = event.getRawX();
            moveRawY = event.getRawY();
        }
        // The up coordinates stay 0 until ACTION_UP, so this judges only a completed gesture, and
        // a coordinate of exactly 0 is read as unset. A sideways swipe is refused while the total
        // time reads "00:00": dismissProgressDialog() runs and false stops handleTinyTouch() from seeking.
        if (downRawX != 0.0F && downRawY != 0.0F && upRawX != 0.0F && upRawY != 0.0F) {
            if (upRawX < downRawX && swipeAngle <= 45 && "00:00".equals(tvTotal.getText().toString().trim())) {
                dismissProgressDialog();
                return false;
            }
            if (upRawX > downRawX && swipeAngle <= 45 && "00:00".equals(tvTotal.getText().toString().trim())) {
                dismissProgressDialog();
                return false;
            }
        }
        return true;
    }

    /**
     * Fullscreen sizing: download and loop icons become 38 dp with 13 dp gaps and the next button
     * is hidden. Audio also hides cast and uses a 174 dp centred cover.
     */
    private void resizeTopButtonsForFullscreen() {
        RelativeLayout.LayoutParams downloadParams = (RelativeLayout.LayoutParams) ivDownload.getLayoutParams();
        downloadParams.height = BrowserUtils.dpToPx(38);
        downloadParams.width = BrowserUtils.dpToPx(38);
        downloadParams.rightMargin = BrowserUtils.dpToPx(13);
        RelativeLayout.LayoutParams loopParams = (RelativeLayout.LayoutParams) ivLoopBtn.getLayoutParams();
        loopParams.height = BrowserUtils.dpToPx(38);
        loopParams.width = BrowserUtils.dpToPx(38);
        loopParams.rightMargin = BrowserUtils.dpToPx(13);
        loopParams.topMargin = BrowserUtils.dpToPx(20);
        ivNext.setVisibility(View.GONE);
        if (isAudioOnly()) {
            ivCast.setVisibility(View.GONE);
            RelativeLayout.LayoutParams ivCoverParams = new RelativeLayout.LayoutParams(ivCover.getLayoutParams());
            ivCoverParams.width = BrowserUtils.dpToPx(174);
            ivCoverParams.height = BrowserUtils.dpToPx(174);
            ivCoverParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ivCover.setLayoutParams(ivCoverParams);
        }
        setDownloadState(downloadState);
    }

    /**
     * Called on every release. In unlocked fullscreen, a 2x hold (speedState 2) goes back to the
     * saved speed, so a saved 1.25 returns to 1.25. When no hold happened, or the saved speed is
     * itself 2.0, only the pending long-press is dropped. The overlay is then hidden.
     */
    private void restoreSpeed() {
        if (screenLocked) {
            return;
        }
        if (screen == 1) {
            float speed = VideoUrlChecker.getPlaybackSpeed(BrowserApplication.appContext);
            if (speedState == 2 && speed != 2.0F) {
                speedState = 0;
                JZMediaInterface media = mediaInterface;
                if (media != null) {
                    media.setSpeed(speed);
                }
            } else {
                handler.removeMessages(MSG_SPEED_UP);
            }
        }
        setTv2xSpeedType(0);
    }

    /**
     * Reuses a dialog that is already showing and only moves its selection to the download state.
     * A new dialog is 360 x 157 dp and centred in fullscreen, otherwise it takes the full display
     * width at the bottom. Its download click opens the manager with the state captured here.
     * appContext must be an Activity.
     */
    private void showSpeedDialog(int state) {
        if (speedDialog != null && speedDialog.isShowing()) {
            speedDialog.setSelectedIndex(state);
            return;
        }
        (speedDialog = new SpeedDialog(appContext)).show();
        Window dialogWindow = speedDialog.getWindow();
        Display defaultDisplay = ((Activity) appContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        if (screen == 1) {
            layoutParams.width = BrowserUtils.dpToPx(360);
            layoutParams.height = BrowserUtils.dpToPx(157);
            dialogWindow.setGravity(Gravity.CENTER);
        } else {
            double displayWidth = defaultDisplay.getWidth();
            layoutParams.width = (int) (displayWidth * 1.0);
            layoutParams.height = BrowserUtils.dpToPx(157);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        dialogWindow.setAttributes(layoutParams);
        speedDialog.setSelectedIndex(state);
        speedDialog.setOnDownloadClick(() -> openDownloadManager(state));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * The base click handling runs first, then the case is chosen by raw view id; each id matches
     * a view bound in init(). Cases that break instead of return go on to the exit logic with
     * exitMode 0 or 1. Any exception is logged and ignored.
     */
    @Override
    public void onClick(View v) {
        try {
            super.onClick(v);
            int id = v.getId();
            int exitMode;
            switch (id) {
                // Auto-play toggle (tvAutoPlay in init()): flips the preference, then redraws the
                // label and backgrounds.
                case 2131362285:
                    AppConfigPrefs.setOpenVideoAutoPlaying(appContext, !AppConfigPrefs.getOpenVideoAutoPlaying(appContext));
                    setLeftSuspendAutoPlaying(3);
                    return;
                // Close button, exit view and navigation mask of the floating player: leave
                // without reopening a page.
                case 2131362754:
                case 2131363764:
                case 2131364640:
                    exitMode = 0;
                    break;
                // Left button of the network prompt: leaves and may reopen the video's page.
                case 2131363767:
                    exitMode = 1;
                    break;
                // Floating button: hides the controls, then continues into the keep-floating
                // label's case below.
                case 2131362758:
                    setControlsVisible(View.GONE);
                    // continues with the floating window toggle
                case 2131363010: {
                    // With floating off: switch when overlays are allowed, otherwise ask for the
                    // permission. With floating on: when the current tab shows this video's page
                    // and the browser is in front, turn floating off and reload; in any other case
                    // go through the type-1 ad.
                    if (!AppConfigPrefs.getOpenVideoKeepSuspends(appContext)) {
                        if (CommonUtils.canDrawOverlays(appContext)) {
                            switchToFloatWindow();
                            return;
                        }
                        showOverlayPermissionDialog(6);
                        return;
                    }
                    String currentVideoUrl = jzDataSource.getCurrentUrl().toString();
                    String pageUrl = cacheDao.findPageUrl(currentVideoUrl);
                    if (uiController.getTabManager().getCurrentTab().getUrl().equals(pageUrl) && !TextUtils.isEmpty(pageUrl)
                            && !BrowserApplication.enableFlag && BrowserApplication.isBrowserActivityVisible
                            && BrowserApplication.appState != 1) {
                        uiController.setDesktopMode(false);
                        AppConfigPrefs.setOpenVideoKeepSuspends(appContext, !AppConfigPrefs.getOpenVideoKeepSuspends(appContext));
                        handler.sendEmptyMessage(MSG_CHECK_URL);
                        return;
                    }
                    requestPermissionThen(1);
                    return;
                }
                // Cast icon: opens the screen-capture dialog anchored on the bottom bar.
                case 2131363687:
                    DownloadVideoUtil.showScreenCaptureDialog((Activity) appContext, layoutBottomBar, state, this);
                    return;
                case 2131363949: {
                    // Both branches set Jzvd.FULLSCREEN_ORIENTATION = 6 and Jzvd.NORMAL_ORIENTATION = 1; only the value passed to
                    // JZUtils.setRequestedOrientation and the icon differ. The pinch tip shows only the first time per
                    // instance.
                    int orientation = getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        Jzvd.FULLSCREEN_ORIENTATION = 6;
                        Jzvd.NORMAL_ORIENTATION = 1;
                        JZUtils.setRequestedOrientation(appContext, 1);
                        ivOrientation.setImageResource(2131231152);
                    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        Jzvd.FULLSCREEN_ORIENTATION = 6;
                        Jzvd.NORMAL_ORIENTATION = 1;
                        JZUtils.setRequestedOrientation(appContext, Jzvd.FULLSCREEN_ORIENTATION);
                        ivOrientation.setImageResource(2131231166);
                    }
                    if (!tipShown) {
                        Toast.makeText(appContext, "可双指捏合调整视频缩放比例", Toast.LENGTH_LONG).show();
                    }
                    tipShown = true;
                    return;
                }
                // Highlights the current entry: each record is first matched by video URL, then by
                // page URL, and the first match of either kind wins.
                case 2131364141: {//播放历史
                    ArrayList<WebVideBean> allData = cacheDao.getAll();
                    if (allData != null && allData.size() != 0) {
                        playlistAdapter.setVideoUrl("");
                        playlistAdapter.setPageUrl("");
                        String videoUrl = "";
                        if (mediaInterface != null) {
                            JZDataSource dataSource = this.jzDataSource;
                            if (dataSource != null) {
                                videoUrl = dataSource.getCurrentUrl().toString();
                            }
                        }
                        for (int i = 0; i < allData.size(); i++) {
                            if (videoUrl.equals(allData.get(i).getVideoUrl())) {
                                rvPlaylist.scrollToPosition(i);
                                playlistAdapter.setVideoUrl(videoUrl);
                                break;
                            }
                            if (allData.get(i).getPageUrl().equals(currentPageUrl)) {
                                rvPlaylist.scrollToPosition(i);
                                playlistAdapter.setPageUrl(currentPageUrl);
                                break;
                            }
                        }
                        playlistAdapter.setItems(allData);
                        AnimUtils.setVisibleAnimated(layoutPlaylist, true);
                        return;
                    }
                    Toast.makeText(appContext, "暂无播放记录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Bottom-bar play/pause: state 0 starts, 4 pauses with a save, 5 resumes, 6
                // restarts, and other states do nothing.
                case 2131364321: {//播放、暂停
                    JZDataSource dataSource = this.jzDataSource;
                    if (dataSource != null && !dataSource.urlsMap.isEmpty() && this.jzDataSource.getCurrentUrl() != null) {
                        int state = this.state;
                        // With state 0, a remote URL (one not starting with "file" or "/") goes
                        // through showWifiDialog() unless JZUtils.isWifiConnected or Jzvd.WIFI_TIP_DIALOG_SHOWED allows a direct start. Local
                        // files start directly.
                        if (state == 0) {
                            if (!this.jzDataSource.getCurrentUrl().toString().startsWith("file") && !this.jzDataSource.getCurrentUrl().toString().startsWith("/")
                                    && !JZUtils.isWifiConnected(getContext()) && !Jzvd.WIFI_TIP_DIALOG_SHOWED) {
                                showWifiDialog();
                                return;
                            }
                            startVideo();
                            return;
                        }
                        if (state == 4) {
                            // isTvMode makes updateStartImage() hide loadingProgressBar and startButton for state 5, and startVideo() clears it again.
                            isTvMode = true;
                            pauseAndSave();
                            return;
                        }
                        if (state == 5) {
                            playAfterGuide();
                            return;
                        }
                        if (state == 6) {
                            startVideo();
                        }
                    }
                    return;
                }
                case R.id.surface_container:
                    startDismissControlViewTimer();
                    return;
                // Back icon (ivBack in init()): hides all controls and slides the settings panel
                // in.
                case 2131364543:
                    setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                    AnimUtils.setVisibleAnimated(layoutSettings, true);
                    return;
                // Speed label: toggles the speed list, refreshing its items when it opens.
                case 2131364555:
                    if (layoutSpeedList.getVisibility() == View.GONE) {
                        layoutSpeedList.setVisibility(View.VISIBLE);
                        updatePlaylist();
                        BrowserUtils.showToastGlobal("video_speed");
                        return;
                    }
                    layoutSpeedList.setVisibility(View.GONE);
                    return;
                // Miracast icon: shows the dialog directly unless floating is on, in which case
                // the type-2 ad is shown instead.
                case 2131364623:
                    CommonUtils.sendEvent(appContext, "video_miracast");
                    if (!AppConfigPrefs.getOpenVideoKeepSuspends(appContext)) {
                        showMiracastDialog();
                        return;
                    }
                    requestPermissionThen(2);
                    return;
                // Floating fullscreen icon: same as the fullscreenButton listener in init(), but
                // hides the floating controls first.
                case 2131362756: {
                    setControlsVisible(View.GONE);
                    if ((!BrowserApplication.isBrowserActivityVisible || BrowserApplication.appState == 1)
                            && AppConfigPrefs.getOpenVideoKeepSuspends(appContext)) {
                        Intent intent = new Intent(appContext, BrowserActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        if (JZUtils.scanForActivity(getContext()).isFinishing()) {
                            uiController.setDesktopMode(false);
                            String pageUrl = cacheDao.findPageUrl(this.jzDataSource.getCurrentUrl().toString());
                            intent.putExtra("url", TextUtils.isEmpty(pageUrl) ? this.jzDataSource.getCurrentUrl().toString() : pageUrl);
                            BrowserApplication.appContext.startActivity(intent);
                            AppPreferences.setActivityFinishState(appContext, Boolean.TRUE);
                            return;
                        }
                        BrowserApplication.appContext.startActivity(intent);
                    }
                    setFullscreen(0, true);
                    return;
                }
                // Floating play/pause: same state handling as the bottom bar, then the controls
                // are shown again.
                case 2131362757: {
                    JZDataSource dataSource = this.jzDataSource;
                    if (dataSource != null && !dataSource.urlsMap.isEmpty() && this.jzDataSource.getCurrentUrl() != null) {
                        int state = this.state;
                        if (state == 0) {
                            if (!this.jzDataSource.getCurrentUrl().toString().startsWith("file") && !this.jzDataSource.getCurrentUrl().toString().startsWith("/")
                                    && !JZUtils.isWifiConnected(getContext()) && !Jzvd.WIFI_TIP_DIALOG_SHOWED) {
                                showWifiDialog();
                                return;
                            }
                            startVideo();
                        } else if (state == 4) {
                            isTvMode = true;
                            pauseAndSave();
                        } else if (state == 5) {
                            playAfterGuide();
                        } else if (state == 6) {
                            startVideo();
                        }
                        setControlsVisible(View.VISIBLE);
                    }
                    return;
                }
                // Closes the history list.
                case 2131363006:
                    AnimUtils.setVisibleAnimated(layoutPlaylist, false);
                    return;
                // Asks before deleting the listed history.
                case 2131363007:
                    showDeleteHistoryDialog();
                    return;
                // Download icon: with no download yet, storage permission is requested and then
                // the download dialog opens; otherwise the status dialog shows. The click is
                // reported either way, and a failed report is only logged.
                case 2131363682: {
                    int state = downloadState;
                    if (state == 0) {
                        BrowserUtils.requestStoragePermission(appContext, false, 5007, () -> refreshCacheProgress());
                    } else {
                        showSpeedDialog(state);
                    }
                    try {
                        HttpSender.send(appContext, CommonUtils.logUrl + "videoclickdown?browsertype=" + appContext.getPackageName());
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                case 2131363683:
                    toggleLock();
                    return;
                case 2131363684:
                    uiController.playNextVideo();
                    return;
                // onStateAutoComplete() reads PathConfig.loopEnabled and replays through mRetryBtn
                // when it is on. The flag is static, so it covers every player.
                case 2131363685: //视频循环
                    if (PathConfig.loopEnabled) {
                        PathConfig.loopEnabled = false;
                        ivLoopBtn.setImageResource(R.drawable.video_icon_loop);
                        Toast.makeText(appContext, "已关闭循环播放", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PathConfig.loopEnabled = true;
                    ivLoopBtn.setImageResource(R.drawable.video_icon_loop_1);
                    Toast.makeText(appContext, "已开启循环播放", Toast.LENGTH_SHORT).show();
                    return;
                case 2131363768:
                    mRetryBtn.performClick();
                    viewSpeedAction.setVisibility(View.GONE);
                    mRetryBtn.performClick();
                    return;
                // Each size button highlights itself, applies its zoom and stores it in ratio so a
                // later pinch scales from it.
                case 2131364651:
                    setVideoSizeButton(4);
                    textureView.setRatio(0.5);
                    ratio = 0.5;
                    return;
                case 2131364652:
                    setVideoSizeButton(3);
                    textureView.setRatio(0.75);
                    ratio = 0.75;
                    return;
                case 2131364653:
                    setVideoSizeButton(0);
                    textureView.setRatio(1.5);
                    ratio = 1.5;
                    return;
                case 2131364654:
                    setVideoSizeButton(2);
                    textureView.setRatio(1.0);
                    ratio = 1.0;
                    return;
                case 2131364655:
                    setVideoSizeButton(1);
                    textureView.setRatio(1.25);
                    ratio = 1.25;
                    return;
                // Seek-step buttons: the step is applied at once and persisted. The highlighted
                // index is always the step minus one.
                case 2131364656:
                    seekStep = 1;
                    AppPreferences.setForwardBackSpeed(appContext, 1);
                    setVideoSpeedButton(0);
                    return;
                case 2131364657:
                    seekStep = 3;
                    AppPreferences.setForwardBackSpeed(appContext, 3);
                    setVideoSpeedButton(2);
                    return;
                case 2131364658:
                    seekStep = 2;
                    AppPreferences.setForwardBackSpeed(appContext, 2);
                    setVideoSpeedButton(1);
                    return;
                // Stretch buttons set the static Jzvd display type, so the choice applies to every
                // player.
                case 2131364660:
                    setVideoStretchButton(0);
                    Jzvd.setVideoImageDisplayType(0);
                    return;
                case 2131364661:
                    setVideoStretchButton(2);
                    Jzvd.setVideoImageDisplayType(1);
                    return;
                case 2131364662:
                    setVideoStretchButton(1);
                    Jzvd.setVideoImageDisplayType(2);
                    return;
                default:
                    return;
            }
            // leave fullscreen, or leave the floating window and optionally reopen its page
            int screen = this.screen;
            // Fullscreen goes back. An inline player asks for desktop mode. A floating player
            // leaves floating, and with exitMode 1 opens BrowserActivity on the video's stored
            // page unless that page is already the current tab.
            if (screen == 1) {
                Jzvd.backPress();
            } else if (uiController != null && screen == 0 && !AppConfigPrefs.getOpenVideoKeepSuspends(appContext)) {
                uiController.setDesktopMode(true);
            } else if (uiController != null && this.screen == 0 && AppConfigPrefs.getOpenVideoKeepSuspends(appContext)) {
                uiController.setDesktopMode(false);
                AppConfigPrefs.setOpenVideoKeepSuspends(appContext, false);
                if (exitMode == 0) {
                    return;
                }
                String url = "";
                if (cacheDao != null) {
                    String videoUrl = this.jzDataSource.getCurrentUrl().toString();
                    if (videoUrl != null) {
                        url = cacheDao.findPageUrl(videoUrl);
                    }
                }
                if (!TextUtils.isEmpty(url) && url.equals(uiController.getTabManager().getCurrentTab().getUrl()) && !BrowserApplication.enableFlag) {
                    return;
                }
                Intent intent = new Intent(appContext, BrowserActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", url);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                CommonUtils.startActivitySafely(appContext, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Returning false makes ScaleGestureDetector keep measuring from the start of the pinch, so
     * the factor is relative to where the pinch began. For example ratio 1.0 and fingers spread to
     * 1.5x shows 1.5.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        textureView.setRatio(ratio * scale);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        scaleInProgress = Boolean.TRUE;
        scaling = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Folds the final factor into ratio so the next pinch starts from the zoom just reached.
        float scale = detector.getScaleFactor();
        scaleInProgress = Boolean.FALSE;
        ratio = ratio * scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Page URL used to highlight the matching history entry and by updateDownloadIcon().
     */
    public void setCurrentUrl(String currentUrl) {
        this.currentPageUrl = currentUrl;
    }

    /**
     * Ignored while the download icon is hidden, in which case downloadState keeps its old value.
     * 5 shows the finished icon, 6 the error icon, and anything else the in-progress icon; an open
     * status dialog follows the new state.
     */
    public void setDownloadState(int state) {
        try {
            if (ivDownload == null || ivDownload.getVisibility() != View.VISIBLE) {
                return;
            }
            if (state == 5) {
                ivDownload.setImageResource(R.drawable.video_icon_downloaded);
            } else if (state == 6) {
                ivDownload.setImageResource(R.drawable.video_icon_loading_error);
            } else {
                ivDownload.setImageResource(R.drawable.video_icon_downloading);
            }
            downloadState = state;
            if (speedDialog != null && speedDialog.isShowing()) {
                speedDialog.setSelectedIndex(downloadState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1 clears both labels once the stored play count passes 3, 2 writes the floating label, and 3
     * writes the auto-play label. Every call then redraws the three backgrounds from the current
     * preferences.
     */
    public void setLeftSuspendAutoPlaying(int i) {
        if (AppConfigPrefs.getOpenVideoPlayCount(appContext) > 3 && i == 1) {
            tvFloat.setText("");
            tvAutoPlay.setText("");
        }
        if (i == 2) {
            tvFloat.setText("保持悬浮");
        }
        if (i == 3) {
            tvAutoPlay.setText("自动播放");
        }
        tvFloat.setBackgroundResource(AppConfigPrefs.getOpenVideoKeepSuspends(appContext) ? R.drawable.round13_blue_bg : R.drawable.round13_lucency_bg);
        ivFloatBtn.setBackgroundResource(AppConfigPrefs.getOpenVideoKeepSuspends(appContext) ? R.drawable.round13_blue_bg : R.drawable.round13_lucency_bg);
        tvAutoPlay.setBackgroundResource(AppConfigPrefs.getOpenVideoAutoPlaying(appContext) ? R.drawable.round13_blue_bg : R.drawable.round13_lucency_bg);
    }

    public void setUI(PhoneUiController phoneUiController) {
        this.uiController = phoneUiController;
    }

    /** Set when the page paused or reloaded, so the next checkVideoUrlRefresh() compares urls. */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Start and stop icons follow state. The bottom bar shows only when the screen is unlocked and bottomContainer
     * is visible.
     */
    @Override
    public void updateStartImage() {
        int state = this.state;
        if (state == 4) {
            setStartPlayingUi();
        } else if (state == 7) {
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == 6) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_icon_refresh_bg);
            replayTextView.setVisibility(View.VISIBLE);
            layoutFullBtn.setVisibility(View.GONE);
            ivCast.setVisibility(View.GONE);
            if (isAudioOnly()) {
                rotateAnimator.cancel();
            }
        } else if (state == 5) {
            ivStart.setImageResource(R.drawable.jz_icon_start);
            ivFloatStart.setImageResource(R.drawable.jz_icon_start);
            replayTextView.setVisibility(View.GONE);
            if (isAudioOnly()) {
                startButton.setVisibility(View.INVISIBLE);
                startButton.setImageResource(R.drawable.jz_icon_start_bg);
                rotateAnimator.pause();
            } else if (isTvMode) {
                loadingProgressBar.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.INVISIBLE);
            } else {
                startButton.setVisibility(View.VISIBLE);
                startButton.setImageResource(R.drawable.jz_icon_start_bg);
            }
        } else {
            startButton.setImageResource(R.drawable.jz_icon_start_bg);
            ivStart.setImageResource(R.drawable.jz_icon_start);
            ivFloatStart.setImageResource(R.drawable.jz_icon_start);
            replayTextView.setVisibility(View.GONE);
        }
        if (!screenLocked && bottomContainer.getVisibility() == View.VISIBLE) {
            layoutBottomBar.setVisibility(View.VISIBLE);
        } else {
            layoutBottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Posts only when the stored URL for the page is non-empty and not equal to jzDataSource.getCurrentUrl().
     */
    public void checkVideoUrlRefresh() {
        try {
            if (needRefresh && mediaInterface != null && jzDataSource != null) {
                // Cleared before the lookup, so a failed lookup is not retried until
                // setNeedRefresh(true) is called again.
                needRefresh = false;
                if (uiController != null) {
                    String currentVideoUrl = cacheDao.findVideoUrl(uiController.getCurrentTab().webView.getUrl());
                    if (!TextUtils.isEmpty(currentVideoUrl) && !jzDataSource.getCurrentUrl().equals(currentVideoUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("videoUrl", currentVideoUrl);
                        BundleEvent.postWithBundle("onCkeckVideoUrlReplay", bundle);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paused with controls shown: top and bottom bars visible, the big start button hidden, the
     * bottom start icon visible.
     */
    @Override
    public void changeUiToPauseShow() {
        setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    /**
     * reset() runs first and resets firstPlay, so the first progress tick checks the network again.
     * loadSavedPlayTime() runs after super.startVideo(). Failures in the rate report are ignored.
     */
    @Override
    public void startVideo() {
        reset();
        isTvMode = false;
        super.startVideo();
        loadSavedPlayTime();
        try {
            if (uiController != null) {
                RateUtil.report(appContext, 2, 1, uiController.getCurrentTab().webView.getUrl());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reaches the base progress handling without the first-tick checks in onProgress().
     */
    public void callSuperProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
    }

    /**
     * Paused with controls cleared: only the big start button is visible.
     */
    @Override
    public void changeUiToPauseClear() {
        setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    /**
     * Shows the unlock icon in fullscreen and restarts the auto-hide timer before answering, so a
     * caller that sees true has also revealed the way to unlock. Errors count as not locked.
     */
    public boolean isLockedFullscreen() {
        try {
            ivLock.setImageResource(R.drawable.jz_icon_unlock);
            if (screen == 1) {
                ivLock.setVisibility(View.VISIBLE);
            }
            startDismissControlViewTimer();
            return screen == 1 && screenLocked;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The position is saved only past the first second, since saveProgress(true) skips positions
     * of 1000 ms or less.
     */
    public void pauseAndSave() {
        JZMediaInterface media = mediaInterface;
        if (media != null) {
            media.pause();
        }
        onStatePause();
        saveProgress(true);
    }

    @Override
    public void setScreenNormal() {
        // After the base switch, this undoes the fullscreen layout: lock and cast hidden, the
        // speed label back to a 16 dp margin, the enter-fullscreen icon, and brightness handed
        // back.
        super.setScreenNormal();
        if (layoutSettings.getVisibility() == View.VISIBLE) {
            AnimUtils.setVisibleAnimated(layoutSettings, false);
        }
        ivLock.setVisibility(View.GONE);
        ivCast.setVisibility(View.GONE);
        layoutLock.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvSpeed.getLayoutParams();
        layoutParams.rightMargin = CommonUtils.dpToPx(appContext, 16);
        tvSpeed.setLayoutParams(layoutParams);
        ivBack.setVisibility(View.GONE);
        fullscreenButton.setImageResource(R.drawable.jz_icon_full);
        VideoUrlChecker.setFullscreenFlag(appContext, false);
        resetScreenBrightness();
        resizeTopButtons();
        titleTextView.setPadding(BrowserUtils.dpToPx(29), 0, BrowserUtils.dpToPx(12), 0);
        ivOrientation.setVisibility(View.INVISIBLE);
        if (scaling) {
            textureView.setRatio(1.0);
            ratio = 1.0;
            setVideoSizeButton(2);
        }
        if (AppConfigPrefs.getOpenVideoKeepSuspends(appContext)) {
            viewNavMask.setVisibility(View.GONE);
            setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        } else {
            viewNavMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeUiToPlayingShow() {
        // The base redraw would drop the 2x overlay, so it is drawn again from speedMode.
        super.changeUiToPlayingShow();
        setTv2xSpeedType(speedMode);
    }

    @Override
    public void changeUiToPlayingClear() {
        // In fullscreen the overlay is not redrawn here; updateSpeedType() and restoreSpeed()
        // manage it there.
        super.changeUiToPlayingClear();
        updateStartImage();
        if (screen != 1) {
            setTv2xSpeedType(speedMode);
        }
    }

    @Override
    public void က(int percent) {
        if (System.currentTimeMillis() - lastReportTime > 1000L) {
            lastReportTime = System.currentTimeMillis();
            Object currentUrlObj = jzDataSource.getCurrentUrl();
            if (currentUrlObj != null) {
                seekBarCache.setProgress(currentUrlObj.toString(), percent);
            }
        }
    }

    /**
     * firstPlay is reset before anything else. With state 6 the record is saved at time 0 and
     * super.reset() is skipped.
     */
    @Override
    public void reset() {
        try {
            firstPlay = true;
            dismissProgressDialog();
            if (state == 6) {
                saveCurrentVideo();
                return;
            }
            super.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the base error handling, the failure is reported with stats code 3 and the page URL.
     */
    @Override
    public void onError(int what, int extra, String message) {
        super.onError(what, extra, message);
        try {
            if (uiController != null) {
                String url = uiController.getCurrentTab().webView.getUrl();
                VideoStatsUtil.report(appContext, 3, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cancelDismissControlViewTimer() runs first, then a fresh Timer replaces JzvdStd.DISMISS_CONTROL_VIEW_TIMER. The floating player (preference on, screen
     * not 1) uses HideControlsTask, and other modes use the base dismiss task, stored in mDismissControlViewTimerTask. Both
     * fire after 5 s.
     */
    @Override
    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        JzvdStd.DISMISS_CONTROL_VIEW_TIMER = new Timer();
        if (AppConfigPrefs.getOpenVideoKeepSuspends(appContext) && screen != 1) {
            controlsTimeout = false;
            JzvdStd.DISMISS_CONTROL_VIEW_TIMER.schedule(new HideControlsTask(), 5000L);
        } else {
            JzvdStd.DismissControlViewTimerTask dismissControlView = mDismissControlViewTimerTask = new JzvdStd.DismissControlViewTimerTask();
            JzvdStd.DISMISS_CONTROL_VIEW_TIMER.schedule(dismissControlView, 5000L);
        }
    }

    /**
     * In floating mode the player leaves the WindowManager window and is attached full size to the
     * activity's decor view. The old container is kept on Jzvd.CONTAINER_LIST so gotoScreenNormal() can put the player back.
     * skipFloatFullscreen forces the base path.
     */
    @Override
    public void gotoScreenFullscreen() {
        try {
            if (AppConfigPrefs.getOpenVideoKeepSuspends(appContext) && !skipFloatFullscreen) {
                // move the player out of the floating window into the activity's decor view
                View parent = (View) getParent();
                // The floating container is removed from WindowManager first and the player is
                // then taken out of it. The container goes on Jzvd.CONTAINER_LIST so
                // gotoScreenNormal() can return the player to it.
                windowManager.removeView(parent);
                ViewGroup parentGroup = (ViewGroup) getParent();
                parentGroup.removeView(this);
                cloneAJzvd(parentGroup);
                Jzvd.CONTAINER_LIST.add(parentGroup);
                ((ViewGroup) JZUtils.scanForActivity(getContext()).getWindow().getDecorView())
                        .addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                setScreenFullscreen();
                JZUtils.hideStatusBar(getContext());
                JZUtils.setRequestedOrientation(getContext(), Jzvd.FULLSCREEN_ORIENTATION);
            } else {
                super.gotoScreenFullscreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The auto-hide timer is cancelled so the controls stay on screen while paused.
     */
    @Override
    public void onStatePause() {
        super.onStatePause();
        cancelDismissControlViewTimer();
    }

    /**
     * Hides the rotating audio cover so it does not cover the error view.
     */
    @Override
    public void changeUiToError() {
        super.changeUiToError();
        ivCover.setVisibility(View.GONE);
    }

    /**
     * hideControlsNow() is posted, so it runs after the current event, and only for state other than
     * 0, 6 and 7.
     */
    public void hideControlsForTouch() {
        ivLock.setVisibility(View.INVISIBLE);
        layoutLock.setVisibility(View.GONE);
        viewNavMask.setVisibility(View.GONE);
        int state = this.state;
        if (state != 0 && state != 7 && state != 6) {
            post(() -> hideControlsNow());
        }
        // Hiding the speed list only matters while a video is loaded or playing, so idle, error
        // and completed states keep it.
        int currentState = this.state;
        if (currentState != 0 && currentState != 7 && currentState != 6) {
            layoutSpeedList.setVisibility(View.GONE);
        }
    }

    @Override
    public void dissmissControlView() {
        post(() -> applyDismissControlView());
    }

    @Override
    public void onScaled(float v, float v1, @NonNull MotionEvent motionEvent) {
        String message = "onScaled：：：：：: " + v + v1;
        scalingFlag = true;
        // scalingFlag is raised before this check, so outside floating mode the call returns with
        // the flag still set.
        if (!AppConfigPrefs.getOpenVideoKeepSuspends(appContext)) {
            return;
        }
        // keep the floating window at 16:9 while resizing
        float videoRatio = 9.0F * v / 16.0F;
        // Compares 9/16 of the width change with the height change, and the larger one drives the
        // size. Example: width 640 and v = 100 give 740 x 416 (740 * 9 / 16).
        if (videoRatio > v1) {
            windowHeight = (windowWidth = (int) (windowParams.width + v)) * 9 / 16;
        } else if (videoRatio < v1) {
            windowWidth = (windowHeight = (int) (windowParams.height + v1)) * 16 / 9;
        }
        if (windowWidth > maxWidth) {
            windowWidth = maxWidth;
        } else if (windowWidth < minWidth) {
            windowWidth = minWidth;
        }
        if (windowHeight > maxHeight) {
            windowHeight = maxHeight;
        } else if (windowHeight < minHeight) {
            windowHeight = minHeight;
        }
        // The position is read back from preferences so a resize keeps the window where the last
        // drag left it; the new size is persisted too.
        windowParams.y = AppConfigPrefs.getVideoPipY(appContext);
        windowParams.x = AppConfigPrefs.getVideoPipX(appContext);
        windowParams.width = windowWidth;
        windowParams.height = windowHeight;
        AppConfigPrefs.setVideoPipHeight(appContext, windowParams.height);
        AppConfigPrefs.setVideoPipWidth(appContext, windowWidth);
        String sizeMessage = "onScaled：：：：：: " + v + "——————" + v1;
        String windowMessage = "onScaled：：：：：: " + windowParams.width + "  / " + windowParams.height;
        View parent = (View) getParent();
        windowManager.updateViewLayout(parent, windowParams);
        scalingFlag = false;
    }

    @Override
    public void ៛() {
        if (BrowserUtils.isWifiNetwork(appContext) == null) {
            super.៛();
        } else {
            viewSpeedAction.setVisibility(View.VISIBLE);
            if (this instanceof MyFullScreenJzvdStd) {
                btnLeft.setVisibility(View.GONE);
                RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) btnRight.getLayoutParams();
                rightParams.removeRule(RelativeLayout.LEFT_OF);
                rightParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                btnLeft.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) btnRight.getLayoutParams();
                rightParams.addRule(RelativeLayout.LEFT_OF, 2131363765);
                rightParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            }
        }
    }

    /**
     * The base reset() without the firstPlay reset and the save for state 6.
     */
    public void callSuperOnStateAutoComplete() {
        super.reset();
    }

    @Override
    public void showWifiDialog() {
        Boolean isWifi = BrowserUtils.isWifiNetwork(appContext);
        if (isWifi == null) {
            ៛();
        } else if (!isWifi) {
            super.showWifiDialog();
        }
    }

    @Override
    public void setScreenFullscreen() {
        // After the base switch, the lock icon replaces the inline lock layout. With floating on,
        // the bottom bar and controls show and the auto-hide timer starts, since this path is also
        // reached from the floating window.
        super.setScreenFullscreen();
        ivLock.setVisibility(View.VISIBLE);
        layoutLock.setVisibility(View.GONE);
        setControlsVisible(View.GONE);
        if (AppConfigPrefs.getOpenVideoKeepSuspends(appContext)) {
            layoutBottomBar.setVisibility(View.VISIBLE);
            setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            startDismissControlViewTimer();
        }
        if (isAudioOnly()) {
            ivCast.setVisibility(View.GONE);
            RelativeLayout.LayoutParams ivCoverParams = new RelativeLayout.LayoutParams(ivCover.getLayoutParams());
            ivCoverParams.width = BrowserUtils.dpToPx(174);
            ivCoverParams.height = BrowserUtils.dpToPx(174);
            ivCoverParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ivCover.setLayoutParams(ivCoverParams);
        } else {
            ivCast.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvSpeed.getLayoutParams();
        layoutParams.rightMargin = CommonUtils.dpToPx(appContext, 59);
        tvSpeed.setLayoutParams(layoutParams);
        ivBack.setVisibility(View.VISIBLE);
        fullscreenButton.setImageResource(R.drawable.jz_icon_fulldis);
        VideoUrlChecker.setFullscreenFlag(appContext, true);
        batteryTimeLayout.setVisibility(View.GONE);
        // The guide shows once per install: the preference is set as soon as it appears.
        boolean isShowGuide = AppConfigPrefs.isVideoShowGuide(appContext);
        if (screen == 1 && !isShowGuide) {
            viewGuide.setVisibility(View.VISIBLE);
            if (!guideShown) {
                handler.sendEmptyMessage(MSG_GUIDE);
            }
            AppConfigPrefs.setVideoShowGuide(appContext, true);
            guideShown = true;
        } else if (viewGuide.getVisibility() == View.VISIBLE) {
            viewGuide.setVisibility(View.GONE);
        }
        // Re-applies the last gesture brightness, which setScreenNormal() had dropped.
        restoreBrightnessFromSetting();
        resizeTopButtonsForFullscreen();
        viewNavMask.setVisibility(View.GONE);
        titleTextView.setPadding(BrowserUtils.dpToPx(12), 0, BrowserUtils.dpToPx(12), 0);
        // Refreshes the orientation icon 300 ms later, after the rotation has had time to apply.
        handler.sendEmptyMessageDelayed(MSG_ORIENTATION, 300L);
    }

    /**
     * mode 0 toggles fullscreen, and any other mode only exits. Neither does anything while state is
     * 6. Jzvd.FULLSCREEN_ORIENTATION is chosen only for a click: 1 when textureView.currentVideoHeight > textureView.currentVideoWidth, otherwise 6 with auto-rotate on and
     * 0 without. A missing setting counts as off. Until the guide has been shown, the video is
     * paused first. When tryConsumeVideoShowQuota() returns true, entering waits for the reward.
     */
    public void setFullscreen(int mode, boolean isClick) {
        if (mode == 0) {
            if (state == 6) {
                return;
            }
            if (screen == 1) {
                // With BrowserApplication.isUpdated set, FullScreenUtils restores the small view
                // on exit and hides it on entry.
                if (BrowserApplication.isUpdated) {
                    FullScreenUtils.restoreSmallView(appContext);
                }
                Jzvd.backPress();
                VideoUrlChecker.setFullscreenFlag(appContext, false);
            } else {
                if (BrowserApplication.isUpdated) {
                    FullScreenUtils.hideSmallView(appContext);
                }
                firstFullscreen = false;
                if (isClick) {
                    JZTextureView textureView = this.textureView;
                    if (textureView != null && textureView.currentVideoHeight > textureView.currentVideoWidth) {
                        Jzvd.FULLSCREEN_ORIENTATION = 1;
                    } else {
                        int autoRotation;
                        try {
                            autoRotation = Settings.System.getInt(appContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                        } catch (Settings.SettingNotFoundException e) {
                            e.printStackTrace();
                            autoRotation = 0;
                        }
                        if (autoRotation == 1) {
                            Jzvd.FULLSCREEN_ORIENTATION = 6;
                        } else {
                            Jzvd.FULLSCREEN_ORIENTATION = 0;
                        }
                    }
                }
                if (!AppConfigPrefs.isVideoShowGuide(appContext)) {
                    pauseAndSave();
                }
                StatsReporter.reportEventWithLabel(appContext, "video_click", "fullscreen");
                if (AppConfigPrefs.tryConsumeVideoShowQuota(appContext)) {
                    showNetworkPermission();
                } else {
                    gotoScreenFullscreen();
                    VideoUrlChecker.setFullscreenFlag(appContext, true);
                }
            }
        } else {
            if (state == 6) {
                return;
            }
            Jzvd.backPress();
            VideoUrlChecker.setFullscreenFlag(appContext, false);
        }
    }

    /**
     * Both buttons post the sticky "gson_SystemUI" string. The secondary one also deletes the page
     * records of every listed entry, empties the list and closes it. Nothing is deleted while
     * cacheDao is still null.
     */
    public void showDeleteHistoryDialog() {
        ConfirmDialog dialog = new ConfirmDialog(appContext, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onPrimaryClick() {
                EventBus.getDefault().postSticky("gson_SystemUI");
            }

            @Override
            public void onSecondaryClick() {
                EventBus.getDefault().postSticky("gson_SystemUI");
                if (cacheDao == null) {
                    return;
                }
                try {
                    List<WebVideBean> deleteAllList = playlistAdapter.getItems();
                    for (int i = 0; i < deleteAllList.size(); i++) {
                        cacheDao.deleteByPage(deleteAllList.get(i).getPageUrl());
                    }
                    playlistAdapter.clearAll();
                    AnimUtils.setVisibleAnimated(layoutPlaylist, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2131821165);
        dialog.setTitleText(appContext.getString(2131755526));
        dialog.setCancelText("取消");
        dialog.setConfirmText("确认");
        dialog.setCancelable(true);
        dialog.show();
        dialog.showContentPanel();
    }

    /**
     * appContext is assigned here, after super.init(), and the methods that use it rely on this
     * having run.
     */
    @Override
    @SuppressLint("WrongViewCast")
    public void init(Context context) {
        super.init(context);
        appContext = context;
        (tvSpeed = (TextView) findViewById(2131364555)).setOnClickListener(this);
        ivCover = (ImageView) findViewById(2131363852);
        rvSpeedList = (RecyclerView) findViewById(2131364293);
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSpeedList.setLayoutManager(layoutManager);
        rvSpeedList.setItemAnimator(new DefaultItemAnimator());
        rvSpeedList.setHasFixedSize(true);
        layoutSpeedList = (RelativeLayout) findViewById(2131364295);
        (ivLock = (ImageView) findViewById(2131363683)).setOnClickListener(this);
        tvTotal = (TextView) findViewById(R.id.total);
        surfaceContainer = findViewById(R.id.surface_container);
        ivStart = (ImageView) findViewById(2131364319);
        layoutBottomBar = (RelativeLayout) findViewById(2131364321);
        seekBarCache = (CacheSeekBar) findViewById(R.id.bottom_seek_progress);
        layoutControls = (RelativeLayout) findViewById(2131364140);
        ivFloatClose = (ImageView) findViewById(2131362754);
        ivFloatBtn = (ImageView) findViewById(2131362758);
        ivFloatFullscreen = (ImageView) findViewById(2131362756);
        scaleImage = (ScaleImage) findViewById(2131362755);
        ivFloatStart = (ImageView) findViewById(2131362757);
        ivFloatClose.setOnClickListener(this);
        ivFloatBtn.setOnClickListener(this);
        ivFloatStart.setOnClickListener(this);
        ivFloatFullscreen.setOnClickListener(this);
        scaleImage.setOnClickListener(this);
        scaleImage.setOnScaledListener(this);
        layoutBottomBar.setOnClickListener(this);
        setProgressChangedListener(this);
        surfaceContainer.setOnClickListener(this);
        // Every surface touch goes to the gesture router before any click handling.
        surfaceContainer.setOnTouchListener((v, event) -> onSurfaceTouch(v, event));
        // Replaces the click listener set just above, so surface taps land here rather than in
        // onClick(View).
        surfaceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //单击
                // In floating mode, taps under 300 ms apart by uptime form a double tap that
                // leaves floating. A single tap records its time and sets controlsTimeout.
                if (AppConfigPrefs.getOpenVideoKeepSuspends(appContext)) {
                    System.currentTimeMillis();
                    long currentClickTime = SystemClock.uptimeMillis();
                    if (currentClickTime - lastClickTime < 300L) {//双击
                        setControlsVisible(View.GONE);
                        if (!AppConfigPrefs.getOpenVideoKeepSuspends(appContext)) {
                            if (CommonUtils.canDrawOverlays(appContext)) {
                                switchToFloatWindow();
                            } else {
                                showOverlayPermissionDialog(6);
                            }
                        } else {
                            try {
                                String url = jzDataSource.getCurrentUrl().toString();
                                String pageUrl = cacheDao.findPageUrl(url);
                                if (uiController.getTabManager().getCurrentTab().getUrl().equals(pageUrl) && !TextUtils.isEmpty(pageUrl)
                                        && !BrowserApplication.enableFlag && BrowserApplication.isBrowserActivityVisible
                                        && BrowserApplication.appState != 1) {
                                    uiController.setDesktopMode(false);
                                    AppConfigPrefs.setOpenVideoKeepSuspends(appContext, !AppConfigPrefs.getOpenVideoKeepSuspends(appContext));
                                    handler.sendEmptyMessage(MSG_CHECK_URL);
                                } else {
                                    requestPermissionThen(1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        String message = "onClick::::::::: " + surfaceContainer;
                        return;
                    }
                    controlsTimeout = true;
                    lastClickTime = currentClickTime;
                } else {
                    startDismissControlViewTimer();
                }
            }
        });
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When floating with the browser not in front, BrowserActivity is brought forward
                // first. If the current activity is finishing, a fresh one opens on the stored
                // page, or on the video URL when no page is stored, and fullscreen is not entered.
                if ((!BrowserApplication.isBrowserActivityVisible || BrowserApplication.appState == 1)
                        && AppConfigPrefs.getOpenVideoKeepSuspends(appContext)) {
                    Intent intent = new Intent(appContext, BrowserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    if (JZUtils.scanForActivity(getContext()).isFinishing()) {
                        uiController.setDesktopMode(false);
                        String url = cacheDao.findPageUrl(jzDataSource.getCurrentUrl().toString());
                        intent.putExtra("url", TextUtils.isEmpty(url) ? jzDataSource.getCurrentUrl().toString() : url);
                        BrowserApplication.appContext.startActivity(intent);
                        AppPreferences.setActivityFinishState(appContext, Boolean.TRUE);
                        return;
                    }
                    BrowserApplication.appContext.startActivity(intent);
                }
                setFullscreen(0, true);
            }
        });
        viewGuide = findViewById(2131363700);
        layoutSpeed2x = (LinearLayout) findViewById(2131363701);
        tvSpeed2xLabel = (TextView) findViewById(2131364442);
        ivSpeedNotice = (ImageView) findViewById(2131362858);
        viewGuide.setOnClickListener(v -> onGuideClick(v));
        (ivDownload = (ImageView) findViewById(2131363682)).setOnClickListener(this);
        ivLoopBtn = (ImageView) findViewById(2131363685);
        ivNext = (ImageView) findViewById(2131363684);
        ivLoopBtn.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        (btnHistory = (RelativeLayout) findViewById(2131364141)).setOnClickListener(this);
        layoutFullBtn = (RelativeLayout) findViewById(2131363686);
        (ivCast = (ImageView) findViewById(2131363687)).setOnClickListener(this);
        layoutLock = (RelativeLayout) findViewById(2131363681);
        tvAutoPlay = (TextView) findViewById(2131362285);
        (tvFloat = (TextView) findViewById(2131363010)).setOnClickListener(this);
        tvAutoPlay.setOnClickListener(this);
        (ivBack = (ImageView) findViewById(2131364543)).setOnClickListener(this);
        viewNavMask = findViewById(2131364640);
        viewHint = findViewById(2131364659);
        viewNavMask.setOnClickListener(this);
        viewHint.setOnClickListener(this);
        viewSpeedAction = findViewById(2131363763);
        (viewExitFloat = findViewById(2131363764)).setOnClickListener(this);
        (btnRight = (Button) findViewById(2131363768)).setOnClickListener(this);
        (btnLeft = (Button) findViewById(2131363767)).setOnClickListener(this);
        layoutPlaylist = (LinearLayout) findViewById(2131363756);
        ivDownload3 = (ImageView) findViewById(2131363006);
        ivDownload4 = (ImageView) findViewById(2131363007);
        ivDownload3.setOnClickListener(this);
        ivDownload4.setOnClickListener(this);
        rvPlaylist = (RecyclerView) findViewById(2131364162);
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(appContext, RecyclerView.VERTICAL, false);
        rvPlaylist.setNestedScrollingEnabled(false);
        rvPlaylist.setLayoutManager(listLayoutManager);
        VideoListAdapter adapter = playlistAdapter = new VideoListAdapter(appContext);
        rvPlaylist.setAdapter(adapter);
        // Picking a history entry loads its page in the current tab and closes the list; a failed
        // load is only logged.
        playlistAdapter.setOnItemClickListener(new ListCallbacks.ItemClickListener<WebVideBean>() {
            @Override
            public void onItemClick(WebVideBean item, int position) {
                try {
                    if (item != null && item.getPageUrl() != null) {
                        uiHost.getCurrentTab().load(item.getPageUrl(), null, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnimUtils.setVisibleAnimated(layoutPlaylist, false);
            }
        });
        (rotateAnimator = ObjectAnimator.ofFloat(ivCover, "rotation", new float[]{0.0F, 360.0F})).setDuration(12000L);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        if (isAudioOnly()) {
            ivCover.setVisibility(View.VISIBLE);
            if (screen == 1) {
                ivNext.setVisibility(View.GONE);
            } else {
                ivNext.setVisibility(View.VISIBLE);
            }
        } else {
            ivCover.setVisibility(View.GONE);
            ivNext.setVisibility(View.GONE);
        }
        layoutSettings = (LinearLayout) findViewById(2131364649);
        tvStretchOriginal = (TextView) findViewById(2131364660);
        tvStretchFit = (TextView) findViewById(2131364662);
        tvStretchCrop = (TextView) findViewById(2131364661);
        (stretchButtons = new ArrayList<>()).add(tvStretchOriginal);
        stretchButtons.add(tvStretchFit);
        stretchButtons.add(tvStretchCrop);
        tvStretchOriginal.setOnClickListener(this);
        tvStretchFit.setOnClickListener(this);
        tvStretchCrop.setOnClickListener(this);

        ratioButtons = new ArrayList<>();
        tvRatio150 = (TextView) findViewById(2131364653);
        tvRatio125 = (TextView) findViewById(2131364655);
        tvRatio100 = (TextView) findViewById(2131364654);
        tvRatio075 = (TextView) findViewById(2131364652);
        tvRatio05 = (TextView) findViewById(2131364651);
        ratioButtons.add(tvRatio150);
        ratioButtons.add(tvRatio125);
        ratioButtons.add(tvRatio100);
        ratioButtons.add(tvRatio075);
        ratioButtons.add(tvRatio05);
        tvRatio150.setOnClickListener(this);
        tvRatio125.setOnClickListener(this);
        tvRatio100.setOnClickListener(this);
        tvRatio075.setOnClickListener(this);
        tvRatio05.setOnClickListener(this);

        speedButtons = new ArrayList<>();
        tvSpeed1x = (TextView) findViewById(2131364656);
        tvSpeed2x = (TextView) findViewById(2131364658);
        tvSpeed3x = (TextView) findViewById(2131364657);
        speedButtons.add(tvSpeed1x);
        speedButtons.add(tvSpeed2x);
        speedButtons.add(tvSpeed3x);
        tvSpeed1x.setOnClickListener(this);
        tvSpeed2x.setOnClickListener(this);
        tvSpeed3x.setOnClickListener(this);
        ivMiracast = (ImageView) findViewById(2131364623);
        (ivOrientation = (ImageView) findViewById(2131363949)).setOnClickListener(this);
        ivMiracast.setOnClickListener(this);
        // Highlights the saved seek step; a saved 3 lights index 2.
        setVideoSpeedButton(AppPreferences.getForwardBackSpeed(appContext) - 1);
    }

    /**
     * The base onCompletion() without the save before it.
     */
    public void callSuperOnStateError() {
        super.onCompletion();
    }

    /**
     * Same as onStateAutoComplete() but without clearing the fullscreen flag.
     */
    public void onPauseSuper() {
        super.onStateAutoComplete();
        if (PathConfig.loopEnabled) {
            mRetryBtn.performClick();
        }
    }

    /**
     * With isCondition true, a position of 1000 ms or less is not saved, so 800 ms writes nothing.
     * With false, any position is saved. Errors are only logged.
     */
    public void saveProgress(boolean isCondition) {
        try {
            JZMediaInterface media = mediaInterface;
            if (media != null && jzDataSource != null && uiController != null && (media.getCurrentPosition() > 1000L || !isCondition)) {
                WebVideBean bean = new WebVideBean();
                bean.setTitle(uiController.getCurrentTab().webView.getTitle());
                bean.setPageUrl(uiController.getCurrentTab().webView.getUrl());
                bean.setVideoUrl(jzDataSource.getCurrentUrl().toString());
                bean.setPlayTime(mediaInterface.getCurrentPosition());
                cacheDao.save(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first tick after reset() runs the extra checks: when the network is reported as not
     * Wi-Fi (false, not null) playback is paused and saved, then stats code 2 is reported with the
     * page URL.
     */
    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        try {
            if (firstPlay) {
                Boolean isWifi = BrowserUtils.isWifiNetwork(appContext);
                if (isWifi != null && !isWifi) {
                    pauseAndSave();
                }
                firstPlay = false;
                if (uiController != null) {
                    String url = uiController.getCurrentTab().webView.getUrl();
                    VideoStatsUtil.report(appContext, 2, url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the base setup, the fullscreen icon and flag follow the screen value; other screen
     * values leave them unchanged. The speed label shows the saved speed, and the download icon is
     * re-evaluated.
     */
    @Override
    public void setUp(JZDataSource dataSource, int screen, Class mediaClass) {
        super.setUp(dataSource, screen, mediaClass);
        batteryTimeLayout.setVisibility(View.GONE);
        if (screen == 1) {
            fullscreenButton.setImageResource(R.drawable.jz_icon_fulldis);
            VideoUrlChecker.setFullscreenFlag(appContext, true);
        } else if (screen == 0) {
            fullscreenButton.setImageResource(R.drawable.jz_icon_full);
            VideoUrlChecker.setFullscreenFlag(appContext, false);
        }
        float playbackSpeed = VideoUrlChecker.getPlaybackSpeed(appContext);
        tvSpeed.setText(String.valueOf(playbackSpeed));
        updateDownloadIcon();
    }

    /**
     * Reverse of gotoScreenFullscreen(). The player is reattached to Jzvd.CONTAINER_LIST.getLast(), that container is re-added to
     * WindowManager with the saved windowParams, and only then is it popped.
     * refreshBrightnessLater() runs on every path, errors included.
     */
    @Override
    public void gotoScreenNormal() {
        try {
            if (AppConfigPrefs.getOpenVideoKeepSuspends(appContext)) {
                // put the player back into the floating window
                gobakFullscreenTime = System.currentTimeMillis();
                ((ViewGroup) JZUtils.scanForActivity(getContext()).getWindow().getDecorView()).removeView(this);
                Jzvd.CONTAINER_LIST.getLast().removeAllViews();
                Jzvd.CONTAINER_LIST.getLast().addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                View vg = Jzvd.CONTAINER_LIST.getLast();
                windowManager.addView(vg, windowParams);
                Jzvd.CONTAINER_LIST.pop();
                setScreenNormal();
                JZUtils.showStatusBar(getContext());
                JZUtils.setRequestedOrientation(getContext(), Jzvd.NORMAL_ORIENTATION);
                JZUtils.showSystemUI(getContext());
            } else {
                super.gotoScreenNormal();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshBrightnessLater();
    }

    /**
     * isPortraitVideo is 1 when textureView.currentVideoHeight > textureView.currentVideoWidth, and 0 when there is no textureView.
     */
    public void cacheCurrentUrl() {
        JZTextureView textureView = this.textureView;
        int isPortraitVideo = textureView != null && textureView.currentVideoHeight > textureView.currentVideoWidth ? 1 : 0;
        DownloadVideoUtil.showDownloadDialog((Activity) appContext, jzDataSource.getCurrentUrl().toString(), jzDataSource.title, screen, isPortraitVideo);
    }

    /**
     * Example: with floating off, the preference turns on and the reload comes 600 ms later;
     * turning it off reloads after 100 ms. Desktop mode is requested either way.
     */
    public void switchToFloatWindow() {
        uiController.setDesktopMode(true);
        int delay = AppConfigPrefs.getOpenVideoKeepSuspends(appContext) ? 100 : 600;
        AppConfigPrefs.setOpenVideoKeepSuspends(appContext, !AppConfigPrefs.getOpenVideoKeepSuspends(appContext));
        handler.sendEmptyMessageDelayed(MSG_CHECK_URL, delay);
    }

    /**
     * True when ".mp3" appears anywhere in the lower-cased URL, so "a/SONG.MP3?x=1" counts. Any
     * exception reads as false.
     */
    public boolean isAudioOnly() {
        try {
            JZDataSource dataSource = this.jzDataSource;
            return dataSource != null && dataSource.getCurrentUrl() != null && this.jzDataSource.getCurrentUrl().toString().toLowerCase().contains(".mp3");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The base startVideo() without reset() before it or the saved-time lookup after it.
     */
    public void callSuperStart() {
        super.startVideo();
    }

    /**
     * Videos of 30 s or less hide the speed label and disable progressBar.
     */
    public void updateSeekProgressVisibility(int durationSeconds) {
        // Below Android M the speed label is always hidden and progressBar is not touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            tvSpeed.setVisibility(View.INVISIBLE);
            return;
        }
        if (durationSeconds > 30) {
            tvSpeed.setVisibility(View.VISIBLE);
            progressBar.setEnabled(true);
        } else {
            tvSpeed.setVisibility(View.INVISIBLE);
            progressBar.setEnabled(false);
        }
    }

    /**
     * Calls BrowserUtils.applySystemUi one second later, and only when fullscreenButton exists.
     */
    public void refreshBrightnessLater() {
        ImageView fullscreenButton = this.fullscreenButton;
        if (fullscreenButton != null) {
            fullscreenButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BrowserUtils.applySystemUi((Activity) appContext, 3);
                }
            }, 1000L);
        }
    }

    /**
     * Fullscreen, floating and inline each take their own branch. In fullscreen while locked, each
     * call toggles the lock icon and leaves the other controls alone. Floating always hides the
     * base controls and toggles its own layout by controlsTimeout, and a show restarts the timer.
     * In the fullscreen and inline branches, controlState replaces the fourth argument.
     */
    @Override
    public void setAllControlsVisiblity(int topContainerVisibility, int bottomContainerVisibility, int startButtonVisibility, int controlsVisibility, int ivPrevVisibility, int ivStartBottomVisibility, int viewNavMaskVisibility) {
        if (screen == 1) {
            layoutLock.setVisibility(View.GONE);
            if (screenLocked) {
                ivLock.setVisibility(ivLock.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ivLock.setImageResource(R.drawable.jz_icon_unlock);
            } else {
                ivLock.setVisibility(topContainerVisibility == View.INVISIBLE ? View.GONE : View.VISIBLE);
                layoutFullBtn.setVisibility(topContainerVisibility == View.INVISIBLE ? View.GONE : View.VISIBLE);
                if (isAudioOnly()) {
                    ivCast.setVisibility(View.GONE);
                } else {
                    ivCast.setVisibility(topContainerVisibility == View.INVISIBLE ? View.GONE : View.VISIBLE);
                }
                ivBack.setVisibility(View.VISIBLE);
                ivLock.setImageResource(R.drawable.jz_icon_lock);
                super.setAllControlsVisiblity(topContainerVisibility, bottomContainerVisibility, startButtonVisibility, controlState, ivPrevVisibility, ivStartBottomVisibility, viewNavMaskVisibility);
                if (topContainerVisibility == View.INVISIBLE && layoutSpeedList.getVisibility() == View.VISIBLE) {
                    layoutSpeedList.setVisibility(View.GONE);
                }
                viewNavMask.setVisibility(View.GONE);
                setControlsVisible(View.GONE);
            }
        } else if (AppConfigPrefs.getOpenVideoKeepSuspends(appContext)) {
            if (layoutControls.getVisibility() == View.VISIBLE && controlsTimeout) {
                setControlsVisible(View.GONE);
            } else {
                setControlsVisible(View.VISIBLE);
                startDismissControlViewTimer();
            }
            ivLock.setVisibility(View.GONE);
            viewNavMask.setVisibility(View.GONE);
            layoutFullBtn.setVisibility(View.GONE);
            layoutLock.setVisibility(View.GONE);
            ivCast.setVisibility(View.GONE);
            ivBack.setVisibility(View.GONE);
            layoutSpeedList.setVisibility(View.GONE);
            super.setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        } else {
            setControlsVisible(View.GONE);
            ivLock.setVisibility(View.GONE);
            super.setAllControlsVisiblity(topContainerVisibility, bottomContainerVisibility, startButtonVisibility, controlState, ivPrevVisibility, ivStartBottomVisibility, viewNavMaskVisibility);
            viewNavMask.setVisibility(topContainerVisibility);
            layoutFullBtn.setVisibility(topContainerVisibility == View.INVISIBLE ? View.GONE : View.VISIBLE);
            layoutLock.setVisibility(topContainerVisibility == View.INVISIBLE ? View.GONE : View.VISIBLE);
            ivCast.setVisibility(View.GONE);
            ivBack.setVisibility(View.GONE);
            if (topContainerVisibility == View.INVISIBLE && layoutSpeedList.getVisibility() == View.VISIBLE) {
                layoutSpeedList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCompletion() {
        saveCurrentVideo();
        super.onCompletion();
    }

    /**
     * Must run before any floating drag, resize or gotoScreenFullscreen()/gotoScreenNormal() switch, since they all use these two.
     */
    public void setWindowParams(WindowManager.LayoutParams windowParams, WindowManager windowManager) {
        this.windowManager = windowManager;
        this.windowParams = windowParams;
    }

    /**
     * controlState stays 0 until onStatePlaying() sets 4. The hint shows only on this instance's first
     * fullscreen.
     */
    public void resetRatioState() {
        controlState = 0;
        if (screen == 1 && firstFullscreen) {
            viewHint.setVisibility(View.VISIBLE);
            firstFullscreen = false;
        }
        if (screen != 1 && !AppConfigPrefs.getOpenVideoKeepSuspends(appContext)) {
            viewNavMask.setVisibility(View.VISIBLE);
        }
        if (loadingProgressBar.getVisibility() == View.INVISIBLE) {
            loadingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the current position first. seekToInAdvance is a one-shot seek target and is cleared after use; when
     * it is 0, JZUtils.getSavedProgress supplies the position instead. A saved speed other than 1.0 is
     * re-applied, and the label changes only if the media accepts it. Controls are not re-shown
     * while a gesture seek is running.
     */
    @Override
    public void onStatePlaying() {
        try {
            if (mediaInterface != null && jzDataSource != null && uiController != null) {
                String message = "onStatePlaying :   " + jzDataSource.getCurrentUrl() + "_" + mediaInterface.getCurrentPosition();
                // The position before any seek below is what gets saved, so resuming records where
                // playback actually was.
                long currentPosition = mediaInterface.getCurrentPosition();
                WebVideBean bean = new WebVideBean();
                bean.setTitle(uiController.getCurrentTab().webView.getTitle());
                bean.setPageUrl(uiController.getCurrentTab().webView.getUrl());
                bean.setVideoUrl(jzDataSource.getCurrentUrl().toString());
                bean.setPlayTime(currentPosition);
                cacheDao.save(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        controlState = 4;
        if (viewHint.getVisibility() == View.VISIBLE) {
            viewHint.setVisibility(View.GONE);
        }
        if (loadingProgressBar.getVisibility() == View.VISIBLE) {
            loadingProgressBar.setVisibility(View.INVISIBLE);
        }
        try {
            long savedPosition = seekToInAdvance;
            if (savedPosition != 0L) {
                JZMediaInterface media = mediaInterface;
                if (media != null) {
                    media.seekTo(savedPosition);
                }
                seekToInAdvance = 0L;
            } else {
                long position = JZUtils.getSavedProgress(getContext(), jzDataSource.getCurrentUrl());
                if (position != 0L) {
                    JZMediaInterface media = mediaInterface;
                    if (media != null) {
                        media.seekTo(position);
                    }
                }
            }
            // state is set to 4 before updateStartImage() and startDismissControlViewTimer(), which both read it.
            state = 4;
            startProgressTimer();
            changeUiToPlayingClear();
            updateSeekProgressVisibility((int) (getDuration() / 1000L));
            float playbackSpeed = VideoUrlChecker.getPlaybackSpeed(appContext);
            if (playbackSpeed != 1.0F) {
                JZMediaInterface media = mediaInterface;
                if (media != null && media.setSpeed(playbackSpeed)) {
                    tvSpeed.setText("" + playbackSpeed);
                }
            }
            if (!seekingByGesture) {
                setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
            }
            updateStartImage();
            startDismissControlViewTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        VideoUrlChecker.setFullscreenFlag(appContext, false);
        // 循环播放
        if (PathConfig.loopEnabled) {
            mRetryBtn.performClick();
        }
    }

    public MyJzvdStd(Context context, AttributeSet attrs, TabManager uiHost) {
        super(context, attrs);
        this.uiHost = uiHost;
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    /**
     * Layout inflated by the base class in place of its own.
     */
    @Override
    public int getLayoutId() {
        return 2131558966;
    }

    /**
     * Empty, so calls to resize the start button do nothing here.
     */
    @Override
    public void changeStartButtonSize(int state) {
    }

    /**
     * Runs on the Timer thread, so the view change is posted to the UI thread. controlsTimeout
     * tells setAllControlsVisiblity() that the next tap should hide the controls rather than show them again.
     */
    public class HideControlsTask extends TimerTask {

        @Override
        public void run() {
            MyJzvdStd.this.post(new Runnable() {
                @Override
                public void run() {
                    controlsTimeout = true;
                    setControlsVisible(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Adapter for the horizontal speed list. Rows are looked up by position in the integer-keyed
     * map, and bgId 1 marks the selected speed.
     */
    class SpeedAdapter extends RecyclerView.Adapter<SpeedViewHolder> {

        private HashMap<Integer, WebVideoDoubleSpeed> items;

        private LayoutInflater inflater;

        public SpeedAdapter(HashMap<Integer, WebVideoDoubleSpeed> items) {
            this.items = items;
            this.inflater = LayoutInflater.from(appContext);
        }

        /**
         * The cast requires mediaInterface to be a JZMediaExo. When the player accepts the speed,
         * the label changes, the speed is saved, and only the clicked row keeps bgId 1; when it
         * refuses, a toast explains and nothing is saved.
         */
        private void onSpeedClick(Float speed, int position, View view) {
            BrowserUtils.showToastGlobal("video_speedchange");
            startDismissControlViewTimer();
            layoutSpeedList.setVisibility(View.GONE);
            JZMediaInterface media = mediaInterface;
            if (media != null) {
                if (((JZMediaExo) media).setSpeed(speed)) {
                    tvSpeed.setText(String.valueOf(speed));
                    VideoUrlChecker.saveSpeed(appContext, speed);
                    for (int i = 0; i < speedMap.size(); i++) {
                        if (position == i) {
                            speedMap.get(i).setBgId(1);
                        } else {
                            speedMap.get(i).setBgId(0);
                        }
                    }
                    updateItems(speedMap);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(appContext, "不支持改变倍速", Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Returns 0 for a null or empty map.
         */
        @Override
        public int getItemCount() {
            if (items != null && items.size() != 0) {
                return items.size();
            }
            return 0;
        }

        public void updateItems(HashMap<Integer, WebVideoDoubleSpeed> hashMap) {
            this.items = hashMap;
        }

        @NonNull
        @Override
        public SpeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(2131558775, parent, false);
            return new SpeedViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SpeedViewHolder holder, int position) {
            // The divider shows only on the first row, and the click lambda captures the position
            // and speed of this binding.
            if (items != null && items.size() != 0) {
                if (position == 0) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
                int bgId = items.get(position).getBgId();
                WebVideoDoubleSpeed item = items.get(position);
                if (bgId == 1) {
                    holder.itemLayout.setBackgroundResource(2131099923);
                } else {
                    holder.itemLayout.setBackgroundResource(2131231104);
                }
                Float speed = item.getSpeed();
                holder.speedText.setText(String.valueOf(speed));
                holder.speedText.setOnClickListener(view -> onSpeedClick(speed, position, view));
            }
        }
    }

    /**
     * Holds the divider, speed text and row layout of one speed list row.
     */
    class SpeedViewHolder extends RecyclerView.ViewHolder {
        private View divider;
        private TextView speedText;
        private LinearLayout itemLayout;

        public SpeedViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(2131362981);
            speedText = (TextView) itemView.findViewById(2131362983);
            itemLayout = (LinearLayout) itemView.findViewById(2131364102);
        }
    }
}
