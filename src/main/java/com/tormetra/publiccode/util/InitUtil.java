/*
 * Static helpers around the ad module, backed by the SharedPreferences file "config". init makes
 * sure AdConfigHolder has a config and that its cache folder exists. showSplash picks a network
 * with pickNetwork, counts a show with recordAdAction and posts the callback to the main thread.
 * recordAdAction raises a per-action counter and, when recording is enabled and the list saved by
 * setUserActionConfig names the action, sends a log URL built by ClickLogUtils.
 */
package com.tormetra.publiccode.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tormetra.publiccode.ad.AdConfig;
import com.tormetra.publiccode.ad.AdConfigHolder;
import com.tormetra.publiccode.ad.SplashAdConfig;
import com.tormetra.publiccode.network.http.client.HttpSender;

import java.io.File;
import java.util.Random;

/**
 * Set-up of the ad module (its storage folder from {@link AdConfigHolder}), the splash-ad choice
 * and the record of ad actions.
 */
public class InitUtil {

    /** The ad networks in the order of the splash config's shares. */
    public static final String[] SPLASH_NETWORKS = {"topon", "baidu", "gdt"};

    public interface SplashCallback {
        /** The splash step ended; whos names the network chosen ("" when none was). */
        void onFinished(String whos);
    }

    /**
     * The same prefs file that PublicCodeUtils uses, so keys share one namespace.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * (Re)initialises the ad module with the current config: makes its folder (on public storage
     * once the permission is granted). Without a config one for app storage is set.
     */
    public static void init(Context context) {
        AdConfig config = AdConfigHolder.getConfig();
        if (config == null) {
            config = AdConfig.create(context, false);
            AdConfigHolder.setConfig(config);
        }
        // Only the folder is ensured; an existing config in the holder is used as it is.
        File dir = new File(config.getCacheDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** The stored splash config (theSplashAdConfig), or null when none was sent. */
    public static SplashAdConfig getSplashConfig(Context context) {
        String raw = prefs(context).getString("theSplashAdConfig", "");
        // A new SplashAdConfig is parsed from the stored string on every call.
        return raw.isEmpty() ? null : new SplashAdConfig(raw);
    }

    /**
     * Picks the splash network by the three shares (all 0: none) and ends the splash step. No
     * splash-ad SDK is bundled, so nothing is shown and the callback runs at once (posted).
     */
    public static void showSplash(Activity activity, int topon, int baidu, int gdt, SplashCallback callback) {
        String whos = pickNetwork(new int[]{topon, baidu, gdt}, new Random());
        if (!whos.isEmpty()) {
            // Action 1 is counted only when a network was picked.
            recordAdAction(activity, 1);
        }
        // The callback is posted even when showSplash runs on the main thread, so it always runs
        // after showSplash returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onFinished(whos);
            }
        });
    }

    /**
     * Weighted choice in which negative shares count as 0. Example: shares {2,0,3} give a total of
     * 5. A pick of 0 or 1 goes below zero after the first share and returns topon. A pick of 2 to
     * 4 stays at 0 or more after subtracting 2 and then 0, and goes below zero after 3, returning
     * gdt. A zero share can never be chosen.
     */
    static String pickNetwork(int[] shares, Random random) {
        int total = 0;
        for (int share : shares) {
            total += Math.max(share, 0);
        }
        if (total <= 0) {
            return "";
        }
        // Uniform in 0..total-1, so each network's chance is its share divided by the total.
        int pick = random.nextInt(total);
        for (int i = 0; i < shares.length; i++) {
            pick -= Math.max(shares[i], 0);
            if (pick < 0) {
                return SPLASH_NETWORKS[i];
            }
        }
        // Not reached for a positive total, since subtracting every share always takes pick below
        // zero.
        return "";
    }

    /** Stores the server's user-action config (which ad actions are reported). */
    public static void setUserActionConfig(Context context, String config) {
        // null is stored as "", so recordAdAction never reads null.
        prefs(context).edit().putString("theUserActionConfig", config == null ? "" : config).apply();
    }

    /**
     * Counts an ad action (1 shown, 5 clicked, ...) and, while user-action recording is on and
     * the config lists the action, reports it to the log server.
     */
    public static void recordAdAction(Context context, int action) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = prefs(context);
        // One counter per action, for example "ad_action_5" for clicks.
        String key = "ad_action_" + action;
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
        String config = sp.getString("theUserActionConfig", "");
        if (AppConfigPrefs.isRecordUserActionEnabled(context)
                && ("," + config + ",").contains("," + action + ",")) {
            HttpSender.send(context, ClickLogUtils.getLogUrl(context, "adaction") + "&action=" + action);
        }
    }
}
