/*
 * Lists the user's bank cards, binding the short name, the card number and the item's getDecoDesc
 * text into three text views.
 */
package com.fennera.fa.feature_fa.adapter.openaccount;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.base.common.decorate.BaseDecorateAdapter;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.assets.FaMIneBank;

public class MineBankListAdapter extends BaseDecorateAdapter<FaMIneBank, BaseViewHolder> {
    public MineBankListAdapter() {
        super(R.layout.adapter_fa_mine_bank);
    }

    @Override
    protected void convert(BaseViewHolder holder, final FaMIneBank item) {
        // The card number is shown exactly as held in bankCardNo, with no formatting applied here.
        holder.setText(R.id.iv_bank_name, item.shortName)
                .setText(R.id.iv_bank_number, item.bankCardNo)
                .setText(R.id.iv_bank_limit_desc, item.getDecoDesc());
    }
}
