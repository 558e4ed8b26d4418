/*
 * Builds a home screen with a banner, a list of recommended funds and two text links, and wires
 * each one to a screen or dialog. initUI binds the views first, then sets up listeners, the views,
 * pull-to-refresh and finally the view model. Two LiveData streams on that view model drive the
 * UI: recommended-fund results fill the list and end any refresh, and a financial-planner URL
 * result opens a web page. The first load and every pull-to-refresh call requestRecommendGood on
 * the same view model. Tapping a row or its buy button opens the fund detail by fund code, the
 * share button opens a poster dialog, and the two links open a rules image list or a certificate
 * dialog.
 */
package com.fennera.fa.feature_fa.ui.home;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.fragment.BaseFragment;
import com.fennera.fa.base.utils.AndroidUtil;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.web.WebParamDelegate;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.adapter.FaHomeRecommendAdapter;
import com.fennera.fa.feature_fa.adapter.fa.HomeBannerAdapter;
import com.fennera.fa.feature_fa.data.df.FaJrjUrlData;
import com.fennera.fa.feature_fa.data.df.FaRecommendGoodData;
import com.fennera.fa.feature_fa.data.image.FaImage;
import com.fennera.fa.feature_fa.dialog.fa.FaCertificateDialog;
import com.fennera.fa.feature_fa.dialog.fa.FaSharePosterDialog;
import com.fennera.fa.feature_fa.ui.fa.FaImageListActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundDetailActivity;
import com.fennera.fa.feature_fa.ui.web.CommonWebviewActivity;
import com.fennera.fa.feature_fa.viewmodel.fa.FaHomeViewModel;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.Status;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

public class FaHomeFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Rules images, built on the first tap of the rules link and reused afterwards, so every later
     * tap passes the same list.
     */
    private ArrayList<FaImage> mImages;
    /**
     * Created with the fragment, so it exists before initRecommendRecycler attaches it and before
     * dealRecommendGood fills it.
     */
    private FaHomeRecommendAdapter mRecommendAdapter = new FaHomeRecommendAdapter();

    //轮播图
    private HomeBannerAdapter mBannerAdapter = new HomeBannerAdapter();

    private Banner banner;
    private TextView tvShowActiveRule, tvSeeQualification;
    private RecyclerView recyclerRecommend;

    /**
     * Assigned only in initViewModel, the last step of initUI. The refresh listener reads this
     * field when a refresh fires, not when the listener is set, so the later assignment still
     * works.
     */
    private FaHomeViewModel faHomeViewModel;
    private SmartRefreshLayout refresh_layout;

    /**
     * 获取实例
     */
    public static FaHomeFragment newInstance() {
        // The arguments Bundle is empty, but attaching it means getArguments returns a non-null
        // Bundle for this fragment.
        FaHomeFragment fragment = new FaHomeFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fa_home;
    }

    @Override
    protected void initUI(View view) {
        // Order matters: every later step uses the view fields set by bindViews. initViewModel
        // runs last so its observers and first request start only after the list, refresh layout
        // and banner are ready.
        bindViews(view);
        initListener();
        initView();
        initRefresh();
        initViewModel();
    }

    private void initRefresh() {
        // Only pull-to-refresh is offered, and each refresh reloads the whole recommended list in
        // one request.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setEnableRefresh(true);

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The result arrives through the getFaRecommendGood observer, which ends the
                // refresh animation.
                faHomeViewModel.requestRecommendGood();
            }
        });
    }

    private void initViewModel() {
        // Scoped to this fragment, so repeated get calls return the same view model while the
        // fragment lives.
        faHomeViewModel = new ViewModelProvider(this).get(FaHomeViewModel.class);

        //推荐基金
        faHomeViewModel.getFaRecommendGood().observe(this, new Observer<Resource<FaRecommendGoodData>>() {
            @Override
            public void onChanged(Resource<FaRecommendGoodData> faRecommendGoodDataResource) {
                // Success and error both end the refresh. On error the data may be null, which
                // dealRecommendGood ignores, so the list keeps its previous rows.
                if (faRecommendGoodDataResource.status != Status.LOADING) {
                    refresh_layout.finishRefresh();
                    dealRecommendGood(faRecommendGoodDataResource.data);
                }
            }
        });

        //获取理财师url
        faHomeViewModel.getFaJRJUrl().observe(this, new Observer<Resource<FaJrjUrlData>>() {
            @Override
            public void onChanged(Resource<FaJrjUrlData> resource) {
                // A loading state shows the progress indicator and any finished state hides it.
                // The web page opens only when data carries a non-empty url; otherwise nothing
                // further happens.
                if (resource.status != Status.LOADING) {
                    hideProgressLoading();

                    if (resource.data != null && !TextUtils.isEmpty(resource.data.url)) {
                        //可以跳转到H5
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", resource.data.url);

                        bundle.putInt("web_delegate_type", WebParamDelegate.DelegateType.TYPE_NO_PARAM);//第三方WebViewDelegate
                        JumpUtil.getInstance().startActivity(getContext(), CommonWebviewActivity.class, bundle);
                    }
                } else {
                    showProgressLoading();
                }
            }
        });

        //请求数据
        faHomeViewModel.requestRecommendGood();
    }

    private void bindViews(View view) {
        banner = view.findViewById(R.id.banner);
        tvShowActiveRule = view.findViewById(R.id.tv_show_active_rule);
        recyclerRecommend = view.findViewById(R.id.recycler_recommend);
        tvSeeQualification = view.findViewById(R.id.tv_see_qualification);
        refresh_layout = view.findViewById(R.id.refresh_layout);
    }

    private void initListener() {
        tvSeeQualification.setOnClickListener(this);
        tvShowActiveRule.setOnClickListener(this);
    }

    private void initView() {
        // Sets the paint's flags to the underline flag so the rules link is drawn underlined.
        tvShowActiveRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        initBannerView();
        initRecommendRecycler();

    }

    private void initBannerView() {
        int screenWidth = AndroidUtil.getScreenWidth(getContext());
        Logger.d("屏幕的宽》"+ screenWidth);
        // The height scales with screen width by a fixed factor and is truncated to an int. For
        // example, a width of 1080 gives 1080 × 0.51603496 ≈ 557.3, so the height is 557 px.
        int bannerHeight = (int) (screenWidth * 0.51603496f);

        Logger.d("计算出banner的高》"+bannerHeight);
        // A width of 0 gives a height of 0, and then the height from the layout file is kept. The
        // cast requires the banner's parent to be a LinearLayout.
        if (bannerHeight > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
            layoutParams.height = bannerHeight;
            banner.setLayoutParams(layoutParams);
        }
        // The lifecycle observer binds the banner to this fragment's lifecycle, the circle
        // indicator marks the current page, and the transformer scales pages while swiping.
        banner.addBannerLifecycleObserver(this)
                .setAdapter(mBannerAdapter)
                .setIndicator(new CircleIndicator(getContext()))//指示器
                .setPageTransformer(new ScaleInTransformer(0.5f));//缩放动画


        //替换数据
        List<String> newDatas = new ArrayList<>();
        newDatas.add("https://images.example/banner/1@3x.png");
        // setDatas replaces the adapter data, here with a single fixed image address, so the
        // banner has one page.
        mBannerAdapter.setDatas(newDatas);
    }

    private void initRecommendRecycler() {
        //LinearLayoutManager（布局管理）
        recyclerRecommend.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        //recyclerView性能调优(Item的高度是xml撑起来的,不需要测量,可以这样使用)
        recyclerRecommend.setHasFixedSize(true);
        //设置item低版本滑动不流畅/内外嵌套滑动问题。
        recyclerRecommend.setNestedScrollingEnabled(false);
        // The adapter starts empty; rows appear only when dealRecommendGood receives a result with
        // a non-null bodyList.
        recyclerRecommend.setAdapter(mRecommendAdapter);


        //item's click事件
        mRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A null item is skipped, so no detail screen opens without a fund code.
                FaRecommendGoodData.FaRecommendGood goodBean = mRecommendAdapter.getItem(position);
                if (goodBean == null) {
                    return;
                }

                //直接进入基金详情
                FaFundDetailActivity.startActivity(getContext(), goodBean.fundCode);

            }
        });

        //item's children click事件
        mRecommendAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FaRecommendGoodData.FaRecommendGood goodBean = mRecommendAdapter.getItem(position);
                if (goodBean == null) {
                    return;
                }

                // The buy button opens the same fund detail as tapping the row. Any child id other
                // than the two handled here does nothing.
                int id = view.getId();
                if (id == R.id.btn_buy) {
                    //跳转到详情购买
                    FaFundDetailActivity.startActivity(getContext(), goodBean.fundCode);
                } else if (id == R.id.btn_share) {
                    //分享朋友圈/生产海报
                    showShareDialog();
                }

            }
        });

    }

    private void dealRecommendGood(FaRecommendGoodData data) {
        //处理理财师推荐强推好基
        if (data == null) {
            return;
        }

        if (data.bodyList != null) {
            // setNewInstance replaces the whole list with bodyList; a null bodyList leaves the
            // current rows unchanged.
            mRecommendAdapter.setNewInstance(data.bodyList);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_show_active_rule) {
            //活动规则界面
            if (mImages == null) {
                mImages = new ArrayList<>();
                FaImage imageOne = new FaImage(FaImage.TYPE_RESOURCE);
                imageOne.setImageResourceId(R.mipmap.bg_fa_ruler_1);
                FaImage imageTwo = new FaImage(FaImage.TYPE_RESOURCE);
                imageTwo.setImageResourceId(R.mipmap.bg_fa_ruler_2);
                FaImage imageThree = new FaImage(FaImage.TYPE_RESOURCE);
                imageThree.setImageResourceId(R.mipmap.bg_fa_ruler_3);
                FaImage imageFour = new FaImage(FaImage.TYPE_RESOURCE);
                imageFour.setImageResourceId(R.mipmap.bg_fa_ruler_4);
                FaImage imageFive = new FaImage(FaImage.TYPE_RESOURCE);
                imageFive.setImageResourceId(R.mipmap.bg_fa_ruler_5);
                FaImage imageSix = new FaImage(FaImage.TYPE_RESOURCE);
                imageSix.setImageResourceId(R.mipmap.bg_fa_ruler_6);
                mImages.add(imageOne);mImages.add(imageTwo);mImages.add(imageThree);
                mImages.add(imageFour);mImages.add(imageFive);mImages.add(imageSix);
            }

            //跳转到图片显示界面
            Bundle bundle = new Bundle();
            // The ArrayList of FaImage is passed as a Serializable under "array_list", with the
            // screen title under "title".
            bundle.putSerializable("array_list", mImages);
            bundle.putString("title", "活动规则");
            JumpUtil.getInstance().startActivity(getContext(), FaImageListActivity.class, bundle);
        } else if (id == R.id.tv_see_qualification) {
            //查看荣誉
            showCertificate();
        }


        // Runs after either branch, so each click on either link is reported to the analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示分享海报对话框
     */
    private void showShareDialog() {
        // Shown through the fragment manager returned by getSupportFragmentManager, using a fixed
        // tag, in the same way as the certificate dialog.
        FaSharePosterDialog.instance().show(getSupportFragmentManager(), "FaSharePosterDialog");
    }

    /**
     * 显示荣誉对话框
     */
    private void showCertificate() {
        FaCertificateDialog.instance().show(getSupportFragmentManager(), "FaCertificateDialog");
    }

}
