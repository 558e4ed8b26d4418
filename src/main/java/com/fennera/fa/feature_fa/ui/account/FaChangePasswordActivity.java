/*
 * Shows a trade-password screen with one password field whose masking can be toggled, a confirm
 * button and a titled top bar. onCreate sets the layout and then init wires everything in a fixed
 * order: views are looked up first so the listeners that follow can attach to them. Tapping the
 * icon flips the field's input type between masked and visible text, and tapping confirm only
 * reports the click to the analytics helper. A TradeSettingViewModel scoped to this activity is
 * obtained last.
 */
package com.fennera.fa.feature_fa.ui.account;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.viewmodel.trade.TradeSettingViewModel;

public class FaChangePasswordActivity extends TitleBaseActivity {

    private EditText etPassword;
    private ImageView ivEncryption;
    private TextView tvConfirm;

    private TradeSettingViewModel mDataViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before init, because bindView looks views up inside it and
        // findViewById returns null when no content view is set.
        setContentView(R.layout.activity_fa_chang_password);
        init();
    }

    /**
     * 初始化组件
     */
    protected void init() {
        // bindView must come first: initListener dereferences etPassword, ivEncryption and
        // tvConfirm, which are only filled here.
        bindView();
        initListener();
        initTitle();
        initData();
        initAdapter();
        initViewModel();
    }

    private void initViewModel() {
        // A ViewModelProvider scoped to the activity hands back the same instance after
        // configuration changes such as rotation.
        mDataViewModel = new ViewModelProvider(this).get(TradeSettingViewModel.class);
    }

    /**
     * 绑定组件
     */
    private void bindView() {
        etPassword = findViewById(R.id.et_password);
        ivEncryption = findViewById(R.id.iv_encryption);
        tvConfirm = findViewById(R.id.tv_confirm);
    }

    /**
     * 组件点击事件
     */
    private void initListener() {

        ivEncryption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The masked text password type counts as hidden. Any other input type goes to the
                // else branch and becomes that type.
                if (etPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {//隐藏
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * 初始化数据
     */
    private void initData() {
        getIntent().getBundleExtra("value");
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

}
