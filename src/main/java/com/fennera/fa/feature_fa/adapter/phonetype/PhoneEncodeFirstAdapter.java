/*
 * Renders a two-level list of phone codes. Each outer row shows a group name and hosts an inner
 * RecyclerView driven by a new PhoneEncodeSecondAdapter. The selection callback set on this
 * adapter is passed to each inner adapter at bind time, so clicks in every group reach one
 * listener.
 */
package com.fennera.fa.feature_fa.adapter.phonetype;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.fa.base.utils.DensityUtil;
import com.fennera.fa.base.widget.divider.Insets;
import com.fennera.fa.base.widget.divider.ItemColorDecoration;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.encode_list.Encode;
import com.fennera.fa.feature_fa.data.encode_list.EncodeListData;

public class PhoneEncodeFirstAdapter extends BaseQuickAdapter<EncodeListData, BaseViewHolder> {
    public PhoneEncodeFirstAdapter() {
        super(R.layout.adapter_phone_encode_first);
    }

    @Override
    protected void convert(BaseViewHolder helper, EncodeListData encodeListData) {
        helper.setText(R.id.tv_fitst_title, encodeListData.getName());
        initSecondAdapter(helper, encodeListData);
    }

    private void initSecondAdapter(BaseViewHolder helper, EncodeListData encodeListData) {
        RecyclerView recyclerView = helper.getView(R.id.rv_encode_second);
        // Recycled rows keep their layout manager, so a vertical LinearLayoutManager is installed
        // only when one of that kind is not already present.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
        // The divider is added only while the RecyclerView has no decorations; without this check
        // each rebind would stack another divider. It also draws below the last row and is inset
        // 24dp on both sides.
        if (recyclerView.getItemDecorationCount() == 0) {
            ItemColorDecoration itemColorDecoration = new ItemColorDecoration(getContext(), 1,
                    getContext().getResources().getColor(R.color.c1F000000), 1.0F);
            itemColorDecoration.setIncludeBottom(true);
            Insets insets = new Insets();
            insets.setLeft(DensityUtil.dp2px(24));
            insets.setRight(DensityUtil.dp2px(24));
            itemColorDecoration.setInsets(insets);
            recyclerView.addItemDecoration(itemColorDecoration);
        }
        // A new inner adapter is built on every bind and takes the callback held at that moment.
        // Rows bound before setOnEncodeSelect keep the earlier value until they are rebound.
        PhoneEncodeSecondAdapter phoneEncodeSecondAdapter = new PhoneEncodeSecondAdapter();
        phoneEncodeSecondAdapter.setOnEncodeSelect(onEncodeSelect);
        phoneEncodeSecondAdapter.setNewInstance(encodeListData.getList());
        recyclerView.setAdapter(phoneEncodeSecondAdapter);
    }

    private OnEncodeSelect onEncodeSelect;

    public void setOnEncodeSelect(OnEncodeSelect onEncodeSelect) {
        this.onEncodeSelect = onEncodeSelect;
    }

    public interface OnEncodeSelect {
        void onSelect(Encode encode);
    }
}
