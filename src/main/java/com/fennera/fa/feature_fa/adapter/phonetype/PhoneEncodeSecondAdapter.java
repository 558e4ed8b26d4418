/*
 * Binds each code entry's English name and code, and turns a row tap into a call on the
 * OnEncodeSelect callback passed in by the outer adapter.
 */
package com.fennera.fa.feature_fa.adapter.phonetype;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.encode_list.Encode;

public class PhoneEncodeSecondAdapter extends BaseQuickAdapter<Encode, BaseViewHolder> implements OnItemClickListener {
    public PhoneEncodeSecondAdapter() {
        super(R.layout.adapter_phone_encode_second);
        // The adapter is its own item click listener. Replacing it through setOnItemClickListener
        // would stop taps from reaching the callback.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Encode encode) {
        helper.setText(R.id.tv_en, encode.getEnName()).setText(R.id.tv_code, encode.getEnCode());
    }

    private PhoneEncodeFirstAdapter.OnEncodeSelect onEncodeSelect;

    public void setOnEncodeSelect(PhoneEncodeFirstAdapter.OnEncodeSelect onEncodeSelect) {
        this.onEncodeSelect = onEncodeSelect;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // With no callback set, taps are ignored; otherwise the Encode at the tapped position is
        // forwarded.
        if (null != onEncodeSelect) {
            onEncodeSelect.onSelect(getItem(position));
        }
    }
}
