package com.fennera.base.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.base.common.R;

/**
 * Static helpers that show AlertDialogs with custom layouts. The LiveData-returning variants
 * report which button was pressed.
 */
public class CommonDialog {


    /**
     * 创建一个系统标准的提示 一个按钮
     * @param context
     * @param title
     * @param content
     * @param btnText
     */
    public static void showTipForSysOneBtn(Context context, String title, String content, String btnText) {
        // A null context or empty content shows nothing.
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        if (TextUtils.isEmpty(btnText)) {
            btnText = "我知道了";
        }
        if (TextUtils.isEmpty(title)) {
            title = "温馨提示";
        }
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(R.layout.dialog_common_tip_sys_onebtn).create();
        // A transparent window background hides the default dialog frame, so only the layout's own
        // background shows.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // show() must come before the lookups below, because the custom view is installed only
        // when the dialog is first shown.
        alertDialog.show();
        TextView tvTitle = alertDialog.findViewById(R.id.tv_common_title);
        TextView tvContent = alertDialog.findViewById(R.id.tv_common_content);
        TextView tvOneBtn =  alertDialog.findViewById(R.id.tv_one_btn);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvOneBtn.setText(btnText);
        tvOneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 空白提示 公用 一个按钮
     * @param context
     * @param content
     * @param btnText
     * @return
     */
    public static MutableLiveData<Boolean> showTipForBusOneBtn(Context context, String content, String btnText) {
        // Returns null instead of LiveData here, so callers must null-check before observing.
        if (context == null || TextUtils.isEmpty(content)) {
            return null;
        }
        // Receives true only from the main button. The close area dismisses without setting a
        // value, so observers see nothing.
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        if (TextUtils.isEmpty(btnText)) {
            btnText = "知道了";
        }
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(R.layout.dialog_common_tip_bus_onebtn).create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // Back key and outside taps are disabled, so the dialog closes only through its own
        // buttons.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        TextView tvContent = alertDialog.getDelegate().findViewById(R.id.tv_common_content);
        TextView tvOneBtn = alertDialog.getDelegate().findViewById(R.id.tv_one_btn);
        FrameLayout flClose = alertDialog.getDelegate().findViewById(R.id.fl_close);
        tvContent.setText(content);
        tvOneBtn.setText(btnText);
        tvOneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (liveData != null) {
                    liveData.setValue(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        flClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return liveData;

    }

    /**
     * 空白提示 公用 两个按钮
     */
    public static MutableLiveData<Integer> showTipForBusDoubleBtn(Context context, String title, String content,
                                                                  String leftBtnText, String rightBtnText) {
        // -1 selects the default button colours.
        return showTipForBusDoubleBtn(context, title, content, leftBtnText, rightBtnText, -1, -1);
    }

    /**
     * 空白提示 公用 两个按钮
     */
    public static MutableLiveData<Integer> showTipForBusDoubleBtn(Context context, String title, String content,
                                                                  String leftBtnText, String rightBtnText, int leftColor, int rightColor) {
        // Content is centred horizontally by default.
        return showTipForBusDoubleBtn(context, Gravity.CENTER_HORIZONTAL, title, content, leftBtnText, rightBtnText, leftColor, rightColor);
    }


    /**
     * 空白提示 公用 两个按钮
     *
     * @param contentGravity  //内容的对齐方式
     */
    public static MutableLiveData<Integer> showTipForBusDoubleBtn(Context context, int contentGravity, String title, String content,
                                                                  String leftBtnText, String rightBtnText, int leftColor, int rightColor) {
        if (context == null || TextUtils.isEmpty(content)) {
            return null;
        }
        final MutableLiveData<Integer> liveData = new MutableLiveData<>();
        // A null or empty label gives a blank button.
        if (TextUtils.isEmpty(leftBtnText)) {
            leftBtnText = "";
        }
        if (TextUtils.isEmpty(rightBtnText)) {
            rightBtnText = "";
        }
        // -1 is the sentinel for the default colour. As a colour int, -1 is 0xFFFFFFFF, opaque
        // white, so white cannot be passed explicitly.
        if (leftColor == -1) {
            leftColor = ContextCompat.getColor(context, R.color.c293A5F);
        }
        if (rightColor == -1) {
            rightColor = ContextCompat.getColor(context, R.color.c9E6F1F);
        }
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(R.layout.dialog_common_tip_bus_doublebtn).create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        TextView tvTitle = alertDialog.getDelegate().findViewById(R.id.tv_common_title);
        TextView tvContent = alertDialog.getDelegate().findViewById(R.id.tv_common_content);
        TextView tvLeftBtn = alertDialog.getDelegate().findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = alertDialog.getDelegate().findViewById(R.id.tv_right_btn);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvLeftBtn.setText(leftBtnText);
        tvLeftBtn.setTextColor(leftColor);
        tvRightBtn.setText(rightBtnText);
        tvRightBtn.setTextColor(rightColor);
        tvContent.setGravity(contentGravity);
        // The left button emits 1 and the right button emits 2. Both call setValue on the main
        // thread inside the click handlers.
        tvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (liveData != null) {
                    liveData.setValue(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (liveData != null) {
                    liveData.setValue(2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return liveData;

    }

}
