/*
 * Displays a trade-detail page that sets only its layout and title. Every other init step is
 * empty, so it loads and shows no data.
 */
package com.fennera.fa.feature_fa.ui.trade;

import android.os.Bundle;

import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.feature_fa.R;

/**
 * 交易详情
 */
public class FaTradeDetailActivity extends TitleBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_trade_detail);
        init();
    }

    /**
     * Follows the same step order as the other trade pages, so views are bound before any
     * listener, data or view-model step runs.
     */
    protected void init() {
        bindView();
        initListener();
        initTitle();
        initData();
        initAdapter();
        initViewModel();
    }

    private void bindView() {}

    private void initAdapter() {}

    private void initData() {
        getIntent().getBundleExtra("value");
    }

    private void initTitle(){
        titleAdapter("交易详情", true);
    }

    private void initListener(){
    }

    private void initViewModel(){
    }

    private void showPayPasswordDialog() {

    }


}
