/*
 * Decimal arithmetic on numeric strings. Every input is parsed by toDecimal, where null, empty or
 * non-numeric text counts as 0, and rounding is HALF_UP. The format_most_ methods and the
 * arithmetic methods pass their result through plain, which drops trailing zeros. format_2 keeps
 * exactly two decimals.
 */
package com.fennera.fa.base.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额、份额计算（BigDecimal，空值或非数字按0处理）
 */
public class MathUtil {

    private static BigDecimal toDecimal(String value) {
        if (TextUtils.isEmpty(value)) return BigDecimal.ZERO;
        try {
            // Surrounding whitespace is trimmed first, so " 12.5 " parses as 12.5.
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal value) {
        value = value.stripTrailingZeros();
        // Zero is always rendered as "0". toPlainString keeps 100 from printing as 1E+2 after its
        // zeros are stripped.
        return value.signum() == 0 ? "0" : value.toPlainString();
    }

    /**
     * 保留两位小数
     */
    public static String format_2(String value) {
        return toDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String format_2(double value) {
        // valueOf uses the double's decimal string, so 2.675 rounds to 2.68 here.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static double parseDouble(String value) {
        return toDecimal(value).doubleValue();
    }

    /**
     * 最多保留1位小数，去掉末尾的0
     */
    public static String format_most_1(String value) {
        // For example, "2.35" becomes 2.4, and "3.04" becomes 3.0 and then "3".
        return plain(toDecimal(value).setScale(1, RoundingMode.HALF_UP));
    }

    public static String format_most_2(String value) {
        return plain(toDecimal(value).setScale(2, RoundingMode.HALF_UP));
    }

    public static String format_most_4(double value) {
        return plain(BigDecimal.valueOf(value).setScale(4, RoundingMode.HALF_UP));
    }

    public static int compareTo(String a, String b) {
        return toDecimal(a).compareTo(toDecimal(b));
    }

    public static String addForString(String a, String b) {
        return plain(toDecimal(a).add(toDecimal(b)));
    }

    public static String subForString(String a, String b) {
        return plain(toDecimal(a).subtract(toDecimal(b)));
    }

    public static String multiplyForString(String a, String b) {
        return plain(toDecimal(a).multiply(toDecimal(b)));
    }

    /**
     * 除法，最多保留2位小数；除数为0时返回"0"
     */
    public static String divideForString(String a, String b) {
        return divideForStringWithPoint(a, b, 2, RoundingMode.HALF_UP);
    }

    public static String divideForStringMost4(String a, String b) {
        return divideForStringWithPoint(a, b, 4, RoundingMode.HALF_UP);
    }

    public static String divideForStringWithPoint(String a, String b, int scale, RoundingMode mode) {
        BigDecimal divisor = toDecimal(b);
        // A zero or unparseable divisor returns "0" instead of throwing ArithmeticException. For
        // example, 10 / 3 with scale 2 gives 3.33.
        if (divisor.signum() == 0) return "0";
        return plain(toDecimal(a).divide(divisor, scale, mode));
    }
}
