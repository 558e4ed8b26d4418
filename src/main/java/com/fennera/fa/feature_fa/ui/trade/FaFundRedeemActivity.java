/*
 * Runs the fund redemption form for the fund code passed in by startActivity. On start it requests
 * the fund detail through TradeBuyViewModel and the redeemable bank cards through
 * TradeAssetsViewModel, then fills the labels and card list as their observers fire. Confirm
 * checks the card choice and entered share amount and opens the password dialog. The dialog calls
 * back into onEvent, which submits the redemption; on success the page opens the result screen and
 * closes itself.
 */
package com.fennera.fa.feature_fa.ui.trade;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.base.common.utils.EditTextHelper;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.MathUtil;
import com.fennera.fa.base.utils.third.ToastWrapUtils;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.adapter.trade.TradePayBankAdapter;
import com.fennera.fa.feature_fa.data.assets.FaMIneBank;
import com.fennera.fa.feature_fa.data.assets.FaMIneBankData;
import com.fennera.fa.feature_fa.data.trade.FaFundDetailData;
import com.fennera.fa.feature_fa.data.trade.FaFundRedeemData;
import com.fennera.fa.feature_fa.dialog.trade.PayPasswordDialog;
import com.fennera.fa.feature_fa.viewmodel.trade.TradeAssetsViewModel;
import com.fennera.fa.feature_fa.viewmodel.trade.TradeBuyViewModel;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.Status;

/**
 * 基金赎回
 */
public class FaFundRedeemActivity extends TitleBaseActivity implements PayPasswordDialog.OnClickCallback {

    /**
     * Created with the field so initAdapter can attach it and the card-list observer can fill it.
     * Its item count decides on confirm whether the user must pick a card.
     */
    private TradePayBankAdapter mAdapter = new TradePayBankAdapter(1);
    private TextView tvRedeemFundName;
    private TextView tvRedeemFundType;
    private RecyclerView recyclerBank;
    private EditText etInputPortion;
    private TextView tvInputTip;
    private TextView tvConfirm;
    /**
     * Set by the adapter's select callback, or by confirm when only one card exists; onEvent reads
     * its cardId after the password is entered.
     */
    private FaMIneBank selectBank;
    private String fundCode;
    /**
     * Captured at confirm time so onEvent submits the same amount that passed validation.
     */
    private String inputNum;
    private TradeAssetsViewModel mDataViewModel;
    private TradeBuyViewModel tradeBuyViewModel;
    /**
     * Null until the detail request succeeds; while it is null the minimum-share check on confirm
     * is skipped.
     */
    private FaFundDetailData mFundDetail;

    /**
     * 基金赎回页
     * @param context
     * @param fundCode 基金代码
     */
    public static void startActivity(Context context, String fundCode){
        // The code is stored under the "fundCode" key that initData looks for inside the "value"
        // bundle extra.
        Bundle bundle = new Bundle();
        bundle.putString("fundCode",fundCode);
        JumpUtil.getInstance().startActivity(context,FaFundRedeemActivity.class,bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_fund_redeem);
        init();
    }

    /**
     * bindView must run first because every later step touches the views. initData must come
     * before initViewModel, whose two requests send fundCode.
     */
    protected void init() {
        bindView();
        initListener();
        initTitle();
        initData();
        initAdapter();
        initViewModel();
    }

    private void bindView(){
        tvRedeemFundName = findViewById(R.id.tv_redeem_fund_name);
        tvRedeemFundType = findViewById(R.id.tv_redeem_fund_type);
        recyclerBank = findViewById(R.id.recycler_bank);
        etInputPortion = findViewById(R.id.et_input_portion);
        tvInputTip = findViewById(R.id.tv_input_tip);
        tvConfirm = findViewById(R.id.tv_confirm);
    }

    private void initViewModel(){
        mDataViewModel = new ViewModelProvider(this).get(TradeAssetsViewModel.class);
        tradeBuyViewModel = new ViewModelProvider(this).get(TradeBuyViewModel.class);
        mDataViewModel.getFundCodeBankList().observe(this, new Observer<Resource<FaMIneBankData>>() {
            @Override
            public void onChanged(Resource<FaMIneBankData> faMIneBankDataResource) {
                // Any non-loading status hides the spinner, but only SUCCESS replaces the card
                // list, so an error keeps whatever list was shown.
                if(faMIneBankDataResource.status == Status.LOADING){
                    showProgressLoading();
                }else {
                    hideProgressLoading();
                    if(faMIneBankDataResource.status == Status.SUCCESS){
                        mAdapter.setNewInstance(faMIneBankDataResource.data.bodyList);
                    }
                }
            }
        });

        mDataViewModel.getTradeRedeem().observe(this, new Observer<Resource<FaFundRedeemData>>() {
            @Override
            public void onChanged(Resource<FaFundRedeemData> faFundRedeemDataResource) {
                if(faFundRedeemDataResource.status == Status.LOADING){
                    showProgressLoading();
                }else {
                    hideProgressLoading();
                    if(faFundRedeemDataResource.status == Status.SUCCESS){
                        // Passes confirmTips and accountTips as the result page's confirm and
                        // arrival texts, then closes this form through onBackPressed.
                        FaFundRedeemResultActivity.startActivity(FaFundRedeemActivity.this,faFundRedeemDataResource.data.confirmTips,faFundRedeemDataResource.data.accountTips);
                        onBackPressed();

                    }
                }
            }
        });

        tradeBuyViewModel.getFundDetail().observe(this, new Observer<Resource<FaFundDetailData>>() {
            @Override
            public void onChanged(Resource<FaFundDetailData> faFundDetailDataResource) {
                // Only success is handled and no spinner is shown; on failure mFundDetail stays
                // null.
                if(faFundDetailDataResource.status == Status.SUCCESS){
                    setDetailInfo(faFundDetailDataResource.data);
                }
            }
        });
        tradeBuyViewModel.requestFaFundDetail(fundCode);
        mDataViewModel.requestFaFundCodeBankList(fundCode);
    }

    private void initListener(){
        EditTextHelper.setMaxPointWithInteger(etInputPortion,2);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card the user picked passes whatever the count. With no pick, zero cards or
                // several cards show the select-card toast and nothing is submitted. For example,
                // three cards and no pick stops here.
                if(mAdapter.getItemCount() == 1 || selectBank != null){
                    // 只有一张卡时默认使用该卡
                    if(selectBank == null){
                        selectBank = mAdapter.getItem(0);
                    }
                }else {
                    ToastWrapUtils.getInstance().showShort("请选择赎回银行卡");
                    return;
                }
                inputNum = etInputPortion.getText().toString();
                if(TextUtils.isEmpty(inputNum)){
                    ToastWrapUtils.getInstance().showShort("请输入赎回份额");
                    return;
                }
                // MathUtil.compareTo compares the entered text with sellMin, and a negative
                // result, meaning an amount below the minimum, blocks the dialog.
                if(mFundDetail != null && MathUtil.compareTo(inputNum,mFundDetail.sellMin)<0){
                    ToastWrapUtils.getInstance().showShort("赎回份额不能小于最小份额");
                    return;
                }
                showPayPasswordDialog();

            }
        });
    }

    private void initData() {
        // If the "value" bundle is absent, fundCode stays null and both requests in initViewModel
        // send null.
        Bundle mBundle = getIntent().getBundleExtra("value");
        if(mBundle != null){
            fundCode = mBundle.getString("fundCode");
        }
    }

    private void initTitle(){
        titleAdapter("基金赎回", true);
    }

    private void initAdapter(){
        recyclerBank.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recyclerBank.setHasFixedSize(true);
        recyclerBank.setAdapter(mAdapter);
        // This callback is the only place where a user's choice reaches selectBank.
        mAdapter.setListener(new TradePayBankAdapter.OnItemSelectListener() {
            @Override
            public void onSelect(FaMIneBank bank) {selectBank = bank;
            }
        });
    }

    private void setDetailInfo(FaFundDetailData data){
        mFundDetail = data;
        tvRedeemFundName.setText(data.fundName);
        // The type label shows the fund code, and the input hint shows the minimum formatted by
        // getDecoSellMin.
        tvRedeemFundType.setText(data.fundCode);
        tvInputTip.setText(data.getDecoSellMin());
    }


    /**
     * 展示支付密码窗口
     */
    private void showPayPasswordDialog() {
        PayPasswordDialog dialog = PayPasswordDialog.instance();
        dialog.setClickCallback(this);
        dialog.show(getSupportFragmentManager(),"PayPasswordDialog");
    }

    @Override
    public void onEvent(String payPassword) {
        // Runs when the password dialog returns a password. It submits the validated shares and
        // card, and the getTradeRedeem observer handles the outcome.
        mDataViewModel.requestFaTradeRedeem(fundCode,inputNum,selectBank.cardId,payPassword);
    }

}
