/*
 * A RecyclerView decoration that reserves a thin strip after each qualifying item and fills it
 * with one colour. getItemOffsets and onDraw both go through hasLine, so space and line appear for
 * the same items: every item but the last, or the last as well after setIncludeBottom(true).
 * Horizontal lists get a vertical strip to the right of each item. Vertical lists get a horizontal
 * strip below each item, spanning the parent's padded width minus any Insets.
 */
package com.fennera.fa.base.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.fa.base.utils.DensityUtil;

/**
 * @Description: 列表item之间的颜色分割线
 */
public class ItemColorDecoration extends RecyclerView.ItemDecoration {

    //默认线宽，单位dp
    private static final float DEFAULT_THICKNESS = 0.5F;

    /**
     * Compared only against RecyclerView.HORIZONTAL; any other value is treated as vertical.
     */
    private int mOrientation;
    private int mThickness;
    private final Paint mPaint = new Paint();
    //最后一个item下面是否也画线
    private boolean mIncludeBottom;
    /**
     * Null leaves no extra inset beyond the parent's padding.
     */
    private Insets mInsets;

    public ItemColorDecoration(Context context, int orientation, @ColorInt int color) {
        this(context, orientation, color, DEFAULT_THICKNESS);
    }

    /**
     * @param color       颜色值（不是资源id）
     * @param thicknessDp 线宽，单位dp
     */
    public ItemColorDecoration(Context context, int orientation, @ColorInt int color, float thicknessDp) {
        mOrientation = orientation;
        // at least one pixel, so a thin line still shows on low densities
        mThickness = Math.max(1, DensityUtil.dp2px(thicknessDp));
        mPaint.setColor(color);
    }

    public void setIncludeBottom(boolean includeBottom) {
        mIncludeBottom = includeBottom;
    }

    /**
     * 竖向列表时分割线的左右缩进
     */
    public void setInsets(Insets insets) {
        mInsets = insets;
    }

    private boolean hasLine(int position, RecyclerView.State state) {
        // Views without an adapter position get nothing. With 5 items and no bottom line,
        // positions 0 to 3 qualify and position 4 does not.
        return position != RecyclerView.NO_POSITION && (mIncludeBottom || position < state.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasLine(parent.getChildAdapterPosition(view), state)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, mThickness, 0);
        } else {
            outRect.set(0, 0, 0, mThickness);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(parent.getChildAdapterPosition(child), state)) {
                continue;
            }
            // The line sits in the offset right after the child and its margin, following its
            // translation.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == RecyclerView.HORIZONTAL) {
                float left = child.getRight() + params.rightMargin + child.getTranslationX();
                c.drawRect(left, child.getTop(), left + mThickness, child.getBottom(), mPaint);
            } else {
                float top = child.getBottom() + params.bottomMargin + child.getTranslationY();
                // Only vertical lists use Insets. For example, a width of 1080, zero padding and
                // insets of 32 and 32 draw the line from 32 to 1048.
                int left = parent.getPaddingLeft() + (mInsets == null ? 0 : mInsets.getLeft());
                int right = parent.getWidth() - parent.getPaddingRight() - (mInsets == null ? 0 : mInsets.getRight());
                c.drawRect(left, top, right, top + mThickness, mPaint);
            }
        }
    }
}
