/*
 * Loads one fund's details by code and starts the purchase flow from them. The fund code comes
 * from the launch bundle and TradeBuyViewModel fetches the detail. setDetailInfo fills the header
 * views and also stores the result in mFundDetail. Tapping buy first asks TradeAssetsViewModel for
 * account info. The page opens FaFundBuyActivity with the stored detail only after that response
 * succeeds and FaTypeTransfer.jumpByAccountStatus returns false. Both requests share one progress
 * indicator through showProgressLoading and hideProgressLoading.
 */
package com.fennera.fa.feature_fa.ui.trade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.adapter.trade.FundDetailMultiAdapter;
import com.fennera.fa.feature_fa.data.assets.FaAccountInfoData;
import com.fennera.fa.feature_fa.data.trade.FaFundDetailData;
import com.fennera.fa.feature_fa.utils.FaTypeTransfer;
import com.fennera.fa.feature_fa.viewmodel.trade.TradeAssetsViewModel;
import com.fennera.fa.feature_fa.viewmodel.trade.TradeBuyViewModel;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.Status;

/**
 * 基金详情页
 */
public class FaFundDetailActivity extends TitleBaseActivity {

    /**
     * Read from the launch bundle in initData and used once, for the detail request at the end of
     * initViewModel.
     */
    private String fundCode;

    private TextView tvDetailFundName;
    private TextView tvDetailFundType;
    private TextView tvDetailNewJz;
    private TextView tvDetailNewJzDate;
    private TextView tvDetailDailyChange;
    private TextView tvDetailRiskLevel;
    private RecyclerView recyclerFundDetail;
    private TextView tvBuy;

    /**
     * Attached to the list in initAdapter; no data is given to it in this class.
     */
    private FundDetailMultiAdapter mAdapter = new FundDetailMultiAdapter();
    private TradeBuyViewModel mDataViewModel;
    private TradeAssetsViewModel assetsViewModel;

    /**
     * Null until the detail request succeeds; the buy button checks it, so an early tap sends no
     * account request.
     */
    private FaFundDetailData mFundDetail;

    public static void startActivity(Context context, String fundCode) {
        Bundle bundle = new Bundle();
        bundle.putString("fundCode", fundCode);
        JumpUtil.getInstance().startActivity(context, FaFundDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_fund_detail);
        init();
    }

    /**
     * initData must run before initViewModel, which sends the detail request with fundCode.
     */
    protected void init() {
        bindView();
        initListener();
        initTitle();
        initData();
        initAdapter();
        initViewModel();
    }

    private void bindView() {
        tvDetailFundName = findViewById(R.id.tv_detail_fund_name);
        tvDetailFundType = findViewById(R.id.tv_detail_fund_type);
        tvDetailNewJz = findViewById(R.id.tv_detail_new_jz);
        tvDetailNewJzDate = findViewById(R.id.tv_detail_new_jz_date);
        tvDetailDailyChange = findViewById(R.id.tv_detail_daily_change);
        tvDetailRiskLevel = findViewById(R.id.tv_detail_risk_level);
        recyclerFundDetail = findViewById(R.id.recycler_fund_detail);
        tvBuy = findViewById(R.id.tv_buy);
    }

    private void initListener() {
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without loaded detail the tap only records the click; the account-info request
                // is the first step of buying, and navigation waits for its response.
                if (mFundDetail != null) {
                    assetsViewModel.requestFaAccountInfo();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        Bundle extra = getIntent().getBundleExtra("value");
        if (extra != null) {
            fundCode = extra.getString("fundCode");
        }
    }

    private void initTitle() {
        titleAdapter("基金详情", true);
    }

    private void initAdapter() {
        recyclerFundDetail.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerFundDetail.setNestedScrollingEnabled(false);
        recyclerFundDetail.setAdapter(mAdapter);
    }

    private void initViewModel() {
        mDataViewModel = new ViewModelProvider(this).get(TradeBuyViewModel.class);
        // Both ViewModels are created during onCreate, so they exist before any buy tap can reach
        // the click handler registered earlier.
        assetsViewModel = new ViewModelProvider(this).get(TradeAssetsViewModel.class);
        mDataViewModel.getFundDetail().observe(this, new Observer<Resource<FaFundDetailData>>() {
            @Override
            public void onChanged(Resource<FaFundDetailData> resource) {
                // LOADING shows the spinner; any other status hides it, and only SUCCESS fills the
                // header.
                if (resource.status == Status.LOADING) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                    if (resource.status == Status.SUCCESS) {
                        setDetailInfo(resource.data);
                    }
                }
            }
        });
        assetsViewModel.getAccountInfo().observe(this, new Observer<Resource<FaAccountInfoData>>() {
            @Override
            public void onChanged(Resource<FaAccountInfoData> resource) {
                if (resource.status == Status.LOADING) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                    if (resource.status == Status.SUCCESS) {
                        // The buy page opens only when this returns false; a true result ends the
                        // handling here.
                        if (!FaTypeTransfer.jumpByAccountStatus(FaFundDetailActivity.this,
                                resource.data.accountStatus)) {
                            // Passes the detail captured by the last successful detail response.
                            FaFundBuyActivity.startActivity(FaFundDetailActivity.this, mFundDetail);
                        }
                    }
                }
            }
        });
        // Sent after both observers are registered so its LOADING and result states reach them.
        mDataViewModel.requestFaFundDetail(fundCode);
    }

    private void setDetailInfo(FaFundDetailData data) {
        // Stored before the views are filled; this is what lets the buy button send its account
        // request.
        mFundDetail = data;
        tvDetailFundName.setText(data.fundName);
        tvDetailFundType.setText(data.fundCode);
        tvDetailNewJz.setText(data.nav);
        tvDetailNewJzDate.setText(data.getDecoNavDated());
        tvDetailDailyChange.setText(data.getDecoDayRate());
        tvDetailRiskLevel.setText(data.getDecoRiskLevel());
    }


}
