/*
 * Adapter over plain strings that inflates adapter_fa_wish_like_user_item for each entry in its
 * list, so what appears comes from that layout.
 */
package com.fennera.fa.feature_fa.adapter.wish;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.fa.feature_fa.R;

public class FaWishLikeUserAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FaWishLikeUserAdapter() {
        super(R.layout.adapter_fa_wish_like_user_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
