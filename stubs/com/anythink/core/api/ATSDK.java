// Stand-in for the TopOn (AnyThink) ad SDK, which is not served here: init succeeds, with no network.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ATSDK {
    private static boolean initialized;

    /**
     * Always posts onSuccess and never onFail, whatever the keys.
     */
    public static void init(Context context, String appId, String appKey, Object networkConfig, ATSDKInitListener listener) {
        initialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onSuccess);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
