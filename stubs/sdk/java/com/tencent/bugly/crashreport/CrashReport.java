/*
 * Local stand-in for the Tencent Bugly crash-report service (com.tencent.bugly.crashreport.CrashReport),
 * with just the members this app calls. The real SDK uploads reports to the vendor's servers, which are
 * not reached from here: this one keeps no network and writes the calls to logcat.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static boolean debug;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        debug = isDebug;
    }

    public static void postCatchedException(Throwable throwable, Thread thread) {
        Log.w(TAG, "caught on " + (thread == null ? "?" : thread.getName()), throwable);
    }

    public static void setUserId(String userId) {
        if (debug) {
            Log.d(TAG, "userId " + userId);
        }
    }
}
