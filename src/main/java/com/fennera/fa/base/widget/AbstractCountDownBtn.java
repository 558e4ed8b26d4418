/*
 * Text button for a resend-code flow. A click calls the OnRequestCode listener, and the owner then
 * calls startTimer, which disables the button and counts down 60 seconds before re-enabling it
 * with the finish text. cancelTimer stops the count early and restores the default text and color.
 * initView shows defaultText only at construction, so a later setDefaultTextColor shows only after
 * the next cancelTimer.
 */
package com.fennera.fa.base.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.R;
import com.fennera.fa.base.utils.FastClickUtil;
import com.fennera.fa.base.utils.log.Logger;

/**
 * @Description: 可重复利用的倒计时按钮
 */
public class AbstractCountDownBtn extends TextView implements View.OnClickListener {

    String defaultText = "获取验证码";

    String countDownText = "%s秒后可重发";

    String finishText = "再次获取";

    /**
     * The color fields hold color resource ids, resolved through getResources().getColor, not ARGB
     * values.
     */
    int defaultTextColor = R.color.c108EE9;

    int countDownTextColor = R.color.c108EE9;

    int finishTextColor = R.color.c108EE9;

    public AbstractCountDownBtn(Context context) {
        super(context);
        initView();
    }

    public AbstractCountDownBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setText(defaultText);
        setOnClickListener(this);
    }

    /**
     * A single timer of 60 s with 1 s ticks is reused, and start restarts it. Each tick disables
     * the button and formats countDownText with the whole seconds left, truncated by integer
     * division. For example 45,300 ms left shows as 45 in "%s秒后可重发".
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            setEnabled(false);
            setTextColor(getResources().getColor(countDownTextColor));
            setText(String.format(AbstractCountDownBtn.this.countDownText, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            setTextColor(getResources().getColor(finishTextColor));
            setEnabled(true);
            setText(finishText);
        }
    };

    public void startTimer() {
        if (timer != null) {
            Logger.d("Time>startTimer" + timer.toString());
            timer.start();
        }
    }

    public void cancelTimer() {
        if (timer != null) {
            Logger.d("Time>cancelTimer" + timer.toString());
            timer.cancel();
            setTextColor(getResources().getColor(defaultTextColor));
            setEnabled(true);
            setText(defaultText);
        }
    }

    OnRequestCode mRequestCode;

    @Override
    public void onClick(View v) {
        // The listener runs only when FastClickUtil.isFastClick does not report a fast click for
        // this view id. The tracking call runs on every click.
        if (!FastClickUtil.isFastClick(v.getId())) {
            if (mRequestCode != null) {
                mRequestCode.onRequestCode();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置按钮恢复时文字颜色
     *
     * @param defaultText
     * @param color
     */
    public void setDefaultTextColor(String defaultText, int color) {
        this.defaultText = defaultText;
        this.defaultTextColor = color;
    }

    /**
     * 设置按钮倒计时显示文字颜色
     *
     * @param countDownText
     * @param color
     */
    public void setCountDownTextColor(String countDownText, int color) {
        // countDownText must contain one %s placeholder, which is filled with the seconds left on
        // each tick.
        this.countDownText = countDownText;
        this.countDownTextColor = color;
    }

    /**
     * 设置按钮倒计时结束时文字颜色
     *
     * @param finishText
     * @param color
     */
    public void setFinishTextColor(String finishText, int color) {
        this.finishText = finishText;
        this.finishTextColor = color;
    }


    public void setOnRequestCode(OnRequestCode requestCode) {
        this.mRequestCode = requestCode;
    }

    public interface OnRequestCode {
        void onRequestCode();
    }
}
