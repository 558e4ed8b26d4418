/*
 * Home tab showing the user's own wishes in a swipeable pager, or, when there are none, a
 * scrolling barrage of wishes plus a button to start one. Each refresh requests the user's wish
 * list; an empty or missing list switches to the no-wish layout and requests the barrage, while a
 * non-empty list builds one FaHomeItemFragment page per wish. The header face, text, percentage
 * and heart image follow the wish on the selected page through updateMineWish. The first resume
 * refreshes with the pull indicator and later resumes load silently; the barrage is paused on stop
 * or when the tab becomes invisible while resumed.
 */
package com.fennera.fa.feature_fa.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.fragment.BaseFragment;
import com.fennera.fa.base.utils.AppSwitchUtil;
import com.fennera.fa.base.utils.MathUtil;
import com.fennera.fa.base.widget.CustomViewPager;
import com.fennera.fa.base.widget.ICTFaCustomButton;
import com.fennera.fa.base.widget.StatusBarView;
import com.fennera.fa.base.widget.easybarrage.BarrageView;
import com.fennera.fa.base.widget.easybarrage.item.HomeWishItem;
import com.fennera.fa.base.widget.fonttextview.IctTextView;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.adapter.tab.MainTabAdapter;
import com.fennera.fa.feature_fa.data.wish.WishBarrage;
import com.fennera.fa.feature_fa.data.wish.WishBarrageData;
import com.fennera.fa.feature_fa.data.wish.WishListMine;
import com.fennera.fa.feature_fa.data.wish.WishListMineData;
import com.fennera.fa.feature_fa.dialog.fa.FaCertificateDialog;
import com.fennera.fa.feature_fa.ui.wish.WishTemplateActivity;
import com.fennera.fa.feature_fa.viewmodel.wish.HomeWishViewModel;
import com.fennera.fa.http.livenet.Status;

import java.util.ArrayList;
import java.util.List;

public class FaHome01Fragment extends BaseFragment {
    /**
     * Pages are kept in the same order as the wish list, so a pager position is also an index into
     * that list.
     */
    private List<Fragment> mFragment;
    private MainTabAdapter mViewPagerAdapter;
    private SmartRefreshLayout refreshLayout;
    private StatusBarView status_bar_view;
    private ImageView ivExpression;
    private TextView tvExpressionContent;
    private ImageView ivHeartStatus;

    private LinearLayout llWishNone;
    private BarrageView barrageWish;
    private TextView tvOtherWishSummary;
    private ICTFaCustomButton btOpenWish;
    private LinearLayout llWish;
    private CustomViewPager viewpagerWish;
    private TextView tvShowActiveRule;
    private TextView tvSeeQualification;

    private LinearLayout ll_progress;
    private TextView tv_progress_none;

    private IctTextView tv_wish_progress;
    private LinearLayout ll_zz_bg;
    /**
     * 是否第一次刷新
     */
    private boolean isFirstRefresh = true;
    private HomeWishViewModel wishViewModel;

    public FaHome01Fragment() {
        mFragment = new ArrayList<>();
    }
    /**
     * Records whether the last wish-list response held any wishes.
     */
    private boolean defaultHasWish = true;

    public static FaHome01Fragment newInstance() {
        FaHome01Fragment fragment = new FaHome01Fragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Views are bound first because every later step uses them, and the view model is created
     * last, before any refresh can call loadNet.
     */
    @Override
    protected void initUI(View rootView) {
        bindViews(rootView);

        initStatusBar();

        initListener();

        initView();

        initRefresh();

        initViewModel();
    }

    private void initStatusBar() {
        status_bar_view.setBarViewHeight();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fa_home_01;
    }

    private void initRefresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh re-requests only the wish list; the barrage is requested from
                // setWishViewPagerData when no wishes come back.
                loadNet();
            }
        });
    }

    private void loadNet() {
        wishViewModel.requestWishListMine();
    }

    private void initViewModel() {
        wishViewModel = new ViewModelProvider(this).get(HomeWishViewModel.class);
        wishViewModel.getMineWishList().observe(this, wishListMineData -> {
            // Both observers finish the refresh on any non-loading status; the wish list is
            // applied only on SUCCESS, so a failed request leaves the current pages and header as
            // they were.
            if (wishListMineData.status != Status.LOADING) {
                //结束刷新
                refreshLayout.finishRefresh();

                if (wishListMineData.status != Status.SUCCESS) return;
                setWishViewPagerData(wishListMineData.data);
            }
        });
        wishViewModel.getWishBarrage().observe(this, wishBarrageDataResource -> {
            if (wishBarrageDataResource.status != Status.LOADING) {
                //结束刷新
                refreshLayout.finishRefresh();

                // Barrage data is passed on whatever the status; setBarrageData ignores null data.
                setBarrageData(wishBarrageDataResource.data);
            }
        });
    }

    private void bindViews(View rootView) {
        status_bar_view = rootView.findViewById(R.id.status_bar_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        ivExpression = rootView.findViewById(R.id.iv_expression);
        tvExpressionContent = rootView.findViewById(R.id.tv_expression_content);
        ivHeartStatus = rootView.findViewById(R.id.iv_heart_status);

        //无心愿
        llWishNone = rootView.findViewById(R.id.ll_wish_none);
        barrageWish = rootView.findViewById(R.id.barrage_wish);
        tvOtherWishSummary = rootView.findViewById(R.id.tv_other_wish_summary);
        btOpenWish = rootView.findViewById(R.id.bt_open_wish);

        //有心愿
        llWish = rootView.findViewById(R.id.ll_wish);
        viewpagerWish = rootView.findViewById(R.id.viewpager_wish);
        tvShowActiveRule = rootView.findViewById(R.id.tv_show_active_rule);
        tvSeeQualification = rootView.findViewById(R.id.tv_see_qualification);

        tv_progress_none = rootView.findViewById(R.id.tv_progress_none);
        tv_wish_progress = rootView.findViewById(R.id.tv_wish_progress);
        ll_progress = rootView.findViewById(R.id.ll_progress);
        ll_zz_bg = rootView.findViewById(R.id.ll_zz_bg);
    }

    private void initListener() {
        btOpenWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishTemplateActivity.startActivity(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvSeeQualification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCertificate();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        initWishViewPager();
        initBarrage();
        AppSwitchUtil.instance().setViewGoneByIsOpen(ll_zz_bg);
    }

    private void initWishViewPager() {
        mViewPagerAdapter = new MainTabAdapter(getSupportFragmentManager());

        viewpagerWish.setCanScroll(true);
        // Keeps up to three pages on each side of the current one alive, so swiping between nearby
        // wishes does not recreate their fragments.
        viewpagerWish.setOffscreenPageLimit(3);
        viewpagerWish.setAdapter(mViewPagerAdapter);
        viewpagerWish.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The header is driven by the data held by the selected page fragment, so it
                // changes as the user swipes.
                if (mFragment.get(position) instanceof FaHomeItemFragment) {
                    FaHomeItemFragment fragment = (FaHomeItemFragment) mFragment.get(position);
                    WishListMine mineWish = fragment.getData();
                    updateMineWish(mineWish);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setWishViewPagerData(WishListMineData wishListMineData) {
        if (wishListMineData == null
                || wishListMineData.wishList == null
                || wishListMineData.wishList.isEmpty()) {
            // No-wish branch: fetch the barrage, show the empty layout, and reset the header to
            // its default state through updateMineWish(null).
            defaultHasWish = false;

            //无心愿
            wishViewModel.requestWishBarrage("");

            setNoWishCase();

            //更新无心愿下的数据
            updateMineWish(null);

            return;
        }
        defaultHasWish = true;
        // The barrage belongs to the hidden no-wish layout, so it is cleared; pages are rebuilt
        // from scratch so wishes missing from the new list disappear.
        barrageWish.clear();
        mFragment.clear();
        //有心愿
        for (int i = 0; i < wishListMineData.wishList.size(); i++) {
            mFragment.add(FaHomeItemFragment.newInstance(wishListMineData.wishList.get(i)));
        }
        mViewPagerAdapter.setData(mFragment);

        // The header follows the pager's current position, which may be kept from before the
        // refresh, rather than always the first wish.
        updateMineWish(wishListMineData.wishList.get(viewpagerWish.getCurrentItem()));

        setHasWishCase();
    }

    private void setBarrageData(WishBarrageData wishBarrageData) {
        if (wishBarrageData == null) return;

        List<WishBarrage> barrages = wishBarrageData.bodyList;
        // An empty list clears the barrage, otherwise it is loaded and started; the summary text
        // is hidden in both cases.
        if (barrages == null || barrages.isEmpty()) {
            barrageWish.clear();
        } else {
            barrageWish.setBarrages(barrages);
            barrageWish.start();
        }

        setViewVisibility(tvOtherWishSummary, View.GONE);
    }

    private void setNoWishCase() {
        setViewVisibility(llWishNone, View.VISIBLE);
        setViewVisibility(llWish, View.GONE);
    }

    private void setHasWishCase() {
        setViewVisibility(llWishNone, View.GONE);
        setViewVisibility(llWish, View.VISIBLE);
    }

    private void updateMineWish(WishListMine wishListMine) {
        // Null means the user has no wish: normal face, an invitation text, progress replaced by
        // the empty label, and the empty heart bg_heart_0.
        if (wishListMine == null) {
            ivExpression.setImageResource(R.mipmap.bg_home_expression_normal);
            tvExpressionContent.setText("快开启你的心愿吧~");
            setViewVisibility(ll_progress, View.GONE);
            setViewVisibility(tv_progress_none, View.VISIBLE);
            ivHeartStatus.setImageResource(R.mipmap.bg_heart_0);
            return;
        }

        // A wish with planId 0 gets the normal face and first-wish text; any other planId gets the
        // happy face and encouragement text.
        if (wishListMine.planId == 0) {
            ivExpression.setImageResource(R.mipmap.bg_home_expression_normal);
            tvExpressionContent.setText("你已许下第一条心愿");
        } else {
            ivExpression.setImageResource(R.mipmap.bg_home_expression_happy);
            tvExpressionContent.setText("在完成心愿的道路上\n又近了一步");
        }

        setViewVisibility(ll_progress, View.VISIBLE);
        setViewVisibility(tv_progress_none, View.GONE);

        updateProgress(wishListMine.progress);
    }

    private void updateProgress(float progress) {
        // Progress is treated as a fraction: 0.25 is passed as 25 to MathUtil.format_most_4 and
        // followed by "%".
        tv_wish_progress.setText(MathUtil.format_most_4(progress * 100) + "%");

        int drawableId;
        // Ten steps of 0.1 pick the heart image: 0.25 gives bg_heart_3, anything below 0.1
        // (including negatives) gives bg_heart_1, and 0.9 or more gives bg_heart_10. The float is
        // compared against double literals, so 0.1f, slightly above 0.1 as a double, lands on
        // bg_heart_2.
        if (progress < 0.1) {
            drawableId = R.mipmap.bg_heart_1;
        } else if (progress < 0.2) {
            drawableId = R.mipmap.bg_heart_2;
        } else if (progress < 0.3) {
            drawableId = R.mipmap.bg_heart_3;
        } else if (progress < 0.4) {
            drawableId = R.mipmap.bg_heart_4;
        } else if (progress < 0.5) {
            drawableId = R.mipmap.bg_heart_5;
        } else if (progress < 0.6) {
            drawableId = R.mipmap.bg_heart_6;
        } else if (progress < 0.7) {
            drawableId = R.mipmap.bg_heart_7;
        } else if (progress < 0.8) {
            drawableId = R.mipmap.bg_heart_8;
        } else if (progress < 0.9) {
            drawableId = R.mipmap.bg_heart_9;
        } else {
            drawableId = R.mipmap.bg_heart_10;
        }
        ivHeartStatus.setImageResource(drawableId);
    }

    private void initBarrage() {
        barrageWish.setBarrageItem(new HomeWishItem());
    }

    private void showCertificate() {
        FaCertificateDialog.instance().show(getSupportFragmentManager(), "FaCertificateDialog");
    }

    @Override
    protected void onResumeRefreshData() {
        super.onResumeRefreshData();
        // The barrage is resumed on every resume; only the first resume uses autoRefresh, which
        // shows the pull indicator and leads to onRefresh, while later ones call loadNet directly.
        barrageWish.onResume();
        if (isFirstRefresh) {
            isFirstRefresh = false;
            refreshLayout.autoRefresh();
        } else {
            loadNet();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        barrageWish.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab is hidden while isOnResume is set, the barrage is stopped just as in
        // onStop.
        if (!isVisibleToUser) {
            if (isOnResume) {
                barrageWish.onStop();
            }
        }
    }
}
