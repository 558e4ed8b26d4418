/*
 * Draws a row of three evenly spaced dots joined by line segments. Dots and segments up to the
 * current node use the reached colour and the rest use the unreached colour. setCurentNode clamps
 * and stores the node, then asks for a redraw. onMeasure makes the height one dot's diameter plus
 * padding. onDraw spreads the dots across the padded width, with the lines under the dots.
 */
package com.fennera.fa.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fennera.fa.base.R;
import com.fennera.fa.base.utils.DensityUtil;

/**
 * @Description: 邀请进度节点（绑定手机、绑卡、首次交易），当前节点及之前的节点高亮
 */
public class NodeProgressView extends View {

    //节点个数
    private static final int NODE_COUNT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRadius;
    private int mLineHeight;
    private int mReachColor;
    private int mUnReachColor;

    // -1 means no node reached yet
    private int mCurrentNode = -1;

    public NodeProgressView(Context context) {
        this(context, null);
    }

    public NodeProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = DensityUtil.dp2px(4);
        mLineHeight = DensityUtil.dp2px(2);
        mReachColor = ContextCompat.getColor(context, R.color.cFFB494F6);
        mUnReachColor = ContextCompat.getColor(context, R.color.cE1E1E1);
    }

    /**
     * 设置当前节点，从0开始，-1表示都未完成
     */
    public void setCurentNode(int node) {
        // Clamps to the range -1..2, so 5 becomes 2 (all lit) and -3 becomes -1 (none lit).
        mCurrentNode = Math.max(-1, Math.min(node, NODE_COUNT - 1));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content height is one node's diameter plus padding
        int height = resolveSize(mRadius * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dot centres are inset by the radius so the two end dots stay inside the padding.
        int left = getPaddingLeft() + mRadius;
        int right = getWidth() - getPaddingRight() - mRadius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // This is the distance between dot centres: with two segments, a usable span of 200px
        // gives 100px steps.
        float space = (right - left) * 1f / (NODE_COUNT - 1);

        // 连线：两端节点都已完成的线段高亮
        for (int i = 0; i < NODE_COUNT - 1; i++) {
            // Segment i joins dots i and i+1, so it lights only once node i+1 is reached; at node
            // 1 only the first segment is lit.
            mPaint.setColor(i + 1 <= mCurrentNode ? mReachColor : mUnReachColor);
            float startX = left + space * i;
            canvas.drawRect(startX, centerY - mLineHeight / 2f, startX + space, centerY + mLineHeight / 2f, mPaint);
        }
        // 节点
        for (int i = 0; i < NODE_COUNT; i++) {
            // Dots are drawn after the segments, so each dot covers the line ends under it.
            mPaint.setColor(i <= mCurrentNode ? mReachColor : mUnReachColor);
            canvas.drawCircle(left + space * i, centerY, mRadius, mPaint);
        }
    }
}
