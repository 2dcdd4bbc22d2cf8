// Stand-in for vivo's push SDK (not served here): this device has no vivo push service, so it is
// not supported, and turning push on reports a failure state; it has no regId.
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushClient {
    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public boolean isSupport() {
        return false;
    }

    /**
     * Does nothing here; vivo's SDK sets up its push service.
     */
    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(101));
    }

    public String getRegId() {
        return null;
    }
}
