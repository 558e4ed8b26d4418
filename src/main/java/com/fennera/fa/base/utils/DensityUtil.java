/*
 * Converts dp to pixels by delegating to SizeUtils.
 */
package com.fennera.fa.base.utils;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 尺寸转换
 */
public class DensityUtil {
    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
