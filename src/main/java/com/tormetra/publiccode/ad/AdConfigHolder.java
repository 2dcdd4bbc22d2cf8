/*
 * Both accessors are synchronized, so a config set on one thread is seen by others. getConfig
 * returns null until setConfig is first called.
 */
package com.tormetra.publiccode.ad;

/** Holds the ad module's current {@link AdConfig}; replaced when the storage permission changes. */
public class AdConfigHolder {

    private static AdConfig config;

    public static synchronized void setConfig(AdConfig adConfig) {
        config = adConfig;
    }

    public static synchronized AdConfig getConfig() {
        return config;
    }
}
