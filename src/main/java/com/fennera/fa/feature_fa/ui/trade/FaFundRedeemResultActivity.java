/*
 * Shows the result of an accepted redemption. The caller passes the expected confirmation and
 * arrival texts as extras, and the page writes them into fixed sentences under a success heading.
 * init binds the views, wires the complete button and sets the title, then reads the extras and
 * fills the text; the adapter step does nothing.
 */
package com.fennera.fa.feature_fa.ui.trade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.feature_fa.R;

/**
 * 基金赎回结果
 */
public class FaFundRedeemResultActivity extends TitleBaseActivity {

    private ImageView ivResultStatus;
    private TextView tvResultStatus;
    private TextView tvResultConfirmDate;
    private TextView tvResultAccountDate;
    private TextView tvComplete;
    private String confirmDate;
    private String accountDate;

    /**
     * 基金赎回结果页
     * @param context
     * @param confirmDate 预计确认时间
     * @param accountDate 预计到账时间
     */
    public static void startActivity(Context context, String confirmDate, String accountDate){
        // These keys must match the ones initData reads from the "value" bundle extra.
        Bundle bundle = new Bundle();
        bundle.putString("redeem_confirm_date",confirmDate);
        bundle.putString("redeem_account_date",accountDate);
        JumpUtil.getInstance().startActivity(context,FaFundRedeemResultActivity.class,bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_fund_redeem_result);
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
        tvResultConfirmDate = findViewById(R.id.tv_result_confirm_date);
        tvResultAccountDate = findViewById(R.id.tv_result_account_date);
        tvComplete = findViewById(R.id.tv_complete);
    }

    private void initListener(){
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Complete only leaves this page, because the redeem form closed itself when it
                // opened this one.
                onBackPressed();
            }
        });
    }

    /**
     * setDataInfo runs after the bundle lookup so both fields are set before they are joined into
     * text. Without a bundle they remain null.
     */
    private void initData() {
        Bundle mBundle = getIntent().getBundleExtra("value");
        if(mBundle != null){
            confirmDate = mBundle.getString("redeem_confirm_date");
            accountDate = mBundle.getString("redeem_account_date");
        }
        setDataInfo();
    }

    private void initTitle(){
        titleAdapter("基金赎回", true);
    }

    private void initAdapter(){
    }

    /**
     * 信息结果设置
     */
    private void setDataInfo(){
        // The heading is always the accepted message, because the redeem form opens this page only
        // on a SUCCESS status.
        tvResultStatus.setText("赎回申请已成功受理");
        tvResultConfirmDate.setText("预计确认时间："+confirmDate);
        tvResultAccountDate.setText("预计到账时间："+accountDate+"到账，具体以银行到账通知为准");
    }
}
