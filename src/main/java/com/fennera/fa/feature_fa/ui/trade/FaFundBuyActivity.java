/*
 * Collects the purchase amount for one fund and hands it on to the payment page. The fund detail
 * arrives as a serialized FaFundDetailData in the launch bundle. initData restores it into
 * mFundDetail, and setDetailInfo fills the name, net-value text, minimum-purchase hint and
 * charge-rate text. The confirm handler checks the typed amount against the fund's buyMin, then
 * opens FaFundBuyPayActivity with the detail and the raw input string and leaves this page.
 */
package com.fennera.fa.feature_fa.ui.trade;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.base.common.utils.EditTextHelper;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.MathUtil;
import com.fennera.fa.base.utils.third.ToastWrapUtils;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.trade.FaFundDetailData;

/**
 * 基金购买页
 */
public class FaFundBuyActivity extends TitleBaseActivity {

    private TextView tvBuyFundName;
    private TextView tvBuyFundDesc;
    private EditText etInputMoney;
    private TextView tvFundCurrentRemark;
    private TextView tvConfirm;

    /**
     * Set only in initData; it stays null if the bundle is missing or holds another type, and then
     * the labels keep their layout defaults and confirm does nothing.
     */
    private FaFundDetailData mFundDetail;

    /**
     * Stores the detail under the "serializable" key, the same key initData reads back, so both
     * sides must change together.
     */
    public static void startActivity(Context context, FaFundDetailData data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable", data);
        JumpUtil.getInstance().startActivity(context, FaFundBuyActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_fund_buy);
        init();
    }

    /**
     * bindView must run first because the listener setup and setDetailInfo use the bound views;
     * the click handler reads mFundDetail only when tapped, so it is fine that initData runs after
     * initListener.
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
        tvBuyFundName = findViewById(R.id.tv_buy_fund_name);
        tvBuyFundDesc = findViewById(R.id.tv_buy_fund_desc);
        etInputMoney = findViewById(R.id.et_input_money);
        tvFundCurrentRemark = findViewById(R.id.tv_fund_current_remark);
        tvConfirm = findViewById(R.id.tv_confirm);
    }

    private void initListener() {
        // 金额最多两位小数
        EditTextHelper.setMaxPointWithInteger(etInputMoney, 2);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every exit path of this handler calls trackViewOnClick, so the click is reported
                // even when validation stops the purchase.
                if (mFundDetail == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The text is passed on as typed, not parsed, so the pay and result pages show
                // exactly this string.
                String input = etInputMoney.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    ToastWrapUtils.getInstance().showShort("请输入购买金额");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Equality passes: a compareTo result of 0 counts as reaching the minimum, and
                // only a negative result is rejected.
                boolean reachesMinimum = MathUtil.compareTo(input, mFundDetail.buyMin) >= 0;
                if (!reachesMinimum) {
                    ToastWrapUtils.getInstance().showShort("输入购买金额请不小于" + mFundDetail.buyMin);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Launches the pay page first, then leaves this page through onBackPressed rather
                // than keeping the amount form under the pay page.
                FaFundBuyPayActivity.startActivity(FaFundBuyActivity.this, mFundDetail, input);
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        Bundle extra = getIntent().getBundleExtra("value");
        if (extra != null) {
            Object obj = extra.getSerializable("serializable");
            if (obj instanceof FaFundDetailData) {
                mFundDetail = (FaFundDetailData) obj;
            }
        }
        setDetailInfo();
    }

    private void initTitle() {
        titleAdapter("基金购买", true);
    }

    private void initAdapter() {
    }

    private void initViewModel() {
    }

    /**
     * Without a detail the views keep their layout defaults, including the empty hint on the
     * amount field.
     */
    private void setDetailInfo() {
        if (mFundDetail == null) return;
        tvBuyFundName.setText(mFundDetail.fundName);
        tvBuyFundDesc.setText(mFundDetail.getDecoNav());
        etInputMoney.setHint(mFundDetail.getDecoBuyMin());
        tvFundCurrentRemark.setText(mFundDetail.getDecoChargeRate());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard opened for the amount field whenever the page stops.
        hideKeySoft();
    }


}
