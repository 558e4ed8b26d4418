package com.fennera.base.common.decorate;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 装饰者模式 增加BaseQuickAdapter的功能
 */

public abstract class BaseDecorateMultiAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {
    /**
     * Each item's view type comes from its MultiItemEntity.
     */
    public BaseDecorateMultiAdapter(List<T> data) {
        super(data);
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
        if (hasEmptyView()) {
            return;
        }
    }


}
