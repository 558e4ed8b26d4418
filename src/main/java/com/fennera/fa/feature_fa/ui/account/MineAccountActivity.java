/*
 * Shows the account screen with phone and WeChat binding rows, a logout button and unbind actions.
 * One click listener, the activity itself, serves every row and button, and onClick dispatches
 * logout, phone and WeChat taps. Unbinding opens an AccountUnbindDialog tagged PHONE or WX, and
 * the tag returned through onEvent picks which unbind request to send. Each successful bind or
 * unbind calls requestFaUserInfo; that result is saved into UserUtil and dealPhone and dealWx
 * redraw the rows from it. A successful logout jumps to the login page.
 */
package com.fennera.fa.feature_fa.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.data.login.Login;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.StringReplaceUtil;
import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.base.utils.third.ToastWrapUtils;
import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.base.widget.AccountItemView;
import com.fennera.fa.base.widget.ICTCustomButton;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.dialog.account.AccountUnbindDialog;
import com.fennera.fa.feature_fa.viewmodel.mine.MineViewModel;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.Status;

public class MineAccountActivity extends TitleBaseActivity implements View.OnClickListener, AccountUnbindDialog.OnClickCallback {

    /**
     * Tags handed to AccountUnbindDialog.instance and compared again in onEvent; changing one side
     * without the other breaks the unbind dispatch.
     */
    private static final String PHONE = "phone";
    private static final String WX = "wx";
    private TextView mTv_phone;
    private TextView mTv_wx;
    private TextView mTv_wx_nickname;
    private TextView mTv_change_wx;
    private ICTCustomButton mBtn_logout;
    private RelativeLayout mRl_account_unregister;
    private TextView mTv_chang_phone;
    private RelativeLayout mRl_enter_tool;
    private TextView mTv_enter;
    private RelativeLayout rl_user_phone;
    private RelativeLayout rl_user_wx;

    private AccountItemView account_phone;
    private AccountItemView account_wx;
    private int mClickCount;
    private MineViewModel mineViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_account);

        init();
    }

    /**
     * 初始化组件
     */
    protected void init() {

        bindViews();

        initListener();

        initView();
        initData();
        initViewModel();
        // dealPhone and dealWx run here and again in updateInfo each time fresh user info arrives,
        // so the rows show whatever UserUtil holds at that moment.
        dealPhone();
        dealWx();
    }

    private void initViewModel() {
        mineViewModel = new ViewModelProvider(this).get(MineViewModel.class);
        mineViewModel.getLoginOut().observe(this, new Observer<Resource<Object>>() {
            @Override
            public void onChanged(Resource<Object> objectResource) {
                if (objectResource.status == Status.LOADING) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                    // Only a successful logout leaves for the login page; any other finished
                    // status just clears the spinner.
                    if (objectResource.status == Status.SUCCESS) {
                        JumpUtil.getInstance().jumpLoginByARouter();
                    }
                }
            }
        });
        // Both unbind observers and the bind observer follow one pattern: spinner on LOADING,
        // hidden on any other status, and on SUCCESS a toast plus requestFaUserInfo so the rows
        // refresh through getFaUserInfo.
        mineViewModel.getUnbindPhone().observe(this, new Observer<Resource<Object>>() {
            @Override
            public void onChanged(Resource<Object> faUnbindResult) {
                if (faUnbindResult.status == Status.LOADING) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                    if (faUnbindResult.status == Status.SUCCESS) {
                        ToastWrapUtils.getInstance().showShort("手机解绑成功");
                        mineViewModel.requestFaUserInfo();
                    }
                }
            }
        });
        mineViewModel.getUnbindWx().observe(this, new Observer<Resource<Object>>() {
            @Override
            public void onChanged(Resource<Object> faUnbindResult) {
                if (faUnbindResult.status == Status.LOADING) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                    if (faUnbindResult.status == Status.SUCCESS) {
                        ToastWrapUtils.getInstance().showShort("微信解绑成功");
                        mineViewModel.requestFaUserInfo();
                    }
                }
            }
        });
        mineViewModel.getBindWx().observe(this, new Observer<Resource<Login>>() {
            @Override
            public void onChanged(Resource<Login> loginResource) {
                if (loginResource.status == Status.LOADING) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                    if (loginResource.status == Status.SUCCESS) {
                        ToastWrapUtils.getInstance().showShort("绑定成功");
                        mineViewModel.requestFaUserInfo();
                    }
                }
            }
        });
        mineViewModel.getFaUserInfo().observe(this, new Observer<Resource<Login>>() {
            @Override
            public void onChanged(Resource<Login> loginResource) {
                // No spinner is shown for this request, and a failed one leaves the rows as they
                // were.
                if (loginResource.status == Status.SUCCESS) {
                    updateInfo(loginResource.data);
                }
            }
        });
    }

    private void updateInfo(Login data) {
        // Saved first because dealPhone and dealWx read from UserUtil rather than from this Login
        // object.
        UserUtil.instance().saveUserInfo(data);

        dealPhone();
        dealWx();
    }

    private void initData() {
        mTv_phone.setText(StringReplaceUtil.getPhoneNew(UserUtil.instance().getMobile()));
    }


    private void bindViews() {
        mTv_phone = findViewById(R.id.tv_phone);
        mTv_wx = findViewById(R.id.tv_wx);
        mTv_wx_nickname = findViewById(R.id.tv_wx_nickname);
        mTv_change_wx = findViewById(R.id.tv_change_wx);
        mBtn_logout = findViewById(R.id.btn_logout);
        mRl_account_unregister = findViewById(R.id.rl_account_unregister);
        mTv_chang_phone = findViewById(R.id.tv_chang_phone);
        mRl_enter_tool = findViewById(R.id.rl_enter_tool);
        mTv_enter = findViewById(R.id.tv_enter);
        rl_user_phone = findViewById(R.id.rl_user_phone);
        rl_user_wx = findViewById(R.id.rl_user_wx);

        account_phone = findViewById(R.id.account_phone);
        account_wx = findViewById(R.id.account_wx);

    }

    /**
     * 组件点击事件
     */
    private void initListener() {
        mBtn_logout.setOnClickListener(this);
        mRl_account_unregister.setOnClickListener(this);
        mRl_enter_tool.setOnClickListener(this);
        mTv_enter.setOnClickListener(this);
        rl_user_phone.setOnClickListener(this);
        rl_user_wx.setOnClickListener(this);
        account_phone.setOnClickListener(this);
        account_wx.setOnClickListener(this);
    }

    /**
     * 顶部栏
     */
    private void initView() {
        titleAdapter("我的账户", true);
    }

    private void dealPhone() {
        // The phone row is filled only when UrlUtils.isNewApi() returns true; otherwise this
        // method changes nothing.
        if (UrlUtils.isNewApi()) {
            account_phone.setContentString(StringReplaceUtil.getPhoneNew(UserUtil.instance().getMobile()));
            account_phone.setRightString("");
            UserUtil.instance().judgeBindPhoneState();
        }
    }

    private void dealWx() {
        if (UrlUtils.isNewApi()) {
            account_wx.setRightString("");
            // When judgeBindWxState() returns true the row content is cleared; otherwise it shows
            // the stored user name. The right-hand text is cleared either way.
            if (UserUtil.instance().judgeBindWxState()) {
                account_wx.setContentString("");
            } else {
                account_wx.setContentString(UserUtil.instance().getUserName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The logout button sends a request and the phone and WeChat rows ask to unbind. Every
        // other registered view just records the click.
        if (id == R.id.btn_logout) {
            mineViewModel.requestLoginOut();
        } else if (id == R.id.rl_user_phone) {
            phone();
        } else if (id == R.id.rl_user_wx) {
            wx();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void phone() {
        // Three outcomes: judgeBindPhoneState() true gives the in-development toast; false with
        // judgeBindWxState() true gives a toast that unbinding is not supported; both false opens
        // the confirmation dialog tagged PHONE.
        if (!UserUtil.instance().judgeBindPhoneState()) {
            if (UserUtil.instance().judgeBindWxState()) {
                ToastWrapUtils.getInstance().showShort("当前账号仅有手机号，暂不支持解绑");
            } else {
                AccountUnbindDialog accountUnbindDialog = AccountUnbindDialog.instance("是否解绑手机号", PHONE);
                // The dialog reports back through onEvent with the PHONE tag, which sends
                // requestFaUnbindPhone.
                accountUnbindDialog.setClickCallback(this);
                accountUnbindDialog.show(getSupportFragmentManager(), "AccountUnbindDialog");
            }
        } else {
            ToastWrapUtils.getInstance().showShort("功能开发中");

        }
    }

    private void wx() {
        // Mirrors phone() with the two checks swapped: judgeBindWxState() true gives the
        // in-development toast, judgeBindPhoneState() true blocks unbinding, and both false opens
        // the dialog tagged WX.
        if (!UserUtil.instance().judgeBindWxState()) {
            if (UserUtil.instance().judgeBindPhoneState()) {
                ToastWrapUtils.getInstance().showShort("当前账号仅有微信，暂不支持解绑");
            } else {
                AccountUnbindDialog accountUnbindDialog = AccountUnbindDialog.instance("是否解绑微信", WX);
                accountUnbindDialog.setClickCallback(this);
                accountUnbindDialog.show(getSupportFragmentManager(), "AccountUnbindDialog");
            }
        } else {
            ToastWrapUtils.getInstance().showShort("功能开发中");

        }
    }

    @Override
    public void onEvent(String event) {
        // TextUtils.equals is null-aware, so a null or unknown event matches neither tag and no
        // request is sent.
        if (TextUtils.equals(PHONE, event)) {
            mineViewModel.requestFaUnbindPhone();
        } else if (TextUtils.equals(WX, event)) {
            mineViewModel.requestFaUnbindWx();
        }
    }
}
