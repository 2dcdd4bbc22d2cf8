/*
 * Reports whether the device's active network is Wi-Fi, using the system ConnectivityManager
 * obtained from a stored Context.
 */
package com.cy.browser.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    private Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    private ConnectivityManager getConnectivityManager() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        } else {
            return connectivityManager;
        }
    }

    public boolean isWifiConnected() {
        NetworkInfo info =  getConnectivityManager().getActiveNetworkInfo();
        // Returns false when there is no active network (info is null) or when its type is not
        // Wi-Fi.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
