/*
 * Shows a banner carousel above a paged list of wishes, with like and unlike buttons on each row
 * and three tool shortcuts that open an image viewer or web pages. initUI binds the views, wires
 * the listeners, the banner, the adapter and the refresh layout, and then creates
 * HomeWishViewModel and observes its four LiveData streams. A pull-to-refresh clears the paging
 * cursor lastWishId and requests the first 10 wishes and the banners. A load-more requests the
 * next 10 after the cursor. The list observer uses the cursor to decide whether to finish a
 * refresh or a load-more, and whether to replace the rows or append to them. Like and unlike taps
 * record the row position by wishId, so that a successful response updates the right row.
 */
package com.fennera.fa.feature_fa.ui.square;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.stx.xhb.androidx.XBanner;
import com.fennera.fa.base.fragment.BaseFragment;
import com.fennera.fa.base.utils.AndroidUtil;
import com.fennera.fa.base.utils.FastClickUtil;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.glide.IctGlideUtil;
import com.fennera.fa.base.utils.liveevent.LiveEventBus;
import com.fennera.fa.base.utils.liveevent.BaseEventKey;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.base.web.WebParamDelegate;
import com.fennera.fa.base.widget.CustomXBanner;
import com.fennera.fa.base.widget.StatusBarView;
import com.fennera.fa.base.widget.divider.ItemSpaceDecoration;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.adapter.wish.FaWishSquareAdapter;
import com.fennera.fa.feature_fa.data.banner.HomeBanner;
import com.fennera.fa.feature_fa.data.image.FaImage;
import com.fennera.fa.feature_fa.data.wish.WishBanner;
import com.fennera.fa.feature_fa.data.wish.WishBannerData;
import com.fennera.fa.feature_fa.data.wish.WishLikeData;
import com.fennera.fa.feature_fa.data.wish.WishListAll;
import com.fennera.fa.feature_fa.data.wish.WishListAllData;
import com.fennera.fa.feature_fa.ui.fa.FaImageListActivity;
import com.fennera.fa.feature_fa.ui.web.CommonWebviewActivity;
import com.fennera.fa.feature_fa.viewmodel.wish.HomeWishViewModel;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaSquare01Fragment extends BaseFragment {

    private StatusBarView status_bar_view;
    private SmartRefreshLayout refreshLayout;

    private CustomXBanner customBanner;
    private RecyclerView recyclerWish;
    /**
     * Created with the fragment, so initAdapter can attach it and its listeners before any data
     * arrives.
     */
    private FaWishSquareAdapter mWishSquare = new FaWishSquareAdapter();

    /**
     * Paging cursor holding the wishId of the last row loaded. Null means the next list response
     * is a first page that replaces the rows; any other value means the response is appended.
     */
    private String lastWishId;
    private HomeWishViewModel wishViewModel;
    private List<HomeBanner> list = new ArrayList<>();

    /**
     * Maps a wishId to the adapter position of a like request that is waiting for its response.
     * The entry is removed when a SUCCESS for that wishId arrives.
     */
    private Map<String, Integer> clickLikes = new HashMap<>();
    /**
     * Same as clickLikes, but for pending unlike requests.
     */
    private Map<String, Integer> clickUnLikes = new HashMap<>();

    private LinearLayout ll_tool_1;
    private LinearLayout ll_tool_2;
    private LinearLayout ll_tool_3;

    public static FaSquare01Fragment newInstance() {
        FaSquare01Fragment fragment = new FaSquare01Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fa_square_01;
    }

    @Override
    protected void initUI(View root) {
        // The views must be bound first, because every later step uses them. Creating the view
        // model last still works, because the refresh and click callbacks only read wishViewModel
        // when they fire.
        bindViews(root);
        initStatusBar();
        initListener();

        initView();
        initBannerView();
        initAdapter();
        initRefresh();

        initViewModel();
    }

    private void initView () {

    }

    private void initStatusBar(){
        status_bar_view.setBarViewHeight();
    }

    private void initRefresh() {
        // Load-more stays off until a full page of 10 arrives; setAdapterData turns it on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next 10 wishes that follow the current cursor.
                wishViewModel.requestWishListAll(lastWishId, 10);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the cursor makes this a first-page request. It also tells the list
                // observer to finish the refresh indicator and to replace the rows instead of
                // appending.
                lastWishId = null;
                wishViewModel.requestWishListAll(lastWishId, 10);

                //请求Banner
                wishViewModel.requestWishBanner();
            }
        });
    }

    private void initViewModel() {
        wishViewModel = new ViewModelProvider(this).get(HomeWishViewModel.class);
        //获取心愿广场
        wishViewModel.getAllWishList().observe(this, new Observer<Resource<WishListAllData>>() {
            @Override
            public void onChanged(Resource<WishListAllData> resource) {
                // Any status other than LOADING ends the indicator. Data may be null in that case,
                // and setAdapterData then returns at once.
                if (resource.status != Status.LOADING) {
                    // This check must run before setAdapterData, which moves the cursor. Here,
                    // null still means the request was a pull-to-refresh.
                    if (lastWishId == null) {//下拉刷新
                        refreshLayout.finishRefresh();
                    } else {//上拉加载
                        refreshLayout.finishLoadMore();
                    }
                    setAdapterData(resource.data);
                }
            }
        });
        //喜欢
        wishViewModel.getWishLike().observe(this, new Observer<Resource<WishLikeData>>() {
            @Override
            public void onChanged(Resource<WishLikeData> resource) {
                if (resource.status == Status.SUCCESS) {
                    // The lookup ties the response to the row that was tapped. A wishId with no
                    // pending entry changes nothing.
                    Integer position = clickLikes.get(resource.data.wishId);
                    if (position != null) {
                        WishListAll wishListAll = mWishSquare.getItem(position);
                        // Mirrors the server change on the row: it is marked as liked, its count
                        // rises by one, and only that row is redrawn.
                        wishListAll.selfLike = 1;
                        wishListAll.likeNum++;
                        clickLikes.remove(resource.data.wishId);
                        mWishSquare.notifyItemChanged(position);
                    }
                }
            }
        });
        //取消喜欢
        wishViewModel.getWishUnLike().observe(this, new Observer<Resource<WishLikeData>>() {
            @Override
            public void onChanged(Resource<WishLikeData> resource) {
                if (resource.status == Status.SUCCESS) {
                    Integer position = clickUnLikes.get(resource.data.wishId);
                    if (position != null) {
                        WishListAll wishListAll = mWishSquare.getItem(position);
                        // Reverse of the like case: selfLike goes to 0 and likeNum drops by one.
                        wishListAll.selfLike = 0;
                        wishListAll.likeNum--;
                        clickUnLikes.remove(resource.data.wishId);
                        mWishSquare.notifyItemChanged(position);
                    }
                }
            }
        });
        //Banner
        wishViewModel.getWishBanner().observe(this, new Observer<Resource<WishBannerData>>() {
            @Override
            public void onChanged(Resource<WishBannerData> resource) {
                // Only SUCCESS replaces the banners; any other status keeps the ones already
                // shown.
                if (resource.status == Status.SUCCESS) {
                    setBannerData(resource.data);
                }
            }
        });
    }

    private void bindViews(View root) {
        status_bar_view = root.findViewById(R.id.status_bar_view);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        customBanner = root.findViewById(R.id.custom_banner);
        recyclerWish = root.findViewById(R.id.recycler_wish);

        ll_tool_1 = root.findViewById(R.id.ll_tool_1);
        ll_tool_2 = root.findViewById(R.id.ll_tool_2);
        ll_tool_3 = root.findViewById(R.id.ll_tool_3);
    }

    private void initListener() {
        ll_tool_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = UrlUtils.getTempXiaoEWenDu();
                Bundle bundle = new Bundle();
                // Opens the image viewer with a single URL-type FaImage, passed under "array_list"
                // with a title.
                ArrayList arrayList = new ArrayList();
                FaImage faPicture = new FaImage(FaImage.TYPE_URL);
                faPicture.setImageUrl(url);
                arrayList.add(faPicture);
                bundle.putSerializable("array_list", arrayList);
                bundle.putString("title", "小鹅温度");
                JumpUtil.getInstance().startActivity(getContext(), FaImageListActivity.class, bundle);
                // Reports the click to the analytics SDK after navigation has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ll_tool_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = UrlUtils.getTempCalculator();
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                // Opens the common web view with this URL and delegate type.
                bundle.putInt("web_delegate_type", WebParamDelegate.DelegateType.TYPE_ICHANGTOU);
                JumpUtil.getInstance().startActivity(getContext(), CommonWebviewActivity.class, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ll_tool_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = UrlUtils.getTempRich();
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                bundle.putInt("web_delegate_type", WebParamDelegate.DelegateType.TYPE_ICHANGTOU);
                // Unlike tool 2, this also passes web_navigate_hide as true.
                bundle.putBoolean("web_navigate_hide", true);
                JumpUtil.getInstance().startActivity(getContext(), CommonWebviewActivity.class, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initAdapter() {
        // Sets the view the adapter shows while it holds no rows.
        mWishSquare.setEmptyCommonView(getContext());
        recyclerWish.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerWish.setHasFixedSize(true);
        // Adds 12 units of vertical spacing between rows.
        recyclerWish.addItemDecoration(new ItemSpaceDecoration(getContext(), RecyclerView.VERTICAL, 12, true));
        recyclerWish.setNestedScrollingEnabled(true);
        recyclerWish.setAdapter(mWishSquare);

        mWishSquare.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // Ignores the tap when FastClickUtil reports a fast repeat for this view id, so
                // one tap sends one request.
                if (FastClickUtil.isFastClick(viewId)) {
                    return;
                }

                WishListAll listAll = mWishSquare.getItem(position);
                // Only the ll_right child toggles the like, and the current selfLike picks the
                // direction. For example, selfLike 1 stores the position in clickUnLikes and sends
                // an unlike request; on SUCCESS, selfLike becomes 0 and likeNum drops by one.
                if (viewId == R.id.ll_right) {
                    if (listAll.selfLike == 1) {
                        clickUnLikes.put(listAll.wishId, position);
                        //反向喜欢心愿
                        wishViewModel.requestWishUnLike(listAll.wishId);
                    } else {
                        clickLikes.put(listAll.wishId, position);
                        //喜欢心愿
                        wishViewModel.requestWishLike(listAll.wishId);
                    }
                }
            }
        });

        mWishSquare.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                WishListAll listAll = mWishSquare.getItem(position);
                // A tap on the user's own wish posts HOME_CHANGE_FRAGMENT with 0 on the event bus.
                // A tap on any other wish does nothing.
                if (listAll.hasSelf) {//本人愿望
                    //跳转本人心愿栏
                    LiveEventBus.getInstance().post(BaseEventKey.HOME_CHANGE_FRAGMENT, 0);//心愿
                }
            }
        });
    }

    /**
     * Replaces the rows when the cursor is null and appends them otherwise. It then sets load-more
     * from the page size and moves the cursor to the last row received. For example, a page of 10
     * turns load-more on and makes the 10th wishId the cursor, while a page of 7 turns load-more
     * off.
     */
    private void setAdapterData(WishListAllData data) {
        if (data == null) {
            return;
        }

        List<WishListAll> list = data.wishList;
        if (lastWishId == null) {
            mWishSquare.setNewInstance(list);
        } else {
            mWishSquare.addData(list);
            mWishSquare.notifyDataSetChanged();
        }
        // A page shorter than the 10 requested, or a missing page, is treated as the end of the
        // list.
        if (list == null || list.size() < 10) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // With no rows, the cursor is left unchanged. After an empty first page it stays null, so
        // onResumeRefreshData refreshes again.
        if (list == null || list.size() == 0) {
            return;
        }
        lastWishId = list.get(list.size() - 1).wishId;
    }

    private void initBannerView() {
        int screenW = AndroidUtil.getScreenWidth(getContext());
        // The banner height is 4/7 of the screen width; for example, 1080 * 4/7 = 617.14 is cast
        // to 617.
        int height = (int) (screenW * (4 / 7f));
        // When the screen width reads 0, the layout height from XML is kept.
        if (height > 0) {
            // The cast requires the banner to sit inside a LinearLayout.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) customBanner.getLayoutParams();
            linearParams.height = height;
            customBanner.setLayoutParams(linearParams);
        }

        XBanner xBanner = customBanner.getXBanner();
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView image = view.findViewById(R.id.iv_banner);
                WishBanner bannerModel = (WishBanner) model;
                // Each page loads its image through IctGlideUtil, with this fragment passed along
                // with the banner's URL.
                IctGlideUtil.loadNormal(FaSquare01Fragment.this, bannerModel.getXBannerUrl(), image);
            }
        });
        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                WishBanner wishBanner = (WishBanner) model;
                // Only video banners react to a tap, and they play a fixed video address rather
                // than a field of the tapped banner.
                if (wishBanner != null && wishBanner.isVideo()) {
                    String video = "https://media.example/fa-app/pro/banner.mp4";
                    JumpUtil.getInstance().startActivityVideo(getContext(), video);
                }
            }
        });
        // Autoplay starts before any data is set; the banners arrive later, from the first
        // refresh.
        customBanner.startAutoPlay();//开始自动轮播
    }

    /**
     * Passes the list to the banner and sets the ViewPager's offscreen page limit to the list
     * size, capped at 3. For example, 2 banners give 2 and 5 banners give 3. An empty or null list
     * leaves the limit unchanged.
     */
    private void setBannerData(WishBannerData data) {
        // 1.banner设置数据刷新布局
        customBanner.setData(data.bannerList);
        // 2.设置最小缓存值
        if (data.bannerList != null && !data.bannerList.isEmpty()) {
            if (data.bannerList.size() > 3) {
                customBanner.getXBanner().getViewPager().setOffscreenPageLimit(3);
            } else {
                customBanner.getXBanner().getViewPager().setOffscreenPageLimit(data.bannerList.size());
            }
        }
    }

    @Override
    protected void onResumeRefreshData() {
        super.onResumeRefreshData();
        // Refreshes only when no page has been loaded yet (cursor null or empty). Returning to a
        // loaded list keeps its rows, and autoRefresh runs the onRefresh callback.
        if (TextUtils.isEmpty(lastWishId)) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs the visibility change and whether the banner view is bound yet, because this
        // callback can arrive before initUI has run.
        Logger.d(baseFragment, getClassSimpleName() + "--setUserVisibleHint--"
                + isVisibleToUser + ";customBanner:" + (customBanner != null));
    }
}
