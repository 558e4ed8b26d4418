/*
 * Shows a centered dialog that the back key and outside taps cannot close. Its text holds two
 * tappable titles that open web pages, and it has accept and reject buttons. onCreateDialog sets
 * up the window with no dim and a transparent background, and makes it non-cancelable.
 * onCreateView wires the views through bindView, and onActivityCreated stretches the window to
 * full width. Accepting first stores a shared-preferences flag; both buttons then dismiss and
 * report the choice through the callback set with setSimpleDialogCallback. The remaining lifecycle
 * overrides only forward events to SensorsData tracking.
 */
package com.fennera.fa.feature_fa.dialog.contact;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.fennera.fa.base.interf.SimpleDialogCallback;
import com.fennera.fa.base.utils.FastClickUtil;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.SPUtils;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.ui.web.CommonWebviewActivity;

public class UserContractDialog extends DialogFragment {
    private Dialog mDialog;
    private Window mWindow;

    /**
     * Optional; when it is null, the buttons still dismiss but no one is told which was chosen.
     */
    private SimpleDialogCallback<Boolean> callback;

    /**
     * An empty arguments bundle is attached, so getArguments() is non-null but holds nothing.
     */
    public static UserContractDialog instance(){
        UserContractDialog dialog = new UserContractDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fa_user_contract,container,false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        //声明
        TextView tv_style_content = view.findViewById(R.id.tv_style_content);
        TextView ict_know = view.findViewById(R.id.ict_know);
        TextView ict_reject = view.findViewById(R.id.ict_reject);

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        // The span indices set below are counted in this literal, so any edit to the text means
        // recounting them.
        String text = "您可以查看完整版《用户服务协议》&《隐私政策》";
        spanBuilder.append(text);
        ClickableSpan userContractSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Logger.d("<onClick>userClick");
                // When FastClickUtil reports a repeat click, only the tracking call runs and no
                // page opens.
                if (FastClickUtil.isFastClick(2)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    return;
                }

                // Opens CommonWebviewActivity with the agreement URL from UrlUtils.
                JumpUtil.getInstance().startActivity(getContext(), CommonWebviewActivity.class, UrlUtils.getH5UserContractUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            // Overrides without calling super, so the link gets this fixed opaque color and loses
            // the default ClickableSpan underline.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //给部分文字显示颜色
                ds.setColor(Color.parseColor("#FF5AABFF"));
            }
        };

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Logger.d("<onClick>policyClick");

                // Same repeat-click guard as the first span, but with a different argument to
                // isFastClick.
                if (FastClickUtil.isFastClick(1)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    return;
                }

                JumpUtil.getInstance().startActivity(getContext(), CommonWebviewActivity.class, UrlUtils.getH5PolicyContractUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //给部分文字显示颜色
                ds.setColor(Color.parseColor("#FF5AABFF"));
            }
        };

        //指定特点文字显示效果
        spanBuilder.setSpan(userContractSpan, 8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span ends are exclusive. The first span covers indices 8 to 15, which is the first
        // bracketed title with both brackets. Index 16, the "&", stays plain. This span covers 17
        // to 22, the second bracketed title up to the string's length of 23.
        spanBuilder.setSpan(privacyPolicySpan, 17, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView passes no taps to the spans, and their onClick
        // never runs.
        tv_style_content.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the tint that would otherwise be drawn over a link while
        // it is pressed.
        tv_style_content.setHighlightColor(Color.TRANSPARENT);
        tv_style_content.setText(spanBuilder);

        ict_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the accept path writes "tip_has_show_contract"; rejecting leaves any stored
                // value unchanged.
                SPUtils.getInstance().setBoolean("tip_has_show_contract",true);
                dismiss();
                if (callback != null){
                    callback.afterEvent(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Rejecting dismisses and reports false without touching preferences.
        ict_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null){
                    callback.afterEvent(false);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // A zero dim amount leaves the screen behind the dialog undimmed.
        layoutParams.dimAmount = 0f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//背景透明
        // Both back and outside taps are ignored, so only the two buttons close the dialog. The
        // fragment's own flag is set, as DialogFragment applies it to the dialog afterwards.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Full width, while the height follows the inflated content.
        getNeedWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Caches getDialog() lazily; a null result is not kept, so a later call retries.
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

    public void setSimpleDialogCallback(SimpleDialogCallback<Boolean> callback) {
        this.callback = callback;
    }

    /**
     * This override and the three after it change no dialog behavior; they only report fragment
     * visibility, resume and view creation to SensorsData.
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
