/*
 * Runs the launch sequence. On first launch a privacy dialog must be agreed before third-party
 * SDKs start and an OAID is awaited; on later launches the remote settings request runs at once.
 * Every outcome of that request (success, failure, exception, or a stored review state) reaches
 * goNext, which records permission states, sets up storage paths and databases, updates run
 * counters, and then shows a splash ad or calls startBrowser directly. startBrowser opens the
 * gesture lock or the browser and finishes this activity. The Handler runs the OAID result and the
 * deferred storage switch, and the static path fields set here in PathConfig and StoragePathHolder
 * are shared with the rest of the app.
 */
package com.cy.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.cy.browser.database.AppInitializer;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.settings.SettingsStore;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.HttpUtil;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.utils.WebViewUtil;
import com.cy.browser.webViewVideo.database.VideoDatabaseHelper;
import com.cy.browser.webViewVideo.VideoDatabaseHolder;
import com.tormetra.publiccode.ad.AdConfig;
import com.tormetra.publiccode.ad.AdConfigHolder;
import com.tormetra.publiccode.ad.SplashAdConfig;
import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.noveltranscode.NovelConfig;
import com.tormetra.publiccode.noveltranscode.db.BookmarkInitializer;
import com.tormetra.publiccode.noveltranscode.db.BookmarkDatabase;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.ClipboardUtil;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.InitUtil;
import com.tormetra.publiccode.util.PermissionGroups;
import com.tormetra.publiccode.view.PrivacyDialog;
import com.lanvanor.hidefilelibrary.core.HideFileDbHelper;
import com.lanvanor.hidefilelibrary.core.ImageDbManager;
import com.lanvanor.hidefilelibrary.promotion.SPUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import downloader.manager.core.context.StoragePathHolder;
import downloader.manager.core.data.InitTask;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动页。
 * <p>
 * 全流程：隐私弹窗 → 获取OAID → 后台配置请求 → 存储初始化 → 开屏广告 → 进入浏览器页面。
 * </p>
 */
public class SplashActivity extends Activity {

    /**
     * Message codes for handler. msgStart re-initialises storage on public paths after
     * checkStorageAndStart. msgOaid carries the OAID, or a null obj when the delayed fallback
     * message fires.
     */
    private final int msgStart = 101;
    private final int msgOaid = 103;
    /**
     * Set by whichever msgOaid arrives first, so the SDK callback and the 2-second fallback
     * together start the settings request only once.
     */
    private boolean oaidReceived = false;
    /**
     * Built without a Looper argument, so it binds to the looper of the thread constructing the
     * activity; the messages it handles run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgStart:
                    // 初始化存储路径、数据库,加载缓存数据
                    initStoragePaths(true);
                    BrowserApplication.isRegistered = true;
                    BrowserUtils.loadCachedData(SplashActivity.this);
                    createTempDir();
                    break;
                case msgOaid:
                    String oaidInfo = "OAID：" + msg.obj;
                    // A null obj means the delayed fallback fired before the SDK callback; nothing
                    // is stored, but the flow still moves on to proceedAfterOaid.
                    if (!oaidReceived) {
                        oaidReceived = true;
                        if (msg.obj != null) {
                            AppConfigPrefs.setDeviceOaid(SplashActivity.this, msg.obj.toString());
                            SPUtils.setDeviceOaid(SplashActivity.this, msg.obj.toString());
                            oaidInfo = "OAID：" + msg.obj;
                        }
                        proceedAfterOaid();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private String versionName = "";
    private boolean reviewState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task, it closes at once and skips the whole
        // launch flow.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        BrowserApplication.appState = 0;
        setContentView(2131558445);
        // Storage classification runs before the dialog and any path setup, and it acts only while
        // no user type is saved.
        checkStorageRoot();
        showPrivacyDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending OAID fallback and any queued msgStart so neither runs after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed, so these keys cannot interrupt the launch flow.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to EasyPermissions so it can dispatch to its receivers.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /** 获取 OAID 后，进入配置请求 */
    private void proceedAfterOaid() {
        HttpUtil.fetchWithCode(this, 5959);
        fetchAppSettings();
    }

    /**
     * 请求应用配置（AppSettings.ashx）。
     * 成功后数据由 applyConfig 处理，失败由 onConfigFailed 处理。
     */
    private void fetchAppSettings() {
        String packageName = getPackageName();
        try {
            // If the package lookup fails, versionName stays empty, and that empty string is used
            // for the review-state lookup and the query.
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // A version already saved as under review (state 1, stored by applyConfig) skips the
        // network request and goes straight to goNext.
        reviewState = AppPreferences.getReviewState(this, versionName).equals("1");
        if (reviewState) {
            goNext();
            return;
        }

        try {
            // The channel is read from the UMENG_CHANNEL manifest meta-data. A missing meta-data
            // bundle throws, and the catch below still calls goNext.
            String channel = getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
            // When the run number is 0 or 1, getlocation=1 is appended; applyConfig stores any
            // "location" field the response returns.
            String address = SettingsStore.getInstance().getValidDomain()
                    + "/AppSettings.ashx?type=5&PackageName=" + packageName
                    + "&Version=" + versionName
                    + "&Channel=" + channel
                    + "&device=" + CommonUtils.getDeviceUniqueId(this)
                    + (SettingsStore.getInstance().getAppRunNumber() <= 1 ? "&getlocation=1" : "") + HttpUtil.buildQueryParams(this);
            // Only the user agent is URL-encoded; the other parameters are appended as they are.
            address += "&useragent=" + URLEncoder.encode(CommonUtils.getHuaweiUserAgent(this),"UTF-8");

            // The response goes to applyConfig and an error goes to onConfigFailed; both end in
            // goNext, so the flow advances either way.
            HttpSender.get(
                this,  address, this::applyConfig, this::onConfigFailed);
        } catch (Exception e) {
            goNext();
            e.printStackTrace();
        }
    }

    /**
     * 配置请求成功回调，解析 JSON 并保存配置。
     */
    private void applyConfig(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Absent fields fall back to defaults: blackdevice 0 means not black, devicestatecode
            // becomes -1, and state 0 means not in review.
            AppConfigPrefs.setWyIsBlack(this, json.optInt("blackdevice", 0) == 1);
            AppConfigPrefs.setDeviceStateCode(this, json.optInt("devicestatecode", -1));
            reviewState = json.optInt("state", 0) == 1;
            // Only the in-review case is saved for this versionName. State 0 leaves any earlier
            // stored value as it is, and a saved value makes later launches of this version skip
            // the request.
            if (reviewState) {
                AppPreferences.setReviewState(this, versionName);
            }
            // location and scc are written only when present, so a response without them keeps the
            // earlier values.
            if (json.has("location")) {
                AppPreferences.setSpCurrentCity(this, json.getString("location"));
            }
            if (json.has("scc")) {
                AppConfigPrefs.setScc(this, json.optString("scc"));
            }
            goNext();
        } catch (Exception e) {
            goNext();
            e.printStackTrace();
        }
    }

    /**
     * The error text is ignored; a failed request is treated as no remote config.
     */
    private void onConfigFailed(String error) {
        goNext();
    }

    /** 下一步：检查权限 → 初始化 SDK → 开屏广告 → 启动浏览器。 */
    private void goNext() {
        checkDevicePermissions();
    }

    // ==================== 启动流程 ====================

    /**
     * 首次启动展示隐私弹窗，同意后获取 OAID；已同意过则直接请求配置。
     */
    private void showPrivacyDialog() {
        // The flag is false until the user agrees (set in onAgree), so the dialog appears on every
        // launch until the first agreement.
        if (!AppConfigPrefs.isPrivateStartCounts(SplashActivity.this)){
            PrivacyDialog.show(this, new PrivacyDialog.Listener() {
                @Override
                public void onAgree() {
                    // SDKs start only after consent, and the flag is saved so later launches skip
                    // the dialog.
                    BrowserApplication.getInstance().initThirdPartySdks();
                    AppConfigPrefs.setPrivateStartCounts(SplashActivity.this, true);
                    // Fallback: if no OAID callback has arrived within 2000 ms, a msgOaid with a
                    // null obj continues the flow.
                    handler.sendEmptyMessageDelayed(msgOaid, 2000);
                    // The result is routed through the handler so it shares the oaidReceived check
                    // with the fallback message.
                    UMConfigure.getOaid(SplashActivity.this, (oaid)-> {
                        sendOaid(oaid);
                    });

                }

                @Override
                public void onRefuse() {
                    // Refusing closes the activity without starting anything else.
                    SplashActivity.this.finish();
                }

                private void sendOaid(String oaid) {
                    Message msg = handler.obtainMessage();
                    msg.obj = oaid;
                    msg.what = msgOaid;
                    handler.sendMessage(msg);
                }
            });
        }else {
            fetchAppSettings();
        }

    }

    /**
     * 启动初始化：存储路径、运行次数统计、小说转码及开屏广告。
     */
    private void initSdks() {
        // Paths and databases are configured first; the counters, home page, novel setup and ad
        // run after them.
        checkStorageAndStart();
        // A run number below 1 marks a new user, because the counter is incremented only a few
        // lines later.
        if (SettingsStore.getInstance().getAppRunNumber() < 1) {
            AppPreferences.setNewUser(this, true);
        }
        WebViewUtil.loadHomePage(this);
        SettingsStore.getInstance().incrementAppRunNumber();
        SettingsStore.getInstance().incrementAppNewRunNumber();
        SettingsStore.getInstance().incrementAppDefNumber();
        BrowserApplication.isUpdated = AppPreferences.isFullscreen(this);
        recordRunDate();
        NovelConfig.init(this);
        loadSplashAd();
    }

    /**
     *     // 开屏广告
     */
    private void loadSplashAd() {
        // 播放开屏广告
        try {
            // 获取参数
            SplashAdConfig content = InitUtil.getSplashConfig(this);
            // The ad is shown only when the config has exactly three ad ids. For example, ids
            // {a,b,c} call showSplash(a,b,c), while a 2-element array, a null config or any
            // exception opens the browser at once.
            if (content != null) {
                int[] split = content.getAdIds();
                if (split != null && split.length == 3) {
                    // startBrowser is called from the ad's finish callback, so this activity stays
                    // up while the ad shows.
                    InitUtil.showSplash(SplashActivity.this, split[0], split[1], split[2], (whos) -> {
                        onAdFinished(whos);
                    });
                } else {
                    startBrowser();
                }
            } else {
                startBrowser();
            }
        } catch (Exception e) {
            startBrowser();
        }
    }

    /**
     * 检查所需权限状态并初始化 SDK。
     */
    private void checkDevicePermissions() {
        // Permission state codes: 0 means not yet recorded. On the first check it becomes 1 if
        // granted or 2 if not, and this method never changes it after that.
        if (BrowserUtils.hasPermissions(this, PermissionGroups.PHONE_PERMISSIONS)) {
            if (AppConfigPrefs.getPhonePermission(this) == 0) {
                AppConfigPrefs.setPhonePermission(this, 1);
            }
        } else if (AppConfigPrefs.getPhonePermission(this) == 0) {
            AppConfigPrefs.setPhonePermission(this, 2);
        }

        if (BrowserUtils.hasPermissions(this, PermissionGroups.STORAGE_PERMISSIONS)) {
            if (AppConfigPrefs.getStoragePermission(this) == 0) {
                AppConfigPrefs.setStoragePermission(this, 1);
            }
        } else if (AppConfigPrefs.getStoragePermission(this) == 0) {
            AppConfigPrefs.setStoragePermission(this, 2);
        }
        initSdks();
    }

    /**
     * 按存储权限配置路径。
     * 有存储权限且存在本地标记文件时，先使用应用专属目录，再经消息切换到公共存储；
     * 否则按权限直接配置路径。
     */
    private void checkStorageAndStart() {
        boolean granted = BrowserUtils.hasPermissions(this, PermissionGroups.STORAGE_PERMISSIONS);
        AppPreferences.setManualStoragePermission(this, granted);

        // With storage permission and a local marker file, paths first point at app storage and
        // the storage is prepared there. msgStart is then queued and later re-initialises on
        // public storage, so the steps after this call run with the app-specific paths until the
        // handler processes it.
        if (granted && CommonUtils.hasLocalMarkerFile(this)) {
            initStoragePaths(false);
            BrowserUtils.prepareStorage(this);
            handler.sendEmptyMessage(msgStart);
        } else {
            // Otherwise paths are set once (public if granted, app-specific if not) and the folder
            // is created at once.
            initStoragePaths(granted);
            createTempDir();
        }
    }

    /**
     * 最终启动 BrowserActivity 或 GestureVerifyActivity，根据手势锁和 URL 意图分流。
     */
    private void startBrowser() {
        // Records whether storage permission is held at the moment the next screen is launched.
        AppPreferences.setHavePermission(this, BrowserUtils.hasPermissions(this, PermissionGroups.STORAGE_PERMISSIONS));
        Intent requestIntent = getIntent();
        // A url extra on the launch intent is passed to whichever screen opens; a missing or empty
        // one is not passed.
        String deepLinkUrl = requestIntent != null ? requestIntent.getStringExtra("url") : null;

        Intent gestureIntent;
        // The gesture lock is shown whenever a gesture is set, and any url extra is passed along
        // to it. Without a gesture the browser opens directly.
        if (!TextUtils.isEmpty(SettingsStore.getInstance().getGesture())) {
            gestureIntent = new Intent(this, GestureVerifyActivity.class);
            gestureIntent.putExtra("type", 0);
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                gestureIntent.putExtra("url", deepLinkUrl);
            }
        } else {
            gestureIntent = new Intent(this, BrowserActivity.class);
            // The review state goes only to the browser; the gesture screen does not receive it.
            gestureIntent.putExtra("reviewState", reviewState);
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                gestureIntent.putExtra("url", deepLinkUrl);
            }
        }
        PathConfig.launched = true;
        startActivity(gestureIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes the splash from the back stack after the fade transition.
        finish();
    }

    // ==================== 工具方法 ====================

    /**
     * 初始化下载路径、文件路径及各数据库。
     * permissionGranted=true:  使用公共存储（有设备标记时用 Download 目录，否则 SDCard 根目录）
     * permissionGranted=false: 使用应用专属外部目录（getExternalFilesDir）
     */
    private void initStoragePaths(boolean permissionGranted) {
        if (permissionGranted) {
            if (CommonUtils.hasDeviceMarker(this)) {
                StoragePathHolder.storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
                PathConfig.rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
            } else {
                StoragePathHolder.storagePath = Environment.getExternalStorageDirectory() + File.separator;
                PathConfig.rootPath = Environment.getExternalStorageDirectory() + File.separator;
            }
            PathConfig.packageName = getPackageName();
        } else {
            StoragePathHolder.storagePath = getExternalFilesDir("") + File.separator;
            PathConfig.rootPath = getExternalFilesDir("") + File.separator;
            PathConfig.packageName = "packagename";
        }

        // 通用路径
        PathConfig.tempImagePath = PathConfig.rootPath + "temp.png";
        PathConfig.folderPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
        // The download folder on this root, as 下载位置 → 手机存储 sets it (the SD card keeps its own).
        if (AppPreferences.getDownloadPosition(this) != 3) {
            PathConfig.currentPath = PathConfig.folderPath;
        }
        ClipboardUtil.folderPath = PathConfig.rootPath + PathConfig.folderName + File.separator;

        // 代理配置
        BrowserUtils.setProxyConfig(this);

        // 浏览器数据库
        AppInitializer.configureDataPath(this);
        // The database holders get a new initializer on every call, including the re-run from
        // msgStart.
        DatabaseManager.init(new AppInitializer(this));

        // novel databases
        BookmarkInitializer.init(this);
        BookmarkDatabase.init(new BookmarkInitializer(this));

        InitTask.init(this);
        downloader.manager.core.data.DatabaseManager.setInitializer(new InitTask(this));

        // video database
        VideoDatabaseHolder.init(new VideoDatabaseHelper(this));

        // The ad config is built with the same permission flag that chose the storage root.
        AdConfigHolder.setConfig(AdConfig.create(this, permissionGranted));

        // The image database is set up only when public storage is in use.
        if (permissionGranted) {
            ImageDbManager.initialize(HideFileDbHelper.getInstance(this));
        }
    }

    /** 创建文件夹目录。 */
    private void createTempDir() {
        File dir = new File(PathConfig.folderPath);
        // The result of mkdirs is not checked; if creation fails, the method gives no sign of it.
        if (!dir.exists()) dir.mkdirs();
    }

    /** 首次运行时根据标记文件判断存储用户类型。 */
    private void checkStorageRoot() {
        // -1 means not yet classified; this block saves a type every time it runs, so it runs only
        // once.
        int userType = AppConfigPrefs.getAndroid11UserType(this);
        if (userType == -1) {
            boolean extExists = CommonUtils.hasExternalMarker(this);
            boolean downExists = CommonUtils.hasDownloadMarker(this);
            boolean dataExists = CommonUtils.hasLocalMarkerFile(this);

            // Markers are checked in priority order: external gives 1, download gives 2, the local
            // file gives 3, and none gives 0.
            if (CommonUtils.hasExternalMarker(this)) {
                userType = 1;
            } else if (CommonUtils.hasDownloadMarker(this)) {
                userType = 2;
            } else if (CommonUtils.hasLocalMarkerFile(this)) {
                userType = 3;
            } else {
                userType = 0;
            }
            AppConfigPrefs.setAndroid11UserType(this, userType);

            // On Android 11 and later with no marker, the browser database is pointed at external
            // storage and test-opened; if it cannot open, type 2 is saved instead.
            if (userType == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                AppInitializer.configureExternalPath(this);
                DatabaseManager.init(new AppInitializer(this));
                if (!DatabaseManager.getInstance().tryOpen()) {
                    AppConfigPrefs.setAndroid11UserType(this, 2);
                }
            }
        }
    }

    /**
     * The ad identifier is not used; any finish of the ad opens the browser.
     */
    private void onAdFinished(String whos) {
        startBrowser();
    }

    /**
     * Counts runs inside a time window. If the stored date is set (not "0") and BrowserUtils puts
     * now within its window, the counter increments; otherwise it resets to 1. The date is then
     * overwritten with now, so each window is measured from the previous run.
     */
    private void recordRunDate() {
        Date now = new Date();
        String lastDate = AppPreferences.getRunDate(this);
        boolean inWindow = !lastDate.equals("0") && BrowserUtils.isWithinTimeWindow(now, lastDate);
        if (inWindow) {
            AppPreferences.setRunNum(this, AppPreferences.getRunNum(this) + 1);
        } else {
            AppPreferences.setRunNum(this, 1);
        }
        AppPreferences.setRunDate(this, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
    }
}
