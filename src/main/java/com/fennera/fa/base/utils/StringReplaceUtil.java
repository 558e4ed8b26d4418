/*
 * Masks a phone number by keeping its first 3 and last 4 characters. Empty input or input under 7
 * characters is returned unchanged, and null becomes "".
 */
package com.fennera.fa.base.utils;

import android.text.TextUtils;

/**
 * 字符串脱敏
 */
public class StringReplaceUtil {

    /**
     * 手机号中间四位替换为*，如138****1234
     */
    public static String getPhoneNew(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 7) return phone == null ? "" : phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
