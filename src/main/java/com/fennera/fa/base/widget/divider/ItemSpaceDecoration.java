/*
 * A RecyclerView decoration that adds a fixed gap between items along the list direction, and can
 * also add one before the first item and after the last.
 */
package com.fennera.fa.base.widget.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.fa.base.utils.DensityUtil;

/**
 * @Description: 列表item之间的间距
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    //RecyclerView.VERTICAL(1) 或 RecyclerView.HORIZONTAL(0)
    private int mOrientation;
    // px; may be negative, then items overlap (e.g. the like avatars)
    private int mSpace;
    //第一个之前和最后一个之后是否也留间距
    private boolean mIncludeEdge;

    public ItemSpaceDecoration(Context context, int orientation, int spaceDp) {
        this(context, orientation, spaceDp, false);
    }

    /**
     * @param spaceDp     间距，单位dp
     * @param includeEdge 第一个之前和最后一个之后是否也留间距
     */
    public ItemSpaceDecoration(Context context, int orientation, int spaceDp, boolean includeEdge) {
        mOrientation = orientation;
        mSpace = DensityUtil.dp2px(spaceDp);
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position leaves outRect as it was given.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Every item but the first gets a gap before it, so n items get n-1 gaps. With includeEdge
        // and 3 items at 8px, each item gets 8 before it and the last also gets 8 after it.
        int before = (position > 0 || mIncludeEdge) ? mSpace : 0;
        int after = (mIncludeEdge && position == state.getItemCount() - 1) ? mSpace : 0;
        if (mOrientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
