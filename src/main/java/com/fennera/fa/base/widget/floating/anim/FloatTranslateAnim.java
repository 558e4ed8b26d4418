/*
 * Turns touch events on a floating view into drags that follow the finger inside screen margins,
 * and reports short presses as clicks. A DOWN event snapshots the view's position and size, the
 * raw touch point, the time and the drag limits. Each MOVE adds the finger's offset from that
 * snapshot, clamps the result and moves the view. An UP compares the elapsed time with the
 * threshold, and screen size, status bar height and margins are read once in the constructor.
 */
package com.fennera.fa.base.widget.floating.anim;

import android.view.MotionEvent;

import com.blankj.utilcode.util.ScreenUtils;
import com.fennera.fa.base.application.BaseApplication;
import com.fennera.fa.base.utils.DensityUtil;
import com.fennera.fa.base.utils.StatusBarUtils;
import com.fennera.fa.base.widget.floating.IFloatingView;

public class FloatTranslateAnim {

    private static final String TAG = "FloatTranslateAnim";

    private float mOriginalRawX;
    private float mOriginalRawY;
    private float mOriginalX;
    private float mOriginalY;
    private float mDesX;
    private float mDesY;
    private int mViewWidth;
    private int mViewHeight;
    private IFloatingView mView;
    protected int mScreenWidth;
    private int mScreenHeight;
    private int desYMax;
    private int desXMax;
    private int mStatusBarHeight;
    private int mMarginRight;
    private int mMarginLeft; //12
    /**
     * A press counts as a click when its DOWN and UP are fewer than this many milliseconds apart.
     */
    private static final int TOUCH_TIME_THRESHOLD = 150;
    private long mLastTouchDownTime;

    public FloatTranslateAnim(IFloatingView mView) {
        this.mView = mView;
        initData();
    }

    /**
     * A quick UP returns false, so the event is left unconsumed for click handling; every other
     * action, including a slow UP that ends a drag, is consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeOriginalTouchParams(event);
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition(event);
                break;
            case MotionEvent.ACTION_UP:
                if (isOnClickEvent()) {
                    return false;
                }
        }
        return true;
    }

    private void changeOriginalTouchParams(MotionEvent event) {
        mOriginalX = mView.getX();
        mOriginalY = mView.getY();
        mViewWidth = mView.getWidth();
        mViewHeight = mView.getHeight();

        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();

        mLastTouchDownTime = System.currentTimeMillis();

        // The limits are recomputed on each DOWN so they use the view's current size, and both
        // subtract mMarginRight; for example, a 1080 px screen, a 200 px view and a 96 px margin
        // give desXMax 784.
        desXMax = mScreenWidth - mViewWidth - mMarginRight;
        desYMax = mScreenHeight - mViewHeight - mMarginRight;

    }

    private void updateViewPosition(MotionEvent event) {
        float dx = event.getRawX() - mOriginalRawX;
        float dy = event.getRawY() - mOriginalRawY;

        // Offsets are measured from the DOWN point, not from the previous MOVE, so while the
        // finger stays within 2 px of where it landed on both axes the view does not move.
        float desX = mOriginalX + dx;
        float desY = mOriginalY + dy;

        // ignore tiny movements
        if (Math.abs(dx) < 2 && Math.abs(dy) < 2) return;

        if (desX < mMarginLeft) {
            desX = mMarginLeft;
        }

        if (desX > desXMax) {
            desX = desXMax;
        }

        if (desY < mStatusBarHeight) {
            desY = mStatusBarHeight;
        }

        if (desY > desYMax) {
            desY = desYMax;
        }

        // mDesX and mDesY hold the last position applied, so repeated moves clamped to the same
        // edge skip setX and setY.
        if (mDesX == desX && mDesY == desY) {
            return;
        }

        mDesX = desX;
        mDesY = desY;

        mView.setX(desX);
        mView.setY(mDesY);
    }

    protected void initData() {
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
        mStatusBarHeight = StatusBarUtils.getStateBarHeight(BaseApplication.getInstance());
        mMarginRight = DensityUtil.dp2px(32);
        mMarginLeft = DensityUtil.dp2px(12);

    }

    protected boolean isOnClickEvent() {
        long duration = System.currentTimeMillis() - mLastTouchDownTime;
        return (duration < TOUCH_TIME_THRESHOLD);
    }

}
