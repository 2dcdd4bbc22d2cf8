/*
 * Stores and reads the app's settings, flags and counters as static accessors over one private
 * SharedPreferences file named "config", which every method reaches through getPrefs. Most entries
 * are a getter that returns a fixed default while the key has never been written, paired with a
 * setter that writes that one key. Some setters use commit, which writes to disk before returning,
 * and others use apply, which updates memory at once and writes in the background. A few methods
 * build on others: counters read the current value and write it back, isReviewed resolves the app
 * version through getReviewState, and the per-domain login methods keep every domain in one JSON
 * string that is read, changed and rewritten whole.
 */
package com.cy.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state of its own; each call opens the "config" preferences through the Context it is
 * given, so any Context of the same app reads and writes the same values.
 */
public class AppPreferences {

    public static void setFullFirstOpen(Context context, boolean isFirstOpen){
        getPrefs(context).edit().putBoolean("full_firstOpen", isFirstOpen).commit();
    }

    /**
     * Returns false until setFullFirstOpen(true) has been stored, so a fresh install reads false.
     */
    public static boolean isFullFirstOpen(Context context){
        return getPrefs(context).getBoolean("full_firstOpen", false);
    }
    public static void setSysHeight(Context context, int value) {
        getPrefs(context).edit().putInt("sys_height", value).commit();
    }

    /**
     * Returns 0 until setSysWidth has run, so a caller cannot tell an unset width from a stored 0.
     */
    public static int getSysWidth(Context context) {
        return getPrefs(context).getInt("sys_width", 0);
    }

    public static void setSysWidth(Context context, int value) {
        getPrefs(context).edit().putInt("sys_width", value).commit();
    }

    /**
     * Stored with apply, so a getForwardBackSpeed call right after this already sees the new value
     * even though the disk write is still pending; the default when unset is 1.
     */
    public static void setForwardBackSpeed(Context context, int value) {
        getPrefs(context).edit().putInt("FORWARDBACKSPEED", value).apply();
    }

    public static int getForwardBackSpeed(Context context) {
        return getPrefs(context).getInt("FORWARDBACKSPEED", 1);
    }

    public static void setVersionCodeApp(Context context, int value) {
        getPrefs(context).edit().putInt("VersionCode_app", value).commit();
    }

    public static int getVersionCodeApp(Context context) {
        return getPrefs(context).getInt("VersionCode_app", 0);
    }

    /**
     * Marks one version as reviewed by storing the string "1" under the prefix ReviewState joined
     * with the version, e.g. version "3.2" gives key "ReviewState3.2"; each version has its own
     * flag and earlier flags stay in place. For isReviewed to match, the caller must pass the same
     * text as the package's versionName.
     */
    public static void setReviewState(Context context, String version) {
        getPrefs(context).edit().putString("ReviewState" + version, "1").commit();
    }

    /**
     * Returns "1" once setReviewState has run for the resolved version and "0" otherwise. If the
     * package lookup throws, the stack trace is printed and the key is built from the argument
     * unchanged.
     */
    public static String getReviewState(Context context, String version) {
        // An empty version means the installed app's version name
        if ("".equals(version)) {
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return getPrefs(context).getString("ReviewState" + version, "0");
    }

    /**
     * Checks only the flag for the installed version name. Example: flagged on "1.0", then updated
     * to "1.1": the key "ReviewState1.1" is absent, getReviewState returns "0", so this returns
     * false until the flag is set again for "1.1".
     */
    public static boolean isReviewed(Context context) {
        return getReviewState(context, "").equals("1");
    }

    /**
     * Returns 0 when nothing was stored or after resetPauseTime; otherwise the wall-clock
     * milliseconds saved by the last updatePauseTime.
     */
    public static long getPauseTime(Context context) {
        return getPrefs(context).getLong("name_pausetime", 0);
    }

    /**
     * Uses System.currentTimeMillis, so the stored value follows the device clock and changes if
     * the user sets that clock.
     */
    public static void updatePauseTime(Context context) {
        getPrefs(context).edit().putLong("name_pausetime", System.currentTimeMillis()).apply();
    }

    public static void resetPauseTime(Context context) {
        getPrefs(context).edit().putLong("name_pausetime", 0).apply();
    }

    /**
     * Reads the whole saved map, replaces any entry already held for the same domain, serializes
     * the full map back to JSON with Gson and writes it with apply. Saving "a.com" twice keeps
     * only the second info map.
     */
    public static void saveDomainLogin(Context context, String domain, Map<String, String> info) {
        Map<String, Map<String, String>> allInfo = getDomainLoginInfo(context);
        allInfo.put(domain, info);
        Gson gson = new Gson();
        String domainLogin = gson.toJson(allInfo);
        getPrefs(context).edit().putString("domain_logininfo", domainLogin).apply();
    }

    /**
     * Returns a fresh map on every call: an empty HashMap when the stored string is empty (never
     * saved, or after clearDomainLogin), otherwise the JSON parsed by Gson. Changes made to the
     * returned map persist only if written back through saveDomainLogin.
     */
    public static Map<String, Map<String, String>> getDomainLoginInfo(Context context) {
        Gson gson = new Gson();
        Map<String, Map<String, String>> allInfo = new HashMap<>();
        String domainLogin = getPrefs(context).getString("domain_logininfo", "");
        if (!domainLogin.equals("")) {
            allInfo = gson.fromJson(domainLogin, allInfo.getClass());
        }
        return allInfo;
    }

    /**
     * Writes an empty string rather than removing the key; getDomainLoginInfo treats that as no
     * data, so every domain's entry is dropped at once.
     */
    public static void clearDomainLogin(Context context) {
        getPrefs(context).edit().putString("domain_logininfo", "").apply();
    }

    /**
     * Parses the full JSON on each call and returns the entry for one domain, or null when that
     * domain was never saved, as Map.get gives for an absent key.
     */
    public static Map<String, String> getDomainLogin(Context context, String domain) {
        Map<String, String> loginInfo;
        Map<String, Map<String, String>> allInfo = getDomainLoginInfo(context);
        loginInfo = allInfo.get(domain);
        return loginInfo;
    }

    /**
     * Returns 1 when no status has been stored.
     */
    public static int getUaStatus(Context context) {
        return getPrefs(context).getInt("name_ua_status", 1);
    }

    public static void setUaStatus(Context context, int sp_int) {
        getPrefs(context).edit().putInt("name_ua_status", sp_int).commit();
    }

    /**
     * Treated as enabled until setAbpEnabled(false) is written.
     */
    public static boolean isAbpEnabled(Context context) {
        return getPrefs(context).getBoolean("enabledAbp", true);
    }

    public static void setAbpEnabled(Context context, boolean enable) {
        getPrefs(context).edit().putBoolean("enabledAbp", enable).apply();
    }

    /**
     * Returns an empty string when nothing has been stored.
     */
    public static String getSugMd5(Context context) {
        return getPrefs(context).getString("name_sug_md5", "");
    }

    public static void setSugMd5(Context context, String sp_string) {
        getPrefs(context).edit().putString("name_sug_md5", sp_string).commit();
    }

    /**
     * Returns a boxed Boolean built from the primitive getBoolean result, so the value is never
     * null.
     */
    public static Boolean isActivityFinished(Context context) {
        return getPrefs(context).getBoolean("ACTIVITYFINISHSTATE", false);
    }

    /**
     * putBoolean takes a primitive, so a null argument is unboxed and throws NullPointerException
     * before anything is written.
     */
    public static void setActivityFinishState(Context context, Boolean isFinished) {
        getPrefs(context).edit().putBoolean("ACTIVITYFINISHSTATE", isFinished).commit();
    }

    /**
     * Returns 0 until setWeatherTime has stored a value.
     */
    public static long getWeatherTime(Context context) {
        return getPrefs(context).getLong("weather_time", 0);
    }

    public static void setWeatherTime(Context context, long sp_long) {
        getPrefs(context).edit().putLong("weather_time", sp_long).commit();
    }

    /**
     * Defaults to the string "0" when unset; getCommentDateNight uses the same default under its
     * own key.
     */
    public static String getCommentDate(Context context) {
        return getPrefs(context).getString("comment_date", "0");
    }

    public static void setCommentDate(Context context, String sp_string) {
        getPrefs(context).edit().putString("comment_date", sp_string).commit();
    }

    public static void setCommentDateNight(Context context, String sp_string) {
        getPrefs(context).edit().putString("comment_date_night", sp_string).commit();
    }

    public static String getCommentDateNight(Context context) {
        return getPrefs(context).getString("comment_date_night", "0");
    }

    /**
     * Returns 92 when no value has been stored.
     */
    public static int getNightColorMd5(Context context) {
        return getPrefs(context).getInt("name_nightcolor_md5", 92);
    }

    public static void setNightColorMd5(Context context, int sp_int) {
        getPrefs(context).edit().putInt("name_nightcolor_md5",  sp_int).commit();
    }

    public static String getRunDate(Context context) {
        return getPrefs(context).getString("run_date", "0");
    }

    public static void setRunDate(Context context, String sp_string) {
        getPrefs(context).edit().putString("run_date", sp_string).commit();
    }

    /**
     * Stored under the key runNum_night and defaults to 0.
     */
    public static int getRunNum(Context context) {
        return getPrefs(context).getInt("runNum_night", 0);
    }

    public static void setRunNum(Context context, int sp_int) {
        getPrefs(context).edit().putInt("runNum_night",  sp_int).commit();
    }

    public static int getDialogTimesNight(Context context) {
        return getPrefs(context).getInt("dialog_times_night", 0);
    }

    /**
     * Reads the current count and commits that count plus one, e.g. a stored 2 becomes 3; an unset
     * count starts from 0 and becomes 1.
     */
    public static void incrementDialogTimes(Context context) {
        getPrefs(context).edit().putInt("dialog_times_night", getDialogTimesNight(context) + 1).commit();
    }

    public static boolean hasComment(Context context) {
        return getPrefs(context).getBoolean("hasComment", false);
    }

    public static void setHasComment(Context context, boolean sp_bool) {
        getPrefs(context).edit().putBoolean("hasComment",  sp_bool).commit();
    }

    /**
     * Reads false until setHwComment stores true; that setter uses apply, not commit.
     */
    public static boolean isHwComment(Context context) {
        return getPrefs(context).getBoolean("whether_hw_comment", false);
    }

    public static void setHwComment(Context context, boolean sp_bool) {
        getPrefs(context).edit().putBoolean("whether_hw_comment",  sp_bool).apply();
    }

    /**
     * Returns an empty string when no type has been stored.
     */
    public static String getClearCacheType(Context context) {
        return getPrefs(context).getString("name_clear_cache_type", "");
    }

    public static void setClearCacheType(Context context, String sp_string) {
        getPrefs(context).edit().putString("name_clear_cache_type", sp_string).commit();
    }

    public static boolean canZoom(Context context) {
        return getPrefs(context).getBoolean("canzoomp", false);
    }

    public static void setCanZoom(Context context, boolean isCanZoom) {
        getPrefs(context).edit().putBoolean("canzoomp", isCanZoom).commit();
    }

    /**
     * Returns a boxed Boolean from the primitive read, defaulting to false.
     */
    public static Boolean isMyVideoPlayerNoStory(Context context) {
        return getPrefs(context).getBoolean("MYVIDEOPLAYERNODESTORY", false);
    }

    /**
     * The Boolean argument is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static void setMyVideoPlayerNoStory(Context context, Boolean myVideoPlayerNoStory) {
        getPrefs(context).edit().putBoolean("MYVIDEOPLAYERNODESTORY", myVideoPlayerNoStory).commit();
    }

    /**
     * Ads count as shown until setShowAd(false) is stored.
     */
    public static boolean isShowAd(Context context) {
        return getPrefs(context).getBoolean("name_isshowad_sp", true);
    }

    public static void setShowAd(Context context, boolean sp_bool) {
        getPrefs(context).edit().putBoolean("name_isshowad_sp", sp_bool).commit();
    }

    /**
     * The news, push, game and book flags all default to true while their keys are unset.
     */
    public static boolean isNewsBoShown(Context context) {
        return getPrefs(context).getBoolean("name_setting_show_news_bo", true);
    }

    public static boolean isPushBoShown(Context context) {
        return getPrefs(context).getBoolean("name_setting_show_push_bo", true);
    }

    public static boolean isGameBoShown(Context context) {
        return getPrefs(context).getBoolean("name_setting_show_game_bo", true);
    }

    public static boolean isBookShown(Context context) {
        return getPrefs(context).getBoolean("name_setting_show_book_bo", true);
    }

    /**
     * Defaults to true, so notices count as disabled until setNoticeDisabled(false) is written.
     */
    public static boolean isNoticeDisabled(Context context) {
        return getPrefs(context).getBoolean("name_setting_no_notice", true);
    }

    public static void setShowPushBo(Context context, boolean sp_bool) {
        getPrefs(context).edit().putBoolean("name_setting_show_push_bo", sp_bool).commit();
    }

    public static boolean isFullscreen(Context context) {
        return getPrefs(context).getBoolean("name_isfullscreen_sp", false);
    }

    public static void setFullscreen(Context context, boolean sp_bool) {
        getPrefs(context).edit().putBoolean("name_isfullscreen_sp", sp_bool).commit();
    }

    /**
     * Returns 1 when no orientation status has been stored.
     */
    public static int getOriStatus(Context context) {
        return getPrefs(context).getInt("ori_status", 1);
    }

    public static void setOriStatus(Context context, int sp_int) {
        getPrefs(context).edit().putInt("ori_status", sp_int).commit();
    }

    /**
     * Returns 360 while no width has been stored.
     */
    public static int getScreenWidth(Context context) {
        return getPrefs(context).getInt("ScreenWidth_int", 360);
    }

    public static void setScreenWidth(Context context, int sp_int) {
        getPrefs(context).edit().putInt("ScreenWidth_int", sp_int).commit();
    }

    public static boolean isVersionInt(Context context) {
        return getPrefs(context).getBoolean("name_version_int", true);
    }

    public static void setVersionInt(Context context, boolean sp_bool) {
        getPrefs(context).edit().putBoolean("name_version_int", sp_bool).commit();
    }

    /**
     * Returns 100 when no font size has been stored.
     */
    public static int getFontSize(Context context) {
        return getPrefs(context).getInt("fontsize", 100);
    }

    public static void setFontSize(Context context, int fontSize) {
        getPrefs(context).edit().putInt("fontsize", fontSize).commit();
    }

    /**
     * Returns 2 when no position has been stored.
     */
    public static int getDownloadPosition(Context context) {
        return getPrefs(context).getInt("download_position", 2);
    }

    public static void setDownloadPosition(Context context, int position) {
        getPrefs(context).edit().putInt("download_position", position).commit();
    }

    public static void setCanRestore(Context context, boolean sp_bool) {
        getPrefs(context).edit().putBoolean("getCanRestore", sp_bool).commit();
    }

    public static boolean isCanRestore(Context context) {
        return getPrefs(context).getBoolean("getCanRestore", false);
    }

    /**
     * Returns -1 when unset, which differs from a stored 0.
     */
    public static int getTestNum(Context context) {
        return getPrefs(context).getInt("getTestNum", -1);
    }

    public static void setTestNum(Context context, int sp_int) {
        getPrefs(context).edit().putInt("getTestNum", sp_int).commit();
    }

    /**
     * Restoring is on by default until setRestoreWebView(false) is stored.
     */
    public static boolean isRestoreWebView(Context context) {
        return getPrefs(context).getBoolean("restorewebview", true);
    }

    public static void setRestoreWebView(Context context, boolean isCanReStoreWebView) {
        getPrefs(context).edit().putBoolean("restorewebview", isCanReStoreWebView).commit();
    }

    /**
     * Tab count, current position and web URLs are three separate keys, each written with its own
     * commit.
     */
    public static int getTabCount(Context context) {
        return getPrefs(context).getInt("getTabCount", 0);
    }

    public static void setTabCount(Context context, int value) {
        getPrefs(context).edit().putInt("getTabCount", value).commit();
    }

    public static int getCurrentPosition(Context context) {
        return getPrefs(context).getInt("getCurrentPosition", 0);
    }

    public static void setCurrentPosition(Context context, int value) {
        getPrefs(context).edit().putInt("getCurrentPosition", value).commit();
    }

    public static void setWebUrls(Context context, String value) {
        getPrefs(context).edit().putString("getWebUrls", value).commit();
    }

    /**
     * Returns the fixed string shown, which holds the bundled custompage.html asset path, when no
     * URLs have been saved.
     */
    public static String getWebUrls(Context context) {
        return getPrefs(context).getString("getWebUrls", "^file:///android_asset/home/custompage.html");
    }

    public static boolean isOpenTranslateType(Context context) {
        return getPrefs(context).getBoolean("OPEN_TRANSLATE_TYPE", false);
    }

    public static void setOpenTranslateType(Context context, boolean value) {
        getPrefs(context).edit().putBoolean("OPEN_TRANSLATE_TYPE", value).commit();
    }

    public static int getBookmarkRecyclerPosition(Context context) {
        return getPrefs(context).getInt("BOOKMARK_RECYCLERVIEW_POSTION", 0);
    }

    public static void setBookmarkRecyclerPosition(Context context, int position) {
        getPrefs(context).edit().putInt("BOOKMARK_RECYCLERVIEW_POSTION", position).commit();
    }

    public static void setCurrentChoiceCity(Context context, String city) {
        getPrefs(context).edit().putString("name_current_choice_city", city).commit();
    }

    public static String getCurrentChoiceCity(Context context) {
        return getPrefs(context).getString("name_current_choice_city", "");
    }

    /**
     * Shortcut for getString2 with an empty-string default.
     */
    public static String getStringOrEmpty(Context context, String key) {
        return getString2(context, key, "");
    }

    /**
     * Reads any key from the same "config" file. If that key was stored as an int, long or boolean
     * by one of the typed accessors, SharedPreferences.getString throws ClassCastException.
     */
    public static String getString2(Context context, String key, String def) {
        return getPrefs(context).getString(key, def);
    }

    /**
     * Writes any key with commit. Using a key that a typed accessor reads as int or boolean makes
     * that accessor throw ClassCastException on its next read.
     */
    public static void putString2(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void setVideoGuide(Context context, boolean value) {
        getPrefs(context).edit().putBoolean("video_guide", value).commit();
    }

    public static boolean isVideoGuide(Context context) {
        return getPrefs(context).getBoolean("video_guide", false);
    }

    /**
     * Stored with apply; isCameraPermissionState reads false until it has been set.
     */
    public static void setCameraPermissionState(Context context, boolean openState) {
        getPrefs(context).edit().putBoolean("camera_permission_state", openState).apply();
    }

    public static boolean isCameraPermissionState(Context context) {
        return getPrefs(context).getBoolean("camera_permission_state", false);
    }

    public static void setUserLoginType(Context context, int value){
        getPrefs(context).edit().putInt("name_userlogintype_sp", value).commit();
    }

    public static int getUserLoginType(Context context){
        return getPrefs(context).getInt("name_userlogintype_sp", 0);
    }

    /**
     * Defaults to null rather than an empty string, so callers must handle null; getUsername does
     * the same.
     */
    public static String getUserIcon(Context context){
        return getPrefs(context).getString("name_usericon_sp", null);
    }

    public static void setUserIcon(Context context, String value){
        getPrefs(context).edit().putString("name_usericon_sp", value).commit();
    }

    public static String getUsername(Context context){
        return getPrefs(context).getString("name_username_sp", null);
    }

    public static void setUsername(Context context,String username){
        getPrefs(context).edit().putString("name_username_sp", username).commit();
    }

    public static void setUserIsPost(Context context, boolean isPost){
        getPrefs(context).edit().putBoolean("name_userispost_sp", isPost).commit();
    }

    public static void setFeedback(Context context, boolean isFeedback){
        getPrefs(context).edit().putBoolean("name_feedback", isFeedback).commit();
    }

    /**
     * Writes the same key that isNoticeDisabled reads, where the default is true.
     */
    public static void setNoticeDisabled(Context context, boolean isNotice){
        getPrefs(context).edit().putBoolean("name_setting_no_notice", isNotice).commit();
    }

    public static boolean isFeedback(Context context){
        return getPrefs(context).getBoolean("name_feedback", false);
    }

    public static void setHavePermission(Context context, boolean openState){
        getPrefs(context).edit().putBoolean("is_have_permission", openState).apply();
    }

    public static boolean isHavePermission(Context context){
        return getPrefs(context).getBoolean("is_have_permission", false);
    }

    /**
     * Any isClean value of 0 resets the count to 0; any other value reads the count and stores it
     * plus one, e.g. 3 becomes 4. Both branches use apply.
     */
    public static void updateSaveSearchNum(Context context, int isClean){
        if(isClean==0){
            getPrefs(context).edit().putInt("save_search_num", 0).apply();
        }else{
            int num = getSaveSearchNum(context)+1;
            getPrefs(context).edit().putInt("save_search_num", num).apply();
        }
    }

    public static int getSaveSearchNum(Context context){
        return getPrefs(context).getInt("save_search_num", 0);
    }

    /**
     * Returns a boxed Boolean from the primitive read, so it is never null; the player and novel
     * variants below work the same way.
     */
    public static Boolean isCancelSearchDialog(Context context) {
        return getPrefs(context).getBoolean("cancelsearchDialog", false);
    }

    public static void setCancelSearchDialog(Context context, boolean value){
        getPrefs(context).edit().putBoolean("cancelsearchDialog", value).apply();
    }

    public static Boolean isCancelPlayerDialog(Context context) {
        return getPrefs(context).getBoolean("cancelplayerDialog", false);
    }

    public static void setCancelPlayerDialog(Context context, boolean value){
        getPrefs(context).edit().putBoolean("cancelplayerDialog", value).apply();
    }

    public static void setCancelNovelDialog(Context context, boolean value){
        getPrefs(context).edit().putBoolean("cancelnoveldialog", value).apply();
    }

    public static Boolean isCancelNovelDialog(Context context) {
        return getPrefs(context).getBoolean("cancelnoveldialog", false);
    }

    public static void setNewUser(Context context, boolean isNewUser){
        getPrefs(context).edit().putBoolean("ISNEWUSER", isNewUser).apply();
    }

    /**
     * Uses the key sp_currentcity, which is separate from name_current_choice_city used by
     * setCurrentChoiceCity.
     */
    public static void setSpCurrentCity(Context context, String value){
        getPrefs(context).edit().putString("sp_currentcity", value).commit();
    }

    /**
     * Returns -1 when no x value has been stored; getFullY does the same for y.
     */
    public static int getFullX(Context context) {
        return getPrefs(context).getInt("full_x", -1);
    }

    public static void setFullX(Context context, int value) {
        getPrefs(context).edit().putInt("full_x", value).apply();
    }

    public static int getFullY(Context context) {
        return getPrefs(context).getInt("full_y", -1);
    }

    public static void setFullY(Context context, int value) {
        getPrefs(context).edit().putInt("full_y", value).apply();
    }

    public static boolean isShowImgNotice(Context context) {
        return getPrefs(context).getBoolean("show_img_notice", false);
    }

    public static void setShowImgNotice(Context context, boolean value) {
        getPrefs(context).edit().putBoolean("show_img_notice", value).commit();
    }

    public static boolean isShowDownloadNotice(Context context) {
        return getPrefs(context).getBoolean("show_download_notice", false);
    }

    public static void setShowDownloadNotice(Context context, boolean value) {
        getPrefs(context).edit().putBoolean("show_download_notice", value).commit();
    }

    /**
     * Defaults to true until setManualStoragePermission(false) is stored.
     */
    public static boolean isManualStoragePermission(Context context) {
        return getPrefs(context).getBoolean("manual_storage_permission", true);
    }

    public static void setManualStoragePermission(Context context, boolean value) {
        getPrefs(context).edit().putBoolean("manual_storage_permission", value).commit();
    }

    public static boolean isLocationPermissionState(Context context) {
        return getPrefs(context).getBoolean("location_permission_state", false);
    }

    public static void setLocationPermissionState(Context context, boolean locationState) {
        getPrefs(context).edit().putBoolean("location_permission_state", locationState).apply();
    }

    public static boolean isStoragePermissionState(Context context) {
        return getPrefs(context).getBoolean("storage_permission_state", false);
    }

    public static void setStoragePermissionState(Context context, boolean open) {
        getPrefs(context).edit().putBoolean("storage_permission_state", open).apply();
    }

    public static void setNoLocation(Context context, String from) {
        getPrefs(context).edit().putString("spNoLocation", from).commit();
    }

    /**
     * Same pattern as updateSaveSearchNum: an isClean of 0 resets, any other value adds one to the
     * stored count.
     */
    public static void updateSaveWatchtvNum(Context context, int isClean){
        if(isClean==0){
            getPrefs(context).edit().putInt("save_watchtv_num", 0).apply();
        }else{
            int num = getSaveWatchtvNum(context)+1;
            getPrefs(context).edit().putInt("save_watchtv_num", num).apply();
        }
    }

    public static int getSaveWatchtvNum(Context context){
        return getPrefs(context).getInt("save_watchtv_num", 0);
    }

    /**
     * Same reset-or-increment rule, applied to the fiction counter.
     */
    public static void updateSaveFictionNum(Context context, int isClean){
        if(isClean==0){
            getPrefs(context).edit().putInt("save_fiction_num", 0).apply();
        }else{
            int num = getSaveFictionNum(context)+1;
            getPrefs(context).edit().putInt("save_fiction_num", num).apply();
        }
    }

    public static int getSaveFictionNum(Context context){
        return getPrefs(context).getInt("save_fiction_num", 0);
    }

    /**
     * Every accessor goes through here. Android returns the same cached SharedPreferences instance
     * for the same name within a process, so all accessors share one in-memory copy and reads see
     * apply writes at once.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }
}
