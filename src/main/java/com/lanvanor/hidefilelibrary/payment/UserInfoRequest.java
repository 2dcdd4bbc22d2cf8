/*
 * Posts a user-info query for userCode, plus mobilePhone when it is set, and caches the raw
 * response string with AppConfigPrefs.setUserInfo, which is where MemberInfo reads it. Callers set
 * the public fields before calling fetchUserInfo. The callback is optional and runs after the
 * response is cached.
 */
package com.lanvanor.hidefilelibrary.payment;

import android.content.Context;

import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.network.http.client.callback.HttpCallback;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tencent.mm.opensdk.utils.Log;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserInfoRequest {

    private Context context;

    public String mobilePhone;//手机号码
    public String userCode;//用户码

    public UserInfoRequest(Context context) {
        this.context = context;
    }

    public void fetchUserInfo(HttpCallback callback) {
        Map<String, RequestBody> request = new HashMap<>();
        MediaType MEDIA_TEXT = MediaType.parse("text/plain");
        request.put("usercode", RequestBody.create(MEDIA_TEXT, userCode));
        // The mobilephone part is left out when null; usercode is always added, even when null.
        if (mobilePhone != null) {
            request.put("mobilephone", RequestBody.create(MEDIA_TEXT, mobilePhone));
        }
        request.put("type", RequestBody.create(MEDIA_TEXT, "81"));

        HttpSender.post(context, "https://as.settings-host.example/AppSettings.ashx", request, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("paymember", "获取用户信息成功：" + response);

                // Saved before the callback runs, so code in the callback reads the new data. A
                // failure leaves the previously cached info in place.
                AppConfigPrefs.setUserInfo(context, response);

                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(String response) {
                Log.e("paymember", "获取用户信息失败：" + response);
                if (callback != null) {
                    callback.onFailure(response);
                }
            }
        });
    }
}
