// Stand-in for the app's HTTP API (its server is not available): a small server on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers the calls of the app's ApiService in the {code, msg, data} shape, from the request and
 * its in-memory state (users and tokens, orders, unlocks, withdrawals, reports), seeded from
 * stubs/server/seed.json. Calls that carry a token refuse a missing or unknown one (code 401).
 * An order stays unpaid until the payment provider's result arrives at /api/pay/notify.
 * Start: {@code java -cp target/classes:GSON_JAR server.ApiServer [port] [seed.json]}.
 */
public final class ApiServer {
    public static final int DEFAULT_PORT = 8765;

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final HttpServer http;
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> deviceUsers = new HashMap<>();
    private final Map<String, String> wxUsers = new HashMap<>();
    private final Map<String, Boolean> usedCodes = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> unlocks = new HashMap<>();
    public final List<JsonObject> withdrawals = new ArrayList<>();
    public final List<JsonObject> reports = new ArrayList<>();

    public ApiServer(int port, Path seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts a server on a free port of 127.0.0.1 with the project's seed file. */
    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer(0, Paths.get(System.getProperty("alroria.server.seed", "stubs/server/seed.json")));
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path seedFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        ApiServer server = new ApiServer(port, seedFile);
        server.http.start();
        System.out.println("API server on " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The user the token belongs to, or null. */
    public synchronized JsonObject userOfToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : users.get(userId);
    }

    public synchronized JsonObject order(String orderId) {
        return orders.get(orderId);
    }

    public synchronized int orderCount() {
        return orders.size();
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject answer;
        try {
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            JsonObject body = readBody(ex.getRequestBody());
            synchronized (this) {
                answer = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), query, body);
            }
        } catch (RuntimeException e) {
            answer = reply(400, "bad request: " + e.getMessage(), null);
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String method, String path, Map<String, String> q, JsonObject body) {
        switch (method + " " + path) {
            case "POST /api/user/login":
                return login(q, body);
            case "GET /api/short/info":
                return shortInfo(q.get("pid"));
            case "GET /api/user/report_login":
                return users.values().stream().anyMatch(u -> str(u, "shushu_id").equals(q.get("shushu_id")))
                        ? reply(200, "ok", seed.get("share")) : reply(404, "unknown user", null);
            case "POST /api/pay/notify":
                return notifyPaid(body);
            default:
                break;
        }
        JsonObject user = userOfToken(q.get("token"));
        if (user == null) {
            return reply(401, "invalid token", null);
        }
        switch (method + " " + path) {
            case "POST /api/user/logout":
                return deregister(user, body);
            case "GET /api/order/query":
                return queryOrder(user, q.get("order_id"));
            case "POST /api/order/prepay":
                return prePay(user, body);
            case "POST /api/user/withdraw":
                return withdraw(user, body);
            case "GET /api/short/details":
                return shortDetails(user, Integer.parseInt(q.get("category_id")), Integer.parseInt(q.get("page")),
                        Integer.parseInt(q.get("page_size")));
            case "POST /api/short/unlock":
                return unlock(user, body);
            case "POST /api/report":
                body.addProperty("user_id", str(user, "user_id"));
                reports.add(body);
                JsonObject count = new JsonObject();
                count.addProperty("count", reports.size());
                return reply(0, "ok", count);
            default:
                return reply(404, "no such call: " + method + " " + path, null);
        }
    }

    private JsonObject login(Map<String, String> q, JsonObject body) {
        String token = q.getOrDefault("token", "");
        JsonObject user = null;
        if (!token.isEmpty()) {
            user = userOfToken(token);
            if (user == null) {
                return reply(401, "invalid token", null);
            }
        }
        int loginType = body.has("login_type") ? body.get("login_type").getAsInt() : 1;
        if (loginType == 2) {
            String code = str(body, "code");
            if (code.isEmpty() || usedCodes.containsKey(code)) {
                return reply(1001, "invalid WeChat code", null);
            }
            usedCodes.put(code, true);
            // A WeChat code stands for the WeChat account that granted it; "wx_<openid>_..." names it.
            String openId = code.contains("_") ? code.split("_")[1] : code;
            String known = wxUsers.get(openId);
            if (known != null) {
                user = users.get(known);
            } else if (user == null) {
                user = newUser(body);
            }
            wxUsers.put(openId, str(user, "user_id"));
            user.addProperty("nickname", "wx-" + openId);
        } else if (user == null) {
            String device = str(body, "android_id");
            String known = device.isEmpty() ? null : deviceUsers.get(device);
            user = known != null ? users.get(known) : newUser(body);
            if (!device.isEmpty()) {
                deviceUsers.put(device, str(user, "user_id"));
            }
        }
        tokens.values().remove(str(user, "user_id"));
        String newToken = UUID.randomUUID().toString();
        tokens.put(newToken, str(user, "user_id"));
        user.addProperty("token", newToken);
        user.addProperty("timestamp", nowSeconds());
        JsonObject data = user.deepCopy();
        data.add("config", config());
        return reply(0, "ok", data);
    }

    private JsonObject newUser(JsonObject body) {
        JsonObject user = new JsonObject();
        String userId = "u" + ids.incrementAndGet();
        user.addProperty("user_id", userId);
        user.addProperty("avatar", "");
        // from: 1 when the login came from a matched share (share_clipboard 0), else 0.
        boolean shared = body.has("share_clipboard") && body.get("share_clipboard").getAsInt() == 0;
        user.addProperty("from", shared ? 1 : 0);
        user.addProperty("nickname", "user" + userId);
        user.addProperty("pid", shared ? seed.getAsJsonObject("config").getAsJsonObject("global").get("inviteVideoId").getAsInt() : 0);
        String shushu = str(body, "shushu_id");
        user.addProperty("shushu_id", shushu.isEmpty() ? "s" + userId : shushu);
        user.addProperty("tf_type", 0);
        user.addProperty("user_ip", "127.0.0.1");
        user.addProperty("vipExpiresTime", 0L);
        users.put(userId, user);
        return user;
    }

    private JsonElement config() {
        JsonObject config = seed.getAsJsonObject("config").deepCopy();
        config.add("payment", seed.get("products"));
        return config;
    }

    private JsonObject deregister(JsonObject user, JsonObject body) {
        String userId = str(user, "user_id");
        if (!userId.equals(str(body, "user_id"))) {
            return reply(403, "not this user", null);
        }
        users.remove(userId);
        tokens.values().removeIf(userId::equals);
        deviceUsers.values().removeIf(userId::equals);
        wxUsers.values().removeIf(userId::equals);
        return reply(0, "ok", null);
    }

    private JsonObject shortInfo(String pid) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("dramas")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("id").getAsString().equals(pid)) {
                JsonObject info = d.deepCopy();
                info.remove("src");
                list.add(info);
            }
        }
        return reply(0, "ok", list);
    }

    private JsonObject drama(int id) {
        for (JsonElement e : seed.getAsJsonArray("dramas")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's and orders' times are epoch seconds, as the app reads them. */
    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    private boolean isVip(JsonObject user) {
        return user.get("vipExpiresTime").getAsLong() > nowSeconds();
    }

    private JsonObject shortDetails(JsonObject user, int dramaId, int page, int pageSize) {
        JsonObject drama = drama(dramaId);
        if (drama == null || page < 1 || pageSize < 1) {
            return reply(404, "no such drama or page", null);
        }
        int max = drama.get("max_chapter").getAsInt();
        JsonObject unlock = unlocks.get(str(user, "user_id") + ":" + dramaId);
        int free = drama.get("unlock").getAsInt() + (unlock == null ? 0
                : unlock.get("share_num").getAsInt() + unlock.get("ad_num").getAsInt());
        JsonArray list = new JsonArray();
        for (int n = (page - 1) * pageSize + 1; n <= Math.min(max, page * pageSize); n++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", dramaId * 1000 + n);
            item.addProperty("third_id", n);
            item.addProperty("third_chapter_id", n);
            item.addProperty("third_video_id", String.valueOf(dramaId));
            item.addProperty("name", str(drama, "name"));
            item.addProperty("chapter_name", "Episode " + n);
            item.addProperty("cover", str(drama, "cover"));
            item.addProperty("introduce", str(drama, "introduce"));
            item.addProperty("src", String.format(str(drama, "src"), n));
            item.addProperty("lock", n > free && !isVip(user) ? 1 : 0);
            item.addProperty("liked_num", 0);
            item.addProperty("share_num", 0);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("page", page * pageSize < max ? page + 1 : 0);
        data.addProperty("size", list.size());
        data.add("unlock_info", unlock);
        return reply(0, "ok", data);
    }

    private JsonObject unlock(JsonObject user, JsonObject body) {
        int type = body.get("type").getAsInt();
        String video = str(body, "third_video_id");
        if ((type != 1 && type != 2) || drama(Integer.parseInt(video)) == null) {
            return reply(1, "bad unlock", null);
        }
        String key = str(user, "user_id") + ":" + video;
        JsonObject unlock = unlocks.get(key);
        if (unlock == null) {
            unlock = new JsonObject();
            unlock.addProperty("id", ids.incrementAndGet());
            unlock.addProperty("user_id", str(user, "user_id"));
            unlock.addProperty("third_video_id", video);
            unlock.addProperty("share_num", 0);
            unlock.addProperty("ad_num", 0);
            unlock.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
            unlocks.put(key, unlock);
        }
        String field = type == 1 ? "share_num" : "ad_num";
        unlock.addProperty(field, unlock.get(field).getAsInt() + 1);
        unlock.addProperty("update_time", String.valueOf(System.currentTimeMillis()));
        return reply(0, "ok", unlock);
    }

    private JsonObject product(int productId) {
        for (JsonElement e : seed.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("product_id").getAsInt() == productId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject prePay(JsonObject user, JsonObject body) {
        JsonObject product = product(body.get("product_id").getAsInt());
        String payWay = str(body, "pay_way");
        if (product == null || !("1".equals(payWay) || "2".equals(payWay))) {
            return reply(1, "no such product or pay way", null);
        }
        String orderId = "o" + ids.incrementAndGet();
        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderId);
        order.addProperty("user_id", str(user, "user_id"));
        order.addProperty("product_id", product.get("product_id").getAsInt());
        order.addProperty("paid", false);
        orders.put(orderId, order);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        data.addProperty("mbOrderId", "mb" + orderId);
        // Unlike a real Alipay order string, which carries the merchant's app id, order details
        // and a signature, this one has only the order id and amount.
        data.addProperty("aliPayInfo", "out_trade_no=" + orderId + "&total_amount=" + product.get("price").getAsString());
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", "wx_pay_app");
        wx.addProperty("partnerid", "partner");
        wx.addProperty("prepayid", "prepay_" + orderId);
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        wx.addProperty("timestamp", String.valueOf(nowSeconds()));
        // WeChat Pay checks an MD5 or HMAC-SHA256 signature over the pay parameters, made with the
        // merchant key; this hex string hash of the order id is not one.
        wx.addProperty("sign", Integer.toHexString((orderId + "partner").hashCode()));
        data.add("wxPayInfo", wx);
        return reply(0, "ok", data);
    }

    /** The payment provider's result for an order: {"order_id": ..., "paid": true|false}. */
    private JsonObject notifyPaid(JsonObject body) {
        // Unlike Alipay and WeChat Pay, which send signed notices that the server must verify,
        // this takes a plain JSON body and checks no signature.
        return paymentResult(str(body, "order_id"), body.get("paid").getAsBoolean());
    }

    /** A payment result for the order, as the provider reports it; a paid order extends VIP. */
    public synchronized JsonObject paymentResult(String orderId, boolean paid) {
        JsonObject order = orders.get(orderId);
        if (order == null) {
            return reply(404, "no such order", null);
        }
        if (paid && !order.get("paid").getAsBoolean()) {
            order.addProperty("paid", true);
            JsonObject user = users.get(str(order, "user_id"));
            if (user != null) {
                long days = product(order.get("product_id").getAsInt()).get("expires_days").getAsLong();
                long from = Math.max(nowSeconds(), user.get("vipExpiresTime").getAsLong());
                user.addProperty("vipExpiresTime", from + days * 86_400L);
            }
        }
        return reply(0, "ok", null);
    }

    private JsonObject queryOrder(JsonObject user, String orderId) {
        JsonObject order = orderId == null ? null : orders.get(orderId);
        if (order == null || !str(order, "user_id").equals(str(user, "user_id"))) {
            return reply(404, "no such order", null);
        }
        if (!order.get("paid").getAsBoolean()) {
            return reply(2, "unpaid", null);
        }
        long now = nowSeconds();
        JsonObject data = new JsonObject();
        data.addProperty("vip_expires_time", user.get("vipExpiresTime").getAsLong());
        data.addProperty("timestamp", now);
        data.addProperty("isVip", isVip(user));
        data.addProperty("updateTime", now);
        data.addProperty("pay_sts", order.get("paid").getAsBoolean() ? 1 : 0);
        data.addProperty("product_id", order.get("product_id").getAsInt());
        return reply(0, "ok", data);
    }

    private JsonObject withdraw(JsonObject user, JsonObject body) {
        double amount = body.has("amount") ? body.get("amount").getAsDouble() : 0;
        if (amount <= 0) {
            return reply(1, "bad amount", null);
        }
        JsonObject w = new JsonObject();
        w.addProperty("id", ids.incrementAndGet());
        w.addProperty("user_id", str(user, "user_id"));
        w.addProperty("amount", amount);
        w.addProperty("type", body.has("type") ? body.get("type").getAsInt() : 0);
        w.addProperty("status", "pending");
        withdrawals.add(w);
        return reply(0, "ok", w);
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i);
            String v = i < 0 ? "" : part.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }
}
