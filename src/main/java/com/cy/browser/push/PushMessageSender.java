/*
 * Builds a GET URL from the log server base, the encoded registration id and city, the channel
 * number and the app's package name. It sends the request asynchronously through one shared OkHttp
 * client and discards the response body.
 */
package com.cy.browser.push;

import android.net.Uri;

import com.cy.browser.BrowserApplication;
import com.tormetra.publiccode.util.CommonUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Reports a push registration id to the app's log server, with the city and the push channel
 * (4 = OPPO).
 */
public class PushMessageSender {
    private static final OkHttpClient client = new OkHttpClient();

    public static void send(String city, String registerId, int channel) {
        // A null id or city becomes an empty parameter rather than the text null; both are
        // URI-encoded so spaces or ampersands cannot break the query.
        String url = CommonUtils.logUrl + "pushregister?regid=" + Uri.encode(registerId == null ? "" : registerId)
                + "&city=" + Uri.encode(city == null ? "" : city) + "&type=" + channel
                + "&package=" + BrowserApplication.appContext.getPackageName();
        try {
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
