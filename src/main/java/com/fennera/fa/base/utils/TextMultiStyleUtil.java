/*
 * Builds a styled copy of a string in which one character range gets a foreground colour and, when
 * the dp size is positive, an absolute text size converted to pixels by DensityUtil.
 */
package com.fennera.fa.base.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class TextMultiStyleUtil {

    /**
     * 设置不同的字体颜色
     *
     * @param text       需要设置的字符串
     * @param start      开始位置
     * @param end        结束位置
     * @param color      独立的颜色
     * @param textSizeDp 字体大小(dp)，不大于0时不设置
     */
    public static CharSequence styleColorSize(String text, int start, int end, int color, int textSizeDp) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // An end of 0 returns the plain text with no spans, whatever start is, so callers can pass
        // 0 to mean no highlight.
        if (end == 0) {
            return spannableStringBuilder;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // SPAN_INCLUSIVE_INCLUSIVE makes text inserted later at either edge of the range take the
        // same style; the size span below uses the same range and flags.
        spannableStringBuilder.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (textSizeDp > 0) {
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.dp2px(textSizeDp));
            spannableStringBuilder.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }
}
