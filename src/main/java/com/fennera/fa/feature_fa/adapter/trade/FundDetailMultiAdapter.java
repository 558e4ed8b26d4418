/*
 * Renders fund detail in sections. The section library picks convertHeader or convert for each
 * entry, and both read the same key/value pair stored in item.item. A header row shows only the
 * key, while a content row shows the key on the left and the value on the right of a MineItemView.
 */
package com.fennera.fa.feature_fa.adapter.trade;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.fa.base.widget.MineItemView;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.trade.FundDetailSection;

import java.util.ArrayList;

public class FundDetailMultiAdapter extends BaseSectionQuickAdapter<FundDetailSection, BaseViewHolder> {


    public FundDetailMultiAdapter() {
        // The header layout is passed first and the content layout second, and the adapter starts
        // with an empty list until data is set.
        super(R.layout.adapter_fund_detail_header, R.layout.adapter_fund_detail_layout,new ArrayList<>());
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, FundDetailSection item) {
        helper.setText(R.id.tv_fund_detail_header,
                item.item.key);
    }

    @Override
    protected void convert(BaseViewHolder helper, FundDetailSection item) {
        MineItemView itemViewLayout = helper.getView(R.id.item_view_layout);
        itemViewLayout.setLeftString(item.item.key);
        itemViewLayout.setRightString(item.item.value);
    }
}
