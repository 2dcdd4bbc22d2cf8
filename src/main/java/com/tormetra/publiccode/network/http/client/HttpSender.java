/*
 * Wraps one shared OkHttpClient, so every call gets the same timeouts and connection pool.
 * Asynchronous calls all pass through enqueue, which reads and closes each response on OkHttp's
 * thread, treats only 2xx as success and posts the callback to the main thread. The listener-style
 * methods are thin adapters onto HttpCallback. requestSync bypasses all of this and blocks its
 * caller. Before sending, post may rewrite URLs on the listed account hosts from a stored setting.
 */
package com.tormetra.publiccode.network.http.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tormetra.publiccode.network.http.client.callback.HttpCallback;
import com.tormetra.publiccode.util.AppConfigPrefs;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's one HTTP helper (OkHttp): fire-and-forget GETs for logs and clicks, GETs whose body
 * is handed back, a blocking GET, and multipart POSTs. Asynchronous results are posted to the
 * main thread.
 */
public class HttpSender {

    /** Receives the response body (or, as a failure listener, the error message). */
    public interface ResponseListener {
        void onResponse(String response);
    }

    /**
     * The hosts of the vault's sign-in and membership requests. When the "accountdomain" setting
     * holds a base URL (e.g. "http://127.0.0.1:PORT", where a stand-in of that service runs), their
     * posts go there instead; the app itself never sets it.
     */
    private static final List<String> ACCOUNT_HOSTS = Arrays.asList("api.example", "as.settings-host.example",
            "shop.payment-host.example", "shop.example", "settings.example", "service.example");

    /**
     * Shared by every request, so connections and threads are pooled: 15 s to connect and 20 s to
     * read, with the other timeouts left at OkHttp's defaults.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /** Posts to the main thread (looked up each time, so it is always the current main looper). */
    private static void onMain(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** Fire-and-forget GET (logs, click reports); the answer is ignored. */
    public static void send(Context context, String url) {
        get(context, url, null, null);
    }

    /** Asynchronous GET; the body of a 2xx answer goes to the listener on the main thread. */
    public static void get(Context context, String url, ResponseListener listener) {
        get(context, url, listener, null);
    }

    /**
     * Asynchronous GET: the body of a 2xx answer goes to onSuccess, any other answer or an I/O
     * error to onFailure, both on the main thread. Either listener may be null.
     */
    public static void get(Context context, String url, ResponseListener onSuccess, ResponseListener onFailure) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (Exception e) {
            // A malformed URL fails like a network error.
            deliver(onFailure, String.valueOf(e.getMessage()));
            return;
        }
        // enqueue already reports on the main thread, so these wrappers only drop the result when
        // a listener is null.
        enqueue(request, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (onSuccess != null) {
                    onSuccess.onResponse(response);
                }
            }

            @Override
            public void onFailure(String error) {
                if (onFailure != null) {
                    onFailure.onResponse(error);
                }
            }
        });
    }

    /**
     * Blocking GET for worker threads; headers may be null.
     *
     * @return the body of a 2xx answer
     * @throws IOException on a network error or any other status
     */
    public static String requestSync(Context context, String url, Map<String, String> headers) throws IOException {
        // Calls the client directly instead of enqueue, so the result stays on the calling thread.
        // On the main thread Android would throw NetworkOnMainThreadException.
        Request.Builder builder = new Request.Builder().url(url).get();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            // The body is read before the status check, so an error page is consumed and released
            // even though its text is discarded. A 404, for example, ends as IOException "HTTP
            // 404".
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return text;
        }
    }

    /** Multipart POST of the given form parts; the result goes to the callback on the main thread. */
    public static void post(Context context, String url, Map<String, RequestBody> params, HttpCallback callback) {
        Request request;
        // parse returns null for text that is not an http or https URL. That skips the rewrite and
        // leaves the failure to the request builder below.
        HttpUrl parsed = HttpUrl.parse(url);
        // Without a context the setting cannot be read, so the URL goes out unchanged.
        String accountDomain = context == null ? null : AppConfigPrefs.getStringValue(context, "accountdomain", null);
        if (accountDomain != null && parsed != null && ACCOUNT_HOSTS.contains(parsed.host())) {
            // Keeps path and query but replaces scheme, host and port. With setting B, a listed
            // host with path /v1/login and query a=1 becomes B + "/v1/login?a=1". B must end
            // without a slash, because encodedPath already starts with one.
            url = accountDomain + parsed.encodedPath() + (parsed.encodedQuery() == null ? "" : "?" + parsed.encodedQuery());
        }
        try {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, RequestBody> entry : params.entrySet()) {
                    // Each entry becomes a form part named by its key with no filename, so the
                    // RequestBody's own content type is sent as it is.
                    body.addFormDataPart(entry.getKey(), null, entry.getValue());
                }
            }
            // An empty or null map sends a zero-length body with no Content-Type instead of an
            // empty multipart form.
            if (params == null || params.isEmpty()) {
                // A multipart body needs one part at least.
                request = new Request.Builder().url(url)
                        .post(RequestBody.create(null, new byte[0])).build();
            } else {
                request = new Request.Builder().url(url).post(body.build()).build();
            }
        } catch (Exception e) {
            if (callback != null) {
                deliverFailure(callback, String.valueOf(e.getMessage()));
            }
            return;
        }
        enqueue(request, callback);
    }

    /** Multipart POST whose successful body goes to the listener (failures are dropped). */
    public static void post(Context context, String url, Map<String, RequestBody> params, ResponseListener listener) {
        // The wrapper keeps the URL rewrite and the empty-form handling of the main post, and a
        // null listener still sends the request.
        post(context, url, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * OkHttp calls back on its own worker thread, and everything that reaches callback is reposted
     * from there to the main thread.
     */
    private static void enqueue(Request request, HttpCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    deliverFailure(callback, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                // isSuccessful holds only for codes 200 to 299. A 204 therefore succeeds with an
                // empty body, while a 404 or 500 fails.
                boolean ok = response.isSuccessful();
                try {
                    ResponseBody body = response.body();
                    // Read here, off the main thread, because string() blocks on the network and a
                    // body can be read only once.
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    // A body that breaks off mid-read becomes a failure. The report below carries
                    // only the status code, so a 200 whose body broke off reads as "HTTP 200".
                    ok = false;
                    text = String.valueOf(e.getMessage());
                } finally {
                    // Closed in finally, before the callback check, so even fire-and-forget calls
                    // release their connection.
                    response.close();
                }
                if (callback == null) {
                    return;
                }
                if (ok) {
                    String result = text;
                    onMain(() -> callback.onSuccess(result));
                } else {
                    deliverFailure(callback, "HTTP " + response.code());
                }
            }
        });
    }

    private static void deliverFailure(HttpCallback callback, String error) {
        onMain(() -> callback.onFailure(error));
    }

    private static void deliver(ResponseListener listener, String text) {
        if (listener != null) {
            onMain(() -> listener.onResponse(text));
        }
    }
}
