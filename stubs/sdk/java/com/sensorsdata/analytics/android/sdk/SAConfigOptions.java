/*
 * Local stand-in for the Sensors Analytics Android SDK (com.sensorsdata.analytics.android.sdk),
 * with just the members this app calls, written from the app's calls. Maven Central does serve
 * the SDK, but the real one sends events to a remote server, which this app must not do here;
 * this stand-in records nothing and uses no network.
 */
package com.sensorsdata.analytics.android.sdk;

/** Start-up options. The stand-in only keeps them; it never contacts the server URL. */
public class SAConfigOptions {
    final String serverUrl;
    int autoTrackEventType;
    boolean logEnabled;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions setAutoTrackEventType(int eventType) {
        this.autoTrackEventType = eventType;
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        this.logEnabled = enable;
        return this;
    }
}
