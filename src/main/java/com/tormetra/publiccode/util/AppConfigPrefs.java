/*
 * Stores and reads the app's settings in the private SharedPreferences file "config", with one
 * static getter and setter per key. Each call fetches the preferences through
 * getConfigPreferences. Most getters return a fixed default when their key is absent. Several
 * setters skip empty input, and one skips a value equal to what is already stored. Two static
 * fields cache values in memory: stateCodeCache and blackCache are filled on their first read and
 * cleared by their own setters, so a write made through any other path is not seen until that
 * setter runs. Some setters use apply(), which writes to disk in the background, while others use
 * commit(), which writes synchronously on the calling thread.
 */
package com.tormetra.publiccode.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 应用配置（SharedPreferences "config"）读写工具。
 */
public class AppConfigPrefs {

    /**
     * Holds devicestatecode as decimal text after the first read, for example "-1" when the key
     * was never written; null means the next read must reload it from preferences.
     */
    private static String stateCodeCache;

    /**
     * Holds wy_is_black as the text "true" or "false" after the first read; null means it has not
     * been loaded since the last setWyIsBlack.
     */
    private static String blackCache;
    /**
     * Set by setNovelTranscodeRegexExt to the last value it wrote, in the same call that persists
     * it.
     */
    private static String regexExtCache;

    // 无效的设备oaid，不保存
    private static final ArrayList invalidDeviceIds =
            new ArrayList<>(Arrays.asList("0000000000000000", "00000000-0000-0000-0000-000000000000"));

    /**
     * 获取SharedPreferences
     */
    private static SharedPreferences getConfigPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app. The platform returns the same
        // cached instance for the same name within a process, so fetching it on every access does
        // not re-read the file.
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }


    //-------------------------------1.是否是隐私请求 start ----------------
    /**
     * 1.获取是否是隐私请求
     *
     * @param context 上下文环境
     * @return true-是隐私请求，false-不是隐私请求
     */
    public static boolean isPrivateStartCounts(Context context) {
        return getConfigPreferences(context).getBoolean("PRIVATE_STARTCOUNTS", false);
    }
    /**
     * 1.设置是否是隐私请求
     *
     * @param context   上下文环境
     * @param isPrivate true-是隐私请求，false-不是隐私请求
     */
    public static void setPrivateStartCounts(Context context, boolean isPrivate) {
        // apply() updates the in-memory map at once and writes to disk later, so an immediate
        // isPrivateStartCounts already sees the new value.
        getConfigPreferences(context).edit().putBoolean("PRIVATE_STARTCOUNTS", isPrivate).apply();
    }
    //-------------------------------1.是否是隐私请求 finish ----------------



    //-------------------------------2.支付登录状态 start ----------------
    /**
     * 2.获取支付登录状态
     *
     * @param context 上下文环境
     * @return 支付登录状态，默认true
     */
    public static boolean isUserPayLogin(Context context) {
        // Defaults to true, so an install that never called setUserPayLogin reads as
        // pay-logged-in.
        return getConfigPreferences(context).getBoolean("USERPAYISLOGIN", true);
    }
    /**
     * 2.设置支付登录状态
     *
     * @param context    上下文环境
     * @param isPayLogin 支付登录状态
     */
    public static void setUserPayLogin(Context context, boolean isPayLogin) {
        // commit() blocks the caller until the write reaches disk.
        getConfigPreferences(context).edit().putBoolean("USERPAYISLOGIN", isPayLogin).commit();
    }
    //-------------------------------2.支付登录状态 finish ----------------




    //-------------------------------3.用户信息 start ----------------
    /**
     * 3.获取用户信息
     *
     * @param context 上下文环境
     * @return 用户信息，默认"{}"
     */
    public static String getUserInfo(Context context) {
        // Default "{}" is an empty JSON object, so a caller that parses the result gets an object
        // even before any save.
        return getConfigPreferences(context).getString("THEUSERINFO", "{}");
    }
    /**
     * 3.保存用户信息
     *
     * @param context 上下文环境
     * @param info    用户信息
     */
    public static void setUserInfo(Context context, String info) {
        // Null or empty info is dropped, so the stored info cannot be cleared through this method.
        if (!TextUtils.isEmpty(info)) {
            getConfigPreferences(context).edit().putString("THEUSERINFO", info).commit();
        }
    }
    //-------------------------------3.用户信息 finish ----------------


    //-------------------------------4.图片显示模式 start ----------------
    /**
     * 4.获取图片显示模式
     *
     * @param context 上下文环境
     * @return 图片显示模式，默认"-1"
     */
    public static String getImageShowType(Context context) {
        // Returns "-1" until setImageShowType has stored a value.
        return getConfigPreferences(context).getString("IMAGESHOWTYPE", "-1");
    }

    /**
     * 4.设置图片显示模式
     *
     * @param context   上下文环境
     * @param ImageType 图片显示模式
     */
    public static void setImageShowType(Context context, String ImageType) {
        getConfigPreferences(context).edit().putString("IMAGESHOWTYPE", ImageType).apply();
    }
    //-------------------------------4.图片显示模式 finish ----------------


    //-------------------------------5.记录用户充值状态， start ----------------
    /**
     * 5.获取充值状态
     *
     * @param context 上下文环境
     * @return true-充值，false-未充值
     */
    public static boolean isUserPayState(Context context) {
        return getConfigPreferences(context).getBoolean("THEUSERPAYSTATE", false);
    }
    //-------------------------------5.记录用户充值状态， finish ----------------



    //-------------------------------6.采集app列表的次数 start ----------------
    /**
     * 6.获取采集app列表的次数
     *
     * @param context 上下文环境
     * @return collectCounts 采集次数
     */
    public static int getCollectAppListCount(Context context) {
        return getConfigPreferences(context).getInt("CollectAppListCount", 0);
    }
    /**
     * 6.采集app列表次数加一（最多到5）
     *
     * @param context 上下文环境
     */
    public static void increaseCollectAppListCount(Context context) {
        int collectCounts = getCollectAppListCount(context);
        // Caps the counter at 5. For example, a stored 4 becomes 5; at 5 nothing is written, so
        // repeated calls never raise it further. The pre-increment means the stored value is the
        // new count.
        if (collectCounts < 5) {
            getConfigPreferences(context).edit().putInt("CollectAppListCount", ++collectCounts).commit();
        }
    }
    //-------------------------------6.采集app列表的次数 end ----------------



    //-------------------------------7.采集Wifi的次数 start ----------------
    /**
     * 7.获取采集wifi bssid的次数
     *
     * @param context 上下文环境
     * @return collectCounts 采集次数
     */
    public static int getCollectWifiBssidCount(Context context) {
        return getConfigPreferences(context).getInt("CollectWifiBssidCount", 0);
    }
    /**
     * 7.采集wifi bssid次数加一（最多到5）
     *
     * @param context 上下文环境
     */
    public static void increaseCollectWifiBssidCount(Context context) {
        int collectCounts = getCollectWifiBssidCount(context);
        // Same cap as the app-list counter: the stored count stops at 5.
        if (collectCounts < 5) {
            getConfigPreferences(context).edit().putInt("CollectWifiBssidCount", ++collectCounts).commit();
        }
    }
    //-------------------------------7.采集wifi的次数 end ----------------



    //-------------------------------8.权限参数值 start ----------------
    /**
     * 8.获取存储权限
     *
     * @param context 上下文环境
     * @return storagePermissionStatus 权限状态
     */
    public static int getStoragePermission(Context context) {
        // Returns 0 until setStoragePermission stores a status; the value is whatever int the
        // caller passed.
        return getConfigPreferences(context).getInt("storage_permission", 0);
    }
    /**
     * 8.设置存储权限
     *
     * @param context 上下文环境
     */
    public static void setStoragePermission(Context context, int storagePermissionStatus) {
        getConfigPreferences(context).edit().putInt("storage_permission", storagePermissionStatus).commit();
    }

    /**
     * 8.获取手机权限
     *
     * @param context 上下文环境
     * @return phone_permission手机状态
     */
    public static int getPhonePermission(Context context) {
        // Returns 0 until setPhonePermission stores a status.
        return getConfigPreferences(context).getInt("phone_permission", 0);
    }
    /**
     * 8.记录用户手机权限
     *
     * @param phone_permission 手机状态
     */
    public static void setPhonePermission(Context context, int phone_permission) {
        getConfigPreferences(context).edit().putInt("phone_permission", phone_permission).commit();
    }
    //-------------------------------8.权限参数值 end ----------------



    //-------------------------------9.Android11适配用户类型 start ----------------
    /**
     * 9.获取Android11适配用户类型
     *
     * @param context 上下文环境
     * @return Android11UserType 用户类型，默认-1
     */
    public static int getAndroid11UserType(Context context) {
        // Returns -1 until setAndroid11UserType stores a type.
        return getConfigPreferences(context).getInt("ADAPTERANDROID11USERTYPE", -1);
    }
    /**
     * 9.记录Android11适配用户类型
     *
     * @param Android11UserType 用户类型
     */
    public static void setAndroid11UserType(Context context, int Android11UserType) {
        getConfigPreferences(context).edit().putInt("ADAPTERANDROID11USERTYPE", Android11UserType).commit();
    }
    //-------------------------------9.Android11适配用户类型 finish ----------------



    //-------------------------------10.网络请求的域名 start ----------------
    /**
     * 10.获取合法域名
     *
     * @param context 上下文环境
     * @return 合法域名
     */
    public static String getValidDomain(Context context) {
        // Falls back to a built-in domain while no validdomain value is stored.
        return getConfigPreferences(context).getString("validdomain", "https://as.appdomain.example");
    }
    /**
     * 10.获取用户代码
     *
     * @param context 上下文环境
     * @return 用户代码
     */
    public static String getUserCode(Context context) {
        // Empty string until setUserCode stores a code.
        return getConfigPreferences(context).getString("THEUSERCODE", "");
    }
    /**
     * 10.记录用户代码
     *
     * @param userCode 用户代码
     */
    public static void setUserCode(Context context, String userCode) {
        getConfigPreferences(context).edit().putString("THEUSERCODE", userCode).commit();
    }
    //-------------------------------10.网络请求的域名 end ----------------

    /**
     * 获取反馈页面地址
     *
     * @param context 上下文环境
     * @return 反馈页面地址
     */
    public static String getFeedbackUrl(Context context) {
        // Returns the built-in address until setFeedbackUrl saves a non-empty one.
        return getConfigPreferences(context).getString("theFeedbackUrl", "https://static.feedbacksite.example/feedback/browser/customer_feedback.html");
    }

    /**
     * Reads the review state stored under "ReviewState" followed by a version name, defaulting to
     * "0". When the caller passes the empty literal, as isReviewApproved does, the app's own
     * versionName is looked up first. A versionName v therefore reads key "ReviewState" + v.
     */
    public static String getReviewState(Context context, String ver) {
        if (ver == "") {
            try {
                ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, ver stays empty and the plain key "ReviewState" is
                // read.
                e.printStackTrace();
            }
        }
        return getConfigPreferences(context).getString("ReviewState" + ver, "0");
    }

    /**
     * 获取Gxb版本配置
     *
     * @param context 上下文环境
     * @return Gxb版本配置
     */
    public static String getGxbVersion(Context context) {
        return getConfigPreferences(context).getString("theGxbVersion", "");
    }

    /**
     * 当前城市为空或匹配配置的规则时返回true
     */
    public static boolean matchesGxbVersion(Context context) {
        try {
            String curCity = getCurrentCity(context);
            // An empty stored city returns true before any pattern is built.
            if (curCity.equals("")) {
                return true;
            }
            String cities = getNoLocationCities(context);
            // The stored spNoLocation text is wrapped in one group and used as a regex. find()
            // succeeds on a match anywhere in the city; for example, text "A|B" and city "xAy"
            // give true. An exception from this block, such as an invalid stored regex, is caught
            // below and also yields true.
            Pattern pattern = Pattern.compile("(" + cities + ")");
            return pattern.matcher(curCity).find();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 获取评论规则
     *
     * @param context 上下文环境
     * @return 评论规则
     */
    public static String getHwCommentRule(Context context) {
        return getConfigPreferences(context).getString("theHwCommentRule", "");
    }

    /**
     * Reads "thescc", decodes it and splits the result on commas. Any failure while decoding is
     * swallowed and leaves config empty, and an empty config falls back to the built-in values.
     * The fallback gives eight entries; a stored config can give any count.
     */
    public static String[] getSplashScreenConfig(Context context) {
        String config = "";
        try {
            //获取本地的开屏配置信息
            String localConfig = getConfigPreferences(context).getString("thescc", "");

            //解码配置信息，取"|"之前的部分
            config = !TextUtils.isEmpty(localConfig) ? CommonUtils.decodeConfigString(localConfig).split("\\|")[0] : localConfig;
        } catch (Exception e) {
        }

        //如果config为空，使用默认开屏配置
        if (TextUtils.isEmpty(config)) {
            // The built-in config joins to "2,2,2,2,99,0,0,0", so the fallback array has eight
            // entries.
            config = "2,2,2,2"
                    + "," + 99
                    + "," + 0
                    + "," + 0
                    + "," + 0;
        }

        String log = "开屏配置:" + config;

        return config.split(",");
    }

    /**
     * 保存开屏广告配置，与本地相同时不写入
     *
     * @param context 上下文环境
     */
    public static void setSplashAdConfig(Context context, String splashAdConfig) {
        // Compares with the stored value first, so an unchanged config costs no disk write.
        // splashAdConfig must not be null, because equals is called on it.
        if (!splashAdConfig.equals(getConfigPreferences(context).getString("theSplashAdConfig", ""))) {
            getConfigPreferences(context).edit().putString("theSplashAdConfig", splashAdConfig).commit();
        }
    }

    /**
     * Writes unconditionally, unlike setSplashAdConfig, which skips an unchanged value; the same
     * holds for the other plain setters below.
     */
    public static void setSplashAdConfig2(Context context, String splashAdConfig2) {
        getConfigPreferences(context).edit().putString("theSplashAdConfig2", splashAdConfig2).commit();
    }

    public static void setSplashAdConfig3(Context context, String splashAdConfig3) {
        getConfigPreferences(context).edit().putString("theSplashAdConfig3", splashAdConfig3).commit();
    }

    public static void setSplashAdConfig4(Context context, String splashAdConfig4) {
        getConfigPreferences(context).edit().putString("theSplashAdConfig4", splashAdConfig4).commit();
    }

    public static boolean isRecordUserActionEnabled(Context context) {
        // True only when the stored text is exactly "1"; the empty default and any other text give
        // false.
        return getRecordUserAction(context).equals("1");
    }

    public static void setNovelAndVideoAdConfig(Context context, String novelAndVideoAdConfig) {
        getConfigPreferences(context).edit().putString("theNovelAndVideoAdConfig", novelAndVideoAdConfig).commit();
    }

    public static void setMessageAdConfig(Context context, String messageAdConfig) {
        getConfigPreferences(context).edit().putString("theMessageAdConfig", messageAdConfig).commit();
    }

    public static void setNewsMessageAdConfig(Context context, String newsMessageAdConfig) {
        getConfigPreferences(context).edit().putString("theNewsMessageAdConfig", newsMessageAdConfig).commit();
    }

    public static void setNewsIsShowConfig(Context context, String newsIsShowConfig) {
        getConfigPreferences(context).edit().putString("theNewsIsShowConfig", newsIsShowConfig).commit();
    }

    public static void setShareAppTextConfig(Context context, String shareAppTextConfig) {
        getConfigPreferences(context).edit().putString("theShareAppTextConfig", shareAppTextConfig).commit();
    }

    /**
     * 获得设备id
     */
    public static String getDeviceId(Context context) {
        return getConfigPreferences(context).getString("THE_DEVICE_ID", "");
    }

    /**
     * 记录设备id
     */
    public static void setDeviceId(Context context, String deviceId) {
        getConfigPreferences(context).edit().putString("THE_DEVICE_ID", deviceId).commit();
    }

    /**
     * 获得设备oaid
     */
    public static String getDeviceOaid(Context context) {
        return getConfigPreferences(context).getString("thedeviceoaid", "");
    }

    /**
     * 记录设备oaid
     */
    public static void setDeviceOaid(Context context, String deviceId) {
        // Empty values and the entries of invalidDeviceIds are not stored, so a previously saved
        // oaid is kept in those cases.
        if (!TextUtils.isEmpty(deviceId) && !invalidDeviceIds.contains(deviceId)) {
            getConfigPreferences(context).edit().putString("thedeviceoaid", deviceId).commit();
        }
    }

    /**
     * 获得设备State
     */
    public static String getDeviceStateCode(Context context) {
        // Reads the int once and turns it into text, so 3 becomes "3" and an absent key becomes
        // "-1". Later calls return the cached string without touching preferences.
        if (stateCodeCache == null) {
            stateCodeCache = "" + getConfigPreferences(context).getInt("devicestatecode", -1);
        }
        return stateCodeCache;
    }

    /**
     * 记录设备state
     */
    public static void setDeviceStateCode(Context context, int stateCode) {
        // Clearing the cache before writing makes the next getDeviceStateCode reload the new code.
        stateCodeCache = null;
        getConfigPreferences(context).edit().putInt("devicestatecode", stateCode).commit();
    }

    /**
     * 记录开屏次数，首次时记录安装时间
     *
     * @param context
     */
    public static void increaseSplashCount(Context context) {
        long splashCounts = getSplashCount(context);
        // The check admits counts 0 through 5, so the stored count stops at 6. A stored 5 becomes
        // 6; at 6 nothing is written.
        if (splashCounts <= 5) {
            getConfigPreferences(context).edit().putLong("splashcount", ++splashCounts).commit();

            // Only the step from 0 to 1 records the install time, so it is set once for a fresh
            // preferences file.
            if (splashCounts == 1) {
                //记录安装时间
                setInstallTimeNow(context);
            }
        }
    }


    /**
     * 获取开屏次数
     *
     * @param context
     * @return 开屏次数
     */
    public static long getSplashCount(Context context) {
        return getConfigPreferences(context).getLong("splashcount", 0);
    }

    /**
     * 记录安装时间为当前时间
     *
     * @param context
     */
    public static void setInstallTimeNow(Context context) {
        getConfigPreferences(context).edit().putLong("installtime", System.currentTimeMillis()).commit();
    }

    /**
     * 获取安装时间，未记录时返回当前时间
     *
     * @param context
     * @return 安装时间
     */
    public static long getInstallTime(Context context) {
        // Default is the current time, so before setInstallTimeNow runs, any time-since-install
        // computed from this reads as about zero.
        return getConfigPreferences(context).getLong("installtime", System.currentTimeMillis());
    }

    /**
     * 设置Gxb版本配置，为空时删除
     *
     * @param context 上下文环境
     */
    public static void setGxbVersion(Context context, String gxbVersion) {
        // Empty input removes the key, and the removal only runs when a non-empty value is stored;
        // any other input overwrites it.
        if (TextUtils.isEmpty(gxbVersion)) {
            if (!TextUtils.isEmpty(getGxbVersion(context))) {
                getConfigPreferences(context).edit().remove("theGxbVersion").apply();
            }
        } else {
            getConfigPreferences(context).edit().putString("theGxbVersion", gxbVersion).apply();
        }
    }

    /**
     * 保存评论规则
     *
     * @param context 上下文环境
     */
    public static void setHwCommentRule(Context context, String hwCommentRule) {
        // Empty rules are ignored, so an existing rule cannot be cleared through this method.
        if (!TextUtils.isEmpty(hwCommentRule)) {
            getConfigPreferences(context).edit().putString("theHwCommentRule", hwCommentRule).apply();
        }
    }

    /**
     * 保存激励广告配置
     *
     * @param context 上下文环境
     */
    public static void setRewardAdConfig(Context context, String hwCommentRule) {
        // Stores its argument under theRewardAdConfig; empty input is skipped and the old value
        // kept.
        if (!TextUtils.isEmpty(hwCommentRule)) {
            getConfigPreferences(context).edit().putString("theRewardAdConfig", hwCommentRule).apply();
        }
    }

    public static void setRecordUserAction(Context context, String config) {
        // Same pattern as setGxbVersion: empty input removes theRecordUserAction, and any other
        // text is stored for isRecordUserActionEnabled to compare with "1".
        if (TextUtils.isEmpty(config)) {
            if (!TextUtils.isEmpty(getRecordUserAction(context))) {
                getConfigPreferences(context).edit().remove("theRecordUserAction").apply();
            }
        } else {
            getConfigPreferences(context).edit().putString("theRecordUserAction", config).apply();
        }
    }

    /**
     * 获取记录用户行为配置
     *
     * @param context 上下文环境
     * @return 配置
     */
    static String getRecordUserAction(Context context) {
        // Package-private; callers outside the package go through isRecordUserActionEnabled.
        return getConfigPreferences(context).getString("theRecordUserAction", "");
    }

    /**
     * 是否已显示视频引导
     *
     * @param context 上下文环境
     * @return
     */
    public static boolean isVideoShowGuide(Context context) {
        return getConfigPreferences(context).getBoolean("VIDEO_SHOWGUIDE", false);
    }

    /**
     * 设置是否已显示视频引导
     *
     * @param context 上下文环境
     */
    public static void setVideoShowGuide(Context context, boolean isViewShow) {
        getConfigPreferences(context).edit().putBoolean("VIDEO_SHOWGUIDE", isViewShow).apply();
    }

    /**
     * 设置是否注入yljs，"0"表示关闭
     */
    public static void setInjectYljs(Context context, String injectYljs) {
        if (!TextUtils.isEmpty(injectYljs)) {
            // Stores a boolean derived from the text: "0" gives false, and any other non-empty
            // text, such as "1" or "yes", gives true. Empty input leaves the flag unchanged.
            getConfigPreferences(context).edit().putBoolean("injectyljs", !injectYljs.equals("0")).commit();
        }
    }

    /**
     * 获取视频屏幕亮度
     *
     * @param context 上下文环境
     * @return
     */
    public static float getVideoBrightness(Context context) {
        // Returns 0 until setVideoBrightness stores a value.
        return getConfigPreferences(context).getFloat("VIDEO_BRIGHTRESS", 0);
    }

    /**
     * 设置视频屏幕亮度
     *
     * @param context 上下文环境
     */
    public static void setVideoBrightness(Context context, float brightness) {
        getConfigPreferences(context).edit().putFloat("VIDEO_BRIGHTRESS", brightness).apply();
    }


    /**
     * 保存反馈页面地址
     */
    public static void setFeedbackUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            getConfigPreferences(context).edit().putString("theFeedbackUrl", url).apply();
        }
    }

    /**
     * 获得百度搜索关键词过滤列表
     *
     * @param context
     * @return
     */
    public static ArrayList getBaiduSearchKeywordFilterList(Context context) {
        String searchKeyword = getConfigPreferences(context).getString("baidusearchkeywordfilterconfig", "");
        // The empty check makes an unset key return an empty list. Otherwise the comma split fills
        // a new mutable list, so "a,b" gives [a, b].
        if (!TextUtils.isEmpty(searchKeyword)) {
            return new ArrayList<>(Arrays.asList(searchKeyword.split(",")));
        }
        return new ArrayList<>();
    }

    /**
     * 设置百度搜索关键词过滤配置
     *
     * @param context
     */
    public static void setBaiduSearchKeywordFilterConfig(Context context, String vaule) {
        getConfigPreferences(context).edit().putString("baidusearchkeywordfilterconfig", vaule).commit();
    }

    /**
     * 获取自动转码黑名单域名
     *
     * @param context
     * @return
     */
    public static ArrayList getAutoTranscodeBlockDomainList(Context context) {
        // Same parsing as the keyword filter list: comma-separated hosts, and an empty list when
        // unset.
        String domain = getConfigPreferences(context).getString("autotranscodeblockdomain", "");
        if (!TextUtils.isEmpty(domain)) {
            return new ArrayList<>(Arrays.asList(domain.split(",")));
        }
        return new ArrayList<>();
    }

    /**
     * 添加或移除自动转码黑名单域名
     *
     * @param context
     */
    public static void updateAutoTranscodeBlockDomain(Context context, String url, boolean isAdd) {
        // Reduces the url to its host via CommonUtils.getHostFromUrl. The host is then added once,
        // or its first occurrence removed, and the whole list is written back. For example, stored
        // "a.com" plus b.com stores "a.com,b.com".
        String domain = CommonUtils.getHostFromUrl(url);
        ArrayList<String> domainList = getAutoTranscodeBlockDomainList(context);
        if (isAdd) {
            if (!domainList.contains(domain)) {
                domainList.add(domain);
            }
        } else {
            domainList.remove(domain);
        }
        String autoTranscodeBlockDomain = "";
        // Throwable is caught, so errors as well as exceptions from StringUtils.join fall through
        // to a manual join.
        try {
            autoTranscodeBlockDomain = StringUtils.join(domainList, ",");
        } catch (Throwable throwable) {
            // 无法使用StringUtils时手动拼接
            for (int i = 0; i < domainList.size(); i++) {
                // Each host gets a trailing comma, and the last comma is cut below, so [a, b]
                // becomes "a,b,", then "a,b", matching the join result.
                autoTranscodeBlockDomain += domainList.get(i) + ",";
            }
            if (!TextUtils.isEmpty(autoTranscodeBlockDomain)) {
                autoTranscodeBlockDomain = autoTranscodeBlockDomain.substring(0, autoTranscodeBlockDomain.length() - 1);
            }
        }
        getConfigPreferences(context).edit().putString("autotranscodeblockdomain", autoTranscodeBlockDomain).commit();
    }

    /**
     * 是否是黑名单域名
     *
     * @param context
     * @return
     */
    public static boolean isAutoTranscodeBlockDomain(Context context, String domain) {
        // Exact string match against the stored hosts, so a full URL passed in does not match a
        // stored host.
        return getAutoTranscodeBlockDomainList(context).contains(domain);
    }

    /**
     * 获取M3U8的key
     *
     * @param context
     * @return
     */
    public static String getM3u8VideoKey(Context context) {
        return getConfigPreferences(context).getString("them3u8videokey", "");
    }

    /**
     * 设置M3U8的key
     *
     * @param context
     */
    public static void setM3u8VideoKey(Context context, String content) {
        getConfigPreferences(context).edit().putString("them3u8videokey", content).commit();
    }

    /**
     * 读取指定键的字符串值
     *
     * @param context
     * @param stringId 键
     * @param string   默认值
     * @return
     */
    public static String getStringValue(Context context, String stringId, String string) {
        // Reads any key of the "config" file, returning the caller's default when absent.
        return getConfigPreferences(context).getString(stringId, string);
    }

    public static String getWyConfigJson(Context context) {
        return getConfigPreferences(context).getString("wy_config_json", "");
    }

    public static void setWyConfigJson(Context context, String configJson) {
        getConfigPreferences(context).edit().putString("wy_config_json", configJson).apply();
    }

    public static boolean isWyBlack(Context context) {
        // Caches the flag as "true" or "false" on the first read; later calls compare the cached
        // text without reading preferences.
        if (blackCache == null) {
            blackCache = "" + getConfigPreferences(context).getBoolean("wy_is_black", false);
        }
        return blackCache.equals("true");
    }

    public static void setWyIsBlack(Context context, boolean isBlack) {
        // Clearing the cache makes the next isWyBlack reload the flag that is written next.
        blackCache = null;
        getConfigPreferences(context).edit().putBoolean("wy_is_black", isBlack).commit();
    }

    public static int getSplash2Interval(Context context) {
        // Returns 5 until setSplash2Interval stores another value.
        return getConfigPreferences(context).getInt("splash2Interval", 5);
    }

    public static void setSplash2Interval(Context context, int config) {
        getConfigPreferences(context).edit().putInt("splash2Interval", config).commit();
    }

    public static void setNovelTranscodeAdConfig(Context context, String spConfig) {
        getConfigPreferences(context).edit().putString("spNovelTranscodeAdConfig", spConfig).commit();
    }

    public static void setNovelTranscodeRegexExt(Context context, String regexExt) {
        // Updates regexExtCache at once, then persists the value synchronously.
        regexExtCache = regexExt;
        getConfigPreferences(context).edit().putString("spNovelTranscodeRegexExt", regexExt).commit();
    }

    //每天显示多少次，返回true显示，返回false不显示
    public static boolean tryConsumeVideoShowQuota(Context context) {
        // Config entry 1 equal to "0" refuses at once. Otherwise entry 2 is the daily limit, and a
        // per-day counter is read, checked against it and increased. Any exception, such as a
        // config with fewer than three entries or a non-numeric limit, is swallowed, and the
        // method returns true without counting.
        try {
            String[] config = getNovelAndVideoAdConfigArray(context);
            if (!config[1].equals("0")) {
                SharedPreferences sharedpreferences = getConfigPreferences(context);
                // The key uses the device's local date at call time, so the count restarts from 0
                // when the date changes; earlier days' keys stay in the file.
                String TAG = "videoshow_" + new SimpleDateFormat("yyyyMMdd").format(new Date());
                int adShowNum = sharedpreferences.getInt(TAG, 0);
                String TAG1 = TAG + "_" + adShowNum;
                int maxShowNum = Integer.parseInt(config[2]);
                // The check runs before the increment. With limit "3", the first three calls of a
                // day store 1, 2 and 3 and return true; the fourth sees 3 and returns false.
                if (adShowNum >= maxShowNum) {
                    return false;
                }
                sharedpreferences.edit().putInt(TAG, adShowNum + 1).commit();
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return true;

    }

    public static String[] getNovelAndVideoAdConfigArray(Context context) {
        // Splits "theNovelAndVideoAdConfig" on commas, with "1,1,100" used when it is empty. By
        // default, entry 0 is "1" for isNovelAndVideoAdEnabled, entry 1 is not "0", and the daily
        // limit is 100 for tryConsumeVideoShowQuota. The catch returns the same default entries.
        try {
            String composite = getConfigPreferences(context).getString("theNovelAndVideoAdConfig", "");
            if (TextUtils.isEmpty(composite)) {
                composite = "1,1,100";
            }
            return composite.split(",");
        } catch (Exception e) {
            return new String[]{"1", "1", "100"};
        }
    }

    public static String getAvideoWhiteDomain(Context context) {
        return getConfigPreferences(context).getString("theavideodwhitedomain", "");
    }


    public static void setAvideoWhiteDomain(Context context, String config) {
        getConfigPreferences(context).edit().putString("theavideodwhitedomain", config).commit();
    }

    public static boolean isReviewApproved(Context context) {
        // The empty literal makes getReviewState use the app's own versionName; the result is true
        // only when that version's stored state is "1".
        String verCode = "";
        return getReviewState(context, verCode).equals("1");
    }

    public static boolean isNovelAndVideoAdEnabled(Context context) {
        // True only when entry 0 is "1", which the default config gives.
        return getNovelAndVideoAdConfigArray(context)[0].equals("1");
    }

    public static void setMiniProgramConfig(Context context, String config) {
        // Empty input is ignored and the stored config kept.
        if (!TextUtils.isEmpty(config)) {
            getConfigPreferences(context).edit().putString("theMiniProgramConfig", config).apply();
        }
    }

    public static void setScc(Context context, String clipboardConfig) {
        getConfigPreferences(context).edit().putString("thescc", clipboardConfig).commit();
    }

    public static String getNameUserId(Context context) {
        // Returns "0" until setNameUserId stores an id.
        return getConfigPreferences(context).getString("name_userid_sp", "0");
    }

    public static void setNameUserId(Context context, String userId) {
        getConfigPreferences(context).edit().putString("name_userid_sp", userId).commit();
    }

    /** The city the server located the device in ("sp_currentcity", written by the splash config). */
    public static String getCurrentCity(Context context) {
        return getConfigPreferences(context).getString("sp_currentcity", "");
    }

    public static void setCurrentCity(Context context, String city) {
        getConfigPreferences(context).edit().putString("sp_currentcity", city).commit();
    }

    /** Server regex body of the cities without location ("spNoLocation"). */
    public static String getNoLocationCities(Context context) {
        return getConfigPreferences(context).getString("spNoLocation", "");
    }

    /** Cached IMEI; null until first read from the device. */
    public static String getLocalImei(Context context) {
        return getConfigPreferences(context).getString("local_imei", null);
    }

    public static void setLocalImei(Context context, String imei) {
        getConfigPreferences(context).edit().putString("local_imei", imei).apply();
    }

    /** Cached ANDROID_ID; null until first read from the device. */
    public static String getLocalAndroid(Context context) {
        return getConfigPreferences(context).getString("local_android", null);
    }

    public static void setLocalAndroid(Context context, String androidId) {
        getConfigPreferences(context).edit().putString("local_android", androidId).apply();
    }

    /** Cached MAC address; null until first read from the device. */
    public static String getLocalMacAddress(Context context) {
        return getConfigPreferences(context).getString("local_mac_address", null);
    }

    public static void setLocalMacAddress(Context context, String macAddress) {
        getConfigPreferences(context).edit().putString("local_mac_address", macAddress).apply();
    }

    /** Whether web videos open in the app's own player (default on). */
    public static boolean getOurVideoPlayerEnabled(Context context) {
        return getConfigPreferences(context).getBoolean("our_video_player_enabled", true);
    }

    /** Counts the videos opened in the app's player. */
    public static void incrementOpenVideoTimes(Context context) {
        // Reads the count and writes it plus one, starting from 0 when unset.
        getConfigPreferences(context).edit().putInt("open_video_times", getOpenVideoPlayCount(context) + 1).apply();
    }

    public static int getOpenVideoPlayCount(Context context) {
        return getConfigPreferences(context).getInt("open_video_times", 0);
    }

    /** Whether the player keeps playing in a floating window (default off). */
    public static boolean getOpenVideoKeepSuspends(Context context) {
        return getConfigPreferences(context).getBoolean("open_video_keep_suspends", false);
    }

    public static void setOpenVideoKeepSuspends(Context context, boolean keep) {
        getConfigPreferences(context).edit().putBoolean("open_video_keep_suspends", keep).apply();
    }

    /** Whether the next video plays on its own (default off). */
    public static boolean getOpenVideoAutoPlaying(Context context) {
        return getConfigPreferences(context).getBoolean("open_video_auto_playing", false);
    }

    public static void setOpenVideoAutoPlaying(Context context, boolean autoPlay) {
        getConfigPreferences(context).edit().putBoolean("open_video_auto_playing", autoPlay).apply();
    }

    /** Floating-window size and position in pixels; by default 2/3 of the screen width, 16:9, near the top. */
    public static int getVideoPipWidth(Context context) {
        // The default is computed from the current display on each call until a width is stored. A
        // 1080-pixel-wide screen gives 720.
        return getConfigPreferences(context).getInt("video_pip_width", context.getResources().getDisplayMetrics().widthPixels * 2 / 3);
    }

    public static void setVideoPipWidth(Context context, int width) {
        getConfigPreferences(context).edit().putInt("video_pip_width", width).apply();
    }

    public static int getVideoPipHeight(Context context) {
        // Integer math runs left to right: 1080 * 2 / 3 = 720, then 720 * 9 / 16 = 405.
        return getConfigPreferences(context).getInt("video_pip_height", context.getResources().getDisplayMetrics().widthPixels * 2 / 3 * 9 / 16);
    }

    public static void setVideoPipHeight(Context context, int height) {
        getConfigPreferences(context).edit().putInt("video_pip_height", height).apply();
    }

    public static int getVideoPipX(Context context) {
        return getConfigPreferences(context).getInt("video_pip_x", 0);
    }

    public static void setVideoPipX(Context context, int x) {
        getConfigPreferences(context).edit().putInt("video_pip_x", x).apply();
    }

    public static int getVideoPipY(Context context) {
        // A 2400-pixel-tall screen gives a default of 480.
        return getConfigPreferences(context).getInt("video_pip_y", context.getResources().getDisplayMetrics().heightPixels / 5);
    }

    public static void setVideoPipY(Context context, int y) {
        getConfigPreferences(context).edit().putInt("video_pip_y", y).apply();
    }


}
