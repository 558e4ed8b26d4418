/*
 * A tab group whose tabs are ImageViews showing each TabItem's drawable; TabGroupView toggles
 * their selected state, which lets a selector drawable switch the icon.
 */
package com.fennera.fa.base.widget.maintab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Description: 首页底部导航，每个tab是一张按选中状态切换的图标
 **/

public class MainBottomTabGroupView extends TabGroupView {

    public MainBottomTabGroupView(Context context) {
        super(context);
    }

    public MainBottomTabGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createTabView(TabItem tabItem) {
        ImageView imageView = new ImageView(getContext());
        // Shrinks large icons to fit the equal-width cell but never enlarges small ones.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(tabItem.drawable);
        return imageView;
    }
}
