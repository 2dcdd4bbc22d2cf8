// Stand-in for the vault's sign-in and membership service (SMS login, user info, device
// registration, the shop's goods and orders), which cannot be reached here. Not a rebuild: a small
// HTTP server on 127.0.0.1 (JDK's com.sun.net.httpserver, so for the host JVM only) that lets the
// app's own code run. An SMS code is not sent; any code of 4 to 6 digits verifies. Every user is
// a non-member, orders are created and stay unpaid (the Alipay and WeChat stand-ins never pay).
// Point the app's "accountdomain" setting (preferences "config", read by HttpSender.post) at it:
// context.getSharedPreferences("config", 0).edit().putString("accountdomain", server.getUrl()).commit().
package com.cy.browser.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountServer {

    /** A non-member's user info, as the app stores it (MemberInfo reads it). */
    private static String memberInfo(String phone) throws JSONException {
        return new JSONObject().put("mobilePhone", phone).put("memberType", 0).put("memberExpireTime", 0).toString();
    }

    private final HttpServer server;
    private final AtomicInteger orders = new AtomicInteger();

    public AccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                Map<String, String> form = form(exchange);
                String answer = answer(exchange.getRequestURI().getPath(), form);
                byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (JSONException e) {
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        server.start();
    }

    private String answer(String path, Map<String, String> form) throws JSONException {
        String phone = form.getOrDefault("mobilephone", "");
        switch (path) {
            case "/privatespace/getauthcode":
                return new JSONObject().put("code", form.getOrDefault("num", "").matches("\\d{11}") ? 1 : 0).toString();
            case "/privatespace/verifyauthcode":
                return new JSONObject().put("code", form.getOrDefault("code", "").matches("\\d{4,6}") ? 1 : 0).toString();
            case "/AppSettings.ashx":
                if ("79".equals(form.get("type"))) {   // device registration
                    return new JSONObject().put("code", 1).put("userinfo", memberInfo("")).toString();
                }
                return "81".equals(form.get("type")) ? memberInfo(phone) : null;
            case "/api/user/info":
                return new JSONObject().put("code", 1).put("result", new JSONObject().put("phoneNum", "")
                        .put("isbindPhone", 0).put("regTime", "").put("isVip", 0).put("vipType", 0)
                        .put("vipExpireTime", "")).toString();
            case "/api/goods/list":
                JSONArray list = new JSONArray();
                int[] periodTypes = {4, 2, 3};
                double[] prices = {49.9, 19.9, 39.9};
                double[] oPrices = {199.9, 59.9, 99.9};
                for (int i = 0; i < 3; i++) {
                    list.put(new JSONObject().put("goodsgroupId", 115 + i).put("price", prices[i]).put("oPrice", oPrices[i])
                            .put("isAgreement", 0).put("period", 1).put("periodType", periodTypes[i]).put("xvPayOnOff", 1));
                }
                return new JSONObject().put("code", 1).put("result", new JSONObject().put("isOpenWxPay", 1)
                        .put("isOpenAliPay", 1).put("defaultPayWay", 1).put("list", list)).toString();
            case "/PayRequest.aspx":   // the order id
                return "PB" + orders.incrementAndGet();
            case "/api/order/place":
                String id = "PB" + orders.incrementAndGet();
                boolean ali = "ali".equals(form.get("payType"));
                String body = ali ? "out_trade_no=" + id + "&total_amount=" + form.get("price")
                        : "{appid=stand-in, partnerid=stand-in, prepayid=" + id + ", package=Sign=WXPay, noncestr="
                        + id + ", timestamp=" + System.currentTimeMillis() / 1000 + ", sign=unsigned}";
                return new JSONObject().put("code", 1).put("result", new JSONObject().put("pay_type", ali ? "ali" : "wx")
                        .put("body", body).put("order_id", id)).toString();
            default:
                return null;
        }
    }

    /** The query's and the multipart form's fields. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type != null && type.contains("boundary=")) {
            for (String part : body.split(java.util.regex.Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int name = part.indexOf("name=\"");
                int value = part.indexOf("\r\n\r\n");
                if (name >= 0 && value > name) {
                    form.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                            part.substring(value + 4, Math.max(value + 4, part.length() - 2)));
                }
            }
        }
        return form;
    }

    /** The base URL to store as the account domain, e.g. http://127.0.0.1:40123 */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
