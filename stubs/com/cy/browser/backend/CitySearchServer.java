// Stand-in for the app's backend city search (GET <valid domain>/AppSettings.ashx?type=41&key=...),
// which cannot be reached here. A small HTTP server on 127.0.0.1 (JDK's com.sun.net.httpserver, so
// for tests on the host JVM only) answering what ChoiceCityActivity expects: a JSON array of
// "district,city" or "city" names whose district or city contains the key. Point the existing
// domain setting at it: SettingsStore.getInstance().saveKeyValue("validdomain", server.getUrl()).
package com.cy.browser.backend;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class CitySearchServer {

    /** The places it knows: "district,city" for a district, "city" for a city. */
    private static final String[] PLACES = {
            "北京", "朝阳区,北京", "海淀区,北京", "上海", "浦东新区,上海", "徐汇区,上海",
            "广州", "天河区,广州", "深圳", "南山区,深圳", "福田区,深圳", "杭州", "西湖区,杭州",
            "成都", "武侯区,成都", "苏州", "姑苏区,苏州", "南京", "鼓楼区,南京", "天津"};

    private final HttpServer server;

    public CitySearchServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/AppSettings.ashx", exchange -> {
            String type = null;
            String key = "";
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    if (name.equals("type")) type = value;
                    if (name.equals("key")) key = value;
                }
            }
            if (!"41".equals(type)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            JSONArray result = new JSONArray();
            if (!key.isEmpty()) {
                for (String place : PLACES) {
                    if (place.contains(key)) {
                        result.put(place);
                    }
                }
            }
            byte[] body = result.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The base URL to store as the valid domain, e.g. http://127.0.0.1:40123 */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
