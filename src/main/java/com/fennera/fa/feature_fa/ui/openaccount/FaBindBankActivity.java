/*
 * Collects the card number, the phone number registered with the bank and an SMS code for the bank
 * passed to startActivity, and submits them through OpenAccountViewModel. The send-code button and
 * the confirm button each check their own fields before calling the view model. Results come back
 * through the two LiveData streams observed in initViewModel, which drive the loading indicator. A
 * successful code request starts the resend countdown. A successful binding opens risk assessment
 * and leaves this screen. Both requests use the channelId of supportBank, which is read from the
 * intent.
 */
package com.fennera.fa.feature_fa.ui.openaccount;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.third.ToastWrapUtils;
import com.fennera.fa.base.widget.AbstractCountDownBtn;
import com.fennera.fa.base.widget.BankItemView;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.openaccount.FaSupportBank;
import com.fennera.fa.feature_fa.viewmodel.trade.OpenAccountViewModel;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.Status;

import java.io.Serializable;

public class FaBindBankActivity extends TitleBaseActivity {

    /**
     * Filled only by initData; it stays null if the extra is missing or is not a FaSupportBank.
     */
    private FaSupportBank supportBank;
    private BankItemView bank;
    private EditText etInputBankNum;
    private EditText etInputBankPhone;
    private EditText etInputBankSms;
    private AbstractCountDownBtn timeCount;
    private TextView tvConfirm;
    private OpenAccountViewModel mDataViewModel;

    public static void startActivity(Context context, FaSupportBank bank) {
        Bundle bundle = new Bundle();
        // The key "serializable" must match the one initData reads back from the "value" bundle
        // extra.
        bundle.putSerializable("serializable", bank);
        JumpUtil.getInstance().startActivity(context, FaBindBankActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bind_bank);
        init();
    }

    /**
     * bindView must come first because the listeners and initData touch the views. initViewModel
     * can come last because the click handlers read mDataViewModel only when tapped, after init
     * has finished.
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
        bank = findViewById(R.id.bank);
        etInputBankNum = findViewById(R.id.et_input_bank_num);
        etInputBankPhone = findViewById(R.id.et_input_bank_phone);
        etInputBankSms = findViewById(R.id.et_input_bank_sms);
        timeCount = findViewById(R.id.time_count);
        tvConfirm = findViewById(R.id.tv_confirm);
    }

    private void initViewModel() {
        mDataViewModel = new ViewModelProvider(this).get(OpenAccountViewModel.class);
        mDataViewModel.getBankSmsCode().observe(this, new Observer<Resource<Object>>() {
            @Override
            public void onChanged(Resource<Object> resource) {
                // Any status other than LOADING hides the indicator; only SUCCESS does more, so a
                // failure shows nothing extra here.
                if (resource.status == Status.LOADING) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                    if (resource.status == Status.SUCCESS) {
                        ToastWrapUtils.getInstance().showShort("验证码获取成功");
                        // The countdown starts only after a successful request, so after a failure
                        // the user can ask for a code again at once.
                        timeCount.startTimer();
                    }
                }
            }
        });
        mDataViewModel.getBindBank().observe(this, new Observer<Resource<Object>>() {
            @Override
            public void onChanged(Resource<Object> resource) {
                if (resource.status == Status.LOADING) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                    if (resource.status == Status.SUCCESS) {
                        // 跳转进入风险评估
                        FaRiskAssessmentActivity.startActivity(FaBindBankActivity.this);
                        // Called after the next screen has started, so this screen leaves the
                        // stack rather than waiting behind risk assessment.
                        onBackPressed();
                    }
                }
            }
        });
    }

    private void initListener() {
        initTimeCount();
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, in the order card, phone, code, and only the first
                // missing field is reported; the format of each field is not checked.
                String bank_num = etInputBankNum.getText().toString();
                String bank_phone = etInputBankPhone.getText().toString();
                String bank_sms = etInputBankSms.getText().toString();
                if (TextUtils.isEmpty(bank_num)) {
                    ToastWrapUtils.getInstance().showShort("请输入银行卡号");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(bank_phone)) {
                    ToastWrapUtils.getInstance().showShort("请输入预留手机号");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(bank_sms)) {
                    ToastWrapUtils.getInstance().showShort("请输入验证码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                mDataViewModel.requestFaBindBank(supportBank.channelId,bank_num,bank_phone,bank_sms);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initTimeCount() {
        timeCount.setDefaultTextColor("发送验证码", R.color.cFFBA00);
        // The countdown text carries a %s placeholder for the remaining seconds, for example "重新发送
        // (42S)".
        timeCount.setCountDownTextColor("重新发送 (%sS)", R.color.cE1E1E1);
        timeCount.setFinishTextColor("重新发送", R.color.cFFBA00);
        // This callback never starts the timer itself; the SMS observer does that on success, so
        // an early return here leaves the button ready to tap again.
        timeCount.setOnRequestCode(new AbstractCountDownBtn.OnRequestCode() {
            @Override
            public void onRequestCode() {
                // 校验银行卡号和手机号不为空
                String bank_num = etInputBankNum.getText().toString();
                String bank_phone = etInputBankPhone.getText().toString();
                if (TextUtils.isEmpty(bank_num)) {
                    ToastWrapUtils.getInstance().showShort("请输入银行卡号");
                    return;
                }
                if (TextUtils.isEmpty(bank_phone)) {
                    ToastWrapUtils.getInstance().showShort("请输入预留手机号");
                    return;
                }
                mDataViewModel.requestFaBankSmsCode(supportBank.channelId,bank_num,bank_phone);
            }
        });
    }

    private void initData() {
        // A null bundle or a value of another type leaves supportBank null and the bank row
        // showing its layout defaults.
        Bundle intent_bundle = getIntent().getBundleExtra("value");
        if (intent_bundle != null) {
            Serializable serializable = intent_bundle.getSerializable("serializable");
            if (serializable instanceof FaSupportBank) {
                supportBank = (FaSupportBank) serializable;
            }
        }

        if (supportBank != null) {
            bank.setBankName(supportBank.shortName);
            bank.setBankDesc(supportBank.getQuickDesc());
        }
    }

    private void initAdapter() {

    }

    private void initTitle() {
        titleAdapter("选择支付银行卡", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the button's countdown so it does not keep ticking after the screen is destroyed.
        timeCount.cancelTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard whenever the screen stops, including when it moves on to the
        // next step.
        hideKeySoft();
    }
}
