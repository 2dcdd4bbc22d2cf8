/*
 * Gathers device and app identifiers into JSON for outgoing requests, in two forms. The first is
 * an org.json object with hashed OAID and MAC, IMEI, Android id and a timestamp. The second is a
 * Gson object that carries the attribution registration time instead.
 */
package com.lanvanor.hidefilelibrary.promotion;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.CommonUtils;

import org.json.JSONObject;

/**
 * The device parameters sent (encoded) with the shop, user and attribution requests.
 */
public class AcsParamUtil {

    /**
     * If a put throws part-way, the keys added before it stay, and the partial object is still
     * returned, never null.
     */
    public static JSONObject acsParams(Context context) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("usercode", AppConfigPrefs.getUserCode(context));
            obj.put("oaid", CommonUtil.getDeviceOaid(context));
            obj.put("imei", CommonUtils.getDeviceId2(context));
            obj.put("androidId", CommonUtils.getAndroidId(context));
            obj.put("mac", CommonUtil.getMacAddress(context));
            obj.put("brand", Build.BRAND);
            obj.put("model", Build.MODEL);
            obj.put("channel", CommonUtil.getUmChannel(context));
            obj.put("versionCode", CommonUtil.getCurrentVersionCode(context));
            obj.put("packageName", context.getPackageName());
            // Milliseconds since the epoch, read at call time, so two calls never build identical
            // objects.
            obj.put("timestamp", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /** The same parameters plus the registration time the attribution service gave. */
    public static JsonObject getCommonInfo(Context context, long regTime) {
        // Unlike acsParams, usercode here comes from CommonUtil.getDeviceId, and there is no imei,
        // androidId or timestamp. A null value is stored as JSON null rather than stopping the
        // build.
        JsonObject info = new JsonObject();
        info.addProperty("usercode", CommonUtil.getDeviceId(context));
        info.addProperty("oaid", CommonUtil.getDeviceOaid(context));
        info.addProperty("mac", CommonUtil.getMacAddress(context));
        info.addProperty("brand", Build.BRAND);
        info.addProperty("model", Build.MODEL);
        info.addProperty("channel", CommonUtil.getUmChannel(context));
        info.addProperty("versionCode", CommonUtil.getCurrentVersionCode(context));
        info.addProperty("packageName", context.getPackageName());
        info.addProperty("acs_reg_time", regTime);
        return info;
    }
}
