/*
 * Shows a bottom-anchored confirmation sheet for unbinding an account, with a description, a
 * confirm button and a close button. A caller builds it through instance, which stores the text
 * and a type string in the fragment arguments. onCreate reads them back, onCreateView inflates the
 * layout, fills the text and wires the buttons, and onCreateDialog and onActivityCreated shape the
 * window. Confirm passes the stored type to the registered OnClickCallback and then dismisses;
 * close only dismisses. The other lifecycle overrides forward events to the Sensors analytics
 * helper.
 */
package com.fennera.fa.feature_fa.dialog.account;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.feature_fa.R;

public class AccountUnbindDialog extends DialogFragment {
    private String desc;
    private String type;
    private TextView tv_content;
    private TextView tv_confirm;
    private TextView tv_close;

    /**
     * Receives the type given to instance, so one callback can serve dialogs created with
     * different types.
     */
    public interface OnClickCallback {
        void onEvent(String type);
    }

    private OnClickCallback mCallback;
    private Dialog mDialog;
    private Window mWindow;

    /**
     * Values go through the arguments Bundle rather than fields because the framework keeps
     * arguments when it recreates the fragment, while plain fields start out null.
     */
    public static AccountUnbindDialog instance(String desc, String type) {
        AccountUnbindDialog dialog = new AccountUnbindDialog();
        Bundle bundle = new Bundle();
        bundle.putString("account_unbind_desc", desc);
        bundle.putString("account_unbind_type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, desc and type stay null; tv_content then shows empty text and confirm
        // reports a null type.
        if (bundle != null) {
            desc = bundle.getString("account_unbind_desc");
            type = bundle.getString("account_unbind_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_account_unbind, container, false);
        // initView must run first: initListener dereferences tv_close and tv_confirm, which
        // initView assigns.
        initView(view);
        initListener();
        return view;
    }

    private void initListener() {
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; with none set, confirm behaves like close.
                if (mCallback != null) {
                    mCallback.onEvent(type);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView(View view) {
        tv_content = view.findViewById(R.id.tv_content);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_close = view.findViewById(R.id.tv_close);
        tv_content.setText(desc);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Zero dim keeps the content behind at full brightness, and the transparent background
        // lets the layout's own shape show instead of the default dialog frame.
        params.dimAmount = 0f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Width is set here rather than in onCreateDialog. By this point the dialog exists, so
        // getNeedWindow can fetch its window, and MATCH_PARENT stretches the sheet across the
        // screen.
        getNeedWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Caches getDialog() on first use, and later calls return the stored reference; getNeedWindow
     * caches the window the same way.
     */
    private Dialog getNeedDialog() {
        if (mDialog == null) {
            mDialog = getDialog();
        }
        return mDialog;
    }

    private Window getNeedWindow() {
        if (mWindow == null) {
            mWindow = getNeedDialog().getWindow();
        }
        return mWindow;
    }

    /**
     * The callback is not saved in the arguments, so a recreated dialog has no callback until this
     * is called again.
     */
    public void setClickCallback(OnClickCallback callback) {
        mCallback = callback;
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
