/*
 * Renders each supported bank through BankItemView, showing its short name and the item's
 * getQuickDesc text.
 */
package com.fennera.fa.feature_fa.adapter.openaccount;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.base.common.decorate.BaseDecorateAdapter;
import com.fennera.fa.base.widget.BankItemView;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.openaccount.FaSupportBank;

public class FaSupportBankListAdapter extends BaseDecorateAdapter<FaSupportBank, BaseViewHolder> {
    public FaSupportBankListAdapter() {
        super(R.layout.adapter_fa_support_bank_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final FaSupportBank item) {
        // Name and description are both set on every bind, so recycled rows always show the
        // current bank.
        BankItemView bank = holder.getView(R.id.bank);
        bank.setBankName(item.shortName);
        bank.setBankDesc(item.getQuickDesc());
    }
}
