/*
 * Binds pending trade records into the row layout the holdings list also uses. The income slot
 * becomes a status line built from the deal type plus a fixed suffix, and the value slot shows the
 * amount awaiting confirmation. The action buttons are hidden and a status label is shown in their
 * place.
 */
package com.fennera.fa.feature_fa.adapter.assets;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.base.common.decorate.BaseDecorateAdapter;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.trade.FaTradeHistory;

public class FaAssetsConfirmListAdapter extends BaseDecorateAdapter<FaTradeHistory, BaseViewHolder> {
    public FaAssetsConfirmListAdapter() {
        super(R.layout.adapter_fa_assets_income_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final FaTradeHistory item) {
        holder
                .setText(R.id.tv_item_name, item.fundName)
                .setText(R.id.tv_item_current_income, item.getDecoDealTypeName() + "中...")
                .setGone(R.id.tv_item_current_income_desc, true)
                .setText(R.id.tv_item_market_value, item.amount)
                .setText(R.id.tv_item_market_value_desc, "待确认金额(元)")
                .setGone(R.id.ll_bg_action, true)
                .setGone(R.id.tv_item_status, false)
                .setText(R.id.tv_item_status, item.getDecoDealTypeName());
        // The income field is restyled on every bind to the default typeface, grey color and 18sp,
        // because here it carries deal-type wording rather than a figure.
        TextView textView = holder.getView(R.id.tv_item_current_income);
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.c999999));
        textView.setTextSize(18);
    }
}
