/*
 * Resets the trade password in two steps: an SMS code is sent to the user's phone, then the code
 * and a new password are submitted together. Tapping the countdown button runs the captcha helper;
 * only when that helper reports success is the SMS request made, and only when the SMS request
 * succeeds does the countdown start. Confirm checks that the code and then the password are
 * non-empty before calling requestFaResetPassword, and a successful reset shows a toast and leaves
 * the screen. Each network result drives the progress spinner through LiveData observers, and
 * onDestroy stops the timer and releases the captcha helper.
 */
package com.fennera.fa.feature_fa.ui.account;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.StringReplaceUtil;
import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.utils.third.ToastWrapUtils;
import com.fennera.fa.base.widget.AbstractCountDownBtn;
import com.fennera.fa.base.widget.fonttextview.IctIconView;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.utils.BehavioralEvidenceUtils;
import com.fennera.fa.feature_fa.viewmodel.trade.TradeSettingViewModel;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.Status;

public class FaChangePasswordVerificationActivity extends TitleBaseActivity {

    private TextView tvVerifyPhone;
    private EditText etVerifySms;
    /**
     * Countdown widget that starts the captcha-then-SMS chain through its request callback; its
     * timer runs only after setCodeSuccess.
     */
    private AbstractCountDownBtn timeCount;

    private EditText etPassword;
    private IctIconView ivEncryption;
    private TextView tvConfirm;

    private TradeSettingViewModel mDataViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_chang_password_verification);
        init();
    }

    /**
     * 初始化组件
     */
    protected void init() {
        // initListener runs before initViewModel, so mDataViewModel is still null at this point;
        // the listeners only read it from click and result callbacks.
        bindView();
        initListener();
        initTitle();
        initData();
        initAdapter();
        initViewModel();
    }

    private void initViewModel() {
        mDataViewModel = new ViewModelProvider(this).get(TradeSettingViewModel.class);
        mDataViewModel.getResetPasswordSms().observe(this, new Observer<Resource<Object>>() {
            @Override
            public void onChanged(Resource<Object> objectResource) {
                // Any status other than LOADING hides the spinner, so a failed SMS request clears
                // it too; only SUCCESS starts the countdown and focuses the code field.
                if (objectResource.status == Status.LOADING) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                    if (objectResource.status == Status.SUCCESS) {
                        setCodeSuccess();
                    }
                }
            }
        });
        mDataViewModel.getResetPassword().observe(this, new Observer<Resource<Object>>() {
            @Override
            public void onChanged(Resource<Object> objectResource) {
                if (objectResource.status == Status.LOADING) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                    // After a successful reset the toast is shown and onBackPressed leaves this
                    // screen; other results leave the user here to retry.
                    if (objectResource.status == Status.SUCCESS) {
                        ToastWrapUtils.getInstance().showShort("重置成功");
                        onBackPressed();
                    }
                }
            }
        });

    }

    /**
     * 绑定组件
     */
    private void bindView() {
        tvVerifyPhone = findViewById(R.id.tv_verify_phone);
        etVerifySms = findViewById(R.id.et_verify_sms);
        timeCount = findViewById(R.id.time_count);
        tvConfirm = findViewById(R.id.tv_confirm);
        etPassword = findViewById(R.id.et_password);
        ivEncryption = findViewById(R.id.iv_encryption);
    }

    /**
     * 组件点击事件
     */
    private void initListener() {

        initTimeCount();

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = etPassword.getText().toString();
                String code = etVerifySms.getText().toString();
                // The code is checked before the password, so with both fields empty only the code
                // prompt appears. Each early return still records the click before leaving.
                if (TextUtils.isEmpty(code)) {
                    ToastWrapUtils.getInstance().showShort("请输入验证码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastWrapUtils.getInstance().showShort("请输入新密码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                mDataViewModel.requestFaResetPassword(code, password);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ivEncryption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int inputType = etPassword.getInputType();
                String password = etPassword.getText().toString();
                Logger.d("<inputType>" + inputType);
                // The hidden type is the value the else branch sets, so taps alternate between
                // hidden and visible.
                if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {//隐藏
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // The toggle is a font icon, so its state is shown by swapping the glyph
                    // string resource along with the input type.
                    ivEncryption.setText(getResources().getString(R.string.font_password_un_hide));
                    if (!TextUtils.isEmpty(password)) {
                        // Moves the cursor after the last character so typing continues at the
                        // end; for a 6-character password the selection goes to index 6. Empty
                        // text skips this.
                        etPassword.setSelection(password.length());
                    }
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivEncryption.setText(getResources().getString(R.string.font_password_hide));
                    if (!TextUtils.isEmpty(password)) {
                        etPassword.setSelection(password.length());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // On success the captcha helper's string result is forwarded as the argument of the SMS
        // request; other statuses are ignored here.
        BehavioralEvidenceUtils.instance().getResult().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                if (stringResource.status == Status.SUCCESS) {
                    mDataViewModel.requestFaResetPasswordSms(stringResource.data);
                }
            }
        });
    }


    /**
     * 初始化数据
     */
    private void initData() {
        getIntent().getBundleExtra("value");

        // Builds the prompt from the stored mobile number as formatted by
        // StringReplaceUtil.getPhoneNew.
        tvVerifyPhone.setText("请填写" + StringReplaceUtil.getPhoneNew(UserUtil.instance().getMobile()) + "收到的短信验证码");
    }

    /**
     * 顶部栏
     */
    private void initTitle() {
        titleAdapter("修改交易密码", true);
    }

    /**
     * adapter
     */
    private void initAdapter() {

    }

    /**
     * 获取验证码倒计时
     */
    private void initTimeCount() {
        timeCount.setDefaultTextColor("发送验证码", R.color.cFFBA00);
        timeCount.setCountDownTextColor("重新发送 (%sS)", R.color.cE1E1E1);
        timeCount.setFinishTextColor("重新发送", R.color.cFFBA00);
        // The widget's request callback does not send the SMS itself; it starts captcha
        // validation, whose result reaches the observer set up in initListener.
        timeCount.setOnRequestCode(new AbstractCountDownBtn.OnRequestCode() {
            @Override
            public void onRequestCode() {
                //请求验证码
                BehavioralEvidenceUtils.instance().startNoSenseCaptchaValidate(FaChangePasswordVerificationActivity.this);
            }
        });
    }

    /**
     * Runs only when the SMS request succeeds, so the countdown starts after a code has been sent
     * rather than on the tap itself.
     */
    public void setCodeSuccess() {
        //获取到验证码
        timeCount.startTimer();
        //获取焦点
        etVerifySms.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking after the screen is gone, and releases
        // the captcha helper obtained through the static instance() call.
        timeCount.cancelTimer();
        BehavioralEvidenceUtils.instance().destroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard whenever the screen stops being visible.
        hideKeySoft();
    }
}
