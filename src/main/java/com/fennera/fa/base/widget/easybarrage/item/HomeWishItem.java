/*
 * Barrage item that inflates the wish layout, fills its text view with the barrage content and
 * reports 48 dp as the lane height that BarrageView divides its space by.
 */
package com.fennera.fa.base.widget.easybarrage.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.fa.base.R;
import com.fennera.fa.base.utils.DensityUtil;
import com.fennera.fa.base.widget.easybarrage.Barrage;
import com.fennera.fa.base.widget.easybarrage.BarrageItem;

public class HomeWishItem implements BarrageItem {

    @Override
    public int getItemHeight() {
        return DensityUtil.dp2px(48);
    }

    @Override
    public View createItemView(Context context, Barrage barrage) {
        // Inflated without a parent, the root gets no layout params, so params are set below;
        // BarrageView casts them to RelativeLayout.LayoutParams and adds its top margin to them.
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_wish_item, null);
        TextView tv = view.findViewById(R.id.tv_wish_content);
        tv.setText(barrage.getContent());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return view;
    }
}
