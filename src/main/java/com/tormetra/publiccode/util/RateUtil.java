package com.tormetra.publiccode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.tormetra.publiccode.network.http.client.HttpSender;

import java.net.URLEncoder;

/** Store rating and rating-related reports. */
public class RateUtil {

    /** Store apps by maker, tried in this order for the maker of the device. */
    private static final String[][] STORES = {
            {"huawei", "com.huawei.appmarket"},
            {"honor", "com.hihonor.appmarket"},
            {"xiaomi", "com.xiaomi.market"},
            {"redmi", "com.xiaomi.market"},
            {"oppo", "com.heytap.market"},
            {"realme", "com.heytap.market"},
            {"vivo", "com.bbk.appstore"},
    };

    /**
     * Opens the app's page in the device maker's store when that store is installed.
     *
     * @return true if a store page was opened
     */
    public static boolean openMarket(Activity activity) {
        // Lowercased so the table's lowercase keys match. For example, "Xiaomi" becomes "xiaomi"
        // and picks com.xiaomi.market.
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String[] store : STORES) {
            // Rows are tried in table order. If the store is missing or startActivity throws, the
            // loop goes on to later rows, and false is returned when none succeeds.
            if (brand.contains(store[0]) && isInstalled(activity, store[1])) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                    // Binding the package makes only that store handle the link, with no chooser
                    // shown.
                    intent.setPackage(store[1]);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Succeeds only when the package is visible to this app; otherwise
            // NameNotFoundException maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends a "rate" log (type, action and the page URL) to the log server. */
    public static void report(Context context, int type, int action, String url) {
        try {
            HttpSender.send(context, ClickLogUtils.getLogUrl(context, "rate") + "&type=" + type + "&action=" + action
                    + "&url=" + URLEncoder.encode(url == null ? "" : url, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
