/*
 * Displays the wish-plan completion screen over a full-width background image, with a custom title
 * bar and dark status-bar icons. init binds every view and then wires clicks. The update text
 * opens WishUpdateDialog, the deposit-date row opens a weekday picker backed by the weeks list
 * that initData fills, and the contract icon opens ProductAllContractDialog. The bank, checkbox
 * and confirm listeners only report the interaction to Sensors analytics, and a picker choice is
 * only logged. Nothing is read from the launch bundle.
 */
package com.fennera.fa.feature_fa.ui.wish;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.widget.ICTFaCustomButton;
import com.fennera.fa.base.widget.fonttextview.IctTextView;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.dialog.wish.ProductAllContractDialog;
import com.fennera.fa.feature_fa.dialog.wish.WishUpdateDialog;

import java.util.ArrayList;
import java.util.List;

public class WishDetailActivity extends TitleBaseActivity {

    //region 定义变量
    private Button btnWishTitle;
    private IctTextView tvWishPeriodTerm;
    private IctTextView tvWishEveryTerm;
    private IctTextView tvWishAmount;
    private TextView tvWishUpdate;
    private IctTextView tvWishIncome;
    private TextView tvExpectIncome;
    private RelativeLayout rlDepositDate;
    private TextView tvDepositEveryWeek;
    private TextView tvDepositNextDate;
    private LinearLayout llBankHas;
    private TextView tvDepositBankName;
    private TextView tvDepositBankNum;
    private LinearLayout llBankNone;
    private TextView tvDepositProductName;
    private TextView tvDepositProductRate;
    private LinearLayout llCheck;
    private CheckBox checkbox;
    private ImageView ivAllContract;
    private ICTFaCustomButton ictConfirm;

    //endregion

    //region 启动页面
    public static void startActivity(Context context) {
        // The bundle is left empty; this screen reads no extras.
        Bundle bundle = new Bundle();
        JumpUtil.getInstance().startActivity(context, WishDetailActivity.class, bundle);
    }
    //endregion

    //region onCreate()函数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_wish_detail);
        init();
    }
    //endregion

    //region init()方法
    protected void init() {
        // bindView runs first because the listener and title steps use the bound views. initData
        // fills weeks, which showWeekDayDialog reads later when the row is tapped.
        bindView();
        initStatusBar();
        initListener();
        initTitle();
        initData();
        initAdapter();
        initViewModel();
    }
    //endregion

    //region 定义布局
    private void initStatusBar() {
        setStatusBarHeight();
        setImmersiveView(R.mipmap.bg_fa_wish_01, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // After the base setup runs, the bar is built afresh for this activity so that dark font
        // can be requested.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);//白色系统栏上的黑色图标。
        // ImmersionBar settings take effect only once init() is called.
        mImmersionBar.init();
    }
    //endregion

    //region 绑定和初始化View和ViewModel
    private void bindView() {
        // Every id must exist in activity_fa_wish_detail, since later steps call methods on these
        // fields without null checks.
        btnWishTitle = findViewById(R.id.btn_wish_title);
        tvWishPeriodTerm = findViewById(R.id.tv_wish_period_term);
        tvWishEveryTerm = findViewById(R.id.tv_wish_every_term);
        tvWishAmount = findViewById(R.id.tv_wish_amount);
        tvWishUpdate = findViewById(R.id.tv_wish_update);
        tvWishIncome = findViewById(R.id.tv_wish_income);
        tvExpectIncome = findViewById(R.id.tv_expect_income);
        rlDepositDate = findViewById(R.id.rl_deposit_date);
        tvDepositEveryWeek = findViewById(R.id.tv_deposit_every_week);
        tvDepositNextDate = findViewById(R.id.tv_deposit_next_date);
        llBankHas = findViewById(R.id.ll_bank_has);
        tvDepositBankName = findViewById(R.id.tv_deposit_bank_name);
        tvDepositBankNum = findViewById(R.id.tv_deposit_bank_num);
        llBankNone = findViewById(R.id.ll_bank_none);
        tvDepositProductName = findViewById(R.id.tv_deposit_product_name);
        tvDepositProductRate = findViewById(R.id.tv_deposit_product_rate);
        llCheck = findViewById(R.id.ll_check);
        checkbox = findViewById(R.id.checkbox);
        ivAllContract = findViewById(R.id.iv_all_contract);
        ictConfirm = findViewById(R.id.ict_confirm);
    }
    //endregion

    //region 初始化事件
    private void initListener() {
        tvWishUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWishUpdateDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rlDepositDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeekDayDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The bank row and confirm button handlers only report the click to Sensors analytics.
        llBankNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The checked state is not stored anywhere. The change is only reported, with the checkbox
        // passed as the clicked view.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        ivAllContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllContractDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ictConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
    //endregion

    //region 初始化数据方法
    private void initData() {
        // weeks is a field initialised at its declaration, so it already exists here. Each call
        // appends to it, and it holds the five labels, Monday to Friday, because init runs once
        // from onCreate.
        weeks.add("星期一");
        weeks.add("星期二");
        weeks.add("星期三");
        weeks.add("星期四");
        weeks.add("星期五");
    }
    //endregion

    //region 初始化并设置标题栏
    private void initTitle() {
        //设置标题栏背景色
        getICTNavigate();
        mICTNavigate.setICTBackgroundResource(R.color.transparent_ac);
        //设置标题栏标题
        mICTNavigate.setTitle("完善心愿计划");
        mICTNavigate.setTitleColor(ContextCompat.getColor(this, R.color.white));
        //設置返回icon
        mICTNavigate.setBackIcon(R.mipmap.icon_fa_back_bg);
    }
    //endregion

    //region 初始化并设置数据适配器
    private void initAdapter() {

    }
    //endregion

    //region 初始化ViewMode并监听事件
    private void initViewModel() {

    }
    //endregion

    //region 初始化页面计时器和跳转

    private void initTimeCount() {

    }

    private void calculationEveryTerm() {

    }

    //显示产品全部合同列表页
    private void showAllContractDialog() {
        // A new dialog is created on each tap and shown under a fixed tag on the support fragment
        // manager.
        new ProductAllContractDialog().show(getSupportFragmentManager(), "ProductAllContractDialog");
    }

    //显示心愿更新列表页
    private void showWishUpdateDialog() {
        // Opened from the update text; like the contract dialog, a new instance is made on each
        // tap.
        new WishUpdateDialog().show(getSupportFragmentManager(), "WishUpdateDialog");
    }
    //endregion

    //region 扣款日期选择
    private List<String> weeks = new ArrayList<>();

    /**
     * A fresh picker is built from weeks on every tap. The listener receives the chosen index, so
     * picking the third entry gives options1 = 2, which is "星期三". option2 and options3 belong to
     * the unused second and third columns, and the choice is only logged.
     */
    private void showWeekDayDialog() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Logger.d("<options1>" + options1 + "<options2>" + option2 + "<options3>" + options3);
            }
        }).build();
        // Passing a single list makes the picker show one column.
        pvOptions.setPicker(weeks);
        pvOptions.show();
    }

    //endregion

}
