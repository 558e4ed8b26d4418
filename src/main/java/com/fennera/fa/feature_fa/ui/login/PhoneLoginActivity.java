/*
 * Phone-number login screen: the user types a phone and an SMS code, picks an area code, agrees to
 * the contract and logs in. Sending a code first runs a silent captcha through
 * BehavioralEvidenceUtils; its successful result triggers PhoneLoginViewModel.requestSmsCode, and
 * a successful SMS response starts the button countdown. Login goes through requestPhoneLogin;
 * success saves the user and restarts the task at FaMainActivity. The fields mPhone, mCode and
 * mEncode are the shared state: text watchers, SP defaults and the area-code event keep them
 * current, and every request reads them through the small getters at the end.
 */
package com.fennera.fa.feature_fa.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.fennera.fa.base.activity.BaseActivity;
import com.fennera.fa.base.application.BaseApplication;
import com.fennera.fa.base.constant.HttpConstant;
import com.fennera.fa.base.data.login.Login;
import com.fennera.fa.base.utils.FastClickUtil;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.SPUtils;
import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.base.utils.liveevent.LiveEventBus;
import com.fennera.fa.base.utils.liveevent.BaseEventKey;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.utils.third.ToastWrapUtils;
import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.base.widget.AbstractCountDownBtn;
import com.fennera.fa.base.widget.ICTCustomButton;
import com.fennera.fa.feature_fa.FaMainActivity;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.dialog.api.ChangeApiDialog;
import com.fennera.fa.feature_fa.ui.web.CommonWebviewActivity;
import com.fennera.fa.feature_fa.utils.BehavioralEvidenceUtils;
import com.fennera.fa.feature_fa.viewmodel.login.PhoneLoginViewModel;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.Status;

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLl_back;
    private String mPhone;
    /**
     * Starts from the saved "phone_encode_select" value, or "+86" when none is saved, and is
     * replaced by PHONE_ENCODE events.
     */
    private String mEncode;
    private TextView mTv_login_phone_type;

    private AppCompatEditText mAcet_phone,mAcet_code;
    private AbstractCountDownBtn mTv_send_code;
    private ICTCustomButton mIct_login;
    private TextView mTv_login_describe;
    private String mCode;
    private LinearLayout mLl_show_encode;
    private TextView mTv_phone_type;
    private View mLine_code;
    private View mLine_phone;
    private String mWxCode;
    private TextView mTv_service;
    private LinearLayout mLl_service_container;
    private TextView mTv_doc_user;
    private TextView mTv_doc_policy;
    private LinearLayout mLl_visitor_container;
    private LinearLayout mLl_login_visitor;
    private String mWxUnionid;
    private boolean mBuryInputPhone = true;
    private boolean mBuryInputEncode = false;
    private LinearLayout mLl_login_wx;
    /**
     * Read from the launch bundle key "login_phone_type" (default 0). It picks the SMS template in
     * getTempType, and only the value 0 sends a login request on the login click.
     */
    private int mLoginPhoneType;
    private FrameLayout mFl_login_wx_bg;
    private TextView tv_current_api;
    private LinearLayout mLl_contract;
    private CheckBox checkbox;
    /**
     * In initView, true shows the back button and hides the visitor container; false does the
     * reverse.
     */
    private boolean isVisitorLogin;
    private PhoneLoginViewModel loginViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        init();
    }

    /**
     * bindViews must run first because every later step touches the bound views; observers are
     * attached after the views are configured so their callbacks find them ready.
     */
    protected void init() {
        bindViews();
        initListener();
        initView(getIntent());
        initViewModel();
        setEnvir();
    }


    private void initViewModel() {
        loginViewModel = new ViewModelProvider(this).get(PhoneLoginViewModel.class);
        // Second half of the send-code flow started in startCaptchaVerification: on SUCCESS the
        // captcha result data is sent with the phone, area code and template type to request the
        // SMS. LOADING and error results do nothing here.
        BehavioralEvidenceUtils.instance().getResult().observe(this,
                new Observer<Resource<String>>() {
                    @Override
                    public void onChanged(Resource<String> result) {
                        if (result.status == Status.SUCCESS) {
                            loginViewModel.requestSmsCode(getPhone(), getEnCode(),
                                    getTempType(mLoginPhoneType), result.data);
                        }else if(result.status==Status.LOADING){

                        }
                    }
                });
        // Receives the area code chosen in PhoneEncodeActivity; storing it in mEncode makes later
        // SMS and login requests use it.
        LiveEventBus.getInstance().with(BaseEventKey.PHONE_ENCODE).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String encode) {
                mEncode = encode;
                mTv_phone_type.setText(encode);
            }
        });
        loginViewModel.getSmsCode().observe(this, new Observer<Resource<Object>>() {
            @Override
            public void onChanged(Resource<Object> smsCodeResource) {
                Logger.d("getSmsCode==" + smsCodeResource.status);
                // LOADING shows the progress dialog and any other status hides it. Only SUCCESS
                // starts the countdown, so after an error the button stays free for another
                // attempt.
                if (smsCodeResource.status == Status.LOADING) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                    if (smsCodeResource.status == Status.SUCCESS) {
                        setCodeSuccess();
                        ToastWrapUtils.getInstance().showShort("验证码获取成功");
                    }
                }
            }
        });
        // Same loading pattern as the SMS observer; only SUCCESS goes on to save the user and open
        // the home screen.
        loginViewModel.getPhoneLogin().observe(this, new Observer<Resource<Login>>() {
            @Override
            public void onChanged(Resource<Login> loginResource) {
                if (loginResource.status == Status.LOADING) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                    if (loginResource.status == Status.SUCCESS) {
                        loginSuccess(loginResource.data);
                    }
                }
            }
        });
    }


    /**
     * Example: 0 gives "LOGIN", 2 gives "REBIND-NEW", and 1 or any other value gives "BIND".
     */
    private String getTempType(int loginPhoneType) {
        return loginPhoneType == 0 ? "LOGIN" :
                loginPhoneType == 2 ? "REBIND-NEW" :
                        "BIND";

    }

    /**
     * Runs at creation and again from onNewIntent, resetting labels, visibility and the countdown
     * callbacks each time. When the intent has no "value" bundle, mLoginPhoneType keeps its
     * current value, which is 0 on first creation.
     */
    private void initView(Intent intent) {
        Bundle bundle = intent.getBundleExtra("value");
        showKeySoft(mAcet_phone);
        if (bundle != null) {
            mLoginPhoneType = bundle.getInt("login_phone_type", 0);
            mWxUnionid = UserUtil.instance().getUnionid();
        }
        mBuryInputPhone = true;
        mBuryInputEncode = false;
        mTv_login_phone_type.setText("登录/注册云帆");
        mTv_login_describe.setText("未注册手机号验证后将自动创新账号");
        mIct_login.setText("同意协议并登录");
        if (isVisitorLogin){
            setViewVisibility(mLl_back,View.VISIBLE);
            setViewVisibility(mLl_visitor_container,View.GONE);
        }else {
            setViewVisibility(mLl_back,View.INVISIBLE);
            setViewVisibility(mLl_visitor_container,View.VISIBLE);
        }
        setViewVisibility(mFl_login_wx_bg,View.GONE);
        setViewVisibility(mTv_login_describe,View.VISIBLE);
        setViewVisibility(mLl_service_container,View.GONE);
        setViewVisibility(mLl_contract,View.VISIBLE);
        mTv_send_code.setDefaultTextColor("发送验证码", R.color.cFF6C9C);
        mTv_send_code.setCountDownTextColor("重新发送 (%sS)", R.color.c33000000);
        mTv_send_code.setFinishTextColor("重新发送", R.color.cFF6C9C);
        // An empty phone only shows a toast; otherwise the captcha starts, and the countdown
        // itself starts only after the SMS request succeeds, in setCodeSuccess.
        mTv_send_code.setOnRequestCode(new AbstractCountDownBtn.OnRequestCode() {
            @Override
            public void onRequestCode() {
                if (TextUtils.isEmpty(mPhone)) {
                    ToastWrapUtils.getInstance().showShort(R.string.fa_input_phone);
                    return;
                }
                startCaptchaVerification();
            }
        });
    }

    //初始化点击事件
    private void initListener() {
        // The checkbox is restored here before its change listener is attached further down, so
        // restoring the saved state neither writes it back to SP nor records a tracking click.
        Boolean hasClickedContract = SPUtils.getInstance().getBoolean("login_has_click_contract",false);
        checkbox.setChecked(hasClickedContract);
        mLl_show_encode.setOnClickListener(this);
        mIct_login.setOnClickListener(this);
        mLl_back.setOnClickListener(this);
        mTv_service.setOnClickListener(this);
        mTv_doc_user.setOnClickListener(this);
        mTv_doc_policy.setOnClickListener(this);

        //微信登录点击事件
        mLl_login_wx.setOnClickListener(this);
        //游客登录点击事件
        mLl_login_visitor.setOnClickListener(this);

        // "+86" is the fallback when no area code has been saved.
        mEncode = SPUtils.getInstance().getString("phone_encode_select", "+86");
        mTv_phone_type.setText(mEncode);

        mAcet_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        mAcet_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        mAcet_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit mirrors the text into mPhone (and mCode below) and then rechecks
                // whether login can be clicked.
                mPhone = s.toString();
                checkLoginEnble();
            }
        });

        mAcet_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCode = s.toString();
                checkLoginEnble();
            }
        });

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Persisting each change lets the next launch restore the agreement state in the
                // lines above.
                SPUtils.getInstance().setBoolean("login_has_click_contract",isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });

        tv_current_api.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showApiDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void showApiDialog() {
        ChangeApiDialog changeApiDialog = new ChangeApiDialog();
        changeApiDialog.setClickCallback(new ChangeApiDialog.OnClickCallback() {
            @Override
            public void onEvent(String value) {
                // Nothing happens when the chosen value equals the current flavor. Otherwise the
                // WeChat token is cleared, the new value is saved under "current_api", and the app
                // is relaunched 500 ms later.
                if (!TextUtils.equals(BaseApplication.getInstance().getFLAVOR(),value)){
                    // 清理掉微信的Token
                    UserUtil.instance().setWxToken("");
                    SPUtils.getInstance().setString("current_api",value);
                    tv_current_api.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.relaunchApp(true);
                        }
                    },500);
                }
            }
        });
        changeApiDialog.show(getSupportFragmentManager(),"ChangeApiDialog");
    }

    private void setEnvir() {
        // The label is hidden only when val is 5. Values 1 to 4 map to "dev", "test", "test2" and
        // "pre"; any other value shows the prefix with an empty name.
        if (HttpConstant.val!= 5){
            setViewVisibility(tv_current_api,View.VISIBLE);
            String env = "";
            if(HttpConstant.val == 1){
                env = "dev";
            }else if(HttpConstant.val == 2){
                env = "test";
            }else if(HttpConstant.val == 3){
                env = "test2";
            }else if(HttpConstant.val == 4){
                env = "pre";
            }
            tv_current_api.setText("当前环境："+env);
        }else {
            setViewVisibility(tv_current_api,View.GONE);
        }
    }

    /**
     * 检测是否可以登录（手机号+验证码）
     */
    private void checkLoginEnble() {
        // Example: phone "138…" with an empty code makes the button unclickable; once both are
        // non-empty it becomes clickable. The contract checkbox is checked separately in onClick.
        if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mCode)) {
            mIct_login.setClickable(false);
        } else {
            mIct_login.setClickable(true);
        }
    }


    private void bindViews() {
        mLl_back = findViewById(R.id.ll_back);
        mTv_login_phone_type = findViewById(R.id.tv_login_phone_type);
        mTv_login_describe = findViewById(R.id.tv_login_describe);
        mLl_show_encode = findViewById(R.id.ll_show_encode);
        mTv_phone_type = findViewById(R.id.tv_phone_type);
        mAcet_phone = findViewById(R.id.acet_phone);
        mAcet_code = findViewById(R.id.acet_code);
        mTv_send_code = findViewById(R.id.tv_send_code);
        mIct_login = findViewById(R.id.ict_login);
        mLine_phone = findViewById(R.id.line_phone);
        mLine_code = findViewById(R.id.line_code);

        mTv_service = findViewById(R.id.tv_service);
        mLl_service_container = findViewById(R.id.ll_service_container);

        mLl_contract = findViewById(R.id.ll_contract);
        mTv_doc_user = findViewById(R.id.tv_doc_user);
        mTv_doc_policy = findViewById(R.id.tv_doc_policy);
        mFl_login_wx_bg = findViewById(R.id.fl_login_wx_bg);
        mLl_visitor_container = findViewById(R.id.ll_visitor_container);
        mLl_login_wx = findViewById(R.id.ll_login_wx);
        mLl_login_visitor = findViewById(R.id.ll_login_visitor);
        tv_current_api = findViewById(R.id.tv_current_api);
        checkbox = findViewById(R.id.checkbox);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ict_login) { // 登录
            // An unchecked contract shows a toast, records the click and returns before any
            // request is sent.
            if (!checkbox.isChecked()){
                ToastWrapUtils.getInstance().showShort("请勾选同意用户服务协议和隐私政策");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (mLoginPhoneType == 0){

                loginViewModel.requestPhoneLogin(getPhone(), getEnCode(), getSmsCode());
            }
        } else if (id == R.id.tv_doc_user){ // 用户协议
            // A repeated fast click on the same id still records the click but does not open
            // another web page.
            if (FastClickUtil.isFastClick(id)){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            JumpUtil.getInstance().startActivity(this,CommonWebviewActivity.class, UrlUtils.getH5UserContractUrl());
        } else if (id == R.id.tv_doc_policy) { // 隐私政策
            if (FastClickUtil.isFastClick(id)){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            JumpUtil.getInstance().startActivity(this,CommonWebviewActivity.class, UrlUtils.getH5PolicyContractUrl());
        } else if (id == R.id.ll_back) {

            onBackPressed();
        } else if (id == R.id.ll_show_encode) { // 手机号归属地
            JumpUtil.getInstance().startActivity(this, PhoneEncodeActivity.class);
        }
        // Every branch that does not return early is tracked here once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d(getNetTag() + ">>onNewIntent");
        // Clearing both inputs fires their text watchers, which reset mPhone and mCode to empty
        // and make login unclickable before initView reapplies the screen state.
        if(mTv_send_code!=null){
            mTv_send_code.cancelTimer();
        }
        if(mAcet_phone!=null){
            mAcet_phone.setText("");
        }
        if(mAcet_code!=null){
            mAcet_code.setText("");
        }
        initView(intent);
    }

    /**
     * 验证码发送成功，设置可编辑状态
     */
    public void setCodeSuccess() {
        // The countdown starts only after the code was sent, and focus moves to the code field for
        // typing.
        mTv_send_code.startTimer();
        mAcet_code.requestFocus();
    }

    /**
     * 登录，注册成功
     *
     * @param login
     */
    private void loginSuccess(Login login) {
        saveLoginInfo(login);
        toHome();
    }

    /**
     * 保存用户基础信息
     *
     * @param login
     */
    private void saveLoginInfo(Login login) {
        // User info is saved before Bugly gets the user id, and both happen before the home screen
        // opens.
        UserUtil.instance().saveUserInfo(login);
        CrashReport.setUserId(login.userId);
    }

    /**
     * 跳转首页
     */
    private void toHome() {
        Intent intent = new Intent(this, FaMainActivity.class);
        // NEW_TASK with CLEAR_TASK removes the existing activities from the task, so going back
        // from the home screen cannot return to this login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground, such as when the
        // area-code screen opens.
        hideKeySoft();
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before the activity is torn down, and the captcha helper is
        // released afterwards.
        mTv_send_code.cancelTimer();
        super.onDestroy();
        BehavioralEvidenceUtils.instance().destroy();
    }

    @Override
    public void onBackPressed() {
        // The back button in the layout also calls this, so both ways simply close the screen.
        finish();
    }

    /**
     * 无感行为验证
     */
    private void startCaptchaVerification() {
        // The result is delivered through BehavioralEvidenceUtils' result LiveData, which
        // initViewModel observes.
        BehavioralEvidenceUtils.instance().startNoSenseCaptchaValidate(this);
    }

    /**
     * These getters return the fields as they stand; mPhone and mCode stay null until their fields
     * are first edited.
     */
    private String getPhone() {
        return mPhone;
    }

    private String getEnCode() {
        return mEncode;
    }

    private String getSmsCode() {
        return mCode;
    }
}
