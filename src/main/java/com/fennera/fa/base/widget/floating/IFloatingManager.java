/*
 * Chainable contract for attaching a floating view to activities, adding or removing it and
 * toggling whether it shows, with an IFloatingShowController passed alongside the view.
 */
package com.fennera.fa.base.widget.floating;

import android.app.Activity;

public interface IFloatingManager {
    /**
     * 将FloatingView附加到Activity
     * */
    IFloatingManager attach(Activity activity);

    /**
     * 从Activity移除FloatingView
     * */
    IFloatingManager detach(Activity activity);

    /**
     * 添加FloatingView
     * */
    IFloatingManager addView(IFloatingView floatingView, IFloatingShowController extendView);

    /**
     * 移除FloatingView
     * */
    IFloatingManager removeView();

    /**
     * 显示隐藏FloatingView
     * */
    IFloatingManager controlShow(boolean show);
}
