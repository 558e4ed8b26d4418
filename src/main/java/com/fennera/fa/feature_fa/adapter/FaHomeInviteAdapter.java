/*
 * Binds each invitation to a list row showing its progress node, avatar and invited nickname. The
 * avatar loads through the project's Glide helper. rl_remind is registered as a child click view,
 * so taps on it reach the adapter's child-click listener, where the owner decides what reminding
 * does.
 */
package com.fennera.fa.feature_fa.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.fa.base.utils.glide.IctGlideUtil;
import com.fennera.fa.base.widget.NodeProgressView;
import com.fennera.fa.base.widget.polygon.PolygonImageView;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.df.FaInviteData;

/**
 * =====================================
 *
 * @desc 首页邀请列表
 * =====================================
 */
public class FaHomeInviteAdapter extends BaseQuickAdapter<FaInviteData.FaInvite, BaseViewHolder> {

    public FaHomeInviteAdapter() {
        super(R.layout.adapter_fa_home_invite);
        addChildClickViewIds(
                R.id.rl_remind);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaInviteData.FaInvite item) {
        NodeProgressView node = helper.getView(R.id.node);
        PolygonImageView pv_avatar = helper.getView(R.id.pv_avatar);

        {
            // The row's node progress is set to the item's current node value.
            node.setCurentNode(item.getCurrentNodeInt());
            IctGlideUtil.loadNormal(getContext(), item.avatarUrl, pv_avatar);
            helper.setText(R.id.tv_name, item.invitedNickName);
        }
    }

}
