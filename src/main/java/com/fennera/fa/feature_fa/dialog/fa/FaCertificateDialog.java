/*
 * Shows a full-screen dialog built from the dialog_fa_jrj_zz layout. It cannot be closed by the
 * back key or an outside tap, only by its close icon. onCreateDialog removes dimming and makes the
 * window background transparent, so only the inflated layout draws over the screen behind.
 * onCreateView inflates the layout and wires the icon, and onActivityCreated sizes the window to
 * fill the screen. The dialog and window are looked up lazily and cached in fields, and the last
 * four overrides only forward lifecycle events to SensorsData.
 */
package com.fennera.fa.feature_fa.dialog.fa;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.feature_fa.R;

public class FaCertificateDialog extends DialogFragment {
    private Dialog mDialog;
    private Window mWindow;


    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static FaCertificateDialog instance(){
        FaCertificateDialog dialog = new FaCertificateDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fa_jrj_zz,container,false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        ImageView iv_fa_close = view.findViewById(R.id.iv_fa_close);

        // Dismisses first, then records the click with SensorsData.
        iv_fa_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // With zero dim and a transparent background, anything the layout leaves undrawn shows the
        // screen behind unchanged.
        layoutParams.dimAmount = 0f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//背景透明
        // Back and outside taps are ignored, so only the close icon dismisses the dialog. The
        // fragment's own flag is set, as DialogFragment applies it to the dialog afterwards.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both dimensions are MATCH_PARENT, so the layout fills the whole screen rather than
        // wrapping its content.
        getNeedWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Caches getDialog() on first call; a null result is not kept and is looked up again next
     * time.
     */
    private Dialog getNeedDialog(){
        if (mDialog == null){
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
     * Tracking-only overrides: each one calls super and then reports the event to SensorsData.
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
