/*
 * Logs the NOTIFICATION_TYPE string extra of each received broadcast at debug level and does
 * nothing else with it.
 */
package com.lanvanor.hidefilelibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvanor.hidefilelibrary.media.Logger;

public class NotificationReceiver extends BroadcastReceiver {
    private final static String TAG = NotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取通知类型
        String type = intent.getStringExtra("NOTIFICATION_TYPE");

        // When the extra is absent, type is null and the message ends with the text null.
        Logger.logDebug(TAG, "NotificationReceiver跳转：" + type);
    }
}
