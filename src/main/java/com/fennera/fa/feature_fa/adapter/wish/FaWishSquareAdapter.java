/*
 * Binds each WishListAll into a wish card. Text fields come from the item's decoding getters or
 * its raw fields, the like button and count mirror selfLike through their selected state, and a
 * like summary line is built with only its number recoloured and resized. Taps on ll_right are
 * reported through the adapter's child click listener.
 */
package com.fennera.fa.feature_fa.adapter.wish;

import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.base.common.decorate.BaseDecorateAdapter;
import com.fennera.fa.base.utils.DensityUtil;
import com.fennera.fa.base.utils.TextMultiStyleUtil;
import com.fennera.fa.base.widget.divider.ItemSpaceDecoration;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.wish.WishListAll;

import java.util.ArrayList;
import java.util.List;

public class FaWishSquareAdapter extends BaseDecorateAdapter<WishListAll, BaseViewHolder> {
    private int dp_5 = DensityUtil.dp2px(5.0F);

    public FaWishSquareAdapter() {
        super(R.layout.adapter_fa_wish_square_item);
        // Registers ll_right so that the host's child-click listener receives taps on it together
        // with the row position.
        addChildClickViewIds(R.id.ll_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, WishListAll item) {
        helper.setText(R.id.tv_wish_user,
                item.getDecodeNickName())
                .setText(R.id.tv_wish_date,
                item.wishDate)
                .setText(R.id.tv_wish_content,
                item.getDecodeWish())
                .setText(R.id.tv_wish_term,
                item.period)
                .setText(R.id.tv_wish_amount,
                item.getDecodeWishAmount())
                .setText(R.id.tv_wish_every_term,
                        item.getDecodePeriodAmount());
        Button btnLike = helper.getView(R.id.btn_like);
        TextView tvLikeNum = helper.getView(R.id.tv_like_num);
        // Both branches set the state explicitly because holders are reused; otherwise a row bound
        // after a liked wish would keep the selected look. Only selfLike equal to 1 counts as
        // liked.
        if (item.selfLike == 1) {
            btnLike.setSelected(true);
            tvLikeNum.setSelected(true);
        } else {
            btnLike.setSelected(false);
            tvLikeNum.setSelected(false);
        }
        RecyclerView recycler_like = helper.getView(R.id.recycler_like);
        // For "有12人点赞", indexOf("人") is 3, so the styled range 1..3 covers only "12".
        String contentlike = "有" + item.getDecodeLikeNum() + "人点赞";
        // The number span gets colour cFF6C9C and size 16, while the surrounding words keep the
        // view's default style.
        CharSequence likeClickSpanble = TextMultiStyleUtil.styleColorSize(contentlike,
                1, contentlike.indexOf("人"),
                ContextCompat.getColor(getContext(), R.color.cFF6C9C),
                16);
        helper.setText(R.id.tv_like_content, likeClickSpanble);


    }

    private void initLikeUserAdapter(RecyclerView recycler_like) {
        recycler_like.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recycler_like.setHasFixedSize(true);
        if (recycler_like.getItemDecorationCount() == 0) {
            recycler_like.addItemDecoration(new ItemSpaceDecoration(getContext(), RecyclerView.HORIZONTAL, -12, false));
        }
        FaWishLikeUserAdapter likeUserAdapter = new FaWishLikeUserAdapter();
        recycler_like.setAdapter(likeUserAdapter);
        List<String> likeList = new ArrayList<>();
        likeList.add("https://course-cdn.example/banner/1@3x.png");
        likeList.add("http://staff-cdn.example/banner_1593424635648.png");
        likeList.add("http://staff-cdn.example/banner_1601174382381.jpeg");
        likeUserAdapter.setNewInstance(likeList);
    }
}
