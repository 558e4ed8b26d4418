/*
 * Local stand-in for the Sensors Analytics Android SDK (com.sensorsdata.analytics.android.sdk),
 * with just the members this app calls, written from the app's calls. Maven Central does serve
 * the SDK, but the real one sends events to a remote server, which this app must not do here.
 * Nothing is stored or sent: each call is written to logcat when the options enabled logging.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SensorsDataAPI {
    private static final String TAG = "SA.StandIn";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private volatile SAConfigOptions options;
    private final JSONObject superProperties = new JSONObject();
    private final Map<String, Long> timerStarts = new HashMap<>();
    private String loginId;

    private SensorsDataAPI() {
    }

    /** Keeps the options; later calls log through them. No network, threads or storage. */
    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.options = options;
        INSTANCE.log("start", options == null ? null : options.serverUrl);
    }

    /** The one shared instance; before start it accepts calls and logs nothing. */
    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void registerSuperProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        synchronized (superProperties) {
            Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    superProperties.put(key, properties.opt(key));
                } catch (JSONException ignored) {
                    // a key that JSONObject refuses is left out
                }
            }
        }
        log("registerSuperProperties", properties);
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        log("trackInstallation " + eventName, properties);
    }

    public void profileSetOnce(JSONObject properties) {
        log("profileSetOnce", properties);
    }

    public void profileSet(JSONObject properties) {
        log("profileSet", properties);
    }

    public void login(String loginId) {
        this.loginId = loginId;
        log("login", loginId);
    }

    public void track(String eventName, JSONObject properties) {
        log("track " + eventName, properties);
    }

    /** Starts a timer for the event; the matching trackTimerEnd logs the elapsed time. */
    public void trackTimerStart(String eventName) {
        synchronized (timerStarts) {
            timerStarts.put(eventName, SystemClock.elapsedRealtime());
        }
    }

    public void trackTimerEnd(String eventName, JSONObject properties) {
        Long start;
        synchronized (timerStarts) {
            start = timerStarts.remove(eventName);
        }
        String duration = start == null ? "no timer"
                : ((SystemClock.elapsedRealtime() - start) / 1000.0) + " s";
        log("trackTimerEnd " + eventName + " (" + duration + ")", properties);
    }

    private void log(String what, Object detail) {
        SAConfigOptions current = options;
        if (current != null && current.logEnabled) {
            Log.d(TAG, what + (detail == null ? "" : " " + detail)
                    + (loginId == null ? "" : " [login " + loginId + "]"));
        }
    }
}
