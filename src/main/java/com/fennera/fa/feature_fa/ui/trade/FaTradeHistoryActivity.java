/*
 * Lists the user's trade records with pull-to-refresh. Each refresh calls requestFaTradeHistory on
 * TradeAssetsViewModel. The getTradeHistory observer then stops the refresh animation and, on
 * success, replaces the adapter's list. Loading more is switched off, so every refresh reloads the
 * whole list.
 */
package com.fennera.fa.feature_fa.ui.trade;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.widget.divider.ItemSpaceDecoration;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.adapter.trade.TradeHistoryAdapter;
import com.fennera.fa.feature_fa.data.trade.FaTradeHistoryData;
import com.fennera.fa.feature_fa.viewmodel.trade.TradeAssetsViewModel;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.Status;

/**
 * 交易历史
 */
public class FaTradeHistoryActivity extends TitleBaseActivity {


    private TradeHistoryAdapter mAdapter = new TradeHistoryAdapter();
    private TradeAssetsViewModel mDataViewModel;
    private RecyclerView recyclerTradeHistory;
    private SmartRefreshLayout refresh_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_trade_history);
        init();
    }

    protected void init() {
        bindView();
        initListener();
        initTitle();
        initData();
        initAdapter();
        initViewModel();
        // initRefresh comes last because autoRefresh triggers onRefresh, which needs
        // mDataViewModel from initViewModel and the adapter attached in initAdapter.
        initRefresh();
    }

    private void bindView() {
        recyclerTradeHistory = findViewById(R.id.recycler_trade_history);
        refresh_layout = findViewById(R.id.refresh_layout);
    }

    private void initViewModel() {
        mDataViewModel = new ViewModelProvider(this).get(TradeAssetsViewModel.class);
        mDataViewModel.getTradeHistory().observe(this, new Observer<Resource<FaTradeHistoryData>>() {
            @Override
            public void onChanged(Resource<FaTradeHistoryData> faTradeHistoryDataResource) {
                // The animation ends on both success and error, but only success swaps in
                // bodyList, so a failed refresh keeps the earlier rows.
                if(faTradeHistoryDataResource.status != Status.LOADING){
                    refresh_layout.finishRefresh();
                    if(faTradeHistoryDataResource.status == Status.SUCCESS){
                        mAdapter.setNewInstance(faTradeHistoryDataResource.data.bodyList);
                    }
                }
            }
        });

    }
    private void initRefresh() {
        refresh_layout.setEnableRefresh(true);
        // Load-more is off, so no paging happens and onLoadMore is left empty.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {}

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mDataViewModel.requestFaTradeHistory();
            }
        });
        // Starts a refresh at once, which fires onRefresh and performs the page's first load.
        refresh_layout.autoRefresh();
    }

    private void initData() {
        getIntent().getBundleExtra("value");
    }

    private void initTitle(){
        titleAdapter("交易记录", true);
    }

    private void initAdapter(){
        // Sets the adapter's empty-state view before the adapter is attached, for when the history
        // returns no rows.
        mAdapter.setEmptyCommonView(this);
        recyclerTradeHistory.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recyclerTradeHistory.setHasFixedSize(true);
        recyclerTradeHistory.setAdapter(mAdapter);
        recyclerTradeHistory.addItemDecoration(new ItemSpaceDecoration(this,RecyclerView.VERTICAL,1));

    }

    private void initListener(){
    }


}
