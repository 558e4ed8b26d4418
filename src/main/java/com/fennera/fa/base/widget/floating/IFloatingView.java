/*
 * An abstract draggable FrameLayout: every touch event goes to a FloatTranslateAnim bound to this
 * view, and subclasses supply the layout params used for first placement.
 */
package com.fennera.fa.base.widget.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.fennera.fa.base.widget.floating.anim.FloatTranslateAnim;

/**
 * Description: 可拖动的悬浮view，由IFloatingManager添加到Activity的DecorView
 **/

public abstract class IFloatingView extends FrameLayout {

    private FloatTranslateAnim mTranslateAnim;

    public IFloatingView(Context context) {
        this(context, null);
    }

    public IFloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTranslateAnim = new FloatTranslateAnim(this);
    }

    /**
     * 首次添加时的位置
     */
    public abstract FrameLayout.LayoutParams getInitParams();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The anim drags the view; a short press (false on the up) becomes a click.
        if (!mTranslateAnim.onTouchEvent(event) && event != null
                && event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Returns true for every event, so the view keeps getting the rest of the gesture after
        // ACTION_DOWN; otherwise the later moves and the up that the drag and click need would not
        // arrive.
        return true;
    }
}
