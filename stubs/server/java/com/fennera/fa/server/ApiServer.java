// Replacement for the app's backend, used for local runs and tests: in-memory HTTP server (JDK HttpServer + Gson)
// with the Fa API under /fa/, the old HT calls under /ht/, H5 pages under /h5/; it prints every SMS it "sends".
package com.fennera.fa.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ApiServer {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final SecureRandom RND = new SecureRandom();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Route { Object handle(Req r); }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();      // purpose|phone -> code
    private final Map<String, String> outbox = new HashMap<>(); // phone -> last code sent
    private Duration clockOffset = Duration.ZERO;
    boolean verbose;

    final UserApi users = new UserApi(this);
    final WishApi wishes = new WishApi(this);
    final HomeApi home = new HomeApi(this);
    final AccountApi account = new AccountApi(this);
    final TradeApi trade = new TradeApi(this);
    final H5 h5 = new H5(this);

    private static class Sms { String code; Instant sentAt, expiresAt; int attempts; }

    static { // answer small calls without Nagle/delayed-ACK stalls (read once, when HttpServer first loads)
        if (System.getProperty("sun.net.httpserver.nodelay") == null) System.setProperty("sun.net.httpserver.nodelay", "true");
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
    }

    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            return s;
        } catch (IOException e) { throw new IllegalStateException("无法启动服务: " + e.getMessage(), e); }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The last SMS code "delivered" to this phone (any purpose), or null. */
    public synchronized String lastSmsCode(String phone) { return outbox.get(phone); }

    /** Moves the server clock forward; pending trades confirm once their date is reached. */
    public synchronized void advanceClock(Duration d) { clockOffset = clockOffset.plus(d); trade.settle(); }

    public synchronized Instant now() { return Instant.now().plus(clockOffset); }

    LocalDateTime localNow() { return LocalDateTime.ofInstant(now(), ZONE); }

    String baseUrl() { return "http://127.0.0.1:" + port(); }

    /** Registers an endpoint; a path without a leading "/" is on the Fa host (/fa/). */
    void route(String path, Route r) { routes.put(path.startsWith("/") ? path : "/fa/" + path, r); }

    // ---- SMS gateway ----
    void sendSms(String purpose, String phone) {
        String key = purpose + "|" + phone;
        Sms old = sms.get(key);
        if (old != null && now().isBefore(old.sentAt.plusSeconds(60)))
            throw new Req.Fail(4004, "验证码发送过于频繁，请稍后再试");
        Sms s = new Sms();
        s.code = String.format("%06d", RND.nextInt(1_000_000));
        s.sentAt = now();
        s.expiresAt = s.sentAt.plus(Duration.ofMinutes(5));
        sms.put(key, s);
        outbox.put(phone, s.code);
        System.out.println("[SMS] to " + phone + ": " + s.code);
    }

    void checkSms(String purpose, String phone, String code) {
        if (code.isEmpty()) throw new Req.Fail(4001, "请输入验证码");
        String key = purpose + "|" + phone;
        Sms s = sms.get(key);
        if (s == null) throw new Req.Fail(4002, "验证码错误");
        if (!now().isBefore(s.expiresAt)) { sms.remove(key); throw new Req.Fail(4003, "验证码已过期，请重新获取"); }
        if (!s.code.equals(code)) {
            if (++s.attempts >= 5) sms.remove(key);
            throw new Req.Fail(4002, "验证码错误");
        }
        sms.remove(key);
    }

    // ---- HTTP ----
    private void dispatch(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/h5/")) { h5.serve(ex, path.substring(4)); return; }
            Route r = routes.get(path);
            int status = r == null ? 404 : "POST".equals(ex.getRequestMethod()) ? 200 : 405;
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String token = header(ex, "X-Fa-Json-Api-Token");
            if (token == null) token = header(ex, "X-iChangTou-Json-Api-Token");
            Map<String, Object> out;
            if (status != 200) out = envelope(status, status == 404 ? "接口不存在" : "请求方式错误", Map.of());
            else synchronized (this) { out = handle(r, body, token); }
            if (verbose) System.out.println("[API] " + path + " -> " + out.get("code") + " " + out.get("msg"));
            send(ex, status, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> handle(Route r, String body, String token) {
        try {
            JsonElement json = new JsonObject();
            if (!body.isBlank()) {
                try { json = new JsonParser().parse(body); } catch (RuntimeException bad) { json = null; }
                if (json == null || !json.isJsonObject()) throw new Req.Fail(4001, "请求参数格式错误");
            }
            trade.settle();
            Object data = r.handle(new Req(this, json.getAsJsonObject(), token));
            return envelope(0, "成功", data == null ? Map.of() : data);
        } catch (Req.Fail f) {
            return envelope(f.code, f.getMessage(), Map.of());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(5000, "系统繁忙，请稍后再试", Map.of());
        }
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null || v.isBlank() || "null".equals(v) ? null : v.trim();
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        return Req.o("code", code, "msg", msg, "message", msg, "data", data);
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) ex.getResponseBody().write(bytes);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8866;
        ApiServer s = start(port);
        s.verbose = true;
        System.out.println("ApiServer listening on " + s.baseUrl() + "  (Fa: /fa/  HT: /ht/  H5: /h5/)");
        new CountDownLatch(1).await();
    }
}
