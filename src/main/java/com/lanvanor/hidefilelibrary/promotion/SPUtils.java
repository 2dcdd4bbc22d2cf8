/*
 * Stores and reads app state as string and boolean entries in one private SharedPreferences file,
 * which every call reaches through getPreferences. Each setter writes one key and each getter
 * reads it back with its own default, so a key that was never written returns "", ",", null or
 * false depending on the getter. Most writes use commit, which saves to disk before returning.
 * putAndroidDeviceId and putAccessibilityType use apply, which updates memory at once and saves in
 * the background. Only the OAID is checked before storing.
 */
package com.lanvanor.hidefilelibrary.promotion;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class SPUtils {
    /**
     * Every key below lives in this one file, so keys must stay distinct across all setters. The
     * OAID and device id keys are written as literals rather than constants.
     */
    private static final String PREFERENCE_FILE_NAME = "config";
    private static final String THEUSERINFOSPUTILS = "THEUSERINFOSPUTILS";
    private static final String THEORDERID = "THEORDERID";
    private static final String REGISTERRESULT = "REGISTERRESULT";
    private static final String FUNNELEVENT = "FUNNELEVENT";
    private static final String FUNNELOMITEVENT = "FUNNELOMITEVENT";
    public static final String ACCESSIBILITYENABLEFLAG = "ACCESSIBILITYENABLEFLAG";
    public static final String ANDROIDDEVICEID = "ANDROIDDEVICEID";

    public static final String LOCALIMEI = "LOCALIMEI";
    public static final String LOCALIMSI = "LOCALIMSI";
    public static final String SIMSERIALNUMBER = "SIMSERIALNUMBER";
    public static final String LOCALANDROID = "LOCALANDROID";
    public static final String LOCALMACADRESS = "LOCALMACADRESS";

    /**
     * MODE_PRIVATE limits the file to this app. The platform caches SharedPreferences by name, so
     * repeated calls share one instance.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_FILE_NAME,
                Context.MODE_PRIVATE);
    }

    public static void setDeviceOaid(Context context, String value){
        // Empty input, or an exact match in invalidOAID, returns before writing, so a previously
        // stored OAID is kept rather than overwritten.
        if (TextUtils.isEmpty(value)||invalidOAID.contains(value)) {
            return;
        }
        // "THEOAID" exists only as a literal here and in getDeviceOaid, so renaming the key means
        // changing both.
        SPUtils.getPreferences(context).edit().putString("THEOAID", value).commit();
    }

    public static String getDeviceOaid(Context context){
        return SPUtils.getPreferences(context).getString("THEOAID", "");
    }

    /**
     * Unlike setDeviceOaid, this stores any id without checking. putString with null removes the
     * key, and getDdeviceId then returns "".
     */
    public static void setDdeviceId(Context context,String id){
        SPUtils.getPreferences(context).edit().putString("THE_DEVICE_ID", id).commit();
    }

    public static String getDdeviceId(Context context){
        return SPUtils.getPreferences(context).getString("THE_DEVICE_ID", "");
    }



    public static void setFunneleventString(Context context,String funneleventString){
        SPUtils.getPreferences(context).edit().putString(FUNNELEVENT, funneleventString).commit();
    }
    public static void setOmitFunneleventEventId(Context context,String funneleventString){
        SPUtils.getPreferences(context).edit().putString(FUNNELOMITEVENT, funneleventString).commit();
    }
    public static void putUserInfo(Context context, String userinfo) {
        SPUtils.getPreferences(context).edit().putString(THEUSERINFOSPUTILS, userinfo).commit();
    }
    public static void putOrderId(Context context, String orderid) {
        SPUtils.getPreferences(context).edit().putString(THEORDERID, orderid).commit();
    }

    public static void putAndroidDeviceId(Context context, String userinfo) {
        // apply returns before the disk write finishes, so a process kill right after can lose
        // this value, unlike the commit calls around it.
        SPUtils.getPreferences(context).edit().putString(ANDROIDDEVICEID, userinfo).apply();
    }
    public static String getFunneleventString(Context context) {
        // The default is a comma rather than an empty string, so a caller that splits or searches
        // the funnel string gets one delimiter before anything has been written.
        return SPUtils.getPreferences(context).getString(FUNNELEVENT, ",");
    }
    public static String getOmitFunneleventEventId(Context context) {
        return SPUtils.getPreferences(context).getString(FUNNELOMITEVENT, "");
    }


    public static String getOrderId(Context context) {
        return SPUtils.getPreferences(context).getString(THEORDERID, "");
    }

    public static void putAccessibilityType(Context context, String userinfo) {
        SPUtils.getPreferences(context).edit().putString(ACCESSIBILITYENABLEFLAG, userinfo).apply();
    }
    public static String getAccessibilityType(Context context) {
        return SPUtils.getPreferences(context).getString(ACCESSIBILITYENABLEFLAG, "");
    }
    public static String getAndroidDeviceId(Context context) {
        return SPUtils.getPreferences(context).getString(ANDROIDDEVICEID, "");
    }

    public static void putRegisterResult(Context context, boolean registerResult) {
        SPUtils.getPreferences(context).edit().putBoolean(REGISTERRESULT, registerResult).commit();
    }
    /**
     * Returns a Boolean boxed from the primitive getBoolean, so the result is false, never null,
     * when the key is absent.
     */
    public static Boolean getRegisterResult(Context context) {
        return SPUtils.getPreferences(context).getBoolean(REGISTERRESULT, false);
    }


    /**
     * Defaults to null, unlike most getters here. UserInfoManager parses this value with Gson, and
     * after a logout it holds "" rather than null.
     */
    public static String getUserInfo(Context context) {
        return SPUtils.getPreferences(context).getString(THEUSERINFOSPUTILS, null);
    }

    /**
     * The IMEI, IMSI, Android id and MAC getters also default to null, so callers can tell a
     * missing entry apart from a stored empty string.
     */
    public static String getPhoneImei(Context context) {
        return SPUtils.getPreferences(context).getString(LOCALIMEI, null);
    }
    public static void putPhoneImei(Context context, String phoneImei) {
        SPUtils.getPreferences(context).edit().putString(LOCALIMEI, phoneImei).commit();
    }

    public static String getPhoneImsi(Context context) {
        return SPUtils.getPreferences(context).getString(LOCALIMSI, null);
    }
    public static void putPhoneImsi(Context context, String phoneImsi) {
        SPUtils.getPreferences(context).edit().putString(LOCALIMSI, phoneImsi).commit();
    }

    public static String getPhoneAndroId(Context context) {
        return SPUtils.getPreferences(context).getString(LOCALANDROID, null);
    }
    public static void putPhoneAndroId(Context context, String phoneAndroId) {
        SPUtils.getPreferences(context).edit().putString(LOCALANDROID, phoneAndroId).commit();
    }

    public static String getPhoneMacAdress(Context context) {
        return SPUtils.getPreferences(context).getString(LOCALMACADRESS, null);
    }
    public static void putPhoneMacAdress(Context context, String phoneMacAdress) {
        SPUtils.getPreferences(context).edit().putString(LOCALMACADRESS, phoneMacAdress).commit();
    }

    /**
     * Writes "" instead of removing the key. getOrderId returns "" either way, so a cleared id
     * looks the same as one never set.
     */
    public static void clearOrderId(Context context){
        SPUtils.getPreferences(context).edit().putString(THEORDERID, "").commit();
    }

    /**
     * A raw ArrayList of strings whose contains uses String.equals, so only exact matches are
     * refused. As a static field it is initialised when the class loads, before any method such as
     * setDeviceOaid can run, even though it is declared last.
     */
    private static final ArrayList invalidOAID = new ArrayList(Arrays.asList(
            "0000000000000000",
            "00000000-0000-0000-0000-000000000000"));
}
