/*
 * Passes the screen-width lookup, in pixels, on to AndroidUtil for the barrage code.
 */
package com.fennera.fa.base.widget.easybarrage;

import android.content.Context;

import com.fennera.fa.base.utils.AndroidUtil;

public class BarrageTools {

    /**
     * 屏幕宽度，单位px
     */
    public static int getScreenWidth(Context context) {
        return AndroidUtil.getScreenWidth(context);
    }
}
