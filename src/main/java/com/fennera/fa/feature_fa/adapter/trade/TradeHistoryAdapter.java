/*
 * Fills one trade-history row per FaTradeHistory: the fund name and operateTime are shown as
 * stored, while the deal type, content and confirmation state come from the item's getDeco
 * methods, so changes to how these read belong in FaTradeHistory rather than here.
 */
package com.fennera.fa.feature_fa.adapter.trade;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.base.common.decorate.BaseDecorateAdapter;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.trade.FaTradeHistory;

public class TradeHistoryAdapter extends BaseDecorateAdapter<FaTradeHistory, BaseViewHolder> {

    public TradeHistoryAdapter() {
        super(R.layout.adapter_fa_trade_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaTradeHistory item) {
        helper.setText(R.id.iv_trade_name,
                item.fundName)
                .setText(R.id.tv_trade_type,
                        item.getDecoDealType())
                .setText(R.id.iv_trade_date,
                        item.operateTime)
                .setText(R.id.iv_trade_portion,
                        item.getDecoContent())
                .setText(R.id.iv_trade_confirm_state,
                        item.getDecoState());
    }
}
