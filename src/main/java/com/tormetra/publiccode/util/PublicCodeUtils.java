/*
 * Lazily created singleton around the SharedPreferences file "config", the same file InitUtil
 * uses. It stores one string, the package name, under the key app_package.
 */
package com.tormetra.publiccode.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Shared state of the public-code library kept in prefs "config". */
public class PublicCodeUtils {

    private static PublicCodeUtils instance;
    private final SharedPreferences prefs;

    private PublicCodeUtils(Context context) {
        // Uses the application context, so the singleton holds no reference to the activity that
        // created it.
        prefs = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static synchronized PublicCodeUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PublicCodeUtils(context);
        }
        return instance;
    }

    /** Records the package of the app that last went to the background. */
    public void setAppPackage(String packageName) {
        prefs.edit().putString("app_package", packageName).apply();
    }

    public String getAppPackage() {
        // Returns "" when nothing has been stored yet.
        return prefs.getString("app_package", "");
    }
}
