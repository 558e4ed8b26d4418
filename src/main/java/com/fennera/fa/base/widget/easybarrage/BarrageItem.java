/*
 * Lets BarrageView obtain the view for one barrage and the lane height it divides its space by.
 */
package com.fennera.fa.base.widget.easybarrage;

import android.content.Context;
import android.view.View;

/**
 * Description: 弹幕道具的加载
 **/

public interface BarrageItem {
    View createItemView(Context context, Barrage barrage);
    int getItemHeight();
}
