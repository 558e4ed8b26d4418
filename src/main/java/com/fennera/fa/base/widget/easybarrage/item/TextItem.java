/*
 * Barrage item that builds a plain TextView holding the barrage content and reports 35 dp as the
 * lane height.
 */
package com.fennera.fa.base.widget.easybarrage.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.fa.base.utils.DensityUtil;
import com.fennera.fa.base.widget.easybarrage.Barrage;
import com.fennera.fa.base.widget.easybarrage.BarrageItem;

public class TextItem implements BarrageItem {
    @Override
    public int getItemHeight() {
        return DensityUtil.dp2px(35);
    }

    @Override
    public View createItemView(Context context, Barrage barrage) {
        TextView textView = new TextView(context);
        textView.setText(barrage.getContent());
        // The params must be RelativeLayout.LayoutParams, because BarrageView casts them to that
        // type and sets the top margin on them.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        textView.setLayoutParams(params);
        return textView;
    }
}
