package com.fennera.base.common.decorate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.base.common.R;
import com.fennera.fa.base.utils.DensityUtil;

import java.util.List;

/**
 * Base adapter adding a shared empty page and an end-of-list footer to BaseQuickAdapter.
 */
public abstract class BaseDecorateAdapter<T, K extends BaseViewHolder>extends BaseQuickAdapter<T, K> {
    public BaseDecorateAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseDecorateAdapter(int layoutResId) {
        super(layoutResId);
    }
    /**
     * 默认的无数据页面
     */
    public void setEmptyCommonView(Context context) {
        setEmptyCommonView(context, R.mipmap.bg_empty_common, null, 30);
    }

    /**
     * 默认的无数据页面 可自定义图片
     */
    public void setEmptyCommonView(Context context, int imgRes) {
        setEmptyCommonView(context, imgRes, null, 0);
    }

    /**
     * 默认的无数据页面 可自定义图片文案
     */
    public void setEmptyCommonView(Context context, int imgRes, String desc) {
        setEmptyCommonView(context, imgRes, desc, 0);
    }

    /**
     * 默认空白页面
     */
    public void setEmptyCommonView(Context context, int imgRes, String desc, int marginTop) {
        // An empty view that is already set is kept. Later calls with a different image, text or
        // margin have no effect.
        if (hasEmptyView()) {
            return;
        }
        View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_page, null);
        LinearLayout llContentBg = emptyView.findViewById(R.id.ll_content_bg);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
        TextView tvDesc = emptyView.findViewById(R.id.tv_empty_desc);
        ivEmpty.setImageResource(imgRes);
        if (desc != null) {
            tvDesc.setText(desc);
        }
        // marginTop is in dp, and zero or less keeps the layout's own margin. The cast requires
        // ll_content_bg to sit directly in a FrameLayout.
        if (marginTop > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llContentBg.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(marginTop);
            llContentBg.setLayoutParams(layoutParams);
        }
        setEmptyView(emptyView);
    }

    public void addDefaultFootView(Context context) {
        addDefaultFootView(context, "", R.color.white);
    }

    public void addDefaultFootView(Context context, int color) {
        addDefaultFootView(context, "", color);
    }

    public void addDefaultFootView(Context context, String desc) {
        addDefaultFootView(context, desc, -1);
    }

    private View footerView;

    /**
     * 添加结束的footer
     */
    public void addDefaultFootView(Context context, String desc, int color) {
        // Adds only when no footer of any kind is present, so repeated calls never stack footers.
        if (getFooterLayoutCount() == 0) {
            // The footer is inflated once and reused, so text or colour set by an earlier call
            // stays unless overwritten.
            if (footerView == null) {
                footerView = LayoutInflater.from(context).inflate(R.layout.adapter_default_footer_view, null);
            }
            // color is a colour resource id, not a colour value. The -1 passed by the desc-only
            // overload skips the background.
            if (color > 0) {
                LinearLayout llBg = footerView.findViewById(R.id.ll_end_bg);
                llBg.setBackgroundColor(context.getResources().getColor(color));
            }
            // An empty desc keeps whatever text the footer already shows.
            if (!TextUtils.isEmpty(desc)) {
                TextView tvDesc = footerView.findViewById(R.id.tv_end_desc);
                tvDesc.setText(desc);
            }
            addFooterView(footerView);
        }
    }

    /**
     * 删除结束的footer
     */
    public void removeDefaultFooterView() {
        // Removes only the footer created here and leaves other footers in place.
        if (getFooterLayoutCount() > 0) {
            if (footerView != null) {
                removeFooterView(footerView);
            }
        }
    }

    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }
}
