/*
 * Builds configuration-server requests on one shared OkHttp client. get prefixes the path with the
 * domain from SettingsStore, enqueues the call and hands a successful body to the callback on
 * OkHttp's background thread. fetchWithCode and requestUpdate compose query strings from the
 * package, version and device details plus buildQueryParams. Only requestUpdate reads the answer,
 * storing it in UpdateConfig.
 */
package com.cy.browser.utils;

import android.content.Context;
import android.os.Build;

import com.cy.browser.settings.SettingsStore;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.CommonUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import downloader.library.core.config.UpdateConfig;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the app's configuration server. Paths given to {@link #get} are relative: the valid
 * domain (SettingsStore "validdomain", default {@link #validDomains}[0]) is put in front.
 */
public class HttpUtil {

    /** Configuration servers; the first is the default domain. */
    public static String[] validDomains = {"https://as.appdomain.example"};

    /**
     * One client serves all calls, so connections and threads are reused; each call gets 10 s to
     * connect and 10 s between reads.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /** Common device parameters appended to every configuration request, each as "&key=value". */
    public static String buildQueryParams(Context context) {
        StringBuilder sb = new StringBuilder();
        append(sb, "versioncode", String.valueOf(CommonUtils.getVersionCode(context)));
        append(sb, "oaid", AppConfigPrefs.getDeviceOaid(context));
        append(sb, "brand", Build.BRAND);
        append(sb, "model", Build.MODEL);
        append(sb, "sdk", String.valueOf(Build.VERSION.SDK_INT));
        return sb.toString();
    }

    private static void append(StringBuilder sb, String key, String value) {
        try {
            // Values are URL-encoded and null becomes empty: model "A 1" gives "&model=A+1".
            sb.append('&').append(key).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (Exception e) {
            // On an encoding failure the key is still sent, with an empty value.
            sb.append('&').append(key).append('=');
        }
    }

    /**
     * GET {validDomain}{path} in the background. The callback gets the body text of a successful
     * answer; on a network error or an HTTP error status it is not called.
     */
    public static void get(String path, Callback callback) {
        // The domain is read on every call, so a changed setting applies to the next request.
        String url = SettingsStore.getInstance().getValidDomain() + path;
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            LogUtil.error("HttpUtil", "bad url " + url);
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged.
                LogUtil.error("HttpUtil", url + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response, releasing the connection even when the
                // status is an error.
                try (Response r = response) {
                    if (r.isSuccessful() && r.body() != null && callback != null) {
                        // string() reads the whole body into memory; this runs on OkHttp's
                        // dispatcher thread, so callbacks must switch threads before touching
                        // views.
                        callback.onResult(r.body().string());
                    }
                }
            }
        });
    }

    /** Reports a start event code (e.g. 5959 after the privacy consent) to the server. */
    public static void fetchWithCode(Context context, int code) {
        get("/AppSettings.ashx?type=" + code + "&PackageName=" + context.getPackageName()
                + "&Version=" + CommonUtils.getVersionName(context)
                + "&device=" + CommonUtils.getDeviceUniqueId(context)
                + buildQueryParams(context), null);
    }

    /**
     * Asks the server for the newest version; the answer's "updatetype" and "version" are kept in
     * UpdateConfig, which BrowserUtils.needsUpdate reads.
     */
    public static void requestUpdate(Context context) {
        get("/AppSettings.ashx?type=6&PackageName=" + context.getPackageName()
                + "&Version=" + CommonUtils.getVersionName(context)
                + "&Channel=" + CommonUtils.getUmengChannel(context)
                + buildQueryParams(context), result -> {
            try {
                JSONObject json = new JSONObject(result.toString());
                // Missing keys store 0 and an empty version; unparsable text leaves UpdateConfig
                // unchanged.
                UpdateConfig.save(context, json.optInt("updatetype", 0), json.optString("version", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
