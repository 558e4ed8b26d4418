/*
 * Shows the fund holding detail page by setting its layout and the 持有详情 title. The other init
 * steps have empty bodies, and initData reads the "value" bundle without keeping it, so no data
 * reaches the views.
 */
package com.fennera.fa.feature_fa.ui.trade;

import android.os.Bundle;

import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.feature_fa.R;

/**
 * 基金持有详情页
 */
public class FaFundHoldDetailActivity extends TitleBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_fund_hold_detail);
        init();
    }

    protected void init() {
        bindView();
        initListener();
        initTitle();
        initData();
        initAdapter();
        initViewModel();
    }

    private void bindView() {

    }

    private void initListener() {
    }

    private void initData() {
        getIntent().getBundleExtra("value");
    }

    private void initTitle() {
        titleAdapter("持有详情", true);
    }

    private void initAdapter() {
    }

    private void initViewModel() {
    }

    private void showPayPasswordDialog(){
    }

}
