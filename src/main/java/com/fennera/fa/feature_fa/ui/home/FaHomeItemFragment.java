/*
 * Shows one user wish record. newInstance packs a WishListMine into the fragment arguments,
 * onCreate unpacks it, and initUI binds the views and fills them from it. Amount, deposited,
 * in-transit, days and like count come from the wish's getDecode accessors. The like count is
 * highlighted by colour and size, and the status button's text depends on whether a plan exists.
 * The status button's visibility is then set by AppSwitchUtil, whether or not a wish was found,
 * and getData returns the held wish.
 */
package com.fennera.fa.feature_fa.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.fragment.BaseFragment;
import com.fennera.fa.base.utils.AppSwitchUtil;
import com.fennera.fa.base.utils.TextMultiStyleUtil;
import com.fennera.fa.base.utils.third.ToastWrapUtils;
import com.fennera.fa.base.widget.ICTFaCustomButton;
import com.fennera.fa.base.widget.fonttextview.IctTextView;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.wish.WishListMine;

import java.io.Serializable;

//首页用户心愿Item数据
public class FaHomeItemFragment extends BaseFragment {

    /**
     * Null until onCreate finds a WishListMine in the arguments. It stays null when the arguments
     * are missing or hold another type, and initView then skips all text filling.
     */
    private WishListMine mineWish;

    private Button btnWishTitle;
    private IctTextView tvWishAmount, tvWishStore, tvWishTransfer, tvWishDays, tvWishIncome;
    private RecyclerView recyclerLike;
    private TextView tvLikeContent;
    private ICTFaCustomButton btnWishStatus;

    /**
     * 获取实例
     */
    public static FaHomeItemFragment newInstance(WishListMine mine) {
        FaHomeItemFragment fragment = new FaHomeItemFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putSerializable("serializable", mine);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fa_home_item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before the view is created in the fragment lifecycle, so mineWish is set
        // before initView reads it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable object = bundle.getSerializable("serializable");
            if (object instanceof WishListMine) {
                mineWish = (WishListMine) object;
            }
        }


    }

    /**
     * 设置UI(View)
     */
    @Override
    protected void initUI(View view) {
        // bindViews must run first because initListener and initView use the view fields it sets.
        bindViews(view);
        initListener();
        initView();
        initViewModel();
    }

    private void bindViews(View view) {
        btnWishTitle = view.findViewById(R.id.btn_wish_title);
        tvWishAmount = view.findViewById(R.id.tv_wish_amount);
        tvWishStore = view.findViewById(R.id.tv_wish_store);
        tvWishTransfer = view.findViewById(R.id.tv_wish_transfer);
        tvWishDays = view.findViewById(R.id.tv_wish_days);
        tvWishIncome = view.findViewById(R.id.tv_wish_income);
        recyclerLike = view.findViewById(R.id.recycler_like);
        tvLikeContent = view.findViewById(R.id.tv_like_content);
        btnWishStatus = view.findViewById(R.id.btn_wish_status);
    }

    private void initListener() {
        btnWishStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the status button only shows a toast and records the click for
                // analytics; it opens no other screen.
                ToastWrapUtils.getInstance().showShort("完善计划或转一笔");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        if (mineWish != null) {
            // Each text is shown exactly as the getDecode accessors return it, with no further
            // formatting here.
            btnWishTitle.setText(mineWish.wish);
            tvWishAmount.setText(mineWish.getDecodeAmount());
            tvWishStore.setText(mineWish.getDecodeDeposited());
            tvWishTransfer.setText(mineWish.getDecodeTransitAmount());
            tvWishDays.setText(mineWish.getDecodePassedDays());

            //有**人点赞
            String text = "有"+mineWish.getDecodeLikeNum()+"人点赞";
            // Highlight the count between "有" and "人". For example, "有12人点赞" gives start 1 and end
            // 3, so "12" gets the colour and size.
            int startIndex = 1;
            int endIndex = text.indexOf("人");
            tvLikeContent.setText(TextMultiStyleUtil.styleColorSize(text, startIndex, endIndex,
                    ContextCompat.getColor(getContext(), R.color.cFF6C9C), 16));

            // getDecodePlanId returns a boolean, and it alone chooses between the two button
            // texts.
            if (mineWish.getDecodePlanId()) {
                //有心愿计划
                btnWishStatus.setText("向心愿计划前进一步");
            } else {
                //没有心愿计划
                btnWishStatus.setText("开启心愿计划");
            }
        }

        //控制不可见操作
        AppSwitchUtil.instance().setViewInvisibleByIsOpen(btnWishStatus);
    }

    public WishListMine getData() {
        // Returns the wish held by this fragment, or null when none came through the arguments.
        return mineWish;
    }

    /**
     * 初始化数据源
     */
    private void initViewModel() {

    }
}
