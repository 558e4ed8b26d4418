/*
 * Lists the banks available for payment and lets the user pick one. It shows the cardholder name
 * from UserUtil, requests the bank list through OpenAccountViewModel, and loads each successful
 * response into the RecyclerView adapter. Tapping a row opens FaBindBankActivity with that bank
 * and leaves this screen. A progress indicator shows while the request is LOADING and hides on any
 * other status.
 */
package com.fennera.fa.feature_fa.ui.openaccount;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.base.widget.divider.ItemSpaceDecoration;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.adapter.openaccount.FaSupportBankListAdapter;
import com.fennera.fa.feature_fa.viewmodel.trade.OpenAccountViewModel;
import com.fennera.fa.http.livenet.Status;

public class FaSupportBankListActivity extends TitleBaseActivity {

    public static void startActivity(Context context) {
        JumpUtil.getInstance().startActivity(context, FaSupportBankListActivity.class);
    }

    //region base
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_support_bank_list);
        init();
    }

    protected void init() {
        // bindView must run before initData and initAdapter, because both write to the views it
        // looks up.
        bindView();
        initTitle();
        initData();
        initAdapter();
        initViewModel();
    }

    private void initViewModel() {
        mDataViewModel = new ViewModelProvider(this).get(OpenAccountViewModel.class);
        mDataViewModel.getSupportBank().observe(this, faSupportBankDataResource -> {
            if (faSupportBankDataResource.status == Status.LOADING) {
                showProgressLoading();
            } else {
                hideProgressLoading();
                if (faSupportBankDataResource.status == Status.SUCCESS) {
                    // setNewInstance replaces the whole list, so a repeated response shows the
                    // latest banks instead of adding to the old ones.
                    mAdapter.setNewInstance(faSupportBankDataResource.data.bodyList);
                }
            }
        });

        mDataViewModel.requestFaSupportBankList();
    }

    //endregion

    //region view
    private TextView tv_card_owner;
    private RecyclerView recycler_bank;

    private void bindView() {
        tv_card_owner = findViewById(R.id.tv_card_owner);
        recycler_bank = findViewById(R.id.recycler_bank);
    }

    //endregion

    //region data
    private OpenAccountViewModel mDataViewModel;

    private void initData() {
        getIntent().getBundleExtra("value");
        tv_card_owner.setText("持卡人：" + UserUtil.instance().getIdName());
    }


    //endregion

    //region title
    private void initTitle() {
        // 初始化title
        titleAdapter("选择支付银行卡", true);
    }

    //endregion

    //region adapter
    private FaSupportBankListAdapter mAdapter = new FaSupportBankListAdapter();

    private void initAdapter() {
        recycler_bank.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_bank.addItemDecoration(new ItemSpaceDecoration(this, RecyclerView.VERTICAL, 1));
        // This tells RecyclerView that changes to its items do not change its own size, so it can
        // skip re-measuring itself.
        recycler_bank.setHasFixedSize(true);
        recycler_bank.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The selected bank object goes straight to the bind-card screen. onBackPressed is
            // then called so this list is left once that screen has started.
            FaBindBankActivity.startActivity(FaSupportBankListActivity.this, mAdapter.getItem(position));
            FaSupportBankListActivity.this.onBackPressed();
        });
    }
    //endregion

}
