/*
 * Static helpers for the shop and attribution requests. They encrypt a request's JSON and read
 * identifiers through shared utilities, hashing OAID and MAC before use. They also write a
 * temporary VIP record after a payment.
 */
package com.lanvanor.hidefilelibrary.promotion;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.tormetra.publiccode.util.CommonUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Device and request helpers of the shop, user and attribution requests.
 */
public class CommonUtil {

    /**
     * Encodes a request's JSON for its "param" field: AES (ECB, PKCS5) with the MD5 of the app
     * key as the 128-bit key, then Base64 without line breaks. "" when it fails.
     */
    public static String encodeData(String json, String key) {
        try {
            // The MD5 hex of the key becomes 16 bytes, the length AES-128 needs. ECB uses no IV,
            // so the same JSON with the same key always gives the same output.
            byte[] keyBytes = hexToBytes(MD5Util.md5(key == null ? "" : key));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            // UTF-8 keeps the bytes the same on every device. A null json throws here, and the
            // method returns "".
            byte[] out = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static byte[] hexToBytes(String hex) {
        // Reads two hex digits per byte, so "0aff" gives {10, -1}. An odd final digit is dropped,
        // and a non-hex digit throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String getUmChannel(Context context) {
        return CommonUtils.getUmengChannel(context);
    }

    public static String getDeviceId(Context context) {
        return CommonUtils.getDeviceUniqueId(context);
    }

    public static int getCurrentVersionCode(Context context) {
        return CommonUtils.getVersionCode(context);
    }

    /** MD5 of the stored OAID, "" when there is none. */
    public static String getDeviceOaid(Context context) {
        String oaid = SPUtils.getDeviceOaid(context);
        // Only the digest leaves this method. Null and empty both give "", so callers never
        // receive null.
        return oaid == null || oaid.isEmpty() ? "" : MD5Util.md5(oaid);
    }

    /** MD5 of the MAC address, "" when it is unknown. */
    public static String getMacAddress(Context context) {
        String mac = CommonUtils.getMacAddress2(context);
        return mac == null || mac.isEmpty() ? "" : MD5Util.md5(mac);
    }

    /**
     * After a paid order: stores a temporary VIP user info (isVip 1, vipType = memberType) in the
     * user-info store until the server's own answer replaces it.
     */
    public static void setTempVipUserInfo(Context context, int memberType) {
        UserInfoManager manager = UserInfoManager.getInstance();
        // Called before temporaryChangeVip, whose JSON string is parsed next; its return value is
        // not used.
        manager.getUserBean(context);
        Gson gson = new Gson();
        UserBean userBean = gson.fromJson(manager.temporaryChangeVip(), UserBean.class);
        // A null bean or a missing result leaves the stored user info unchanged.
        if (userBean != null && userBean.getResult() != null) {
            userBean.getResult().setVipType(memberType);
            SPUtils.putUserInfo(context, gson.toJson(userBean));
        }
    }
}
