/*
 * Binds each held fund into the shared holdings row, showing name with code, floating income and
 * market value.
 */
package com.fennera.fa.feature_fa.adapter.assets;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.base.common.decorate.BaseDecorateAdapter;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.assets.FaMIneFund;

public class FaAssetsIncomeListAdapter extends BaseDecorateAdapter<FaMIneFund, BaseViewHolder> {
    public FaAssetsIncomeListAdapter() {
        super(R.layout.adapter_fa_assets_income_list);
        // Taps on the redeem and buy views go to the adapter's child-click listener, which the
        // host sets to handle them.
        addChildClickViewIds(R.id.tv_item_redeem, R.id.tv_item_buy);
    }

    @Override
    protected void convert(BaseViewHolder holder, final FaMIneFund item) {
        holder
                .setText(R.id.tv_item_name, item.getDecoFundNameAndCode())
                .setText(R.id.tv_item_current_income, item.getDecoFloatIncome())
                .setText(R.id.tv_item_market_value, item.getDecoFundMarketValue());
    }
}
