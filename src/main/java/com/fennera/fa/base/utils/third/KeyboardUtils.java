/*
 * Thin static wrappers that show or hide the soft keyboard through the utilcode library's
 * KeyboardUtils.
 */
package com.fennera.fa.base.utils.third;

import android.app.Activity;
import android.view.View;

/**
 * 软键盘
 */
public class KeyboardUtils {

    public static void showSoftInput(Activity activity) {
        com.blankj.utilcode.util.KeyboardUtils.showSoftInput(activity);
    }

    public static void showSoftInput(View view) {
        com.blankj.utilcode.util.KeyboardUtils.showSoftInput(view);
    }

    public static void hideSoftInput(Activity activity) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(activity);
    }
}
