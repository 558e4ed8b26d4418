package com.fennera.base.common.utils;

import android.text.InputFilter;
import android.widget.EditText;

import com.fennera.base.common.widget.InputNumLengthFilter;

public class EditTextHelper {

    /**
     * 限制输入框数字（类型number_signed,number_decimal）允许的最大位数
     *
     * @param editText   输入框
     * @param maxPointLength 小数点位数
     */
    public static void setMaxPointWithInteger(EditText editText, int maxPointLength) {
        // Passing 0 means no limit on total length, so only decimal places are limited.
        setMaxPointWithInteger(editText,maxPointLength,0);
    }

    /**
     * 限制输入框数字（类型number_signed,number_decimal）允许的最大位数
     * @param editText 输入框
     * @param maxPointLength 小数点位数
     * @param maxIntegerLength 最大总长度，小于1时不限制
     */
    public static void setMaxPointWithInteger(EditText editText, int maxPointLength, int maxIntegerLength) {
        // setFilters replaces every filter already on the EditText, including one from an XML
        // maxLength.
        if (maxIntegerLength < 1) {
            editText.setFilters(new InputFilter[]{new InputNumLengthFilter(maxPointLength)});
        } else {
            // This caps the total character count, including the dot and decimals.
            InputFilter lengthfilter = new InputFilter.LengthFilter(maxIntegerLength);
            editText.setFilters(new InputFilter[]{new InputNumLengthFilter(maxPointLength), lengthfilter});
        }
    }
}
