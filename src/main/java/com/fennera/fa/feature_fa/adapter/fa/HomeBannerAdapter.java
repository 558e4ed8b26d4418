/*
 * Supplies the home banner pages. It starts with an empty list, builds a full-size ImageView for
 * each page and binds a fixed drawable into it. The context is captured when the adapter is
 * attached to the banner's RecyclerView.
 */
package com.fennera.fa.feature_fa.adapter.fa;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennera.fa.base.utils.DensityUtil;
import com.fennera.fa.feature_fa.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

public class HomeBannerAdapter extends BannerAdapter<String, HomeBannerAdapter.BannerViewHolder> {
    protected Context mContext;

    public HomeBannerAdapter() {
        super(new ArrayList<>());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        //注意，必须设置为match_parent
        ImageView imageView = new ImageView(parent.getContext());
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Negative margins of 30dp on each side let the image extend past the page edges, 60dp
        // wider in total. CENTER_INSIDE keeps the whole picture visible.
        marginLayoutParams.rightMargin = -DensityUtil.dp2px(30);
        marginLayoutParams.leftMargin = -DensityUtil.dp2px(30);
        imageView.setLayoutParams(marginLayoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        // Every page shows the same mipmap image; the data string, position and size are not used
        // here.
        holder.imageView.setImageResource(R.mipmap.banner_home_00);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
