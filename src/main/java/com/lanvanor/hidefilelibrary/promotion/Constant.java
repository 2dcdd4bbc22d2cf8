/*
 * Collects the attribution, user and shop endpoint paths, the pay type codes, and a reader for the
 * app code and key kept in the manifest meta-data.
 */
package com.lanvanor.hidefilelibrary.promotion;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Endpoints and the app's credentials of the shop, user and attribution services.
 */
public class Constant {

    /** Attribution service host (its paths below). */
    public static String AttributeBaseUrl = "https://attribute.example";
    /**
     * These fields are public and not final, so any caller can change them at runtime, and
     * requests built afterwards use the new value.
     */
    public static String userAscribe = "/api/user/ascribe";
    public static String userActivate = "/api/user/activate";
    public static String funnelEvent = "/api/funnel/report";

    /** User service path (host in UserInfoManager). */
    public static String userInfo = "/api/user/info";
    /** Shop paths (hosts in PurchaseManager / PayHelper). */
    public static String listGoods = "/api/goods/list";
    public static String placeAnOrder = "/api/order/place";

    /** payType values of an order; the order answer says "ali" for an Alipay order. */
    public static String payWxin = "wx";
    public static String payAli = "ali";

    /**
     * [0] = the app code, [1] = the app key that signs the param field. They are given to the
     * build in the manifest meta-data "APP_CODE" and "APP_KEY"; both are "" when absent.
     */
    public static String[] getAppcodeAndAppkey(Context context) {
        // Both entries stay "" when the package lookup throws or the app has no meta-data.
        String[] result = new String[]{"", ""};
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                // Bundle.get returns an Object, and String.valueOf turns a numeric meta-data value
                // such as 12345 into "12345", so both text and number values work.
                result[0] = String.valueOf(meta.get("APP_CODE") == null ? "" : meta.get("APP_CODE"));
                result[1] = String.valueOf(meta.get("APP_KEY") == null ? "" : meta.get("APP_KEY"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
