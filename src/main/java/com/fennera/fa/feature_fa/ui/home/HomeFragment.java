/*
 * Shows a home screen with the user's avatar and name, income and invitation figures, an invite
 * list and a recommended-product list, and sends taps to activities, dialogs or a web page. A
 * FaHomeViewModel supplies four LiveData streams. The fragment observes each one and, once a
 * result is no longer loading, pushes its data into views or adapters. Product and user-center
 * taps call requestFaJRJUrl, and the answer comes back through the getFaJRJUrl observer, which
 * opens CommonWebviewActivity. Pull-to-refresh reissues only the base-info request.
 */
package com.fennera.fa.feature_fa.ui.home;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.base.utils.glide.IctGlideUtil;
import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.base.web.WebParamDelegate;
import com.fennera.fa.base.widget.IconMessageTip;
import com.fennera.fa.base.widget.fonttextview.IctTextView;
import com.fennera.fa.base.widget.polygon.PolygonImageView;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.adapter.FaHomeInviteAdapter;
import com.fennera.fa.feature_fa.adapter.FaHomeRecommendAdapter;
import com.fennera.fa.feature_fa.data.df.FaBaseInfoData;
import com.fennera.fa.feature_fa.data.df.FaInviteData;
import com.fennera.fa.feature_fa.data.df.FaRecommendGoodData;
import com.fennera.fa.feature_fa.data.image.FaImage;
import com.fennera.fa.feature_fa.dialog.fa.FaCertificateDialog;
import com.fennera.fa.feature_fa.dialog.fa.FaCustomerServiceDialog;
import com.fennera.fa.feature_fa.dialog.fa.FaSharePosterDialog;
import com.fennera.fa.feature_fa.ui.fa.FaExchangeActivity;
import com.fennera.fa.feature_fa.ui.fa.FaImageListActivity;
import com.fennera.fa.feature_fa.ui.fa.FaMessageListActivity;
import com.fennera.fa.feature_fa.ui.web.CommonWebviewActivity;
import com.fennera.fa.feature_fa.viewmodel.fa.FaHomeViewModel;
import com.fennera.fa.http.livenet.Status;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener so the single onClick below serves every header view registered
 * in initListener, telling them apart by view id.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private PolygonImageView ivFaAvatar;
    private TextView tvFaName;
    private TextView tvFaDesc;
    private IconMessageTip faRedMessage;
    private IctTextView tvFaTotalInt;
    private IctTextView tvFaTotalFloat;
    private IctTextView tvFaInvite;
    private ImageView ivInviteNext;
    private TextView tvFaInviteDetail;
    private RecyclerView recyclerInvite;
    private TextView tvInviteNoData;
    private RelativeLayout rlInvite;
    private TextView tvShowActiveRule;
    private RecyclerView recyclerRecommend;
    private TextView tvSeeQualification;
    private ImageView ivRecommendGood;
    private LinearLayout ll_invite,ll_income;
    private SmartRefreshLayout refresh_layout;

    /**
     * Both adapters are created with the fragment, attached in the recycler setup methods, and
     * filled later through setNewInstance when observed data arrives.
     */
    private FaHomeRecommendAdapter mRecommendAdapter = new FaHomeRecommendAdapter();
    private FaHomeInviteAdapter mInviteAdapter = new FaHomeInviteAdapter();

    /**
     * Assigned in initViewModel; the refresh listener and click handlers read it, which works
     * because they can only fire after initUI has finished.
     */
    private FaHomeViewModel faHomeViewModel;

    private long lastClickTime;
    /**
     * Rule images, built on the first tap of the rule link and reused on every later tap.
     */
    private ArrayList<FaImage> mImages;
    boolean isBack = false;

    /**
     * Arguments are an empty Bundle, so the fragment needs no input to be created.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initUI(View root) {
        // Views must be bound first, because the listener, view and refresh setup that follow all
        // dereference the bound fields.
        bindViews(root);
        initListener();
        initView();
        initRefresh();
        initViewModel();
    }

    private void initRefresh() {
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setEnableRefresh(true);
        // A pull asks only for base info; the invite and recommend lists keep their current rows
        // until their own streams emit again.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                faHomeViewModel.requestBaseInfo();
            }
        });
    }

    private void initViewModel() {
        // Scoping the provider to this fragment gives one model per fragment instance, shared by
        // every observer and click handler here.
        faHomeViewModel = new ViewModelProvider(this).get(FaHomeViewModel.class);
        // Observers are tied to the fragment's lifecycle, so updates are delivered only while it
        // is active and stop when it is destroyed.
        faHomeViewModel.getFaBaseInfo().observe(this, faBaseInfoDataResource -> {
            if (faBaseInfoDataResource.status == Status.LOADING) {

            } else {
                // Runs for every non-loading status, success or failure, so the refresh spinner
                // always stops; on failure the data may be null, which dealBaseInfo turns into
                // zero values.
                refresh_layout.finishRefresh();
                dealBaseInfo(faBaseInfoDataResource.data);
            }
        });
        faHomeViewModel.getFaRecommendGood().observe(this, faRecommendGoodDataResource -> {
            if (faRecommendGoodDataResource.status == Status.LOADING) {

            } else {
                dealRecommendGood(faRecommendGoodDataResource.data);
            }
        });
        faHomeViewModel.getFaInviteList().observe(this, faInviteDataResource -> {
            if (faInviteDataResource.status == Status.LOADING) {

            } else {
                dealInviteList(faInviteDataResource.data);
            }
        });
        // Unlike the other streams, the loading state here shows a blocking progress indicator,
        // because a tap is waiting for a URL before it can navigate.
        faHomeViewModel.getFaJRJUrl().observe(this, resource -> {
            if (resource.status == Status.LOADING) {
                showProgressLoading();
            } else {
                hideProgressLoading();
                // The progress indicator is hidden first, so a failed request or a blank URL just
                // returns the user to the screen without navigating.
                if (resource.data != null && !TextUtils.isEmpty(resource.data.url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", resource.data.url);
                    // The no-param delegate type is passed along with the URL to
                    // CommonWebviewActivity.
                    bundle.putInt("web_delegate_type", WebParamDelegate.DelegateType.TYPE_NO_PARAM);
                    JumpUtil.getInstance().startActivity(getContext(), CommonWebviewActivity.class, bundle);
                }
            }
        });

        // The only request this class issues during setup; base info is otherwise requested only
        // by pull-to-refresh.
        faHomeViewModel.requestCreateRelation();
    }

    private void bindViews(View root) {
        ivFaAvatar = root.findViewById(R.id.iv_fa_avatar);
        tvFaName = root.findViewById(R.id.tv_fa_name);
        tvFaDesc = root.findViewById(R.id.tv_fa_desc);
        faRedMessage = root.findViewById(R.id.fa_red_message);
        tvFaTotalInt = root.findViewById(R.id.tv_fa_total_int);
        tvFaTotalFloat = root.findViewById(R.id.tv_fa_total_float);
        tvFaInvite = root.findViewById(R.id.tv_fa_invite);
        ivInviteNext = root.findViewById(R.id.iv_invite_next);
        tvFaInviteDetail = root.findViewById(R.id.tv_fa_invite_detail);
        recyclerInvite = root.findViewById(R.id.recycler_invite);
        tvInviteNoData = root.findViewById(R.id.tv_invite_no_data);
        rlInvite = root.findViewById(R.id.rl_invite);
        tvShowActiveRule = root.findViewById(R.id.tv_show_active_rule);
        recyclerRecommend = root.findViewById(R.id.recycler_recommend);
        tvSeeQualification = root.findViewById(R.id.tv_see_qualification);
        ivRecommendGood = root.findViewById(R.id.iv_recommend_good);
        ll_invite = root.findViewById(R.id.ll_invite);
        ll_income = root.findViewById(R.id.ll_income);
        refresh_layout = root.findViewById(R.id.refresh_layout);
    }

    private void initListener() {
        faRedMessage.setOnClickListener(this);
        ll_invite.setOnClickListener(this);
        ll_income.setOnClickListener(this);
        ivInviteNext.setOnClickListener(this);
        tvSeeQualification.setOnClickListener(this);
        tvShowActiveRule.setOnClickListener(this);
        rlInvite.setOnClickListener(this);
        tvFaInviteDetail.setOnClickListener(this);
    }

    private void initView() {
        //        设置下划线
        tvShowActiveRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        setUserBaseInfo();
        initInviteRecycler();
        initRecommendRecycler();
    }

    //    邀请列表 recycler
    private void initInviteRecycler() {
        recyclerInvite.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Fixed size and disabled nested scrolling let the list lay out fully inside the page and
        // leave scrolling to the enclosing container.
        recyclerInvite.setHasFixedSize(true);
        recyclerInvite.setNestedScrollingEnabled(false);
        recyclerInvite.setAdapter(mInviteAdapter);
        // The clicked child and position are ignored: any child click on an invite row opens the
        // same share dialog.
        mInviteAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                showShareDialog();
            }
        });
    }

    //    产品推荐 recycler
    private void initRecommendRecycler() {
        recyclerRecommend.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerRecommend.setHasFixedSize(true);
        recyclerRecommend.setNestedScrollingEnabled(false);
        recyclerRecommend.setAdapter(mRecommendAdapter);
        mRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A row tap and the buy button below take the same path: the item's url goes to
                // the view model, and navigation happens later in the getFaJRJUrl observer.
                FaRecommendGoodData.FaRecommendGood item = mRecommendAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                faHomeViewModel.requestFaJRJUrl(item.url);
            }
        });
        mRecommendAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                FaRecommendGoodData.FaRecommendGood item = mRecommendAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Child views other than buy and share are registered by the adapter but do
                // nothing here.
                int id = view.getId();
                if (id == R.id.btn_buy) {
//                   购买
                    faHomeViewModel.requestFaJRJUrl(item.url);
                } else if (id == R.id.btn_share) {
//                    分享
                    showShareDialog();
                }
            }
        });
    }

    /**
     * Reads values cached in UserUtil rather than server data, so it runs once during setup and
     * pull-to-refresh does not update the avatar or name.
     */
    private void setUserBaseInfo() {
//        用户头像
        IctGlideUtil.loadNormal(this, UserUtil.instance().getUserAvatar(), ivFaAvatar);
//        用户昵称
        tvFaName.setText("你好呀，" + UserUtil.instance().getUserName());
    }

    private void dealBaseInfo(FaBaseInfoData data) {
        // With data, the income figures, invite count, unread-message dot and the linked openid
        // stored in UserUtil are all updated; the openid is left unchanged when data is null.
        if (data != null) {
//            累计收益
            tvFaTotalInt.setText(data.getTotalIncomeInt());
            tvFaTotalFloat.setText(data.getTotalIncomeFloat());
//            邀请收益
            tvFaInvite.setText(data.getInviteIncomeString());
//            邀请人数
            tvFaInviteDetail.setText(data.getInviteNumDesc());
//            是否有未读消息
            faRedMessage.setMessageTip(data.hasNoRead());
//            jrj 关联用户编号
            UserUtil.instance().setJrjOpenid(data.jrjOpenid);
        } else {
            // The fallback splits zero the same way as real data: "0" in the integer field and
            // ".00" in the fraction field, which read together as 0.00.
            tvFaTotalInt.setText("0");
            tvFaTotalFloat.setText(".00");
            tvFaInvite.setText("0");
            tvFaInviteDetail.setText("查看奖励");
            faRedMessage.setMessageTip(false);
        }
    }

    /**
     * Non-empty lists replace the adapter contents and hide the no-data label; a null or empty
     * result only shows the label.
     */
    private void dealInviteList(FaInviteData data) {
//        邀请列表
        if (data != null && data.bodyList != null && data.bodyList.size() > 0) {
            setViewVisibility(tvInviteNoData, View.GONE);
            mInviteAdapter.setNewInstance(data.bodyList);
        } else {
            setViewVisibility(tvInviteNoData, View.VISIBLE);
        }
    }

    /**
     * A null result or null list leaves the adapter unchanged, while an empty list replaces its
     * contents with nothing.
     */
    private void dealRecommendGood(FaRecommendGoodData data) {
//        产品推荐
        if (data != null && data.bodyList != null) {
            mRecommendAdapter.setNewInstance(data.bodyList);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Several ids map to one destination: the invite block, its arrow and its detail text all
        // open FaExchangeActivity.
        if (id == R.id.rl_invite) {
//            去邀请奖赏
            showShareDialog();
        } else if (id == R.id.tv_show_active_rule) {
            // Six resource-backed FaImage entries are added in display order, from the first rule
            // image to the sixth.
            if (mImages == null) {
                mImages = new ArrayList<>();
                FaImage faImage1 = new FaImage(FaImage.TYPE_RESOURCE);
                faImage1.setImageResourceId(R.mipmap.bg_fa_ruler_1);
                FaImage faImage2 = new FaImage(FaImage.TYPE_RESOURCE);
                faImage2.setImageResourceId(R.mipmap.bg_fa_ruler_2);
                FaImage faImage3 = new FaImage(FaImage.TYPE_RESOURCE);
                faImage3.setImageResourceId(R.mipmap.bg_fa_ruler_3);
                FaImage faImage4 = new FaImage(FaImage.TYPE_RESOURCE);
                faImage4.setImageResourceId(R.mipmap.bg_fa_ruler_4);
                FaImage faImage5 = new FaImage(FaImage.TYPE_RESOURCE);
                faImage5.setImageResourceId(R.mipmap.bg_fa_ruler_5);
                FaImage faImage6 = new FaImage(FaImage.TYPE_RESOURCE);
                faImage6.setImageResourceId(R.mipmap.bg_fa_ruler_6);
                mImages.add(faImage1);
                mImages.add(faImage2);
                mImages.add(faImage3);
                mImages.add(faImage4);
                mImages.add(faImage5);
                mImages.add(faImage6);

            }

            Bundle bundle = new Bundle();
            // ArrayList is Serializable, so the cached list can go into the Bundle as-is, with a
            // title for the image-list screen.
            bundle.putSerializable("array_list", mImages);
            bundle.putString("title", "活动规则");
            JumpUtil.getInstance().startActivity(getContext(), FaImageListActivity.class, bundle);
        } else if (id == R.id.fa_red_message) {
//            消息中心
            JumpUtil.getInstance().startActivity(getContext(), FaMessageListActivity.class);
        } else if (id == R.id.ll_income) {
//            用户中心
            faHomeViewModel.requestFaJRJUrl(UrlUtils.getFaUserCenterUrl());
        } else if (id == R.id.ll_invite || id == R.id.iv_invite_next || id == R.id.tv_fa_invite_detail) {
//            邀请收益明细
            JumpUtil.getInstance().startActivity(getContext(), FaExchangeActivity.class);
        } else if (id == R.id.tv_see_qualification) {
//            查看资格证
            showCertificate();
        }

        // Analytics tracking runs after every branch, including ids that match no case above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //    邀请
    private void showShareDialog() {
        // Each dialog is shown under a fixed fragment tag through the fragment manager returned by
        // getSupportFragmentManager.
        FaSharePosterDialog.instance().show(getSupportFragmentManager(), "FaSharePosterDialog");
    }

    //    平台规则
    private void showRules() {
        FaCustomerServiceDialog.instance().show(getSupportFragmentManager(), "FaRulesDialog");
    }

    //    资格证
    private void showCertificate() {
        FaCertificateDialog.instance().show(getSupportFragmentManager(), "FaCertificateDialog");
    }
}
