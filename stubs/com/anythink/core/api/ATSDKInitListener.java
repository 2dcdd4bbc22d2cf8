// Stand-in for the TopOn (AnyThink) ad SDK, which is not served here: init reports its callback.
package com.anythink.core.api;

public interface ATSDKInitListener {
    void onSuccess();

    void onFail(String error);
}
