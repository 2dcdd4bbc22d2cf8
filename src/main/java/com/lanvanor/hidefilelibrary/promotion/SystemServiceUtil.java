/*
 * Wraps Context.getSystemService and the cast for four platform services, so a caller gets a typed
 * manager in one call. Only getWifiService goes through the application context, so the
 * WifiManager it returns is tied to the application rather than to the calling Activity.
 */
package com.lanvanor.hidefilelibrary.promotion;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

public class SystemServiceUtil {


    public static ConnectivityManager getConnectivityService(Context context){
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static TelephonyManager getTelephonyService(Context context){
        return  (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static WifiManager getWifiService(Context context){
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static InputMethodManager getInputMethodService(Context context){
        return  (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
