/*
 * Sets up process-wide state when the app process starts. attachBaseContext gives secondary
 * processes their own WebView data directory. onCreate then records the application context and
 * files root, applies the stored language and picks the download path from manifest metadata. It
 * also registers two local broadcast receivers and an activity lifecycle listener, and starts ad
 * blocking, the ad SDKs and full Umeng analytics only when AppConfigPrefs.isPrivateStartCounts is
 * true. Many public static fields hold UI and session flags that other classes read and write. The
 * lifecycle listener counts started activities, skipping the splash and user agreement screens, to
 * track foreground and background in appState and to arm the clipboard tip.
 */
package com.cy.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATSDKInitListener;
import com.anythink.network.baidu.BaiduATCustomController;
import com.anythink.network.baidu.BaiduATInitManager;
import com.anythink.network.gdt.GDTATCustomController;
import com.anythink.network.gdt.GDTATInitManager;
import com.anythink.network.ks.KSATCustomController;
import com.anythink.network.ks.KSATInitManager;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.bumptech.glide.request.target.ViewTarget;
import com.cy.browser.language.LanguageManager;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.MetaDataReader;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.utils.ShortcutHelper;
import com.cy.browser.utils.VideoStatsHelper;
import com.tormetra.publiccode.UserAgreementActivity;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.ClipboardUtil;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.FileCopyUtil;
import com.tormetra.publiccode.util.PermissionGroups;
import com.tormetra.publiccode.util.PublicCodeUtils;
import com.lanvanor.hidefilelibrary.ImageLoaderConfig;
import com.qq.e.R;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.adblockplus.libadblockplus.HttpClient;
import org.adblockplus.libadblockplus.android.AdblockEngineProvider;
import org.adblockplus.libadblockplus.android.settings.AdblockHelper;

public class BrowserApplication extends Application {

    public static boolean isDebug = false;
    public static boolean enableFlag = true;
    public static boolean isAdLoaded = false;
    /**
     * Read from the manifest metadata key "count" in onCreate; zero sends downloads to the default
     * folder.
     */
    public static float count;
    /**
     * Manifest metadata "result", or "" when absent; used as the download base only when count is
     * nonzero and the stored download position is 3.
     */
    public static String resultPath = "";
    public static String versionName;
    public static boolean nightMode;//别的activity也要用
    public BrowserActivity browserActivity;
    public static boolean isUpdated = false;

    public static int dialogStatus = 2;

    /**
     * A broadcast whose "filetype" extra equals this value makes LocalReceiver rebuild the
     * ad-blocking engine instead of showing a file dialog.
     */
    private final int requestCode = 5002;
    public static boolean isChecked = false;
    /**
     * Set true only by the ATSDK success callback; stays false if init fails or initAdSdks never
     * ran.
     */
    public static boolean atSdkInitialized = false;

    /**
     * Number of started, not yet stopped activities other than SplashActivity and
     * UserAgreementActivity; it is 0 exactly when the app is in the background.
     */
    int startedActivityCount = 0;
    /**
     * Assigned in onCreate, so getInstance returns null before that point.
     */
    @SuppressLint("StaticFieldLeak")
    private static BrowserApplication instance;//上下文管理类
    /**
     * Assigned by initAdblock when AdblockHelper is not yet initialised; stays null when the
     * native library or patterns.ini is missing.
     */
    public static AdblockEngineProvider adblockEngineProvider;
    public static boolean isInitialized = false;
    public static boolean isLoaded = false;
    public static boolean isReady = false;
    /**
     * Turns filtering on in each engine the provider creates, although initAdblock configures the
     * helper with setDisabledByDefault.
     */
    public static final AdblockEngineProvider.EngineCreatedListener engineCreatedListener = engine -> engine.setEnabled(true);
    /**
     * The "CONFIG" preferences, opened near the end of onCreate; getPrefs yields null until then.
     */
    private SharedPreferences prefs;

    /**
     * 判断应用的前台后台状态
     */
    public static int appState = 0;
    /**
     * Last resumed activity other than the splash and agreement screens; it is not reset on pause
     * or stop, and LocalReceiver shows its dialogs on it.
     */
    public Activity currentActivity = null;

    public static boolean isBrowserActivityVisible = false;
    public static boolean adblockReady = false;
    public static boolean isRegistered = false;
    public static boolean isForeground = false;
    public static boolean miuiFlag = false;
    public static boolean isEnabled = false;

    /** Root of the app's private files ("files/" dir, ending with "/"); set in onCreate. */
    public static String FILES_ROOT = "";
    public static boolean dataReady = false;
    public static boolean needReload = false;
    public static boolean autoFullScreen = false;
    public static boolean isFindBarShowing = false;
    public static boolean fullScreenBarVisible = false;
    public static boolean isHomePage = false;
    public static boolean showFullScreenProgress = false;
    public static boolean showClipboardTip = false;
    public static boolean searchVisible = false;
    public static boolean suppressDialog = false;
    public static boolean reloadPending = false;
    public static boolean privateMode = false;
    public static boolean videoDisabled = false;
    public static boolean compactLayout = false;
    public static boolean hardwareBack = false;
    public static boolean videoPlaying = false;
    public static boolean showFeedbackBadge = false;
    public static boolean skipConfirm = false;
    public static boolean pendingFullscreen = false;
    public static boolean fullscreenLocked = false;
    public static String miracastMessage = "";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Application.getProcessName and WebView.setDataDirectorySuffix exist only from API 28,
        // hence the version check; from that level a WebView data directory cannot be shared
        // between processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                // 非主进程使用单独的 WebView 数据目录
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // Installs the secondary dex files before any class in them is loaded, so it must stay in
        // attachBaseContext, ahead of onCreate.
        MultiDex.install(this);
    }

    public static final AdblockEngineProvider.EngineDisposedListener engineDisposedListener =
            new AdblockEngineProvider.EngineDisposedListener() {
                @Override
                public void onAdblockEngineDisposed() {
                }
            };

    public boolean isNightMode() {
        return nightMode;
    }

    public static SharedPreferences getPrefs() {
        return getInstance().prefs;
    }

    public static BrowserApplication getInstance() {
        return instance;
    }

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * True when the device model string from BrowserUtils contains "MI" (case-sensitive); used by
     * the low-spec check in onCreate.
     */
    private boolean isMiui() {
        String manufacturer = BrowserUtils.getDeviceModel();
        return manufacturer.contains("MI");
    }

    /**
     * Package-visible entry to initAdblock, called by LocalReceiver right after it deinitialises
     * the helper.
     */
    static void ensureAdblock() {
        initAdblock();
    }

    /**
     * Installs privacy controllers on the KS, GDT and Baidu adapters, then starts ATSDK. For the
     * "vivo" channel the ICCID, privacy-strategy and app-list answers are all false; for any other
     * channel each adapter's default answer applies.
     */
    private void initAdSdks() {
        // Read once and captured by all three anonymous controllers.
        String channel = CommonUtils.getUmengChannel(this);
        KSATInitManager.getInstance().setKSATCustomController(new KSATCustomController() {
            @Override
            public boolean getCanReadICCID() {
                return !channel.equals("vivo") && super.getCanReadICCID();
            }
        });

        GDTATInitManager.getInstance().setGDTATCustomController(new GDTATCustomController() {
            @Override
            public boolean getAgreePrivacyStrategy() {
                return !channel.equals("vivo") && super.getAgreePrivacyStrategy();
            }

        });

        BDAdConfig.Builder builder = new BDAdConfig.Builder();
        builder.putExtraParam("pk_change_rc", "false");
        builder.putExtraParam("mi_market_rc", "false");
        BaiduATInitManager.getInstance().setBDAdConfigBuilder(builder);
        BaiduATInitManager.getInstance().setBaiduATCustomController(new BaiduATCustomController() {
            @Override
            public boolean getPermissionAppList() {
                return !channel.equals("vivo") && super.getPermissionAppList();
            }
        });

        // The app id and key come from string resources; only success is recorded, so a failure
        // leaves atSdkInitialized false.
        ATSDK.init(this, getString(2131755856), getString(2131755857), null, new ATSDKInitListener() {
            @Override
            public void onSuccess() {
                atSdkInitialized = true;
            }

            @Override
            public void onFail(String s) {
                String message = "ATSDK初始化失败_" + s;
            }
        });
    }

    /**
     * Starts the Adblock Plus engine only when the native library in the private "libs" directory
     * and patterns.ini in the private "adblock" directory both already exist; this method only
     * checks for them and creates neither. On Lollipop or later HttpClient.soUrl is set to the
     * library path on every call, even when initialisation is then skipped.
     */
    private static void initAdblock() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String cpuAbi = Build.CPU_ABI;
            String message = "当前手机的架cpu架构" + cpuAbi;

            File privDir = appContext.getDir("libs", Context.MODE_PRIVATE);
            File privDir1 = appContext.getDir("adblock", Context.MODE_PRIVATE);
            HttpClient.soUrl = privDir.getAbsolutePath() + "/libadblockplus-jni.so";
            String privDir3 = privDir1.getAbsolutePath() + "/patterns.ini";
            if (new File(HttpClient.soUrl).exists() && new File(privDir3).exists()) {
                String adblockdir = privDir1.getAbsolutePath();
                if (!new File(adblockdir).exists()) {
                    new File(adblockdir).mkdirs();
                }
                //设置prefs.json
                FileCopyUtil.copyFile(appContext, adblockdir, "prefs.json");
                // This guard keeps a repeat call from re-initialising a live helper; LocalReceiver
                // deinitialises first when it wants a fresh engine.
                if (!AdblockHelper.get().isInit()) {
                    HashMap<String, Integer> subscriptionPrefix = new HashMap<>();

                    adblockEngineProvider =
                            AdblockHelper.get().init(appContext, adblockdir, "ADBLOCK")
                                    .preloadSubscriptions("ADBLOCK_PRELOAD", subscriptionPrefix)
                                    .addEngineCreatedListener(engineCreatedListener)
                                    .addEngineDisposedListener(engineDisposedListener)
                                    .setDisabledByDefault()
                                    .getProvider();
                    // Takes a reference on the provider so its engine is created and kept; this
                    // class never releases it.
                    adblockEngineProvider.retain(true);
                }
            }
        }
    }

    /** The language chosen in the settings, stored by LanguageManager ("-1": the system's). */
    private static void applyLanguage(Context context) {
        // setLanguage runs only when the stored code differs from defaultLanguage, so with the
        // system language the context is left untouched.
        LanguageManager languages = new LanguageManager(context);
        String code = languages.getCurrentLanguage();
        if (!languages.defaultLanguage.equals(code)) {
            languages.setLanguage(code, false);
        }
    }

    /**
     * Activity callbacks run on the main thread, so the counter and flags here need no locking.
     * Splash and agreement screens are left out of start, stop and resume tracking, so moving from
     * them into the browser is not counted as leaving and re-entering the app.
     */
    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each screen's own resources take the stored language before its layout inflates.
                applyLanguage(activity);
                // Splash and agreement screens skip the permission check below but still get the
                // language applied.
                if (activity instanceof SplashActivity || activity instanceof UserAgreementActivity) {
                    return;
                }
                // When AppPreferences.isHavePermission is true but any storage permission is not
                // held, the whole process ends.
                if (AppPreferences.isHavePermission(activity)) {
                    if (!BrowserUtils.hasPermissions(activity, PermissionGroups.STORAGE_PERMISSIONS)) {
                        System.exit(0);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof SplashActivity || activity instanceof UserAgreementActivity) {
                    return;
                }
                // The app starts or comes back to the front: the next tap on the address bar offers
                // the clipboard text once (TopCopyView reads it then, as the focused app may).
                if (startedActivityCount == 0) {
                    showClipboardTip = true;
                }
                // Example: opening BrowserActivity from the background takes the count from 0 to 1
                // and sets the tip; starting a second screen takes it to 2 without setting the tip
                // again.
                startedActivityCount = startedActivityCount + 1;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (!(activity instanceof SplashActivity || activity instanceof UserAgreementActivity)) {
                    // Only these screens become currentActivity, the target of LocalReceiver's
                    // dialogs.
                    currentActivity = activity;
                    // appState is 0 until the first trip to the background, then alternates
                    // between 1 (background) and 2 (back in front).
                    if (appState == 1) {
                        appState = 2;
                    }

                    String m = "app进入到前台_" + appState;
                }
                // Evaluated for every activity, so resuming the splash screen also clears the
                // flag.
                if (activity instanceof BrowserActivity) {
                    isBrowserActivityVisible = true;
                } else {
                    isBrowserActivityVisible = false;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity instanceof SplashActivity || activity instanceof UserAgreementActivity) {
                    return;
                }
                // Starts and stops of the same tracked activities pair up, so the count returns to
                // 0 only when none of them is started.
                startedActivityCount = startedActivityCount - 1;
                // On reaching 0, the package is recorded in PublicCodeUtils, the pause time is
                // stored, appState becomes 1 and the remembered clipboard text is dropped.
                if (startedActivityCount == 0) {
                    //应用进入到后台
                    PublicCodeUtils.getInstance(BrowserApplication.getInstance()).setAppPackage(activity.getPackageName());
                    AppPreferences.updatePauseTime(activity);
                    appState = 1;
                    String message = "app退出到后台_" + appState;
                    ClipboardUtil.lastText = null;
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first because initAdblock and other helpers read appContext directly.
        appContext = getApplicationContext();
        applyLanguage(this);
        FILES_ROOT = getFilesDir().getAbsolutePath() + File.separator;
        ImageLoaderConfig.init(appContext);

        try {
            // Loading AsyncTask here runs its static initialiser on the main thread; any failure
            // is ignored so startup goes on.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {
        }

        try {
            Class.forName("com.cy.browser.view.HistoryView");
        } catch (Throwable ignored) {
        }

        // instance is set only here, so anything before this line that calls getInstance or
        // getPrefs gets no application object.
        instance = this;
        VideoStatsHelper.getInstance().registerLifecycle(this);

        // Screen size is read once at startup and kept in PathConfig.
        PathConfig.screenWidth = BrowserUtils.getScreenWidth(appContext);
        PathConfig.screenHeight = BrowserUtils.getScreenHeight(appContext);

        // 创建桌面App-icon
        ShortcutHelper mShortcutHelper = new ShortcutHelper(getApplicationContext());
        mShortcutHelper.createShortcut(getString(R.string.app_name));
        // 动态获取下载路径
        Bundle bundle = new MetaDataReader(this).readMetaData();
        // Example: metadata without "count" gives 0 (Bundle.getFloat's default), which forces
        // download position 2 and the folder rootPath + folderName + "/"; count 1 with a stored
        // position of 3 gives resultPath + defaultFileName.
        count = bundle.getFloat("count");
        resultPath = bundle.getString("result");
        // getString returns null for a missing key; normalising to "" keeps the concatenation
        // below from producing "null…".
        if (TextUtils.isEmpty(resultPath)) {
            resultPath = "";
        }
        if (count == 0) {
            AppPreferences.setDownloadPosition(appContext, 2);
            PathConfig.currentPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
        } else {
            // Only position 3 uses the metadata path; any other stored position falls back to the
            // default folder.
            if (AppPreferences.getDownloadPosition(appContext) == 3) {
                PathConfig.currentPath = resultPath + PathConfig.defaultFileName;
            } else {
                PathConfig.currentPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
            }
        }
        // Creates the singleton that later CookieSyncManager.getInstance calls require.
        CookieSyncManager.createInstance(getApplicationContext());
        try {
            // Deprecated no-op in current WebView providers; providers without it (e.g. the
            // Robolectric host) throw UnsupportedOperationException, which must not stop the start.
            WebIconDatabase.getInstance().open(getDir("icons", MODE_PRIVATE).getPath());
        } catch (UnsupportedOperationException ignored) {
        }
        String androidVersion = Build.VERSION.RELEASE;
        int romVersion = BrowserUtils.getSdkInt();
        long total = getTotalMemory();
        // Because && binds tighter than ||, the MIUI test applies only to 4.4.4, while 4.4.2
        // qualifies on any device. Example: MemTotal of 800000 kB alone triggers it, as does an
        // SDK level of 15 or less. A match stores false via setVersionInt; otherwise the stored
        // value is left as it is.
        if (total < 850000 || androidVersion.equals("4.4.2") || androidVersion.equals("4.4.4") && isMiui() || romVersion <= 15)
            AppPreferences.setVersionInt(appContext, false);

        new IntentFilter().addAction("com.tormetra.novel.ad");
        IntentFilter intentFilter = new IntentFilter();
        // "open_Html_Js" goes to AdBroadCastfileReceiver and "MY_NEW_LIFEFORM" to LocalReceiver.
        // Both are local receivers, so only broadcasts sent through LocalBroadcastManager in this
        // process reach them, and this class never unregisters them.
        intentFilter.addAction("open_Html_Js");
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("MY_NEW_LIFEFORM");
        LocalBroadcastManager.getInstance(this).registerReceiver(new AdBroadCastfileReceiver(), intentFilter);
        // 利用动态注册的广播接收文件通知
        LocalBroadcastManager.getInstance(this).registerReceiver(new LocalReceiver(), myIntentFilter);
        try {
            // On failure versionName stays null.
            versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // preInit runs on every start; the full UMConfigure.init waits for initThirdPartySdks.
        UMConfigure.preInit(this, getString(2131755864), CommonUtils.getUmengChannel(this));

        // When this is false, onCreate starts none of ad blocking, the ad SDKs or full analytics.
        if (AppConfigPrefs.isPrivateStartCounts(this)) {
            initThirdPartySdks();
        }
        // Glide 使用的 view tag id
        ViewTarget.setTagId(2131362812);

        // Mode 0 is Context.MODE_PRIVATE.
        prefs = getSharedPreferences("CONFIG", 0);

        // No activity can be created before Application.onCreate returns, so registering at the
        // end misses none.
        registerLifecycleCallbacks();
    }

    /**
     * Reads the first line of /proc/meminfo (MemTotal) and returns its value in kB. For example,
     * "MemTotal:  3882000 kB" gives 3882000. On a read or parse error it returns 1000000.
     */
    public long getTotalMemory() {
        long mTotal = 1000000;
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/meminfo"), 8192)) {
            String memoryLine = br.readLine();
            // Splitting "MemTotal:  3882000 kB" on whitespace gives ["MemTotal:", "3882000",
            // "kB"], so index 1 is the number; a null line or a non-numeric value throws a
            // RuntimeException, which is caught below.
            mTotal = Integer.valueOf(memoryLine.split("\\s+")[1]).longValue();
        } catch (IOException | RuntimeException e) {
            return mTotal;
        }
        return mTotal;
    }

    /**
     * Starts, in order, ad blocking, the ad SDKs and full Umeng analytics. A second call runs the
     * ad SDK and Umeng setup again, while initAdblock skips a helper that is already initialised.
     */
    public void initThirdPartySdks() {
        initAdblock();
        initAdSdks();
        UMConfigure.init(this, getString(2131755864), CommonUtils.getUmengChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public class AdBroadCastfileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String filepath = intent.getStringExtra("filepath");
            Intent intentAll = new Intent(context, BrowserActivity.class);
            intentAll.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentAll.putExtra("url", "file://" + filepath);
            intentAll.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            CommonUtils.startActivitySafely(context, intentAll);
        }
    }

    /**
     * Dispatches on the "filetype" extra. requestCode (5002) rebuilds the ad-blocking engine by
     * deinitialising AdblockHelper and running initAdblock again. Any other value, including 0
     * when the extra is absent, shows a dialog with the file name and path, but only on a
     * DownloadManagerActivity or BrowserActivity.
     */
    public class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String filename = intent.getStringExtra("filename");
            String filePath = intent.getStringExtra("filepath");
            int fileType = intent.getIntExtra("filetype", 0);
            if (fileType == requestCode) {
                if (AdblockHelper.get().isInit()) AdblockHelper.deinit();
                ensureAdblock();
            } else {
                // Null until a tracked screen has resumed, so there is no screen to host the
                // dialog.
                if (currentActivity == null) {
                    return;
                }
                if (currentActivity instanceof DownloadManagerActivity || currentActivity instanceof BrowserActivity) {
                    CommonUtils.showDialog(currentActivity, filename, filePath, fileType);
                }
            }

        }
    }
}
