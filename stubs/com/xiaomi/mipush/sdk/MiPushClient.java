// Stand-in for Xiaomi's MiPush SDK (not served here): registration is recorded, nothing is sent.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static String appId;

    public static void registerPush(Context context, String id, String key) {
        appId = id;
    }

    /**
     * Always null here, even after registerPush, unlike MiPush.
     */
    public static String getRegId(Context context) {
        return null;
    }
}
