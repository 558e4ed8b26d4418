/*
 * Screen for completing a wish plan. It loads its layout, binds the views, sets up the immersive
 * status bar and a transparent title bar, and wires the click handlers. The update text opens
 * WishUpdateDialog, the contract icon opens ProductAllContractDialog, and the deposit-date row
 * opens a one-column picker over the weekday labels that initData fills. Each handler also reports
 * the click to SensorsData tracking. Init must run in a set order: the views are bound first
 * because every later step uses those fields, and weeks is filled before the picker can read it.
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

/**
 * FA 心愿计划 完善心愿计划
 */

public class WishToPerfectActivity extends TitleBaseActivity {


    /**
     * View fields are assigned once in bindView from activity_fa_wish_to_perfect and stay null
     * until then, so any code that reads them must run after bindView.
     */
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

    /**
     * Passes an empty Bundle to JumpUtil, so the screen is opened with no extras to read.
     */
    public static void startActivity(Context context) {
        Bundle bundle = new Bundle();
        JumpUtil.getInstance().startActivity(context, WishToPerfectActivity.class, bundle);
    }

    /**
     * Holds the picker's weekday labels, Monday to Friday (星期一 to 星期五), appended by initData.
     * Because initData only appends, calling it a second time would list each day twice.
     */
    private List<String> weeks = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because the findViewById calls in bindView look up
        // ids inside this layout and would find nothing before it is set.
        setContentView(R.layout.activity_fa_wish_to_perfect);

        init();
    }

    /**
     * bindView comes first because initListener and initTitle use the bound view fields. initData
     * must run before the deposit-date row can open the picker over weeks.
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


    /*设置沉浸栏*/
    private void initStatusBar() {
        setStatusBarHeight();
        setImmersiveView(R.mipmap.bg_fa_wish_01, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Asks ImmersionBar for dark status-bar text and icons; the settings take effect only when
        // init() is called, so that call stays last.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
    }


    private void bindView() {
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

    private void initListener() {
        // Every handler runs its own action first and then passes the clicked view to
        // SensorsDataAutoTrackHelper, so tracking records the tap after the dialog or picker is
        // requested.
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

        llBankNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Called on every checked-state change in either direction; it stores nothing and only
        // passes the button to tracking.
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

    private void initData() {
        weeks.add("星期一");
        weeks.add("星期二");
        weeks.add("星期三");
        weeks.add("星期四");
        weeks.add("星期五");
    }

    private void initAdapter() {

    }

    private void initViewModel() {


    }

    private void initTitle() {
        getICTNavigate();
        // The transparent bar background with a white title and the back icon lets the immersive
        // background image set in initStatusBar show behind the title.
        mICTNavigate.setICTBackgroundResource(R.color.transparent_ac);
        mICTNavigate.setTitle("完善心愿计划");
        mICTNavigate.setTitleColor(ContextCompat.getColor(this, R.color.white));
        mICTNavigate.setBackIcon(R.mipmap.icon_fa_back_bg);

    }

    private void showAllContractDialog() {
        // A new dialog instance is made on each tap and shown through the support fragment
        // manager, using its class name as the fragment tag.
        ProductAllContractDialog productAllContractDialog = new ProductAllContractDialog();
        productAllContractDialog.show(getSupportFragmentManager(), "ProductAllContractDialog");
    }

    private void showWishUpdateDialog() {
        WishUpdateDialog wishUpdateDialog = new WishUpdateDialog();
        wishUpdateDialog.show(getSupportFragmentManager(), "WishUpdateDialog");
    }


    private void showWeekDayDialog() {
        // The picker is rebuilt on each tap. The select callback only logs the chosen indices:
        // options1 is the position in weeks, so choosing 星期三 gives 2.
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Logger.d("<options1>" + options1 + "<options2>" + options2 + "<options3>" + options3);

            }
        }).build();

        // Passing a single list gives the picker one column, so only options1 carries a selection.
        optionsPickerView.setPicker(weeks);
        optionsPickerView.show();
    }



    private void calculationEveryTerm() {

    }

    private void initTimeCount() {

    }

}
