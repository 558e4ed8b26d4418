/*
 * A ViewPager whose swipe gestures can be turned off at run time; page changes through
 * setCurrentItem still work while swiping is off.
 */
package com.fennera.fa.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * @Description: 可禁止手势滑动的ViewPager
 */
public class CustomViewPager extends ViewPager {

    // true时可以左右滑动，false时只能通过setCurrentItem切换
    private boolean isCanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可以手势滑动
     */
    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves the touch to the pages' own children.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    /**
     * When scrolling is off, returning false means the pager never consumes a touch. When it is
     * on, the ViewPager handles the touch as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
