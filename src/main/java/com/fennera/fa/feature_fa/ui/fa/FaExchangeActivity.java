/*
 * Shows a reward-detail screen with two income totals in a header and a paged list of score
 * records inside a pull-to-refresh layout. The view model exposes two LiveData streams. The header
 * is requested once, while the record list is driven by the refresh and load-more callbacks, which
 * pass the current page to requestScoreRecordList. The field page is state shared by several
 * methods: onRefresh resets it to 1, dealFinish and dealSuccess read it, and dealSuccess advances
 * it after a full page. init binds the views first and wires the view model last.
 */
package com.fennera.fa.feature_fa.ui.fa;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.widget.divider.ItemColorDecoration;
import com.fennera.fa.base.widget.fonttextview.IctTextView;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.adapter.fa.FaInviteListAdapter;
import com.fennera.fa.feature_fa.data.df.FaBaseInfoData;
import com.fennera.fa.feature_fa.data.df.FaScoreRecordData;
import com.fennera.fa.feature_fa.dialog.fa.FaCustomerServiceDialog;
import com.fennera.fa.feature_fa.viewmodel.fa.FaExchangeViewModel;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.Status;

import java.util.List;

/**
 * Reward-detail list screen. Its records arrive page by page from FaExchangeViewModel, and each
 * row is shown through FaInviteListAdapter.
 */
public class FaExchangeActivity extends TitleBaseActivity {
    private RecyclerView recyclerInvite;
    private SmartRefreshLayout refreshLayout;
    /**
     * Built with the activity, so dealSuccess can fill it with setNewInstance or addData once
     * initAdapter has attached it.
     */
    private FaInviteListAdapter mAdapter = new FaInviteListAdapter();
    private IctTextView tvTotalCount, tvTotalInvite;
    /**
     * Next page to request. It is 1 after a refresh and goes up by one after each page that comes
     * back with exactly 30 items.
     */
    private int page;
    private RelativeLayout rlExchange;
    private FaExchangeViewModel faExchangeViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_exchange);
        init();
    }

    /**
     * bindViews must come first because every later step uses the bound fields. initViewModel
     * comes after initRefresh so that autoRefresh fires a listener that is already registered.
     */
    protected void init() {
        bindViews();
        initListener();
        initView();
        initAdapter();
        initRefresh();
        initViewModel();
    }

    /**
     * Observers are registered before the requests are made, so the first results are not missed.
     * The view model field is assigned before autoRefresh, so the refresh callback that uses it
     * finds it set.
     */
    private void initViewModel() {
        faExchangeViewModel = new ViewModelProvider(this).get(FaExchangeViewModel.class);
        faExchangeViewModel.getScoreDetail().observe(this, new Observer<Resource<FaBaseInfoData>>() {
            @Override
            public void onChanged(Resource<FaBaseInfoData> faBaseInfoDataResource) {
                // LOADING updates are skipped. Success and error both pass their data on, and
                // dealBaseInfo ignores null.
                if (faBaseInfoDataResource.status != Status.LOADING) {
                    dealBaseInfo(faBaseInfoDataResource.data);
                }
            }
        });
        faExchangeViewModel.getScoreRecordList().observe(this, new Observer<Resource<FaScoreRecordData>>() {
            @Override
            public void onChanged(Resource<FaScoreRecordData> dataResource) {
                if (dataResource.status != Status.LOADING) {
                    // dealFinish must run before dealSuccess, because dealSuccess increments page.
                    // If page 1 returned 30 items and the order were swapped, page would already
                    // be 2 and finishLoadMore would be called while the refresh animation kept
                    // running.
                    dealFinish();
                    dealSuccess(dataResource.data);
                }
            }
        });

        faExchangeViewModel.requestScoreDetail();
        // Triggers onRefresh, which resets page to 1 and loads the first page of records.
        refreshLayout.autoRefresh();
    }


    private void bindViews() {
        refreshLayout = findViewById(R.id.refresh_layout);
        tvTotalCount = findViewById(R.id.tv_total_count);
        tvTotalInvite = findViewById(R.id.tv_total_invite);
        rlExchange = findViewById(R.id.rl_exchange);
        recyclerInvite = findViewById(R.id.recycler_invite);
    }

    private void initListener() {
        rlExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRules();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    private void initView() {
        titleAdapter("奖励明细", true, false);
    }

    private void showRules() {
        FaCustomerServiceDialog faCustomerServiceDialog = FaCustomerServiceDialog.instance();
        faCustomerServiceDialog.show(getSupportFragmentManager(), "FaRulesDialog");
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerInvite.setLayoutManager(layoutManager);
        recyclerInvite.setHasFixedSize(false);
        recyclerInvite.addItemDecoration(new ItemColorDecoration(this, RecyclerView.VERTICAL, getResources().getColor(R.color.c1E322C3A)));
        recyclerInvite.setAdapter(mAdapter);
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Load-more starts off and is only turned on by dealSuccess after a full page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page was already advanced by dealSuccess, so this asks for the next unseen page.
                faExchangeViewModel.requestScoreRecordList(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Load-more stays off until this page arrives, so a failed refresh leaves no
                // load-more that would ask for page 1 again.
                refreshLayout.setEnableLoadMore(false);
                faExchangeViewModel.requestScoreRecordList(page);
            }
        });
    }

    /**
     * Closes whichever indicator is running, read from page before dealSuccess changes it: the
     * refresh for page 1, the load-more for any later page.
     */
    private void dealFinish() {
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * A null response returns early, leaving the rows, page and load-more state unchanged. Page 1
     * replaces the rows and later pages append to them.
     */
    public void dealSuccess(FaScoreRecordData response) {
        if (response == null) {
            return;
        }
        List<FaScoreRecordData.FaScoreRecord> items = response.page;
        if (page == 1) {
            if (mAdapter != null) {
                mAdapter.setNewInstance(items);
            }
        } else {
            if (mAdapter != null) {
                mAdapter.addData(items);
            }
        }

        // 满一页（30 条）时才允许加载更多
        if (items != null && items.size() == 30) {
            // With page 1 returning 30 items, load-more turns on, page becomes 2 and the footer is
            // removed. With 12 items, or a null list, load-more turns off and the end footer is
            // added.
            refreshLayout.setEnableLoadMore(true);
            page++;
            mAdapter.removeDefaultFooterView();
        } else {
            refreshLayout.setEnableLoadMore(false);
            mAdapter.addDefaultFootView(this, R.color.transparent_ac);
        }
    }

    /**
     * Null data leaves both totals showing whatever they already hold.
     */
    private void dealBaseInfo(FaBaseInfoData baseInfoData) {
        if (baseInfoData != null) {
            tvTotalCount.setText(baseInfoData.getInviteTotalIncomeString());
            tvTotalInvite.setText(baseInfoData.getInviteIncomeString());
        }
    }



}
