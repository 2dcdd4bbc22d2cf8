/*
 * Hosts the browser's main screen. On creation it either forwards to the splash screen or builds
 * the browser controller and its paired video player controller, then runs the rating prompts,
 * vendor push registration, install attribution and a delayed ad load. Lifecycle, key, touch,
 * permission and activity-result callbacks are mostly forwarded to the controller inside
 * try/catch, so a controller failure is only printed. The storage root is shared static state in
 * PathConfig, StoragePathHolder and ClipboardUtil; it is rewritten whenever storage permission
 * changes, and databases and config are then rebuilt in a fixed sequence. EventBus is registered
 * in onStart and unregistered in onDestroy.
 */
package com.cy.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;

import downloader.manager.core.context.StoragePathHolder;
import downloader.manager.core.data.InitTask;

import cn.jzvd.Jzvd;

import com.cy.browser.core.controller.ActivityDelegate;
import com.cy.browser.core.controller.BrowserController;
import com.cy.browser.core.controller.PhoneUiController;
import com.cy.browser.database.AppInitializer;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.events.BundleEvent;
import com.cy.browser.events.RefreshEvent;
import com.cy.browser.events.VideoTaskEvent;
import com.cy.browser.listeners.RefreshListener;
import com.cy.browser.push.PushMessageSender;
import com.cy.browser.settings.SettingsStore;
import com.cy.browser.utils.AppDataManager;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.utils.FileUtil;
import com.cy.browser.utils.AssetConfigLoader;
import com.cy.browser.utils.WebViewUtil;
import com.cy.browser.utils.VideoStatsHelper;
import com.cy.browser.view.dialog.ConfirmDialog;
import com.cy.browser.webViewVideo.MyJzvdStd;
import com.cy.browser.webViewVideo.VideoUrlChecker;
import com.google.android.exoplayer2.util.u12c8;
import com.google.android.exoplayer2.util.u12e2;
import com.google.gson.JsonObject;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.push.HmsMessaging;
import com.tormetra.publiccode.listener.UserInfo;
import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.network.http.client.callback.HttpCallback;
import com.tormetra.publiccode.noveltranscode.NovelConfig;
import com.tormetra.publiccode.noveltranscode.db.BookmarkDatabase;
import com.tormetra.publiccode.noveltranscode.db.BookmarkInitializer;
import com.tormetra.publiccode.ad.AdConfig;
import com.tormetra.publiccode.ad.AdConfigHolder;
import com.tormetra.publiccode.util.RateUtil;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.ClickLogUtils;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.InitUtil;
import com.tormetra.publiccode.util.UserManager;
import com.tormetra.publiccode.util.PermissionGroups;
import com.tormetra.publiccode.util.ClipboardUtil;
import com.tormetra.publiccode.view.ActionDialog;
import com.tormetra.publiccode.widget.CacheSeekBar;
import com.lanvanor.hidefilelibrary.EncyPhotoPackageActivity;
import com.lanvanor.hidefilelibrary.VideoActivity;
import com.lanvanor.hidefilelibrary.core.HideFileDbHelper;
import com.lanvanor.hidefilelibrary.core.ImageDbManager;
import com.lanvanor.hidefilelibrary.payment.PayHelper;
import com.lanvanor.hidefilelibrary.promotion.AcsParamUtil;
import com.lanvanor.hidefilelibrary.promotion.CommonUtil;
import com.lanvanor.hidefilelibrary.promotion.Constant;
import com.lanvanor.hidefilelibrary.promotion.FunnelEventUtils;
import com.lanvanor.hidefilelibrary.promotion.SPUtils;
import com.lanvanor.hidefilelibrary.promotion.UserInfoManager;
import com.popapkPlugin.core.PopupPlugin;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.adblockplus.libadblockplus.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 浏览器主界面 Activity，串联启动页、WebView 控制、各类运营提示。
 * <p>
 * 主要闭环：
 * <ul>
 *     <li>冷启动：{@link #onCreate(Bundle)} 校验路径 &rarr; 初始化控制器、视频、推送等模块。</li>
 *     <li>权限 &amp; 环境切换：动态监听 {@link #onResume()}，在存储权限变化后重新 setup。</li>
 *     <li>运营提示：通过 {@link #checkAndShowPrompt()} 与 {@link #showCommentDialog()} 管理评分弹窗。</li>
 *     <li>推送：集成 HMS/MIUI/Vivo/Oppo SDK。</li>
 * </ul>
 */
public class BrowserActivity extends UmengStatisticsBaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Declared as ActivityDelegate but always assigned the BrowserController built in onCreate.
     * Most callbacks dereference it, so they rely on onCreate having passed the splash redirect.
     */
    private ActivityDelegate browserController;
    /**
     * Created inside createBrowserController, so it is null until then. The EventBus handlers and
     * onCreate's start-page calls need that ordering.
     */
    private PhoneUiController videoPlayerManager;
    private ActionDialog popupDialog;
    private UserInfo statusListener;
    private RefreshListener refreshListener;
    /**
     * Static handles filled by initTencent and initWeChat in each onCreate, so a later activity
     * instance replaces them.
     */
    public static Tencent tencentApi;
    public static IWXAPI wxApi;
    /**
     * Set by initPaths and copied into the controller's blankUrl field in onCreate.
     */
    private String homeUrl;
    /**
     * Always "zh" and handed to the controller's extraUrl field.
     */
    private String language;
    private ConfirmDialog gestureDialog;
    private ConfirmDialog ratingDialog;
    private ConfirmDialog feedbackDialog;
    /**
     * Set when showRatingDialog actually shows its dialog. checkAndShowPrompt runs right after it
     * in onCreate and reads this flag, so two rating dialogs never stack in one launch.
     */
    private boolean commentShown = false;


    /**
     * First-stage rating prompt. It only fires when the stored run count is exactly 2 and
     * shouldShowRating allows the current stage.
     */
    private void showRatingDialog() {
        int runNum = AppPreferences.getRunNum(this);
        boolean hasComment = AppPreferences.hasComment(this);
        // Once the user has chosen to rate, this prompt is never shown again.
        if (hasComment){//已经发表评论了
            return;
        }

        boolean isResult = shouldShowRating();
        // Example: runNum 2 with dialog stage 0 shows the dialog. It then writes runNum 1000, so
        // the equality test fails on later launches unless something resets the count.
        if (runNum == 2 && isResult){
            //标记已经提示评论了，本次运行不在提示
            commentShown = true;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            String date =  df.format(new Date());// new Date()为获取当前系统时间
            // The timestamp saved here is what shouldShowRating measures the elapsed days from at
            // the next stage.
            AppPreferences.setCommentDateNight(this, date);
            AppPreferences.setRunNum(this, 1000);
            // Advancing the stage raises the wait that shouldShowRating requires before the next
            // prompt.
            AppPreferences.incrementDialogTimes(this);
            ratingDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onSecondaryClick() {
                    AppPreferences.setHasComment(BrowserActivity.this, true);
                    try {
                        BrowserUtils.showMessage(BrowserActivity.this, "comment");
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(goToMarket);
                        RateUtil.openMarket(BrowserActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onPrimaryClick() {
                    BrowserUtils.showMessage(BrowserActivity.this, "no_comment");
                    AppPreferences.setHasComment(BrowserActivity.this, false);
                }
            }, R.style.CommentDialogTheme);
            String appName = BrowserUtils.getAppName(this);
            ratingDialog.setTitleText("给五星10分好评，解锁" + appName + "全部VIP功能");
            ratingDialog.setCancelText("不评以后花钱买");
            ratingDialog.setConfirmText("去评分免费解锁");
            // Not cancelable, so the dialog only closes through one of its two buttons.
            ratingDialog.setCancelable(false);
            ratingDialog.show();
        }
    }


    /**
     * 推广归因上报，成功后上报激活
     */
    private void uploadRegisterInfo() {
        if(SPUtils.getRegisterResult(this)){//归因接口是否调用成功
            return;
        }
        String[] appcodeAndAppkey = Constant.getAppcodeAndAppkey(this);
        Map<String, RequestBody> map1 = new HashMap<>();
        String params = AcsParamUtil.acsParams(this).toString();

        String acsParams = CommonUtil.encodeData(params,appcodeAndAppkey[1]);
        String key = appcodeAndAppkey[0];
        // Always sent as an empty part.
        String localtestid = ""; // 暂为空

        map1.put("acsparam", RequestBody.create(MediaType.parse("text/plain"),acsParams));
        map1.put("key", RequestBody.create(MediaType.parse("text/plain"),key));
        map1.put("localtestid", RequestBody.create(MediaType.parse("text/plain"),localtestid));

        // The funnel event id is sent as text under "countIds".
        String eventId = "" + FunnelEventUtils.getInstance(this).getFunnelEventId();
        map1.put("countIds", RequestBody.create(MediaType.parse("text/plain"),eventId));
        map1.put("userCode", RequestBody.create(MediaType.parse("text/plain"), CommonUtil.getDeviceId(this)));
        String channel = CommonUtil.getUmChannel(this);
        map1.put("channel", RequestBody.create(MediaType.parse("text/plain"),channel)); //渠道号
        String versioncode = "" +CommonUtil.getCurrentVersionCode(this);
        map1.put("versioncode", RequestBody.create(MediaType.parse("text/plain"), versioncode));
        String oaidmd5 = CommonUtil.getDeviceOaid(this);
        map1.put("oaidmd5", RequestBody.create(MediaType.parse("text/plain"),oaidmd5));
        String macmd5 = CommonUtil.getMacAddress(this);
        map1.put("macmd5", RequestBody.create(MediaType.parse("text/plain"),macmd5));
        map1.put("brand", RequestBody.create(MediaType.parse("text/plain"),""+Build.BRAND));
        map1.put("model", RequestBody.create(MediaType.parse("text/plain"),""+Build.MODEL));

        HttpSender.post(this, Constant.AttributeBaseUrl+ Constant.userAscribe, map1, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                try {
                    String infoJson = "归因接口："+t;
                    JSONObject bean = new JSONObject(t);
                    String codeStr =  bean.getString("code");
                    String resultStr =  bean.getString("result");
                    if("1".equals(codeStr)){
                        // The success flag is stored first, which is what makes the early return
                        // at the top of this method skip later launches.
                        SPUtils.putRegisterResult(BrowserActivity.this, true);
                        JSONObject data = new JSONObject(resultStr);
                        JSONObject userObj = data.getJSONObject("registerValue");
                        int test = userObj.getInt("testFlag");
                        // 补报之前遗漏的漏斗事件，完成后清空
                        String omitEventStr = SPUtils.getOmitFunneleventEventId(BrowserActivity.this);
                        if(!TextUtils.isEmpty(omitEventStr)){
                            // Stored omitted event ids are joined by '|'. Example: "a|b" reports a
                            // and then b, and the stored list is emptied afterwards so they are
                            // not sent twice.
                            String [] eventIds = omitEventStr.split("\\|");
                            for (int i = 0; i < eventIds.length; i++) {
                                String omitLog = "omitFunneleventEventId: " + eventIds[i];
                                FunnelEventUtils.getInstance(BrowserActivity.this).reportOmitEvent(eventIds[i]);
                            }
                            SPUtils.setOmitFunneleventEventId(BrowserActivity.this, "");
                        }


                        // Activation gets the parsed result object and reads
                        // registerValue.acs_reg_time from it.
                        activateApp(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after any response body, including a non-"1" code or a JSON parse error.
                UserInfoManager.getInstance().initUserInfo(BrowserActivity.this,null);
            }
            @Override
            public void onFailure(String e) {
                Toast.makeText(BrowserActivity.this,"网络请求失败，请稍后重试...",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the installed versionCode, or 0 if the package lookup fails. A 0 from here never
     * counts as an upgrade in checkVersionUpdate.
     */
    private int getVersionCode() {
        int versionCode = 0;
        String packageName = getPackageName();
        try {
            versionCode = getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Builds the controller pair and wires them both ways. The player controller gets the browser
     * controller in its constructor, and the browser controller gets the player through
     * setController.
     */
    private BrowserController createBrowserController() {
        BrowserController browserController = new BrowserController(this);
        // 创建视频播放管理器
        videoPlayerManager = new PhoneUiController(this, browserController);
        
        // 设置到浏览器控制器
        browserController.setController(videoPlayerManager);
        
        return browserController;
    }

    /**
     * Keeps the listener in a field so onDestroy can remove it from the UserManager singleton.
     */
    private void setupStatusListener() {
        UserManager.getInstance().addListener(statusListener = new UserInfo() {
            @Override
            public void onResult(int status) {
                // Status -1 opens the menu and shows the popup 500 ms later.
                if (status == -1) {
                    browserController.showMenu();
                    Handler handler1 = new Handler();
                    handler1.postDelayed(() -> showPopup(), 500);
                } else if (status == 1) {
                    Handler handler2 = new Handler();
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 1000);
                }
            }

            private void showPopup() {
                // Guards against stacking a second popup if status -1 arrives again while one is
                // still showing.
                if (popupDialog != null && popupDialog.isShowing()){
                    return;
                }
                ActionDialog.Builder builder = new ActionDialog.Builder(BrowserActivity.this);
                builder.setStyle(1);
                popupDialog = builder.create();
                popupDialog.show();
            }
        });
    }

    private void initPaths() {
        homeUrl = WebViewUtil.getHomeUrl(this);
        language = "zh";
    }

    /**
     * Stores the display size in pixels. It runs before handleIntent in onCreate, probably because
     * later code reads these preferences.
     */
    private void initScreenSize() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int screenHeight = outMetrics.heightPixels;
        int screenWidth = outMetrics.widthPixels;
        AppPreferences.setSysWidth(this, screenWidth);
        AppPreferences.setSysHeight(this, screenHeight);
        NovelConfig.init(this);
    }

    /**
     * Decides whether the current rating stage has waited long enough. Stages 0 and 1 always pass,
     * and a saved date of "0" (never saved) also passes.
     */
    private boolean shouldShowRating() {
        int dialogStage = AppPreferences.getDialogTimesNight(this);
        if (dialogStage == 0 || dialogStage == 1) {
            return true;
        } else {
            // Required days by stage: 2 needs more than 1.54, 3 needs more than 3.54, and 4 or
            // higher needs more than 7.54. Example: stage 3 with 4.0 days elapsed gives 4.0 >
            // 3.54, so it passes.
            double requiredDaysThreshold = (dialogStage == 2) ? 1.54 : (dialogStage == 3) ? 3.54 : 7.54;
            String reviewDateStr = AppPreferences.getCommentDateNight(this);
            if (reviewDateStr.equals("0")) {
                return true;
            } else {
                double daysSinceReview = BrowserUtils.getDaysSinceAsDouble(reviewDateStr);
                return daysSinceReview > requiredDaysThreshold;
            }
        }
    }

    /**
     * Compares the stored versionCode with the installed one and updates the market-comment state.
     */
    private void checkVersionUpdate() {
        int currentAppVersionCode = AppPreferences.getVersionCodeApp(this);
        int newVersionCode = getVersionCode();
        // A stored 0 means no version was ever recorded, which is not treated as an upgrade.
        // Example: stored 10 and installed 12 counts as upgraded.
        boolean isVersionUpgraded = (currentAppVersionCode != 0) && (newVersionCode > currentAppVersionCode);

        int commentState = SettingsStore.getInstance().getMarketCommentState();

        // After an upgrade, any non-zero state becomes 2, which keeps checkAndShowPrompt (it
        // requires a state below 2) quiet.
        if (isVersionUpgraded && (commentState != 0)) {
                SettingsStore.getInstance().setMarketCommentState(2);
        }

        // Continues only when the last comment dialog is more than 30 days old.
        if (!hasCacheOverThreshold()) {
            return;
        }

        // An upgrade at least 30 days after the last comment dialog re-arms the cycle. It records
        // the new version, restarts the new-run counter and overwrites the 2 set above with 1.
        if (isVersionUpgraded) {

            AppPreferences.setVersionCodeApp(this, newVersionCode);
            SettingsStore.getInstance().resetAppNewRunNumber();
            SettingsStore.getInstance().setMarketCommentState(1);
        }
    }

    /**
     * Registers with at most one vendor push service, chosen by the first matching device check.
     * Other devices get no push setup. The Vivo and Oppo paths catch and print any SDK exception.
     */
    private void initPush() {
        if (PathConfig.isHuaweiDevice()) {
            HmsMessaging.getInstance(this).setAutoInitEnabled(true);
        } else if (PathConfig.isXiaomiDevice()) {
            MiPushClient.registerPush(this, getString(R.string.app_id), getString(R.string.app_key));
        } else if (PathConfig.isVivoDevice()) {
            try {
                // The Vivo path initializes and turns on push only when the client reports
                // support.
                if (PushClient.getInstance(this).isSupport()) {
                    PushClient.getInstance(this).initialize();
                    PushClient.getInstance(this).turnOnPush((state) -> {
                        onPushTurnedOn(state);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (PathConfig.isOppoDevice()) {
            try {
                if (HeytapPushManager.isSupportPush(this)) {
                    HeytapPushManager.register(this, getString(R.string.app_id_oppo), getString(R.string.app_key_oppo), new ICallBackResultService() {
                        @Override
                        public void onRegister(int responseCode, String registerId) {
                            String registerLog = "onRegister：" + responseCode + "_" + registerId;
                            String city = AppConfigPrefs.getCurrentCity(BrowserApplication.appContext);
                            PushMessageSender.send(city,registerId,4);
                        }

                        @Override
                        public void onUnRegister(int responseCode) {

                        }

                        @Override
                        public void onGetPushStatus(int responseCode, int status) {

                        }

                        @Override
                        public void onGetNotificationStatus(int i, int i1) {

                        }

                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onSetPushTime(int i, String s) {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Despite its name, this checks the comment-dialog date: true only when a date was saved (not
     * "0") and more than 30 whole days have passed.
     */
    private boolean hasCacheOverThreshold() {
        String commentDate = AppPreferences.getCommentDate(this);
        boolean isResult = false;
        if (commentDate.equals("0")) {
            return false;
        }
        long daysSinceComment = BrowserUtils.getDaysSince(commentDate);
        boolean isComment = daysSinceComment > 30;
        isResult = isComment;
        return isResult;
    }

    /**
     * Runs on every onCreate before the splash check. It applies the proxy config, then wipes the
     * video cache directory and the cached progress map, so cached video data never survives an
     * activity recreation.
     */
    private void initCacheDir() {
        BrowserUtils.setProxyConfig(this);
        String initialCachePath;
        try {
            // Prefers the external cache directory and falls back to the internal one if building
            // that path throws.
            initialCachePath = getExternalCacheDir() + "/video";
        } catch (Exception e) {
            initialCachePath = getCacheDir() + "/video";
        }

        if( CacheSeekBar.cacheMap != null ) {
            CacheSeekBar.cacheMap.clear();
        }
        FileUtil.clearDir(initialCachePath);

        final String cachePath = initialCachePath;
        // Registers a callback that returns the cache path chosen above. The final copy is needed
        // because the anonymous class can only capture effectively final locals.
        u12c8.က().㵻(new u12e2() {
            @Override
            public String getPath() {
                return cachePath;
            }
        });
    }

    /**
     * Moves the market-comment state to 1 when isEligibleForPrompt passes.
     */
    private void recordLaunchIfEligible() {
        boolean isCheckResult = isEligibleForPrompt();
        if (isCheckResult) {
            SettingsStore.getInstance().setMarketCommentState(1);
        }
    }

    private void initWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_appid), true);
        wxApi.registerApp(getString(R.string.weixin_appid));
    }


    /**
     * First-run dialog offering gesture-lock setup. The confirm button opens GestureEditActivity
     * and the cancel button does nothing.
     */
    private void showGestureSetupDialog() {
        gestureDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onSecondaryClick() {
                Intent intent = new Intent(BrowserActivity.this, GestureEditActivity.class);
                startActivity(intent);
            }

            @Override
            public void onPrimaryClick() {

            }
        }, R.style.CommentDialogTheme);
        gestureDialog.setTitleText("手势密码");
        gestureDialog.setMessageText("私密浏览器通过手势图案来保护您的隐私，设置后使用浏览器前需要解锁，以后可以在设置中打开或关闭这个功能。");
        gestureDialog.setCancelText("暂不设置");
        gestureDialog.setConfirmText("去设置（推荐）");
        gestureDialog.setCancelable(false);
        gestureDialog.show();
        gestureDialog.showMessageView();
    }

    private void initTencent() {
        tencentApi = Tencent.createInstance(getString(R.string.tencent_appid), getApplicationContext());
    }

    /**
     * Has a side effect: on the first run of a new-run cycle it stores the installed versionCode,
     * which becomes the baseline for checkVersionUpdate.
     */
    private boolean isEligibleForPrompt() {
        int marketCommentState = SettingsStore.getInstance().getMarketCommentState();
        long newRunNumber = SettingsStore.getInstance().getAppNewRunNumber();
        int currentVersionCode = getVersionCode();

        if (newRunNumber == 1) {
            AppPreferences.setVersionCodeApp(this, currentVersionCode);
        }

        long runNumber = SettingsStore.getInstance().getAppRunNumber();

        // Eligible only on the first run of the cycle, with a non-zero state and more than 4 total
        // runs. Example: new run 1, state 1 and total run 5 gives true.
        boolean isResult = (newRunNumber == 1) && (marketCommentState != 0) && (runNumber > 4);
        return isResult;
    }

    /**
     * Second-stage prompt, run in onCreate after showRatingDialog. checkVersionUpdate runs first
     * because it can change the state read here.
     */
    void checkAndShowPrompt() {
        checkVersionUpdate();
        long newRunNumber = SettingsStore.getInstance().getAppNewRunNumber();
        int marketCommentState = SettingsStore.getInstance().getMarketCommentState();
        if (!commentShown && marketCommentState < 2){
            // Shows the dialog when the new-run counter is a multiple of 5 below 20, which is 0,
            // 5, 10 or 15.
            if ((newRunNumber % 5 == 0) && newRunNumber < 20) {
                showCommentDialog();
            }
        }
    }

    /**
     * Saving the date here is what hasCacheOverThreshold later measures the 30 days from.
     */
    private void showCommentDialog() {
        BrowserUtils.showMessage(this, "dialogcomment");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = df.format(new Date());
        AppPreferences.setCommentDate(this, date);

        feedbackDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onSecondaryClick() {
                BrowserUtils.showMessage(BrowserActivity.this, "gocomments");
                // Both buttons set state 3. That stops checkAndShowPrompt (state must be below 2)
                // until checkVersionUpdate moves it back to 1.
                SettingsStore.getInstance().setMarketCommentState(3);
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToMarket);
                    RateUtil.openMarket(BrowserActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPrimaryClick() {
                BrowserUtils.showMessage(BrowserActivity.this, "tucaocomment");
                SettingsStore.getInstance().setMarketCommentState(3);
                Intent intent = new Intent(BrowserActivity.this, FeedBackActivity.class);
                startActivity(intent);
            }
        }, R.style.CommentDialogTheme);
        feedbackDialog.setTitleText("365度打滚求好评，我们会不断进步的，如果您对此版本有任何意见，可以吐槽我们~~");
        feedbackDialog.setCancelText("我要吐槽");
        feedbackDialog.setConfirmText("马上去评分");
        feedbackDialog.setCancelable(false);
        feedbackDialog.show();
        feedbackDialog.showDimLayout();
        feedbackDialog.adjustTitlePadding();
    }



    /**
     * Callback for the Vivo push switch. Only state 0 reaches the branch that reads the
     * registration id.
     */
    private void onPushTurnedOn(int state) {
        String logMsg = "turnOnPush：" + state;
        if (state == 0) {
            String regIdMsg = " regId= " + PushClient.getInstance(this).getRegId();
        }
    }

    /**
     * Sticky subscriber, so on registration in onStart it also receives the last String posted as
     * sticky. Unknown messages are ignored, and any exception is printed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changeUpLoadViewState(String message) {
        if(message != null){
            try {
                if(message.equals("remove_myvideoplayer")){
                    videoPlayerManager.setDesktopMode(false);
                    // Leaving desktop mode also hides the player's fullscreen and secondary icons.
                    videoPlayerManager.fullscreenButton.setVisibility(View.GONE);
                    videoPlayerManager.secondaryIcon.setVisibility(View.GONE);
                }else if (message.equals("change_keepautovideoplayer")){
                    MyJzvdStd videoPlayer = videoPlayerManager.getVideoPlayer();
                    if (videoPlayer != null) {
                        videoPlayer.setLeftSuspendAutoPlaying(3);
                    }
                }else if(message.equals("change_suspendvideoplayer")){
                    videoPlayerManager.setDesktopMode(false);
                } else if (message.equals("gson_SystemUI")) {
                    Jzvd videoPlayer = videoPlayerManager.getVideoPlayer();
                    // Reapplies fullscreen system UI only while the player's screen value is 1.
                    if (videoPlayer != null && videoPlayer.screen == 1) {
                        setFullscreenUi();
                    }
                } else if (message.equals("refreshLable")){
                    browserController.onStop2(); //刷新当前页面
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The controller sees each touch first, and the framework dispatch runs only if the controller
     * did not consume it. If the controller throws, the event is reported as consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            return browserController.dispatchTouchEvent(event) || super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isDownloadVideo(VideoTaskEvent fragment) {
        browserController.attachActivity(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The fragments (the novel reader panel) get their own results first.
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 201 only restores the default status bar and is not forwarded to the controller.
        if (requestCode == 201) {
            BrowserUtils.setDefaultStatusBar(this);
            return;
        }
        // Codes 5005 to 5009 come back from the storage-permission flow. Without the permission
        // nothing happens. With it, storage moves to shared storage and data layers are rebuilt
        // before the deferred action runs.
        if (requestCode == 5005
                || requestCode == 5006
                || requestCode == 5007
                || requestCode == 5008
                || requestCode == 5009
        ) {
            String s = "onActivityResult：" + requestCode;
            if (!BrowserUtils.hasPermissions(this, PermissionGroups.STORAGE_PERMISSIONS)) {
                return;
            }
            BrowserUtils.loadCachedData(this);
            AppPreferences.setManualStoragePermission(this, true);
            String storageDir;
            // With the device marker, the root is the public Downloads folder; otherwise it is the
            // external storage root. Both end in a separator so folder names can be appended.
            if (CommonUtils.hasDeviceMarker(this)) {
                storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
                StoragePathHolder.storagePath = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator);
                PathConfig.rootPath = storageDir;
            } else {
                storageDir = Environment.getExternalStorageDirectory() + File.separator;
                StoragePathHolder.storagePath = String.valueOf(Environment.getExternalStorageDirectory() + File.separator);
                PathConfig.rootPath = storageDir;
            }
            PathConfig.packageName = getPackageName();
            PathConfig.folderPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
            PathConfig.folderPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
            ClipboardUtil.folderPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
            BrowserUtils.setProxyConfig(this);
            // Data path and database initializers run after the paths above are set, since they
            // depend on PathConfig.rootPath.
            AppInitializer.configureDataPath(this);
            DatabaseManager.init(new AppInitializer(this));
            ImageDbManager.initialize(HideFileDbHelper.getInstance(this));
            BookmarkInitializer.init(this);
            BookmarkDatabase.init(new BookmarkInitializer(this));
            InitTask.init(this);
            downloader.manager.core.data.DatabaseManager.setInitializer(new InitTask(this));
            AdConfigHolder.setConfig(AdConfig.create(this, true));
            BrowserUtils.mergeDatabaseData(this);
            InitUtil.init(this);
            // The controller restarts against the new storage before the requested action runs.
            browserController.onRestart();
            // Deferred actions by code: 5005 clears the cache, 5006 runs back handling, 5007 calls
            // onStart2, 5008 opens the encrypted photo screen and 5009 opens the video screen.
            if (requestCode == 5005) {
                browserController.clearCache();
            } else if (requestCode == 5006) {
                browserController.onBackPressed();
            } else if (requestCode == 5007) {
                browserController.onStart2();
            } else if (requestCode == 5008){
                Intent intents = new Intent(this, EncyPhotoPackageActivity.class);
                startActivity(intents);
            } else if (requestCode == 5009) {
                Intent intents = new Intent(this, VideoActivity.class);
                startActivity(intents);
            }
        } else {
            // Every other request code belongs to the controller.
            browserController.onActivityResult(requestCode, resultCode, intent);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            browserController.applyConfiguration(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The current-activity reference is set before anything else. The title feature must be
     * requested before super.onCreate, and the cache directory is reset even when the activity
     * only redirects.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BrowserApplication.getInstance().currentActivity = this;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initCacheDir();

        if (!PathConfig.launched) {
            Intent splashIntent = new Intent(this, SplashActivity.class);
            Intent launchIntent = getIntent();
            if (launchIntent != null) {
                String targetUrl = launchIntent.getStringExtra("url");
                // A link opened from another app (ACTION_VIEW) carries its URL as the data.
                if (TextUtils.isEmpty(targetUrl)) targetUrl = launchIntent.getDataString();
                if (!TextUtils.isEmpty(targetUrl)) {
                    if (!targetUrl.contains("://")) {
                        targetUrl = "http://" + targetUrl;
                    }
                    splashIntent.putExtra("url", targetUrl);
                }
            }
            CommonUtils.startActivitySafely(BrowserActivity.this, splashIntent);
            finish();
            return;
        }
        // Clearing this flag makes the next onWindowFocusChanged record the screen width instead
        // of refreshing.
        AppPreferences.setFullFirstOpen(this, false);
        BrowserApplication.isUpdated = AppPreferences.isFullscreen(this);
        initPaths();

        BrowserUtils.setScreenOrientation(this, AppPreferences.getOriStatus(this));
        // Rating prompts run only when the translate check passes and the channel is not Huawei.
        // They run before the controller exists, so they must not touch browserController.
        if (CommonUtils.needsTranslate(this) && !CommonUtils.isHuaweiChannel(this)) {
            showRatingDialog();
            recordLaunchIfEligible();
            checkAndShowPrompt();
        }
        BrowserController controller = createBrowserController();
        browserController = controller;
        controller.blankUrl = homeUrl;
        controller.extraUrl = language;
        initScreenSize();
        // The launch intent is handled only on a fresh start. A recreated activity passes null so
        // the same intent is not processed twice.
        Intent startupIntent = (savedInstanceState == null) ? getIntent() : null;
        browserController.handleIntent(startupIntent);
        long runNumber = SettingsStore.getInstance().getAppRunNumber();
        // A run count of 0 or 1 means first use, which offers the gesture lock.
        if (runNumber <= 1) {
            showGestureSetupDialog();
        }
        AppPreferences.setTestNum(this,0);
        // Kept in a field so onDestroy can unregister it from the AppDataManager singleton.
        AppDataManager.getInstance().registerListener(refreshListener = new RefreshListener() {
            @Override
            public void onRefresh() {
                BrowserUtils.setDefaultStatusBar(BrowserActivity.this);
            }
        });

        setupStatusListener();

        if (AppConfigPrefs.isRecordUserActionEnabled(this)) {
            HttpSender.send(this, ClickLogUtils.getLogUrl(this, "open"));
        }
        BrowserUtils.syncWebsiteSettings(this);

        new PopupPlugin(this, R.drawable.notification, 1, null).show();

        // Requires videoPlayerManager, which createBrowserController set above.
        videoPlayerManager.openWebContext(this);
        videoPlayerManager.openStartPage(this);
        browserController.onCreate();
        // Push services are initialized only after the review flag is set.
        if (AppPreferences.isReviewed(this)) {
            initPush();
        }

        // 每隔50毫秒检查一次数据是否就绪，最多检查100次
        Timer timer = new Timer();
        // Timer callbacks run on a background thread, so the ad load is posted to the UI thread.
        // It polls every 50 ms and gives up waiting once count reaches 100, about 5 seconds,
        // loading the ad either way.
        timer.schedule(new TimerTask() {
            int count = 0;
            @Override
            public void run() {
                if (BrowserApplication.dataReady || count >= 100) {
                    timer.cancel();
                    runOnUiThread(() -> {
                        loadInterstitialAd();
                    });
                }
                String aa = "遍历的次数：" + count + "_" + BrowserApplication.dataReady;
                count++;
            }

            private void loadInterstitialAd() {
                VideoStatsHelper.getInstance().loadAd(BrowserActivity.this, 1, null);
            }
        }, 0, 50);

        initWeChat();
        initTencent();
        // 启动后台请求进行归因
        uploadRegisterInfo();
        new PayHelper(this);
        PayHelper.checkVipStatus(); // 检查vip状态
    }

    @Override
    protected void onDestroy() {
        // The controller is destroyed and shared listeners are removed so the singletons do not
        // keep this activity. Dialogs are cancelled and nulled to avoid window leaks.
        super.onDestroy();
        try {
            browserController.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserManager.getInstance().removeListener(statusListener);
        AppDataManager.getInstance().unregisterListener(refreshListener);
        if (popupDialog != null) {
            popupDialog.cancel();
            popupDialog = null;
        }
        if (gestureDialog != null) {
            gestureDialog.cancel();
            gestureDialog = null;
        }
        if (feedbackDialog != null) {
            feedbackDialog.cancel();
            feedbackDialog = null;
        }
        if (ratingDialog != null) {
            ratingDialog.cancel();
            ratingDialog = null;
        }
        AssetConfigLoader.clearInstance();
        // Checked first because onStart may never have registered this instance, for example after
        // the splash redirect.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        DatabaseManager.getInstance().close();
    }

    /**
     * Same pattern as dispatchTouchEvent: the controller gets the key first, and an exception
     * counts as handled.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        try {
            return browserController.onKeyDown(i, keyEvent) || super.onKeyDown(i, keyEvent);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The intent goes only to the controller. Neither setIntent nor super is called.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onNewIntent(Intent intent) {
        try {
            browserController.onNewIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            browserController.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any showing progress dialog is dismissed first. Codes 5000 and 5005 to 5007 go to
     * EasyPermissions, 5008 and 5009 go to both it and the controller, and other codes go to the
     * controller alone.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (BrowserUtils.getShowingProgressDialog() != null) {
            BrowserUtils.getShowingProgressDialog().dismiss();
        }
        switch (requestCode) {
            case 5000:
            case 5005:
            case 5006:
            case 5007:
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                break;
            case 5008:
            case 5009:
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                browserController.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            default:
                browserController.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Runs on each return to the foreground. It compares the current storage permission with the
     * stored flag, so permission granted or revoked in system settings is picked up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        browserController.onResume();
        boolean isPermissions = BrowserUtils.hasPermissions(this, PermissionGroups.STORAGE_PERMISSIONS);
        // A one-shot reload request is cleared before the restart so it runs only once.
        if (BrowserApplication.needReload) {
            BrowserApplication.needReload = false;
            browserController.onRestart();
        }
        // 动态监听存储权限变化
        if (AppPreferences.isManualStoragePermission(this) != isPermissions) {
            BrowserUtils.loadCachedData(this);
            AppPreferences.setManualStoragePermission(this, isPermissions);
            // Without permission, storage falls back to the app-specific external files directory
            // and the package name is set to the literal "packagename".
            if(!isPermissions){
                StoragePathHolder.storagePath = getExternalFilesDir("") + File.separator;
                PathConfig.rootPath = getExternalFilesDir("") + File.separator;
                PathConfig.packageName = "packagename";
            }else{
                String storageDir1;
                if (CommonUtils.hasDeviceMarker(this)) {
                    storageDir1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
                    StoragePathHolder.storagePath = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator);
                    PathConfig.rootPath = storageDir1;
                } else {
                    storageDir1 = Environment.getExternalStorageDirectory() + File.separator;
                    StoragePathHolder.storagePath = String.valueOf(Environment.getExternalStorageDirectory() + File.separator);
                    PathConfig.rootPath = storageDir1;
                    // The package name is restored only on the external-root branch; the Downloads
                    // branch leaves it unchanged.
                    PathConfig.packageName = getPackageName();
                }
            }
            PathConfig.tempImagePath = PathConfig.rootPath + "temp.png";
            PathConfig.folderPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
            PathConfig.folderPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
            ClipboardUtil.folderPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
            BrowserUtils.setProxyConfig(this);
            AppInitializer.configureDataPath(this);
            DatabaseManager.init(new AppInitializer(this));
            BookmarkInitializer.init(this);
            BookmarkDatabase.init(new BookmarkInitializer(this));
            InitTask.init(this);
            downloader.manager.core.data.DatabaseManager.setInitializer(new InitTask(this));
            AdConfigHolder.setConfig(AdConfig.create(this, true));
            BrowserUtils.mergeDatabaseData(this);
            InitUtil.init(this);
            browserController.onRestart();
            // The hidden-image database is initialized only when permission is held.
            if (isPermissions) {
                ImageDbManager.initialize(HideFileDbHelper.getInstance(this));
            }
        }
        try {
            // Screen orientation is reapplied only when VideoUrlChecker says the current page is
            // not a video page. A failure there is printed and the orientation is left as is.
            if (!VideoUrlChecker.isVideoPage(this)) {
                BrowserUtils.setScreenOrientation(this, AppPreferences.getOriStatus(this));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Saving state is left entirely to the controller; the framework super call is skipped.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            browserController.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the "onCkeckVideoUrlReplay" tag is handled. It loads the bundle's videoUrl through the
     * controller and ignores a missing bundle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMessageEvent(BundleEvent bundleEvent) {
        String tag = bundleEvent.getTag();
        switch (tag) {
            case "onCkeckVideoUrlReplay":
                Bundle bundle = bundleEvent.getBundle();
                if (bundle != null) {
                    String s1 = bundle.getString("videoUrl");
                    browserController.loadUrl2(s1);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is guarded because onStart runs again after each onStop while the instance
        // stays registered.
        if (!EventBus.getDefault().isRegistered(BrowserActivity.this)) {
            EventBus.getDefault().register(BrowserActivity.this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus after onCreate only records the window width and sets the flag. Every
        // later focus change refreshes the controller.
        if (!AppPreferences.isFullFirstOpen(this)) {
            AppPreferences.setScreenWidth(this, getWindowManager().getDefaultDisplay().getWidth());
            AppPreferences.setFullFirstOpen(this, true);
        } else {
            try {
                browserController.onRefresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImageNotice(RefreshEvent fragment) {
        browserController.onLowMemory();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial of 5006 still makes the controller load its data. Codes not listed return without
        // changing state, and listed codes record that the storage-permission state has been set.
        switch (requestCode) {
            case 5000:
            case 5005:
            case 5007:
            case 5008:
            case 5009:
                break;
            case 5006:
                browserController.loadData();
                break;
            default:
                return;
        }
        if (!AppPreferences.isStoragePermissionState(this)) {
            AppPreferences.setStoragePermissionState(this, true);
        }
    }

    /**
     * Same rebuild as the storage branch of onActivityResult, except the root is always the
     * external storage root with no device-marker check.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        boolean isPermissions = BrowserUtils.hasPermissions(this, PermissionGroups.STORAGE_PERMISSIONS);
        if (!isPermissions) {
            return;
        }
        BrowserUtils.loadCachedData(this);
        AppPreferences.setManualStoragePermission(this, true);
        String storageDir = Environment.getExternalStorageDirectory() + File.separator;
        StoragePathHolder.storagePath = String.valueOf(Environment.getExternalStorageDirectory() + File.separator);
        PathConfig.rootPath = storageDir;
        PathConfig.packageName = getPackageName();
        PathConfig.folderPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
        PathConfig.folderPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
        ClipboardUtil.folderPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
        BrowserUtils.setProxyConfig(this);
        AppInitializer.configureDataPath(this);
        DatabaseManager.init(new AppInitializer(this));
        ImageDbManager.initialize(HideFileDbHelper.getInstance(this));
        BookmarkInitializer.init(this);
        BookmarkDatabase.init(new BookmarkInitializer(this));
        InitTask.init(this);
        downloader.manager.core.data.DatabaseManager.setInitializer(new InitTask(this));
        AdConfigHolder.setConfig(AdConfig.create(this, true));
        BrowserUtils.mergeDatabaseData(this);
        InitUtil.init(this);
        browserController.onRestart();
        if (requestCode == 5005) {
            browserController.clearCache();
        } else if (requestCode == 5006) {
            browserController.onBackPressed();
        } else if (requestCode == 5007) {
            browserController.onStart2();
        } else if (requestCode == 5008) {
            startActivity(new Intent(this, EncyPhotoPackageActivity.class));
        } else if (requestCode == 5009) {
            startActivity(new Intent(this, VideoActivity.class));
        }
    }

    /**
     * Picks a system UI visibility value by API level: one value for levels 12 to 18 and another
     * for 19 and up. Lower levels are left unchanged.
     */
    public void setFullscreenUi() {
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt > 11 && sdkInt < 19) {
                (this.getWindow()).getDecorView().setSystemUiVisibility(8);
            } else if (sdkInt >= 19) {
                (this.getWindow()).getDecorView().setSystemUiVisibility(4102);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second attribution step, called after the register request succeeds. It encodes commonInfo,
     * built from registerValue.acs_reg_time, with the sign key and posts it with the app key. Any
     * exception, including a missing field, is only printed, and the response is not acted on.
     */
    public void activateApp(JSONObject data) {
        try {
            String[] appcodeAndAppkey = Constant.getAppcodeAndAppkey(this);
            String key = appcodeAndAppkey[0];
            String signKey = appcodeAndAppkey[1];
            JsonObject map = new JsonObject();  //入参封装成JsonObject对象
            map.add("commonInfo", AcsParamUtil.getCommonInfo(this, data.getJSONObject("registerValue").getLong("acs_reg_time")));
            String encodeString = CommonUtil.encodeData(map.toString(), signKey);
            Map<String, RequestBody> params1 = new HashMap<>();
            params1.put("param", RequestBody.create(MediaType.parse("text/plain"), encodeString));
            params1.put("key", RequestBody.create(MediaType.parse("text/plain"), key));
            HttpSender.post(this, Constant.AttributeBaseUrl + Constant.userActivate, params1, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    String activateLog = "app激活成功: " + t;
                }

                @Override
                public void onFailure(String e) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
