/*
 * Shows the outcome of a completed fund purchase: the paid amount and the expected confirmation
 * text, both read from the launch bundle. Leaving the page, by the back key or by the complete
 * button, posts a home-change event and asks ActivityManager to finish FaFundDetailActivity as
 * well, before this page closes.
 */
package com.fennera.fa.feature_fa.ui.trade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.ActivityManager;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.liveevent.LiveEventBus;
import com.fennera.fa.base.utils.liveevent.BaseEventKey;
import com.fennera.fa.feature_fa.R;

/**
 * 基金购买结果页
 */
public class FaFundBuyResultActivity extends TitleBaseActivity {

    private ImageView ivResultStatus;
    private TextView tvResultStatus;
    private TextView tvResultDesc;
    private TextView tvComplete;

    private String amount;
    private String desc;

    public static void startActivity(Context context, String desc, String amount) {
        Bundle bundle = new Bundle();
        bundle.putString("fund_result_desc", desc);
        bundle.putString("fund_amount", amount);
        JumpUtil.getInstance().startActivity(context, FaFundBuyResultActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_fund_buy_result);
        init();
    }

    protected void init() {
        bindView();
        initListener();
        initTitle();
        initData();
        initAdapter();
    }

    private void bindView() {
        ivResultStatus = findViewById(R.id.iv_result_status);
        tvResultStatus = findViewById(R.id.tv_result_status);
        tvResultDesc = findViewById(R.id.tv_result_desc);
        tvComplete = findViewById(R.id.tv_complete);
    }

    private void initListener() {
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so the button and the system back key run the same
                // exit steps.
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        Bundle extra = getIntent().getBundleExtra("value");
        if (extra != null) {
            amount = extra.getString("fund_amount");
            desc = extra.getString("fund_result_desc");
        }
        setDataInfo();
    }

    private void initTitle() {
        titleAdapter("支付结果", true);
    }

    private void initAdapter() {
    }

    private void setDataInfo() {
        // Both lines are built straight from the bundle strings, for example an amount of 100
        // gives 成功支付100元.
        tvResultStatus.setText("成功支付" + amount + "元");
        tvResultDesc.setText("预计确认时间：" + desc);
    }


    @Override
    public void onBackPressed() {
        // Posted before either page is finished; the integer payload goes to
        // BaseEventKey.HOME_CHANGE_FRAGMENT listeners unchanged.
        LiveEventBus.getInstance().post(BaseEventKey.HOME_CHANGE_FRAGMENT, 1);
        // Finishes the detail page that began this purchase; the buy and pay pages already left
        // themselves after launching the next step.
        ActivityManager.getAppManager().finishActivity(FaFundDetailActivity.class);
        super.onBackPressed();
    }
}
