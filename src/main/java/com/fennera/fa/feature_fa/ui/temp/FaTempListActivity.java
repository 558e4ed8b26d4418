/*
 * Shows a vertical list of screen labels and opens the matching screen when one is tapped. The
 * label order in init and the position branches in the click listener must stay aligned, because a
 * tap is matched only by its index. Fragment screens go through FaTempFragmentActivity.start with
 * a type code. The wish screens and TestBarrageActivity use their own static starters, and every
 * other entry goes through JumpUtil with just the activity class.
 */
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
import com.fennera.fa.feature_fa.ui.fa.FaHomeActivity;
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
import com.fennera.fa.feature_fa.ui.wish.WishDetailActivity;
import com.fennera.fa.feature_fa.ui.wish.WishEndResultActivity;
import com.fennera.fa.feature_fa.ui.wish.WishManagerActivity;
import com.fennera.fa.feature_fa.ui.wish.WishToPerfectActivity;

import java.util.ArrayList;
import java.util.List;

public class FaTempListActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_list_temp);
        init();
    }

    /**
     * Attaches the layout manager and adapter before supplying data. The labels are then handed
     * over with setNewInstance, and the click listener is registered last.
     */
    protected void init() {
        RecyclerView recycler = findViewById(R.id.recycler_temp);
        // Vertical and not reversed, so position 0 is the top row and positions count downward,
        // matching the indices the click handler tests.
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(lm);
        TempListAdapter adapter = new TempListAdapter();
        // Tells RecyclerView that changes in the adapter's contents do not change its own size, so
        // it can skip re-measuring itself. The list is set only once here.
        recycler.setHasFixedSize(true);
        recycler.setAdapter(adapter);
        // An entry's index in this list is the key the click listener switches on. For example,
        // 金融资产 is added second, at index 1, which the listener sends as type 1 to
        // FaTempFragmentActivity. Inserting or removing an entry shifts every later index, so the
        // listener's branches must be renumbered in the same change.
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
        // Index 18 opens FaHomeActivity directly, whereas 首页 and 基金首页 at indices 19 and 20 go
        // through FaTempFragmentActivity as types 3 and 4.
        list.add("FA 首页");
        list.add("首页");
        list.add("基金首页");
        // Index 21 is sent as type 5, the highest type FaTempFragmentActivity accepts.
        list.add("我的页面");
        list.add("心愿计划详情");
        list.add("完善心愿计划");
        list.add("心愿管理");
        list.add("心愿结果");
        // Index 26 is the last of the 27 entries, so positions run from 0 to 26. The listener has
        // a branch for each of them.
        list.add("测试弹幕");


        // Hands the labels to the adapter, which renders each one through convert.
        adapter.setNewInstance(list);
        // Taps are matched purely by adapter position, so the text shown on a row plays no part in
        // which screen opens.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            // The adapter parameter shadows init's local adapter variable. The branches below read
            // only position.
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Positions 0 and 1 pass types 2 and 1, the reverse of the list order, because
                // FaTempFragmentActivity treats 1 as assets and 2 as mine. A position with no
                // branch does nothing on tap.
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
                } else if (18 == position) {
                    // FA 首页
                    JumpUtil.getInstance().startActivity(FaTempListActivity.this, FaHomeActivity.class);
                } else if (19 == position) {
                    // 首页
                    FaTempFragmentActivity.start(FaTempListActivity.this, 3);
                } else if (20 == position) {
                    // 基金首页
                    FaTempFragmentActivity.start(FaTempListActivity.this, 4);
                } else if (21 == position) {
                    // 我的页面
                    FaTempFragmentActivity.start(FaTempListActivity.this, 5);
                } else if (22 == position) {
                    // 心愿计划详情
                    WishDetailActivity.startActivity(FaTempListActivity.this);
                } else if (23 == position) {
                    // 完善心愿计划
                    WishToPerfectActivity.startActivity(FaTempListActivity.this);
                } else if (24 == position) {
                    // 心愿管理
                    WishManagerActivity.startActivity(FaTempListActivity.this);
                } else if (25 == position) {
                    // 心愿结果
                    WishEndResultActivity.startActivity(FaTempListActivity.this);
                } else if (26 == position) {
                    // 测试弹幕
                    TestBarrageActivity.startActivity(FaTempListActivity.this);
                }
            }
        });
    }

    /**
     * Inner class of this activity that binds each label string into a row inflated from
     * adapter_fa_temp_string_list.
     */
    private class TempListAdapter extends BaseDecorateAdapter<String, BaseViewHolder> {

        public TempListAdapter() {
            // The layout id passed to super is the row layout used for every item.
            super(R.layout.adapter_fa_temp_string_list);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            // Writes the label into the row's tv_temp view. No other view in the row is bound.
            holder.setText(R.id.tv_temp, item);
        }
    }

}
