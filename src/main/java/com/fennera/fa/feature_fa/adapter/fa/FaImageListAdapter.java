/*
 * Shows one image per row, choosing per item between a bundled drawable and a remote URL.
 */
package com.fennera.fa.feature_fa.adapter.fa;


import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.base.common.decorate.BaseDecorateAdapter;
import com.fennera.fa.base.utils.glide.IctGlideUtil;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.image.FaImage;

public class FaImageListAdapter extends BaseDecorateAdapter<FaImage, BaseViewHolder> {
    public FaImageListAdapter() {
        super(R.layout.adapter_fa_image_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final FaImage item) {
        // Items flagged as resource ids are set directly. All others are loaded from their URL
        // through IctGlideUtil into the same ImageView.
        if (item.isResourceId()) {
            holder.setImageResource(R.id.iv_show, item.getImageResourceId());
        } else {
            IctGlideUtil.loadNormalWithoutCache(getContext(), item.getImageUrl(), holder.getView(R.id.iv_show));
        }
    }
}
