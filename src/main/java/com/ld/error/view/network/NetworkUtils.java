/*
 * Static helpers that ask Android system services about the Wi-Fi radio, mobile and Wi-Fi
 * connection state, and the SIM. Every method except isWifiEnabled2 catches any exception and
 * returns false, so a missing service or an absent network type reads as unavailable.
 * isMobileConnected also requires a ready SIM before it consults the connectivity service.
 */
package com.ld.error.view.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**网络连接相关的工具类(包含移动网络和WIFI)
 */
public class NetworkUtils {

    /**
     * Reports whether the Wi-Fi radio is switched on, not whether it is connected; exceptions are
     * not caught here.
     */
    public static boolean isWifiEnabled2(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wm.isWifiEnabled();
    }

    /**
     * 判断当前网络状态是否为移动网络(需SIM卡就绪)
     *
     * @return true:移动网络,false:非移动网络或无网络
     */
    public static boolean isMobileConnected(Context context){
        //定义标识符
        boolean isHava = false;
        try{
            // Without a ready SIM, returns false without querying ConnectivityManager.
            if(!isSimReady(context)){
                return isHava;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getNetworkInfo returns null for an unsupported type; the resulting exception is
            // caught below and gives false.
            isHava = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
        }catch(Exception e){
            e.printStackTrace();
        }
        return isHava;
    }



    /**
     * 判断移动网络是否处于已连接或正在连接状态
     *
     * @return true:可用,false:不可用
     */
    public static boolean isMobileAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State state = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                    .getState();

            // CONNECTING also counts, so true can come before data can flow.
            return state == NetworkInfo.State.CONNECTED
                    || state == NetworkInfo.State.CONNECTING;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断当前网络状态是否为WIFI的网络
     *
     * @return true:WIFI网络,false:非WIFI网络或无网络
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State state = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .getState();

            // A Wi-Fi link that is still being set up also counts as connected.
            return state == NetworkInfo.State.CONNECTED
                    || state == NetworkInfo.State.CONNECTING;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断SIM卡是否存在
     *
     * @return true:存在,false:不存在
     */
    public static boolean isSimReady(Context context) {
        boolean isReady = false;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Only SIM_STATE_READY counts; absent, locked or unknown states all give false.
            isReady = tm.getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Exception e) {
            isReady = false;
        }
        return isReady;
    }
}
