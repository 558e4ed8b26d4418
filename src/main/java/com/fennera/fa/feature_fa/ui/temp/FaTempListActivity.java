package com.fennera.fa.feature_fa.ui.temp;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.base.common.decorate.BaseDecorateAdapter;
import com.fennera.fa.base.activity.BaseActivity;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.ui.account.FaChangePasswordActivity;
import com.fennera.fa.feature_fa.ui.account.FaChangePasswordVerificationActivity;
import com.fennera.fa.feature_fa.ui.account.FaMineBankListActivity;
import com.fennera.fa.feature_fa.ui.openaccount.FaBindBankActivity;
import com.fennera.fa.feature_fa.ui.openaccount.FaNameAuthenticationActivity;
import com.fennera.fa.feature_fa.ui.openaccount.FaRiskAssessmentActivity;
import com.fennera.fa.feature_fa.ui.openaccount.FaRiskAssessmentResultActivity;
import com.fennera.fa.feature_fa.ui.openaccount.FaSupportBankListActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundBuyActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundBuyResultActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundDetailActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundHoldDetailActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundRedeemActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundRedeemResultActivity;
import com.fennera.fa.feature_fa.ui.trade.FaTradeDetailActivity;
import com.fennera.fa.feature_fa.ui.trade.FaTradeHistoryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu listing feature screens; tapping a row opens that screen directly, passing no bundle.
 */
public class FaTempListActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_list_temp);
        init();
    }

    protected void init() {
        RecyclerView recycler = findViewById(R.id.recycler_temp);
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(lm);
        TempListAdapter adapter = new TempListAdapter();
        // Content changes in the adapter do not change the list view's own size, so it can skip
        // measuring its bounds again.
        recycler.setHasFixedSize(true);
        recycler.setAdapter(adapter);
        // Row order is the contract for the click handler below: each index there must match the
        // label at the same index here. Inserting or reordering a label without updating the
        // branches opens the wrong screen.
        List<String> list = new ArrayList<>();
        list.add("金融我的");
        list.add("金融资产");
        list.add("实名认证");
        list.add("支持的银行卡列表");
        list.add("绑定银行卡");
        list.add("风险测评");
        list.add("风险测评结果");
        list.add("基金详情");
        list.add("基金购买");
        list.add("支付结果");
        list.add("交易历史");
        list.add("交易详情");
        list.add("基金赎回");
        list.add("基金赎回结果");
        list.add("持有详情");
        list.add("修改密码验证手机号");
        list.add("修改密码");
        list.add("我的银行卡");


        // The listener reads only the position, never the item text, so labels can be renamed
        // freely but not moved.
        adapter.setNewInstance(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Positions 0 and 1 pass types 2 and 1, the reverse of the list order, because
                // FaTempFragmentActivity treats 1 as assets and 2 as mine. A position with no
                // branch, such as a newly appended nineteenth row, does nothing on tap.
                if (0 == position) {
                    // 金融我的
                    FaTempFragmentActivity.start(FaTempListActivity.this, 2);
                } else if (1 == position) {
                    // 金融资产
                    FaTempFragmentActivity.start(FaTempListActivity.this, 1);
                } else if (2 == position) {
                    // 实名认证
                    JumpUtil.getInstance().startActivity(FaTempListActivity.this, FaNameAuthenticationActivity.class);
                } else if (3 == position) {
                    // 支持的银行卡列表
                    JumpUtil.getInstance().startActivity(FaTempListActivity.this, FaSupportBankListActivity.class);
                } else if (4 == position) {
                    // 绑定银行卡
                    JumpUtil.getInstance().startActivity(FaTempListActivity.this, FaBindBankActivity.class);
                } else if (5 == position) {
                    // 风险测评
                    JumpUtil.getInstance().startActivity(FaTempListActivity.this, FaRiskAssessmentActivity.class);
                } else if (6 == position) {
                    // 风险测评结果
                    JumpUtil.getInstance().startActivity(FaTempListActivity.this, FaRiskAssessmentResultActivity.class);
                } else if (7 == position) {
                    //基金详情
                    JumpUtil.getInstance().startActivity(FaTempListActivity.this, FaFundDetailActivity.class);
                } else if (8 == position) {
                    //基金购买
                    JumpUtil.getInstance().startActivity(FaTempListActivity.this, FaFundBuyActivity.class);
                } else if (9 == position) {
                    //支付结果
                    JumpUtil.getInstance().startActivity(FaTempListActivity.this, FaFundBuyResultActivity.class);
                } else if (10 == position) {
                    //交易历史
                    JumpUtil.getInstance().startActivity(FaTempListActivity.this, FaTradeHistoryActivity.class);
                } else if (11 == position) {
                    //交易详情
                    JumpUtil.getInstance().startActivity(FaTempListActivity.this, FaTradeDetailActivity.class);
                } else if (12 == position) {
                    // 基金赎回
                    JumpUtil.getInstance().startActivity(FaTempListActivity.this, FaFundRedeemActivity.class);
                } else if (13 == position) {
                    // 基金赎回结果
                    JumpUtil.getInstance().startActivity(FaTempListActivity.this, FaFundRedeemResultActivity.class);
                } else if (14 == position) {
                    // 持有详情
                    JumpUtil.getInstance().startActivity(FaTempListActivity.this, FaFundHoldDetailActivity.class);
                } else if (15 == position) {
                    //修改密码验证手机号
                    JumpUtil.getInstance().startActivity(FaTempListActivity.this, FaChangePasswordVerificationActivity.class);
                } else if (16 == position) {
                    //修改密码
                    JumpUtil.getInstance().startActivity(FaTempListActivity.this, FaChangePasswordActivity.class);
                }else if (17 == position) {
                    // 我的银行卡
                    JumpUtil.getInstance().startActivity(FaTempListActivity.this, FaMineBankListActivity.class);
                }
            }
        });
    }

    /**
     * Binds each label string into tv_temp of a single row layout.
     */
    private class TempListAdapter extends BaseDecorateAdapter<String, BaseViewHolder> {

        public TempListAdapter() {
            super(R.layout.adapter_fa_temp_string_list);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(R.id.tv_temp, item);
        }
    }

}
