/*
 * Lists score records as one joined card, choosing each row's background by whether the row is
 * alone, first, last or in between, and coloring the reward by the sign of the score.
 */
package com.fennera.fa.feature_fa.adapter.fa;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.base.common.decorate.BaseDecorateAdapter;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.df.FaScoreRecordData;

import java.util.Collection;

public class FaInviteListAdapter extends BaseDecorateAdapter<FaScoreRecordData.FaScoreRecord, BaseViewHolder> {
    public FaInviteListAdapter() {
        super(R.layout.adapter_fa_invite_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final FaScoreRecordData.FaScoreRecord item) {
        int adapterPosition = holder.getAdapterPosition();
        int resId;
        // The single-item case is checked before position. With three items, positions 0, 1 and 2
        // get the first, middle and last backgrounds.
        if (getData().size() == 1) {
            resId = R.drawable.shape_retangle_ffffff_0_32_32_0;
        } else if (adapterPosition == 0) {
            resId = R.drawable.shape_retangle_ffffff_0_32_0_0;
        } else if (adapterPosition == getData().size()-1) {
            resId = R.drawable.shape_retangle_ffffff_0_0_32_0;
        } else {
            resId = R.drawable.shape_retangle_ffffff;
        }
        // Positive scores take one reward color; zero and negative scores take the other.
        holder
                .setBackgroundResource(R.id.rl_root_bg, resId)
                .setText(R.id.tv_invite_task, item.getReasonHtml())
                .setText(R.id.tv_invite_date, item.createTime)
                .setText(R.id.ict_tv_invite_reward, item.getScoreString())
                .setTextColor(R.id.ict_tv_invite_reward, ContextCompat.getColor(getContext(), item.score > 0 ? R.color.cFF8C9F : R.color.cB723103A));
    }


    @Override
    public void addData(Collection<? extends FaScoreRecordData.FaScoreRecord> newData) {
        // The current last row is refreshed before appending, so it rebinds with the middle
        // background once it is no longer last.
        notifyItemChanged(getData().size() - 1);
        super.addData(newData);
    }
}
