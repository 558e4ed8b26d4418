package com.fennera.fa;

import com.fennera.fa.base.data.login.Login;
import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.server.ApiServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the local server in-process on the port the app's api_host setting names, a user logged in
 * through it, and waiting for network answers while the main looper runs.
 */
public final class TestEnv {
    public static final int PORT = 8866;
    private static ApiServer server;

    private TestEnv() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start(PORT);
        }
        return server;
    }

    /** A new server with no state, for tests that need an empty backend. */
    public static synchronized ApiServer freshServer() {
        if (server != null) {
            server.stop();
        }
        server = ApiServer.start(PORT);
        return server;
    }

    /** Calls a Fa endpoint directly (path like "fa-user/SMS/Code") and returns the JSON envelope. */
    public static JsonObject call(String path, String token, String json) {
        server();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/fa/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) c.setRequestProperty("X-Fa-Json-Api-Token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs a phone in on the server (SMS code, then login) and saves the user as the app does. */
    public static Login loginUser(String phone) {
        call("fa-user/SMS/Code", null, "{\"phone\":\"" + phone + "\",\"enCode\":\"+86\",\"smsType\":\"LOGIN\",\"validate\":\"t\"}");
        String code = server().lastSmsCode(phone);
        JsonObject r = call("fa-user/Login/Phone", null, "{\"phone\":\"" + phone + "\",\"enCode\":\"+86\",\"smsCode\":\"" + code + "\"}");
        Login login = new Gson().fromJson(r.get("data"), Login.class);
        UserUtil.instance().saveUserInfo(login);
        return login;
    }

    /**
     * Clears the app's click throttle: the clock starts again at the same time in every test, while the throttle's
     * static last-click record outlives the test.
     */
    public static void resetClickThrottle() {
        try {
            for (String name : new String[]{"lastClickTime", "mBtnId"}) {
                java.lang.reflect.Field f = com.fennera.fa.base.utils.FastClickUtil.class.getDeclaredField(name);
                f.setAccessible(true);
                f.setLong(null, 0L);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // counted in real sleeps: the clock the app sees only moves when the looper is idled forward
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 500) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
