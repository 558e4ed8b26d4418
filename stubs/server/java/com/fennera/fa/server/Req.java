// Replacement for the app's backend, used for local runs and tests: one request and the helpers all areas share.
package com.fennera.fa.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
    /** A business error: answered as HTTP 200 with this code and Chinese message. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    final ApiServer srv;
    final JsonObject body;
    final String token;

    Req(ApiServer srv, JsonObject body, String token) { this.srv = srv; this.body = body; this.token = token; }

    /** The logged-in user, or code 1002 when the token is missing, unknown or revoked. */
    UserApi.User user() {
        UserApi.User u = srv.users.byToken(token);
        if (u == null) throw new Fail(1002, "当前登录已失效，请重新登录");
        return u;
    }

    String str(String key) {
        JsonElement e = body.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    String need(String key, String msg) {
        String v = str(key);
        if (v.isEmpty()) throw new Fail(4001, msg);
        return v;
    }

    int num(String key, int def, int min, int max) {
        String v = str(key);
        if (v.isEmpty()) return def;
        try {
            return Math.max(min, Math.min(max, new BigDecimal(v).intValueExact()));
        } catch (ArithmeticException | NumberFormatException e) {
            throw new Fail(4001, "参数" + key + "格式错误");
        }
    }

    JsonObject obj(String key) {
        JsonElement e = body.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A positive amount with at most 2 decimals. */
    static BigDecimal money(String v, String msg) {
        try {
            BigDecimal d = new BigDecimal(v);
            if (d.signum() > 0 && d.scale() <= 2 && d.compareTo(new BigDecimal("100000000")) < 0) return d;
        } catch (NumberFormatException ignored) { }
        throw new Fail(4001, msg);
    }

    static String fmt2(BigDecimal d) { return d.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
