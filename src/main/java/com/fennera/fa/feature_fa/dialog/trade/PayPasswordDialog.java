/*
 * Asks for a trading password in a dialog pinned to the bottom of the screen. onCreateDialog sets
 * the window's gravity, transparent background and cancel rules. onCreateView inflates the layout
 * and wires the buttons, and onStart widens the window. The password leaves only through the
 * OnClickCallback given to setClickCallback, so that must be set before the user can confirm. The
 * remaining lifecycle overrides only report the fragment to the analytics helper.
 */
package com.fennera.fa.feature_fa.dialog.trade;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.utils.third.ToastWrapUtils;
import com.fennera.fa.feature_fa.R;

/**
 * 交易密码弹窗：底部弹出，输入交易密码后确认，密码通过OnClickCallback交给页面
 */
public class PayPasswordDialog extends DialogFragment {
    /**
     * These view fields are filled in initView and read by the listeners, so initView must run
     * before initListener.
     */
    private EditText et_pay_password;
    private TextView tv_confirm;
    private TextView tv_close;

    /**
     * Receives the typed text as it is; the dialog checks nothing beyond it being non-empty.
     */
    public interface OnClickCallback {
        void onEvent(String password);
    }

    private OnClickCallback mCallback;

    public static PayPasswordDialog instance() {
        PayPasswordDialog dialog = new PayPasswordDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay_password, container, false);
        initView(view);
        initListener();
        return view;
    }

    private void initView(View view) {
        et_pay_password = view.findViewById(R.id.et_pay_password);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_close = view.findViewById(R.id.tv_close);
    }

    private void initListener() {
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 密码交给页面后关闭弹窗，密码是否正确由服务端判断
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so a password of only spaces passes the empty check.
                String password = et_pay_password.getText().toString();
                // Empty input shows a hint and returns without dismissing, so the user can type
                // again.
                if (TextUtils.isEmpty(password)) {
                    ToastWrapUtils.getInstance().showShort("请输入交易密码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // With no callback set the password goes nowhere, but the dialog still closes.
                if (mCallback != null) {
                    mCallback.onEvent(password);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The window is placed at the bottom edge; the transparent background lets the layout's
        // own shape show.
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside and pressing back both close the dialog without calling the callback.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 宽度铺满，需在弹窗有内容之后设置
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Returns this so the call chains after instance(), e.g. instance().setClickCallback(cb)
     * before showing.
     */
    public PayPasswordDialog setClickCallback(OnClickCallback callback) {
        mCallback = callback;
        return this;
    }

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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
