/*
 * Lists bank cards so the user can pick one: type 0 shows each card's purchase name and limits,
 * and any other type shows its redemption name and redeemable share. A map keyed by cardId records
 * the chosen card, and convert paints that row highlighted. The adapter handles its own item
 * clicks to switch the choice and tell an optional listener.
 */
package com.fennera.fa.feature_fa.adapter.trade;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.fa.base.widget.BankItemView;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.assets.FaMIneBank;

import java.util.HashMap;
import java.util.Map;

public class TradePayBankAdapter extends BaseQuickAdapter<FaMIneBank, BaseViewHolder> implements OnItemClickListener {

    private int type;

    public TradePayBankAdapter() {
        this(0);
    }

    public TradePayBankAdapter(int type) {
        super(R.layout.adapter_fa_trade_bank);
        this.type = type;
        setOnItemClickListener(this);
    }

    /**
     * Holds at most one entry after any click, since a new choice clears the map first; items
     * sharing a cardId all show as chosen.
     */
    private Map<String, FaMIneBank> selects = new HashMap<>();

    @Override
    protected void convert(BaseViewHolder helper, FaMIneBank item) {
        BankItemView bank = helper.getView(R.id.bank);
        if (type == 0) {
            bank.setBankName(item.getDecoName());
            bank.setBankDesc(item.getDecoDesc());
        } else {
            bank.setBankName(item.getDecoRedeemName());
            bank.setBankDesc(item.getDecoRedeemDesc());
        }
        if (null == selects.get(item.cardId)) {
            bank.setBackgroundResource(R.color.white);
        } else {
            bank.setBackgroundResource(R.color.cFBEFBA);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        FaMIneBank item = getItem(position);
        // Tapping the card that is already chosen changes nothing and does not call the listener;
        // a different card replaces the old choice.
        if (null == selects.get(item.cardId)) {
            selects.clear();
            selects.put(item.cardId, item);
            if (null != listener) {
                listener.onSelect(item);
            }
        }
        // Runs on every click so that all rows rebind and the previously chosen row loses its
        // highlight.
        notifyDataSetChanged();
    }

    public interface OnItemSelectListener {
        void onSelect(FaMIneBank faMIneBank);
    }

    OnItemSelectListener listener;

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

}
