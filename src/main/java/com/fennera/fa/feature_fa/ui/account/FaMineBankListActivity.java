/*
 * Lists the user's bank cards in a vertical RecyclerView. init binds the RecyclerView, sets the
 * title and attaches the adapter, and only then creates the TradeBuyViewModel, observes its
 * bank-list LiveData and fires the request. A LOADING status shows the progress indicator; any
 * other status hides it, and SUCCESS replaces the adapter's items with the response's bodyList.
 */
package com.fennera.fa.feature_fa.ui.account;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.adapter.openaccount.MineBankListAdapter;
import com.fennera.fa.feature_fa.viewmodel.trade.TradeBuyViewModel;
import com.fennera.fa.http.livenet.Status;

public class FaMineBankListActivity extends TitleBaseActivity {

    private RecyclerView recyclerBank;

    /**
     * Created with the activity, so initAdapter can attach it before any data arrives and the
     * observer can fill it later.
     */
    private MineBankListAdapter mAdapter = new MineBankListAdapter();
    private TradeBuyViewModel mDataViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_mine_bank_list);
        init();
    }

    /**
     * 初始化组件
     */
    protected void init() {
        bindView();
        initListener();
        initData();
        initTitle();
        initAdapter();
        initViewModel();
    }

    private void bindView() {
        recyclerBank = findViewById(R.id.recycler_bank);
    }

    private void initData() {
        getIntent().getBundleExtra("value");
    }

    /**
     * 顶部栏
     */
    private void initTitle() {
        titleAdapter("我的银行卡", true);
    }


    private void initViewModel() {
        mDataViewModel = new ViewModelProvider(this).get(TradeBuyViewModel.class);
        mDataViewModel.getMineBankList().observe(this, listResource -> {
            if (listResource.status == Status.LOADING) {
                showProgressLoading();
            } else {
                hideProgressLoading();
                if (listResource.status == Status.SUCCESS) {
                    mAdapter.setNewInstance(listResource.data.bodyList);
                }
            }
        });
        // Requested after the observer is registered and after initAdapter has attached mAdapter,
        // so the result always has a list to land in.
        mDataViewModel.requestFaMineBankList();
    }

    /**
     * adapter
     */
    private void initAdapter() {

        recyclerBank.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerBank.setHasFixedSize(true);
        recyclerBank.setAdapter(mAdapter);

    }

    private void initListener() {
    }
}
