/*
 * Runs the form where the user enters a wish title, a budget amount and a period, then submits
 * them through WishCreateViewModel. Three TextWatchers copy each field into the currentWishTitle,
 * currentWishAmount and currentPeriod strings. The amount and period watchers both recompute the
 * weekly-saving line from those two strings. Because init wires the watchers before initData fills
 * in the defaults, the defaults reach the current* strings through the watchers rather than by
 * direct assignment. The create button checks the three strings and calls requestWishSubmit. A
 * SUCCESS result closes WishTemplateActivity and then this screen.
 */
package com.fennera.fa.feature_fa.ui.wish;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.example.library_base.widget.ICTNavigate;
import com.example.library_base.widget.fonttextview.IctTypefaceHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.ActivityManager;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.MathUtil;
import com.fennera.fa.base.utils.TextMultiStyleUtil;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.utils.third.ToastWrapUtils;
import com.fennera.fa.base.widget.fonttextview.impl.DinCondensedBoldFrontType;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.wish.WishSubmitData;
import com.fennera.fa.feature_fa.utils.FaTypeTransfer;
import com.fennera.fa.feature_fa.viewmodel.wish.WishCreateViewModel;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.Status;

/**
 * Description : 开启我的愿望
 */
public class WishOpenActivity extends TitleBaseActivity {
    private Button btCreate;
    private EditText etWishAmount;
    private Button btnAdd;
    private Button btnReduce;

    private TextView tvAmountConversion;
    private TextView tvCurrentTextSize;

    private EditText etWishName;
    /**
     * Mirrors etWishName after every edit. It stays null until the first text change, and the
     * create button treats null and empty alike through TextUtils.isEmpty.
     */
    private String currentWishTitle;

    private EditText etWishTerm;
    private TextView tv_wish_term_type;
    private TextView tv_date_term_desc;

    /**
     * Mirrors etWishTerm exactly as typed. The button-enable rules, calculationEveryTerm and the
     * submit check all compare it as text, not as a parsed number.
     */
    private String currentPeriod;
    private String currentWishAmount;

    private String defaultTitle = "给爸妈一个体面舒适的老年生活";
    private String defaultAmount = "1000";
    private String defaultPeriod = "1";
    /**
     * The same period unit feeds both the unit label set in initData and the unit argument of the
     * weekly-saving calculation, so changing it changes both.
     */
    private int defaultPeriodType = 1;

    private WishCreateViewModel wishViewModel;

    private LinearLayout llCheck;
    private CheckBox checkbox;
    /**
     * Sent as the last submit argument: 3 when the checkbox is checked, 1 when it is unchecked.
     * The initial 3 is used until the checkbox first changes state.
     */
    private int accessType = 3;

    public static void startActivity(Context context) {
        Bundle bundle = new Bundle();
        JumpUtil.getInstance().startActivity(context, WishOpenActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_wish_open);
        init();
    }

    /**
     * Order matters here. Views must be bound before anything touches them. initListener must run
     * before initData so that the default text set there passes through the watchers and fills the
     * current* strings and the weekly line. wishViewModel is assigned last, and it is only read
     * when the create button is clicked.
     */
    protected void init() {
        bindView();
        initStatusBar();
        initListener();
        initTitle();
        initData();
        initAdapter();
        initViewModel();
    }

    private void initStatusBar() {
        //当前布局适配沉浸式布局
        setStatusBarHeight();
        //设置背景
        setImmersiveView(R.mipmap.bg_fa_wish_01, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 设置状态栏
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
    }

    private void bindView() {
        etWishName = findViewById(R.id.et_wish_name);
        tvCurrentTextSize = findViewById(R.id.tv_current_text_size);
        etWishAmount = findViewById(R.id.et_wish_amount);
        tvAmountConversion = findViewById(R.id.tv_amount_conversion);
        btnReduce = findViewById(R.id.btn_reduce);
        btnAdd = findViewById(R.id.btn_add);
        etWishTerm = findViewById(R.id.et_wish_term);
        tv_wish_term_type = findViewById(R.id.tv_wish_term_type);
        tv_date_term_desc = findViewById(R.id.tv_date_term_desc);
        llCheck = findViewById(R.id.ll_check);
        checkbox = findViewById(R.id.checkbox);
        btCreate = findViewById(R.id.bt_create);
    }

    private void initViewModel() {
        wishViewModel = new ViewModelProvider(this).get(WishCreateViewModel.class);
        wishViewModel.getWishSubmit().observe(this, new Observer<Resource<WishSubmitData>>() {
            @Override
            public void onChanged(Resource<WishSubmitData> dataResource) {
                // LOADING shows the progress dialog and every other status hides it. Only SUCCESS
                // leaves the screen, so on any other result the user's input stays in place and
                // this observer shows no message.
                if (dataResource.status == Status.LOADING) {//加载数据
                    showProgressLoading();
                } else {//加载数据完成
                    hideProgressLoading();
                    if (dataResource.status == Status.SUCCESS) {
                        // The template screen is finished first, so the following back press does
                        // not land on it.
                        ActivityManager.getAppManager().finishActivity(WishTemplateActivity.class);
                        onBackPressed();
                    }
                }

            }
        });
    }

    private void initListener() {
        etWishAmount.setTypeface(IctTypefaceHelper.Companion.getInstance().createTypeface(new DinCondensedBoldFrontType()));
        mICTNavigate.setClickListener(new ICTNavigate.ICTNavigateClickListener() {
            @Override
            public void onRightIconClick(View v, int position) {

            }

            @Override
            public void onRightTextClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });

        etWishName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                currentWishTitle = s.toString();
                Logger.d("afterTextChanged:" + currentWishTitle);
                // The count includes newline characters, because those are only stripped at submit
                // time.
                tvCurrentTextSize.setText("" + currentWishTitle.length());
            }
        });

        etWishAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                currentWishAmount = s.toString();
                Logger.d("afterTextChanged:" + currentWishAmount);
                // An empty amount hides the conversion text with INVISIBLE, which keeps its space,
                // and shrinks the input to 14sp. Any text restores 32sp and shows the amount as
                // converted by rmbYuanToWanYuanMost4.
                if (TextUtils.isEmpty(currentWishAmount)) {
                    setViewVisibility(tvAmountConversion, View.INVISIBLE);
                    etWishAmount.setTextSize(14);
                } else {
                    setViewVisibility(tvAmountConversion, View.VISIBLE);
                    etWishAmount.setTextSize(32);
                    tvAmountConversion.setText(FaTypeTransfer.rmbYuanToWanYuanMost4(currentWishAmount));
                }
                calculationEveryTerm();
            }
        });

        etWishTerm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                currentPeriod = s.toString();
                // The buttons react only to the exact strings "0" and "100", because the period is
                // compared as typed rather than parsed.
                if (TextUtils.equals(currentPeriod, "0")) {
                    btnReduce.setEnabled(false);
                } else {
                    btnReduce.setEnabled(true);
                }

                if (TextUtils.equals(currentPeriod, "100")) {
                    btnAdd.setEnabled(false);
                } else {
                    btnAdd.setEnabled(true);
                }

                calculationEveryTerm();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds "0.5" to the current text with MathUtil.addForString and passes the result
                // through transferPeriodMost_1. setText then fires the period watcher, which
                // updates currentPeriod, both button states and the weekly line.
                etWishTerm.setText(FaTypeTransfer.transferPeriodMost_1(MathUtil.addForString(etWishTerm.getText().toString(), "0.5")));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same path as the add button, with "0.5" subtracted instead.
                etWishTerm.setText(FaTypeTransfer.transferPeriodMost_1(MathUtil.subForString(etWishTerm.getText().toString(), "0.5")));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                accessType = (isChecked ? 3 : 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        btCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: title, amount, then an empty period or one of exactly "0". Only
                // the first failing one is shown. The click is tracked whether or not the submit is sent.
                if (TextUtils.isEmpty(currentWishTitle)) {
                    ToastWrapUtils.getInstance().showShort("请输入心愿");
                } else if (TextUtils.isEmpty(currentWishAmount)) {
                    ToastWrapUtils.getInstance().showShort("请输入心愿预算");
                } else if (TextUtils.isEmpty(currentPeriod) || TextUtils.equals(currentPeriod, "0")) {
                    ToastWrapUtils.getInstance().showShort("请调整心愿实现时间，不能为0");
                } else {
                    //去除换行符
                    currentWishTitle = currentWishTitle.replaceAll("\n", "").replaceAll("\r", "");
                    // The stripped title is written back to currentWishTitle but not to
                    // etWishName, and the next edit of the field replaces it with the field's text
                    // again.
                    wishViewModel.requestWishSubmit("1", currentWishTitle, currentWishAmount, currentPeriod, String.valueOf(accessType));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Shows the weekly-saving line only when an amount is present and the period is neither empty
     * nor exactly "0"; otherwise it hides the line with INVISIBLE. The text is built from
     * transferPeriodWeek(amount, period, defaultPeriodType). Styling starts at index 7, the length
     * of the fixed seven-character prefix, so only the computed figure and the trailing unit get
     * the highlight colour.
     */
    private void calculationEveryTerm() {
        if (TextUtils.isEmpty(currentWishAmount) || TextUtils.isEmpty(currentPeriod) || TextUtils.equals(currentPeriod, "0")) {
            setViewVisibility(tv_date_term_desc, View.INVISIBLE);
            return;
        }
        setViewVisibility(tv_date_term_desc, View.VISIBLE);
        String content = "相当于每周存入" + FaTypeTransfer.transferPeriodWeek(currentWishAmount, currentPeriod, defaultPeriodType) + "元";
        CharSequence formatText = TextMultiStyleUtil.styleColorSize(content, 7, content.length(), ContextCompat.getColor(WishOpenActivity.this, R.color.cFF5760), 0);
        tv_date_term_desc.setText(formatText);
    }

    /**
     * Each setText here fires the matching watcher. After the amount is set, currentPeriod is
     * still null, so the first recompute hides the weekly line. Setting the period default
     * triggers the second recompute, which shows it.
     */
    private void initData() {
        etWishName.setText(defaultTitle);
        etWishAmount.setText(defaultAmount);
        etWishTerm.setText(defaultPeriod);
        tv_wish_term_type.setText(FaTypeTransfer.transferPeriodTypeToString(defaultPeriodType));
    }


    private void initTitle() {
        getICTNavigate();

        mICTNavigate.setICTBackgroundResource(R.color.transparent_ac);
        mICTNavigate.setTitle("许个心愿计划");
        mICTNavigate.setTitleColor(ContextCompat.getColor(WishOpenActivity.this, R.color.white));
        mICTNavigate.setBackIcon(R.mipmap.icon_fa_back_bg);
    }

    private void initAdapter() {

    }

    private void initTimeCount() {
    }


}
