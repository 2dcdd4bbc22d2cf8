/*
 * The server string is parsed again on each getAdIds call; no result is cached.
 */
package com.tormetra.publiccode.ad;

import android.text.TextUtils;

/**
 * The splash-ad config sent by the server ("splashconfig", stored as theSplashAdConfig): three
 * comma-separated integers, the shares of the three ad networks (TopOn, Baidu, GDT).
 */
public class SplashAdConfig {

    private final String raw;

    public SplashAdConfig(String raw) {
        this.raw = raw;
    }

    /** The three integers, or null when the config is empty or not a list of integers. */
    public int[] getAdIds() {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        // Any count of parts is accepted, and spaces are trimmed. For example, "5, 3,2" gives [5,
        // 3, 2] and "5,3," gives [5, 3], since split drops trailing empty parts, while "5,,2"
        // gives null.
        String[] parts = raw.split(",");
        int[] ids = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                ids[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return ids;
    }

    public String getRaw() {
        return raw;
    }
}
