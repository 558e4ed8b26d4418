/*
 * A horizontal LinearLayout that builds one equal-weight child per TabItem and keeps at most one
 * child selected. initView rebuilds all the tabs. A click selects its tab and then notifies the
 * listener, while setSelected only changes the state.
 */
package com.fennera.fa.base.widget.maintab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 横向平分的一组tab，同时只有一个选中
 **/

public abstract class TabGroupView extends LinearLayout {

    private final List<TabItem> mTabItems = new ArrayList<>();
    private OnTabSelectedListener mListener;

    public TabGroupView(Context context) {
        this(context, null);
    }

    public TabGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 为一个tab创建view
     */
    protected abstract View createTabView(TabItem tabItem);

    /**
     * 按顺序创建tab，点击时回调listener
     */
    public void initView(List<TabItem> tabItems, OnTabSelectedListener listener) {
        // Old views and items are cleared first so repeated calls do not stack tabs; a null list
        // leaves an empty group but still stores the listener.
        removeAllViews();
        mTabItems.clear();
        mListener = listener;
        if (tabItems == null) {
            return;
        }
        mTabItems.addAll(tabItems);
        for (int i = 0; i < mTabItems.size(); i++) {
            final int index = i;
            View tabView = createTabView(mTabItems.get(i));
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(index);
                    if (mListener != null) {
                        mListener.onSelected(v, mTabItems.get(index));
                    }
                }
            });
            // A width of 0 with weight 1 splits the width evenly, so 4 tabs on 1080px get 270px
            // each.
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * 只改选中状态，不回调listener
     */
    public void setSelected(int index) {
        // Out-of-range indexes are ignored, and with no tabs every index is.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public interface OnTabSelectedListener {
        void onSelected(View view, TabItem tabItem);
    }
}
