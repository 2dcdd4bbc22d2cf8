// Stand-in for the HeyTap (OPPO) push SDK (not served here): this device has no HeyTap push
// service, so push is not supported and a registration reports an error.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static boolean isSupportPush(Context context) {
        // Always false here; the SDK gives true on supported devices.
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(-1, "push service not available"));
    }
}
