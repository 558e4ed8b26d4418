package com.fennera.fa.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fennera.fa.base.utils.StatusBarUtils;

/**
 * @Description: 状态栏占位view，沉浸式页面放在布局顶部
 */
public class StatusBarView extends View {

    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置为状态栏高度
     */
    public void setBarViewHeight() {
        // Same height as TitleBaseActivity's placeholder. Params are null only before the view is
        // added to a parent; then it does nothing.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.height = StatusBarUtils.getStateBarNoDefaultHeight(getContext());
        setLayoutParams(layoutParams);
    }
}
