/*
 * Real-name step of account opening: it takes a name, an ID number and a trade password, checks
 * them, and sends them through OpenAccountViewModel. The confirm click stores the entered name in
 * a field. The register observer reads that field on success, saves it through UserUtil, then
 * opens the supported bank list and leaves this screen. A separate icon toggles the password field
 * between masked and visible.
 */
package com.fennera.fa.feature_fa.ui.openaccount;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.RegexUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.utils.third.ToastWrapUtils;
import com.fennera.fa.base.widget.fonttextview.IctIconView;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.openaccount.FaRegisterAccountData;
import com.fennera.fa.feature_fa.viewmodel.trade.OpenAccountViewModel;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.Status;

public class FaNameAuthenticationActivity extends TitleBaseActivity {

    private EditText etInputRealName;
    private EditText etInputIdentity;
    private EditText etInputPassword;
    private IctIconView ivPasswordType;
    private TextView tvConfirm;
    private OpenAccountViewModel mDataViewModel;

    /**
     * Written by each confirm tap before validation and read by the observer on success, so it
     * holds whatever was typed at the last tap.
     */
    private String name;

    public static void startActivity(Context context) {
        JumpUtil.getInstance().startActivity(context, FaNameAuthenticationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_name_authentication);
        init();
    }

    /**
     * initViewModel runs last; the confirm handler uses mDataViewModel only when tapped, by which
     * time it is set.
     */
    protected void init() {
        bindView();
        initListener();
        initData();
        initTitle();
        initViewModel();
    }

    private void initViewModel() {
        mDataViewModel = new ViewModelProvider(this).get(OpenAccountViewModel.class);
        mDataViewModel.getRegisterAccount().observe(this, new Observer<Resource<FaRegisterAccountData>>() {
            @Override
            public void onChanged(Resource<FaRegisterAccountData> resource) {
                if (resource.status == Status.LOADING) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                    // The name is saved only on SUCCESS, so a failed registration leaves the
                    // stored name unchanged.
                    if (resource.status == Status.SUCCESS) {
                        UserUtil.instance().setIdName(name);
                        // 进入支持列表
                        FaSupportBankListActivity.startActivity(FaNameAuthenticationActivity.this);
                        // The next screen is started first; this one then leaves, so back from the
                        // bank list does not return here.
                        onBackPressed();
                    }
                }
            }
        });
    }

    private void bindView() {
        etInputRealName = findViewById(R.id.et_input_real_name);
        etInputIdentity = findViewById(R.id.et_input_identity);
        etInputPassword = findViewById(R.id.et_input_password);
        ivPasswordType = findViewById(R.id.iv_encryption);
        tvConfirm = findViewById(R.id.tv_confirm);
    }

    private void initData() {
        getIntent().getBundleExtra("value");
    }

    private void initTitle() {
        titleAdapter("实名认证", true);
    }

    private void initListener() {
        ivPasswordType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int inputType = etInputPassword.getInputType();
                String passwordStr = etInputPassword.getText().toString();
                Logger.d("<inputType>" + inputType);
                // The masked state is the one the else branch sets. Any other value is treated as
                // visible and gets masked on the next tap.
                if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    // Setting the input type can move the cursor, so it is put back at the end of
                    // any text; an empty field needs no selection.
                    etInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivPasswordType.setText(getResources().getString(R.string.font_password_un_hide));
                    if (!TextUtils.isEmpty(passwordStr)) {
                        etInputPassword.setSelection(passwordStr.length());
                    }
                } else {
                    etInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivPasswordType.setText(getResources().getString(R.string.font_password_hide));
                    if (!TextUtils.isEmpty(passwordStr)) {
                        etInputPassword.setSelection(passwordStr.length());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = etInputRealName.getText().toString();
                String idNum = etInputIdentity.getText().toString();
                String password = etInputPassword.getText().toString();

                if (TextUtils.isEmpty(name)) {
                    ToastWrapUtils.getInstance().showShort("请输入姓名");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A name made of Latin letters fails this Chinese-character check and is rejected
                // before any request is made.
                if (!RegexUtils.isZh(name)) {
                    ToastWrapUtils.getInstance().showShort("请输入汉字姓名");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(idNum)) {
                    ToastWrapUtils.getInstance().showShort("请输入身份证号");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastWrapUtils.getInstance().showShort("请输入交易密码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Upper-casing the ID turns a trailing lowercase x check character into X, so
                // "11010519491231002x" is sent ending in "X"; the name and the password are sent
                // exactly as typed.
                mDataViewModel.requestFaAccountRegister(name,idNum.toUpperCase(),password);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard when the screen stops, so it does not stay open over the next
        // screen.
        hideKeySoft();
    }
}
