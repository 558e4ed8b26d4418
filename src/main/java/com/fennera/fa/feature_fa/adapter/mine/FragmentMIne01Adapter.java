/*
 * Fills each function row of the mine screen by passing the item's title and icon resource into
 * MineItemView.
 */
package com.fennera.fa.feature_fa.adapter.mine;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.base.common.decorate.BaseDecorateAdapter;
import com.fennera.fa.base.widget.MineItemView;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.mine.MineFuncItem;

public class FragmentMIne01Adapter extends BaseDecorateAdapter<MineFuncItem, BaseViewHolder> {
    public FragmentMIne01Adapter() {
        super(R.layout.adapter_fa_fragment_mine_01_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MineFuncItem item) {
        // Both values are set on every bind, so a recycled row never keeps a previous item's label
        // or icon.
        MineItemView mineItemView = holder.getView(R.id.mine_item);
        mineItemView.setLeftString(item.title);
        mineItemView.setLeftIcon(item.iconResId);
    }
}
