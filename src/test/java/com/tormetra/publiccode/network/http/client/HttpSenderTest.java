package com.tormetra.publiccode.network.http.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tormetra.publiccode.network.http.client.callback.HttpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The app's HTTP helper against a server the test runs on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpSenderTest {
    private HttpServer server;
    private String base;
    /**
     * Body of the last request to /post, stored from the server's handler thread. The
     * AtomicReference makes it visible to the test thread.
     */
    private final AtomicReference<String> posted = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The reply holds the query exactly as received, so a request for ?type=5 gets q set to
        // type=5.
        server.createContext("/AppSettings.ashx", ex -> reply(ex, 200, "{\"state\":1,\"q\":\"" + ex.getRequestURI().getQuery() + "\"}"));
        server.createContext("/post", ex -> {
            posted.set(read(ex.getRequestBody()));
            reply(ex, 200, "ok");
        });
        server.createContext("/missing", ex -> reply(ex, 404, "no"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getHandsBackTheBodyOrTheFailure() {
        AtomicReference<String> ok = new AtomicReference<>();
        AtomicReference<String> failed = new AtomicReference<>();
        // The method references store the body or the failure text in whichever reference the
        // helper calls.
        HttpSender.get(RuntimeEnvironment.getApplication(), base + "/AppSettings.ashx?type=5", ok::set, failed::set);
        await(ok);
        assertEquals("{\"state\":1,\"q\":\"type=5\"}", ok.get());

        // Reuses the same references; only failed is awaited here, and it should hold HTTP
        // followed by the status code.
        HttpSender.get(RuntimeEnvironment.getApplication(), base + "/missing", ok::set, failed::set);
        await(failed);
        assertEquals("HTTP 404", failed.get());
    }

    @Test
    public void postSendsTheFormPartsAndReportsTheAnswer() {
        Map<String, RequestBody> params = new HashMap<>();
        // Each map entry becomes a form part named by its key, so the server sees the part header
        // name="usercode" followed by the value u42.
        params.put("usercode", RequestBody.create(MediaType.parse("text/plain"), "u42"));
        AtomicReference<String> result = new AtomicReference<>();
        HttpSender.post(RuntimeEnvironment.getApplication(), base + "/post", params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                result.set("success:" + response);
            }

            @Override
            public void onFailure(String error) {
                result.set("failure:" + error);
            }
        });
        await(result);
        assertEquals("success:ok", result.get());
        assertTrue(posted.get().contains("name=\"usercode\""));
        assertTrue(posted.get().contains("u42"));
    }

    /**
     * Waits at most 10 seconds, idling the main looper every 10 ms so callbacks posted there run.
     * On timeout or interrupt it returns quietly, leaving the assertion that follows to fail on
     * null.
     */
    private static void await(AtomicReference<String> ref) {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void reply(HttpExchange ex, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Reads the body to its end, where read returns -1 and stops the loop, then decodes the bytes
     * as UTF-8.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
