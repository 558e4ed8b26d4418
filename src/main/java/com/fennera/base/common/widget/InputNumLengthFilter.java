package com.fennera.base.common.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits the number of digits after the decimal separator. Both '.' and ',' count as the
 * separator.
 */
public class InputNumLengthFilter implements InputFilter {
    /**
     * 最大小数位数
     */
    private int maxPoint;

    public InputNumLengthFilter(int maxPoint) {
        this.maxPoint = maxPoint;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source is a deletion, which is always allowed.
        if (nullFilter(source)) {
            return null;
        }
        int destLen = dest.length();
        int dotPos = -1;
        for (int i = 0; i < destLen; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            }
        }
        // A dot is refused only when typed at position 0 without replacing text.
        if (source.equals(".") && dstart == 0 && dend == 0) {//首位不能输入点
            return "";
        } else if (dotPos >= 0) {
            if (source.equals(".") || source.equals(",")) {//已有点时不能再输入点
                return "";
            }
            // Edits ending at or before the separator are not limited.
            if (dend <= dotPos) {//在点之前输入，位数不限
                return null;
            }
            // len is the number of digits after the separator once the edit is made: the replaced
            // range goes and the incoming text comes in. For dest "1.2" with maxPoint 2, typing "3"
            // gives 2 and is allowed; typing "34" gives 3 and is refused.
            int len = destLen - (dend - dstart) + (end - start) - dotPos - 1; // 输入后点后面的位数
            if (len <= maxPoint) { // 如果不超过最大小数位数，那么可以输入非点字符
                return null;
            }
            //点后输入超过最大小数位，不能输入
            return "";
        }
        return null;
    }

    /**
     * 判断输入是否为空
     */
    private boolean nullFilter(CharSequence source) {
        return source.toString().isEmpty();
    }
}
