/*
 * Home screen of the FA feature: a greeting, an income summary, a list of invited friends and a
 * list of recommended goods, with links to details, messages, rules and dialogs. initViewModel
 * subscribes to four LiveData streams and then calls requestHomeNeed. Three of the streams fill
 * the header and the two lists. The fourth is fed by requestFaJRJUrl from goods clicks and the
 * income area, and it opens CommonWebviewActivity when a non-empty url arrives. Every registered
 * view click goes through one onClick keyed on the view id. Back is handled in onKeyDown: a second
 * press within one second sends the user to the launcher home instead of closing the screen.
 */
package com.fennera.fa.feature_fa.ui.fa;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.base.utils.glide.IctGlideUtil;
import com.fennera.fa.base.utils.third.ToastWrapUtils;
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
import com.fennera.fa.feature_fa.data.df.FaJrjUrlData;
import com.fennera.fa.feature_fa.data.df.FaRecommendGoodData;
import com.fennera.fa.feature_fa.data.image.FaImage;
import com.fennera.fa.feature_fa.dialog.fa.FaCertificateDialog;
import com.fennera.fa.feature_fa.dialog.fa.FaCustomerServiceDialog;
import com.fennera.fa.feature_fa.dialog.fa.FaSharePosterDialog;
import com.fennera.fa.feature_fa.ui.web.CommonWebviewActivity;
import com.fennera.fa.feature_fa.viewmodel.fa.FaHomeViewModel;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.Status;

import java.util.ArrayList;

/**
 * FA 首页
 */
public class FaHomeActivity extends TitleBaseActivity implements View.OnClickListener {

    private IconMessageTip faRedMessage;
    private PolygonImageView ivFaAvatar;
    private TextView tvFaName, tvFaDesc, tvInviteNoData;
    private IctTextView tvFaTotalInt, tvFaTotalFloat, tvFaInvite;
    private TextView tvFaInviteDetail, tvSeeQualification, tvShowActiveRule;
    private ImageView ivRecommendGood, ivInviteNext;
    private RecyclerView recyclerInvite, recyclerRecommend;
    private LinearLayout ll_invite, ll_income;

    private RelativeLayout rlInvite;
    private FaHomeViewModel faHomeViewModel;

    /**
     * Rule images. The list is built on the first tap on the rules link and reused on later taps.
     */
    private ArrayList<FaImage> mImages;

    /**
     * Created with the activity, so the recycler setup and the observers always have an adapter to
     * work with.
     */
    private FaHomeRecommendAdapter mRecommendAdapter = new FaHomeRecommendAdapter();
    private FaHomeInviteAdapter mInviteAdapter = new FaHomeInviteAdapter();

    /**
     * The view model is wired last, once every view field it updates has been bound and both
     * adapters are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_home);
        bindViews();
        initListener();
        initView();
        initViewModel();
    }

    private void initViewModel() {
        faHomeViewModel = new ViewModelProvider(this).get(FaHomeViewModel.class);
        faHomeViewModel.getFaBaseInfo().observe(this, new Observer<Resource<FaBaseInfoData>>() {
            @Override
            public void onChanged(Resource<FaBaseInfoData> faBaseInfoDataResource) {
                // LOADING is ignored. A finished request with null data goes to dealBaseInfo,
                // which then shows zero defaults.
                if (faBaseInfoDataResource.status != Status.LOADING) {
                    dealBaseInfo(faBaseInfoDataResource.data);
                }
            }
        });
        faHomeViewModel.getFaRecommendGood().observe(this, new Observer<Resource<FaRecommendGoodData>>() {
            @Override
            public void onChanged(Resource<FaRecommendGoodData> faRecommendGoodDataResource) {
                if (faRecommendGoodDataResource.status != Status.LOADING) {
                    dealRecommendGood(faRecommendGoodDataResource.data);
                }
            }
        });
        faHomeViewModel.getFaInviteList().observe(this, new Observer<Resource<FaInviteData>>() {
            @Override
            public void onChanged(Resource<FaInviteData> faInviteDataResource) {
                // A null or empty result reaches dealInviteList, which shows the no-data text.
                if (faInviteDataResource.status != Status.LOADING) {
                    dealInviteList(faInviteDataResource.data);
                }
            }
        });
        faHomeViewModel.getFaJRJUrl().observe(this, new Observer<Resource<FaJrjUrlData>>() {
            @Override
            public void onChanged(Resource<FaJrjUrlData> fundUrlDataResource) {
                // The progress indicator covers the URL request. Any status other than LOADING
                // hides it, but the web page opens only when the result carries a non-empty url.
                if (fundUrlDataResource.status == Status.LOADING) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                    if (fundUrlDataResource.data != null && !TextUtils.isEmpty(fundUrlDataResource.data.url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", fundUrlDataResource.data.url);
                        // The url is passed under "web_url" together with the TYPE_NO_PARAM
                        // delegate type.
                        bundle.putInt("web_delegate_type", WebParamDelegate.DelegateType.TYPE_NO_PARAM);
                        JumpUtil.getInstance().startActivity(FaHomeActivity.this, CommonWebviewActivity.class, bundle);
                    }
                }
            }
        });
        // Starts the loads behind the base-info, recommended-goods and invite-list observers.
        faHomeViewModel.requestHomeNeed();
    }

    private void bindViews() {
        ivFaAvatar = findViewById(R.id.iv_fa_avatar);
        tvFaName = findViewById(R.id.tv_fa_name);
        tvFaDesc = findViewById(R.id.tv_fa_desc);
        faRedMessage = findViewById(R.id.fa_red_message);
        tvFaTotalInt = findViewById(R.id.tv_fa_total_int);
        tvFaTotalFloat = findViewById(R.id.tv_fa_total_float);
        tvFaInvite = findViewById(R.id.tv_fa_invite);
        ivInviteNext = findViewById(R.id.iv_invite_next);
        tvFaInviteDetail = findViewById(R.id.tv_fa_invite_detail);
        recyclerInvite = findViewById(R.id.recycler_invite);
        tvInviteNoData = findViewById(R.id.tv_invite_no_data);
        rlInvite = findViewById(R.id.rl_invite);
        tvShowActiveRule = findViewById(R.id.tv_show_active_rule);
        recyclerRecommend = findViewById(R.id.recycler_recommend);
        tvSeeQualification = findViewById(R.id.tv_see_qualification);
        ivRecommendGood = findViewById(R.id.iv_recommend_good);
        ll_invite = findViewById(R.id.ll_invite);
        ll_income = findViewById(R.id.ll_income);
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
        // The title text is empty; the header content comes from the views bound above.
        titleAdapter("", true, false);
        tvShowActiveRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        setUserBaseInfo();
        initInviteRecycler();
        initRecommendRecycler();
    }

    /**
     * 邀请好友列表
     */
    private void initInviteRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerInvite.setLayoutManager(layoutManager);
        recyclerInvite.setHasFixedSize(true);
        recyclerInvite.setNestedScrollingEnabled(false);
        recyclerInvite.setAdapter(mInviteAdapter);
        // A click on any child view of any invite row opens the share poster dialog; the position
        // is not used.
        mInviteAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                showShareDialog();
            }
        });
    }

    /**
     * 推荐好物列表
     */
    private void initRecommendRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerRecommend.setLayoutManager(layoutManager);
        recyclerRecommend.setHasFixedSize(true);
        recyclerRecommend.setNestedScrollingEnabled(false);
        recyclerRecommend.setAdapter(mRecommendAdapter);
        // Tapping a whole row requests the web URL for that item's url. The result arrives through
        // the getFaJRJUrl observer, not here.
        mRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                FaRecommendGoodData.FaRecommendGood faRecommendGood = mRecommendAdapter.getItem(position);
                if (faRecommendGood == null) {
                    return;
                }
                faHomeViewModel.requestFaJRJUrl(faRecommendGood.url);
            }
        });
        // Child clicks branch on the view id: btn_buy acts like a row tap, btn_share opens the
        // share dialog, and any other child id does nothing. A null item stops both branches.
        mRecommendAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                FaRecommendGoodData.FaRecommendGood faRecommendGood = mRecommendAdapter.getItem(position);
                if (faRecommendGood == null) {
                    return;
                }
                int id = view.getId();
                if (id == R.id.btn_buy) {
                    faHomeViewModel.requestFaJRJUrl(faRecommendGood.url);
                } else if (id == R.id.btn_share) {
                    showShareDialog();
                }
            }
        });
    }

    /**
     * The avatar and name come from UserUtil once, at creation. Later view-model data does not
     * change them.
     */
    private void setUserBaseInfo() {
        IctGlideUtil.loadNormal(this, UserUtil.instance().getUserAvatar(), ivFaAvatar);
        tvFaName.setText("你好呀，" + UserUtil.instance().getUserName());
    }

    /**
     * The total income is shown in two parts, whole and fractional, from getTotalIncomeInt and
     * getTotalIncomeFloat. Null data resets them to "0" and ".00", clears the unread marker and
     * leaves the stored jrjOpenid as it was.
     */
    private void dealBaseInfo(FaBaseInfoData baseInfoData) {
        if (baseInfoData != null) {
            tvFaTotalInt.setText(baseInfoData.getTotalIncomeInt());
            tvFaTotalFloat.setText(baseInfoData.getTotalIncomeFloat());
            tvFaInvite.setText(baseInfoData.getInviteIncomeString());
            tvFaInviteDetail.setText(baseInfoData.getInviteNumDesc()); //有效邀请人数
            faRedMessage.setMessageTip(baseInfoData.hasNoRead());
            UserUtil.instance().setJrjOpenid(baseInfoData.jrjOpenid);
        } else {
            tvFaTotalInt.setText("0");
            tvFaTotalFloat.setText(".00");
            tvFaInvite.setText("0");
            tvFaInviteDetail.setText("查看奖励");
            faRedMessage.setMessageTip(false);
        }
    }

    /**
     * The no-data text is hidden only for a non-empty list. For a null or empty result it is
     * shown, and the adapter keeps any rows it already holds.
     */
    private void dealInviteList(FaInviteData faInviteData) {
        if (faInviteData != null && faInviteData.bodyList != null && faInviteData.bodyList.size() > 0) {
            setViewVisibility(tvInviteNoData, View.GONE);
            mInviteAdapter.setNewInstance(faInviteData.bodyList);
        } else {
            setViewVisibility(tvInviteNoData, View.VISIBLE);
        }
    }

    /**
     * An empty list still replaces the rows, but null data or a null bodyList leaves the current
     * rows in place.
     */
    private void dealRecommendGood(FaRecommendGoodData faRecommendGoodData) {
        if (faRecommendGoodData != null && faRecommendGoodData.bodyList != null) {
            mRecommendAdapter.setNewInstance(faRecommendGoodData.bodyList);
        }
    }

    /**
     * Handles every click registered in initListener, chosen by view id. The tracking call after
     * the branches runs for each click, including ids that match no branch.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_invite) {
            showShareDialog(); //邀请好友
        } else if (id == R.id.tv_show_active_rule) {
            // Six resource images are built in order, ruler_1 through ruler_6, only on the first
            // tap; later taps send the same list again.
            if (mImages == null) {
                mImages = new ArrayList<>(); //活动规则
                FaImage faImage = new FaImage(FaImage.TYPE_RESOURCE);
                faImage.setImageResourceId(R.mipmap.bg_fa_ruler_1);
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
                mImages.add(faImage);
                mImages.add(faImage2);
                mImages.add(faImage3);
                mImages.add(faImage4);
                mImages.add(faImage5);
                mImages.add(faImage6);
            }

            Bundle bundle = new Bundle();
            // These keys, "array_list" and "title", are the ones FaImageListActivity reads from
            // its bundle.
            bundle.putSerializable("array_list", mImages);
            bundle.putString("title", "活动规则");
            JumpUtil.getInstance().startActivity(FaHomeActivity.this, FaImageListActivity.class, bundle);
        } else if (id == R.id.fa_red_message) {
            JumpUtil.getInstance().startActivity(this, FaMessageListActivity.class); //消息列表
        } else if (id == R.id.ll_income) {
            // The income area goes through the same URL request as the goods. The web page opens
            // through the observer once the url returns.
            faHomeViewModel.requestFaJRJUrl(UrlUtils.getFaUserCenterUrl());
        } else if (id == R.id.ll_invite || id == R.id.iv_invite_next || id == R.id.tv_fa_invite_detail) {
            JumpUtil.getInstance().startActivity(this, FaExchangeActivity.class); //邀请明细
        } else if (id == R.id.tv_see_qualification) {
            showCertificate(); //查看资质
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showShareDialog() {
        FaSharePosterDialog faSharePosterDialog = FaSharePosterDialog.instance();
        faSharePosterDialog.show(getSupportFragmentManager(), "FaSharePosterDialog");
    }

    private void showRules() {
        FaCustomerServiceDialog faCustomerServiceDialog = FaCustomerServiceDialog.instance();
        faCustomerServiceDialog.show(getSupportFragmentManager(), "FaRulesDialog");
    }

    private void showCertificate() {
        FaCertificateDialog faCertificateDialog = FaCertificateDialog.instance();
        faCertificateDialog.show(getSupportFragmentManager(), "FaCertificateDialog");
    }

    //返回键由 onKeyDown 处理
    @Override
    public void onBackPressed() {
    }

    /**
     * Only a back key ACTION_DOWN is handled here, and it always returns true. For example, a
     * press at t=5000 ms after one at t=4000 ms has a gap of exactly 1000, which is not above
     * 1000, so goHome runs; at t=4001 ms the gap would be 999 and go home too, while a gap of 1500
     * only shows the toast. Other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            long secondClickTime = System.currentTimeMillis();
            long clickSpaceTime = secondClickTime - lastClickTime;
            // The timestamp is recorded on every press, so each press starts a new one-second
            // window.
            lastClickTime = System.currentTimeMillis();
            if (clickSpaceTime > 1000) {
                ToastWrapUtils.getInstance().showShort("再点一次返回桌面");
            } else {
                goHome();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the previous back press. It starts at 0, so the first press always gives a gap far
     * above 1000 and shows the toast.
     */
    private long lastClickTime;

    boolean isBack = false;

    /**
     * Launches the launcher's home intent. This activity is not finished and stays in its task.
     */
    private void goHome() {
        isBack = true;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

}
