/*
 * Reads the status bar height in pixels through ImmersionBar, and falls back to 25dp when the
 * reported height is zero or less.
 */
package com.fennera.fa.base.utils;

import android.content.Context;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 状态栏高度
 */
public class StatusBarUtils {

    /**
     * 系统给出的状态栏高度，取不到时为0
     */
    public static int getStateBarNoDefaultHeight(Context context) {
        return ImmersionBar.getStatusBarHeight(context);
    }

    /**
     * 状态栏高度，取不到时默认25dp
     */
    public static int getStateBarHeight(Context context) {
        int height = getStateBarNoDefaultHeight(context);
        return height > 0 ? height : DensityUtil.dp2px(25);
    }
}
