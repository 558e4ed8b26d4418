/*
 * A centred, full-width DialogFragment form for editing a wish: a title with a live character
 * count, an amount, a term, a public/private checkbox, and cancel and confirm buttons.
 * onCreateDialog sets up the window. onViewCreated looks up the views and then attaches the
 * listeners. onActivityCreated stretches the window to full width. The listeners store the title
 * and the access type in fields. The helper methods read the amount and period fields to fill the
 * weekly-saving and amount-conversion text. Lifecycle and click events are also passed to the
 * Sensors Data tracking helper.
 */
package com.fennera.fa.feature_fa.dialog.wish;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.example.library_base.widget.fonttextview.IctTypefaceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.utils.TextMultiStyleUtil;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.widget.fonttextview.impl.DinCondensedBoldFrontType;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.utils.FaTypeTransfer;

public class WishUpdateDialog extends DialogFragment {
    /**
     * Replaced with the full field text on every edit of etWishName, so it always matches what the
     * user has typed.
     */
    private String currentWishTitle;
    /**
     * Amount and period as strings, read by calculationEveryTerm and refreshAmountView; the period
     * also counts as unusable when it equals "0".
     */
    private String currentWishAmount;
    private String currentPeriod;

    private EditText etWishName;
    private EditText etWishAmount;

    private EditText etWishTerm;
    private TextView tvWishTermType;

    private LinearLayout llCheck;
    private CheckBox checkbox;
    private TextView tvCancel;
    private TextView tvConfirm;

    /**
     * Both fields are filled lazily by getNeedDialog and getNeedWindow, then reused instead of
     * being looked up again.
     */
    private Dialog mDialog;
    private Window mWindow;
    private int accessType = 3;//设置公开权限，1表示未公开，3表示已公开,默认公开

    private TextView tvDateTermDesc;
    private TextView tvCurrentTextSize;
    private TextView tvAmountConversion;
    private Button btnReduce;
    private Button btnAdd;

    /**
     * Passed unchanged as the third argument to FaTypeTransfer.transferPeriodWeek when the weekly
     * amount is worked out.
     */
    private int defaultPeriodType = 1;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one has
     * to stay.
     */
    public WishUpdateDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_wish_update, container, false);
    }

    /**
     * Because both cancel flags are false, the back key and taps outside the dialog do not close
     * it; the tvCancel click calls dismiss().
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        //灰化值可以为0-1，为1时屏幕除了对话框以外其余皆为黑色，为0时则没有效果，这里设为不灰化（全透明）
        params.dimAmount = 0.00f;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * The layout is set after super so the window has the dialog's content before the width is
     * forced to MATCH_PARENT.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getNeedWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Caches the first non-null getDialog() result; while getDialog() returns null, the field
     * stays null and the lookup is tried again on the next call.
     */
    private Dialog getNeedDialog() {
        if (this.mDialog == null) {
            this.mDialog = getDialog();
        }
        return this.mDialog;
    }

    private Window getNeedWindow() {
        if (this.mWindow == null) {
            this.mWindow = getNeedDialog().getWindow();
        }
        return this.mWindow;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // The views must be bound before initListener, because the listeners and the typeface call
        // use these fields right away.
        bindView(view);
        initListener();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void bindView(View view) {
        this.etWishName = view.findViewById(R.id.et_wish_name);
        this.tvCurrentTextSize = view.findViewById(R.id.tv_current_text_size);

        this.etWishAmount = view.findViewById(R.id.et_wish_amount);
        this.tvAmountConversion = view.findViewById(R.id.tv_amount_conversion);
        this.btnReduce = view.findViewById(R.id.btn_reduce);
        this.btnAdd = view.findViewById(R.id.btn_add);

        this.etWishTerm = view.findViewById(R.id.et_wish_term);
        this.tvWishTermType = view.findViewById(R.id.tv_wish_term_type);
        this.tvDateTermDesc = view.findViewById(R.id.tv_date_term_desc);

        this.llCheck = view.findViewById(R.id.ll_check);
        this.checkbox = view.findViewById(R.id.checkbox);

        this.tvCancel = view.findViewById(R.id.tv_cancel);
        this.tvConfirm = view.findViewById(R.id.tv_confirm);
    }

    private void initListener() {
        // The amount field's typeface is set here rather than in bindView, before any listener is
        // attached.
        this.etWishAmount.setTypeface(IctTypefaceHelper.Companion.getInstance().createTypeface(new DinCondensedBoldFrontType()));
        this.etWishName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //改变心愿标题
                currentWishTitle = s.toString();
                Logger.d("afterTextChanged:" + currentWishTitle);
                // The counter shows String.length(), which counts UTF-16 units; "abc" shows 3, and
                // a character outside the BMP, such as an emoji, adds 2.
                tvCurrentTextSize.setText("" + currentWishTitle.length());
            }
        });
        this.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {//是否公开事件
                // Checked maps to 3 and unchecked maps to 1; the field keeps its initial 3 until
                // the first toggle.
                accessType = isChecked ? 3 : 1;
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        this.tvCancel.setOnClickListener(new View.OnClickListener() {//取消按钮事件点击
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.tvConfirm.setOnClickListener(new View.OnClickListener() {//确认按钮事件点击
            @Override
            public void onClick(View v) {
                // The confirm click only reports itself to tracking; it neither dismisses the
                // dialog nor reads the fields.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //计算每周
    private void calculationEveryTerm() {
        // If the amount is empty, or the period is empty or "0", the description is left unchanged
        // instead of being recalculated.
        if (!TextUtils.isEmpty(currentWishAmount) && !TextUtils.isEmpty(currentPeriod) && !TextUtils.equals(currentPeriod, "0")) {
            String dateTermDesc = "相当于每周存入" + FaTypeTransfer.transferPeriodWeek(currentWishAmount, currentPeriod, defaultPeriodType) + "元";
            // The style starts at index 7, which is the length of the fixed prefix, so only the
            // computed amount and the trailing unit get the colour; for "…存入12.5元" that is
            // "12.5元".
            CharSequence ss = TextMultiStyleUtil.styleColorSize(dateTermDesc, 7, dateTermDesc.length(), ContextCompat.getColor(getContext(), R.color.cFF5760), 0);
            tvDateTermDesc.setText(ss);
        }
    }

    //刷新金额显示
    private void refreshAmountView() {
        // TextView.setTextSize(float) uses scaled pixels, so this is 32sp; the label below is
        // rebuilt from currentWishAmount each time.
        this.etWishAmount.setTextSize(32);
        this.tvAmountConversion.setText(FaTypeTransfer.rmbYuanToWanYuanMost4(currentWishAmount));
    }

    private void initAdapter() {

    }

    /**
     * This override and the next two each call super first and then report the visibility change
     * to the tracking helper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
