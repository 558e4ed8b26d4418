/*
 * Local stand-in for the Sensors Analytics Android SDK (com.sensorsdata.analytics.android.sdk),
 * with just the members this app calls, written from the app's calls. Maven Central does serve
 * the SDK, but the real one sends events to a remote server, which this app must not do here.
 * Every hook is a no-op: the app records nothing. The WebView hooks load nothing, because the
 * app has already called the WebView's own loadUrl / loadDataWithBaseURL just before each one.
 */
package com.sensorsdata.analytics.android.sdk;

import android.os.Bundle;
import android.view.View;

public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
    }

    public static void loadUrl2(View webView, String url) {
    }

    public static void loadDataWithBaseURL2(View webView, String baseUrl, String data,
                                            String mimeType, String encoding, String historyUrl) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void trackFragmentResume(Object fragment) {
    }

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }
}
