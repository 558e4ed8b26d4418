/*
 * A FrameLayout that paints a rounded, blurred shadow, offset downward, behind its first child and
 * then draws the children over it. The shadow rectangle follows that child's bounds.
 * setDeltaLengthX can narrow it on both sides, and setDrawShadow turns it off. Space for the blur
 * has to come from the container's padding, because the shadow is drawn around the child's bounds.
 */
package com.fennera.fa.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.fennera.fa.base.R;
import com.fennera.fa.base.utils.DensityUtil;

/**
 * @Description: 给第一个子view画阴影的容器，阴影的位置留白由布局的padding给出
 */
public class ShadowContainer extends FrameLayout {

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mShadowRect = new RectF();
    private final float mCornerRadius;

    private boolean mDrawShadow = true;
    //阴影左右两侧各缩进的长度
    private boolean mDeltaLengthXEnable;
    /**
     * Used only while mDeltaLengthXEnable is true; for example, 10 on a 300px-wide child gives a
     * 280px-wide shadow.
     */
    private float mDeltaLengthX;

    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCornerRadius = DensityUtil.dp2px(4);
        int shadowColor = ContextCompat.getColor(context, R.color.c66108EE9);
        mShadowPaint.setColor(shadowColor);
        // The blur radius is 6dp and the vertical offset 3dp, in the same colour as the fill, so
        // the shadow falls below the child.
        mShadowPaint.setShadowLayer(DensityUtil.dp2px(6), 0, DensityUtil.dp2px(3), shadowColor);
        // setShadowLayer on shapes needs a software layer before API 28
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    /**
     * @param enable 是否缩进
     * @param deltaX 阴影左右各缩进的像素
     */
    public void setDeltaLengthX(boolean enable, float deltaX) {
        mDeltaLengthXEnable = enable;
        mDeltaLengthX = deltaX;
        invalidate();
    }

    public void setDrawShadow(boolean drawShadow) {
        if (mDrawShadow != drawShadow) {
            mDrawShadow = drawShadow;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The shadow goes under the children, so it is drawn before them.
        if (mDrawShadow && getChildCount() > 0) {
            View child = getChildAt(0);
            // A gone or invisible first child gets no shadow, and the other children never get
            // one.
            if (child.getVisibility() == VISIBLE) {
                mShadowRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                if (mDeltaLengthXEnable) {
                    mShadowRect.inset(mDeltaLengthX, 0);
                }
                canvas.drawRoundRect(mShadowRect, mCornerRadius, mCornerRadius, mShadowPaint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
