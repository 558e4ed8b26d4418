/*
 * Floating view that inflates the customer layout into itself and asks to sit at the bottom-start
 * corner of a FrameLayout parent. The margins are converted from dp once per instance.
 */
package com.fennera.fa.base.widget.floating.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fennera.fa.base.R;
import com.fennera.fa.base.utils.DensityUtil;
import com.fennera.fa.base.widget.floating.IFloatingView;

public class CustomerView extends IFloatingView {

    /**
     * With a density of 3, these come to 36 px and 375 px.
     */
    private int dp_left = DensityUtil.dp2px(12);
    private int dp_bottom = DensityUtil.dp2px(125);

    public CustomerView(Context context) {
        this(context, null);
    }

    public CustomerView(Context context, AttributeSet attrs) {
        // The two- and three-argument constructors chain to the last one with defStyleAttr -1, so
        // every path inflates the layout once.
        this(context, attrs, -1);
    }

    public CustomerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.float_view_customer, this);
    }

    @Override
    public FrameLayout.LayoutParams getInitParams() {
        // Wrap-content size with a 12 dp side margin and a 125 dp bottom margin, keeping the top
        // and right margins at their defaults.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        layoutParams.setMargins(dp_left, layoutParams.topMargin, layoutParams.rightMargin, dp_bottom);
        return layoutParams;
    }
}
