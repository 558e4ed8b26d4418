/*
 * Local stand-in for the lib_zxing library (com.uuzuche.lib_zxing), which no registry here
 * serves, with just the members this app calls, written from the app's calls. The app calls only
 * the start-up hook, which here just notes the screen's display metrics.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ZXingLibrary {
    private static volatile int screenWidthPx;
    private static volatile int screenHeightPx;
    private static volatile float density;

    private ZXingLibrary() {
    }

    /** Reads the display metrics once at start-up. */
    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidthPx = metrics.widthPixels;
        screenHeightPx = metrics.heightPixels;
    }
}
