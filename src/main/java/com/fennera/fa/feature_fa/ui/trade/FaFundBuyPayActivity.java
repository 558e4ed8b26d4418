/*
 * Lets the user choose a bank card and enter a payment password to complete a fund purchase. The
 * fund detail and the amount come in the launch bundle. The card list is loaded through
 * TradeBuyViewModel into TradePayBankAdapter, whose selection callback sets payBank. Confirm
 * checks that a card is chosen and opens PayPasswordDialog, whose onEvent callback sends the fund
 * code, amount, card id and returned string as the buy request. A successful buy response opens
 * FaFundBuyResultActivity and leaves this page.
 */
package com.fennera.fa.feature_fa.ui.trade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.third.ToastWrapUtils;
import com.fennera.fa.base.widget.divider.ItemSpaceDecoration;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.adapter.trade.TradePayBankAdapter;
import com.fennera.fa.feature_fa.data.assets.FaMIneBank;
import com.fennera.fa.feature_fa.data.assets.FaMIneBankData;
import com.fennera.fa.feature_fa.data.trade.FaFundBuyData;
import com.fennera.fa.feature_fa.data.trade.FaFundDetailData;
import com.fennera.fa.feature_fa.dialog.trade.PayPasswordDialog;
import com.fennera.fa.feature_fa.viewmodel.trade.TradeBuyViewModel;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.Status;

/**
 * 基金购买中间页
 */
public class FaFundBuyPayActivity extends TitleBaseActivity implements PayPasswordDialog.OnClickCallback {

    private TextView tvBuyFundAmount;
    private RecyclerView recyclerBank;
    private TextView tvConfirm;

    /**
     * Created with the activity so the click handler can query its item count even before the card
     * list has loaded; until then the count is zero.
     */
    private TradePayBankAdapter mAdapter = new TradePayBankAdapter();

    /**
     * Set by the adapter's selection callback or, with exactly one card, by the confirm handler;
     * onEvent reads its cardId and relies on the confirm handler having left it non-null before
     * the dialog appeared.
     */
    private FaMIneBank payBank;
    private FaFundDetailData mFundDetail;
    /**
     * Raw amount string typed on the previous page; shown in the header and forwarded unchanged to
     * the buy request and the result page.
     */
    private String amount;

    private TradeBuyViewModel mDataViewModel;

    public static void startActivity(Context context, FaFundDetailData data, String amount) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable", data);
        bundle.putString("fund_amount", amount);
        JumpUtil.getInstance().startActivity(context, FaFundBuyPayActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_fund_buy_pay);
        init();
    }

    /**
     * initViewModel runs last so the observers are registered and the adapter is attached before
     * the card list request goes out.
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
        tvBuyFundAmount = findViewById(R.id.tv_buy_fund_amount);
        recyclerBank = findViewById(R.id.recycler_bank);
        tvConfirm = findViewById(R.id.tv_confirm);
    }

    private void initListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只有一张卡时默认使用该卡
                if (mAdapter.getItemCount() == 1) {
                    payBank = mAdapter.getItem(0);
                }
                // With zero cards, or with several cards and none tapped, the toast shows. With
                // one card the check always passes because payBank was just set. With several
                // cards and one tapped it also passes.
                if (mAdapter.getItemCount() != 1 && payBank == null) {
                    ToastWrapUtils.getInstance().showShort("请选择支付银行卡");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showPayPasswordDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        Bundle extra = getIntent().getBundleExtra("value");
        if (extra != null) {
            Object obj = extra.getSerializable("serializable");
            // The amount is read whether or not the detail object is present, since it only needs
            // the bundle itself.
            amount = extra.getString("fund_amount");
            if (obj instanceof FaFundDetailData) {
                mFundDetail = (FaFundDetailData) obj;
            }
        }
        setDetailInfo();
    }

    private void initTitle() {
        titleAdapter("选择付款方式", true);
    }

    private void initViewModel() {
        // Scoped to this activity, so both LiveData streams below come from the same ViewModel
        // instance and survive configuration changes.
        mDataViewModel = new ViewModelProvider(this).get(TradeBuyViewModel.class);
        mDataViewModel.getMineBankList().observe(this, new Observer<Resource<FaMIneBankData>>() {
            @Override
            public void onChanged(Resource<FaMIneBankData> resource) {
                // Any status other than LOADING hides the spinner, and only SUCCESS changes data,
                // so a failed load leaves the list as it was.
                if (resource.status == Status.LOADING) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                    if (resource.status == Status.SUCCESS) {
                        // Replaces the adapter contents wholesale with the returned list.
                        mAdapter.setNewInstance(resource.data.bodyList);
                    }
                }
            }
        });
        mDataViewModel.getTradeBuy().observe(this, new Observer<Resource<FaFundBuyData>>() {
            @Override
            public void onChanged(Resource<FaFundBuyData> resource) {
                if (resource.status == Status.LOADING) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                    if (resource.status == Status.SUCCESS) {
                        // The response's tips text becomes the result page's description line,
                        // paired with the same amount the user entered.
                        FaFundBuyResultActivity.startActivity(FaFundBuyPayActivity.this,
                                resource.data.tips, amount);
                        onBackPressed();
                    }
                }
            }
        });
        mDataViewModel.requestFaMineBankList();
    }

    private void initAdapter() {
        recyclerBank.addItemDecoration(new ItemSpaceDecoration(this, RecyclerView.VERTICAL, 1));
        recyclerBank.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerBank.setHasFixedSize(true);
        recyclerBank.setAdapter(mAdapter);
        // The adapter reports the tapped card here; the last tapped card wins.
        mAdapter.setListener(new TradePayBankAdapter.OnItemSelectListener() {
            @Override
            public void onSelect(FaMIneBank item) {
                payBank = item;
            }
        });
    }

    private void setDetailInfo() {
        // Shows the amount with a fixed prefix and suffix, for example an input of 100.5 reads
        // 支付金额100.5元.
        tvBuyFundAmount.setText("支付金额" + amount + "元");
    }

    private void showPayPasswordDialog(){
        PayPasswordDialog dialog = PayPasswordDialog.instance();
        // This activity is the callback, so the dialog's result comes back through onEvent.
        dialog.setClickCallback(this);
        dialog.show(getSupportFragmentManager(), "PayPasswordDialog");
    }

    @Override
    public void onEvent(String code) {
        // Sends one buy request per dialog callback, with the dialog's code string as the last
        // argument; the outcome arrives through the getTradeBuy observer registered in
        // initViewModel.
        mDataViewModel.requestFaTradeBuy(mFundDetail.fundCode, amount, payBank.cardId, code);
    }

}
