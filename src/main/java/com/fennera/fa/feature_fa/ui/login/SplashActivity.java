/*
 * Launch screen that decides when to leave for phone login or the main screen. On create it first
 * finishes a duplicate launcher instance. It then either shows the user agreement dialog, when the
 * stored flag is unset, or goes straight to the permission request. Accepting the dialog runs the
 * same permission step, and declining exits the app. Whatever the permission result, it then syncs
 * analytics profile data, shows the splash picture and starts a six-second countdown, which ends
 * in goToMain.
 */
package com.fennera.fa.feature_fa.ui.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fennera.fa.base.activity.BaseActivity;
import com.fennera.fa.base.interf.SimpleDialogCallback;
import com.fennera.fa.base.utils.ActivityManager;
import com.fennera.fa.base.utils.AnimationUtil;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.utils.RxPermissionsUtil;
import com.fennera.fa.base.utils.SPUtils;
import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.utils.sensors.SensorsUtils;
import com.fennera.fa.base.widget.FullScreenVideoView;
import com.fennera.fa.feature_fa.FaMainActivity;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.dialog.contact.UserContractDialog;

import io.reactivex.functions.Consumer;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout mFl_iv;
    private ImageView mIv_splash;
    private FrameLayout mFl_video;
    private FullScreenVideoView mVideo;
    private TextView mTv_skip;
    /**
     * Set only once the permission step has finished, so it stays null if the user never gets that
     * far; onDestroy checks for that.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init();
    }

    /**
     * The first check matters when the launcher icon starts a new instance on top of a task that
     * already exists: finishing at once leaves that task as it was instead of running the splash
     * flow again.
     */
    protected void init() {
        Intent intent = getIntent();
        // 判断条件为Intent包含Category( Intent. CATAGORY_LAUNCHER)，Action的name(Intent. ACTION_MAIN),并且当前activity不在任务栈的顶部时，立即结束当前Activity。
        if (!isTaskRoot()
                && intent != null
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && intent.getAction() != null
                && intent.getAction().equals(Intent.ACTION_MAIN)) {
            Logger.d("主动销毁当前页面《SplashActivity》");
            finish();
            return;
        }

        // Views must be bound before either branch below, because both the dialog callback and
        // checkPermission end up using mIv_splash and mFl_iv.
        bindView();

        // 检查服务用户协议弹窗
        if (checkUserContract()) {
            // 弹窗确认后再进行权限申请
        } else {
            // 直接进行下一步权限
            checkPermission();
        }
    }

    private void bindView() {
        mFl_iv = findViewById(R.id.fl_iv);
        mIv_splash = findViewById(R.id.iv_splash);
        mFl_video = findViewById(R.id.fl_video);
        mVideo = findViewById(R.id.video);
        mTv_skip = findViewById(R.id.tv_skip);

        mIv_splash.setOnClickListener(this);
        mVideo.setOnClickListener(this);
        mTv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMain();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * @return 是否显示了用户协议弹窗
     */
    @SuppressLint("CheckResult")
    private boolean checkUserContract() {
        // A missing key reads as false, so a fresh install always sees the dialog; this method
        // only reads the flag and never writes it.
        boolean has_show_contract = SPUtils.getInstance().getBoolean("tip_has_show_contract",false);
        if (!has_show_contract) {
            UserContractDialog dialog = UserContractDialog.instance();
            dialog.show(getSupportFragmentManager(), "UserContractDialog");
            dialog.setSimpleDialogCallback(new SimpleDialogCallback<Boolean>() {
                @Override
                public void afterEvent(Boolean accepted) {
                    if (accepted) {
                        checkPermission();
                    } else {
                        // 退出Apk
                        ActivityManager.getAppManager().AppExit(SplashActivity.this,false);
                    }
                }
            });
        }
        // True means the dialog callback now owns the next step, so init must not call
        // checkPermission as well, or the request would run twice.
        return !has_show_contract;
    }

    @SuppressLint({"CheckResult", "Assert"})
    private void checkPermission() {
        // The granted value does not change the route: enterNextAfterPermission runs on grant and
        // on denial alike, so the splash always goes on.
        RxPermissionsUtil.getInstance().getRxPermissions(SplashActivity.this)
                .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        enterNextAfterPermission(granted);
                    }
                });
    }

    /**
     * @param granted isGranted
     *                权限请求结束后进入下一步：同步设备信息，显示启动图并开始倒计时
     */
    private void enterNextAfterPermission(Boolean granted) {
        // Analytics data is synced before the picture and timer start, so it runs even if the user
        // skips at once.
        syncDeviceInfo();
        mIv_splash.setImageResource(R.mipmap.splash_new);
        startCountDownTimer();
        AnimationUtil.animationViewAlphaEnter(mFl_iv, 800);
    }

    /**
     * 同步部分信息
     */
    private void syncDeviceInfo() {
        Logger.d("<isGranted>" + RxPermissionsUtil.getInstance().getRxPermissions(SplashActivity.this).isGranted(Manifest.permission.READ_PHONE_STATE));
        SensorsUtils.instance().setSensorsChannel(SplashActivity.this).profileSet(SplashActivity.this,false).setSensorsProfileSetOnce();
    }

    private void startCountDownTimer() {
        setViewVisibility(mTv_skip,View.VISIBLE);
        // Runs for 6000 ms and ticks every 1000 ms. The label uses integer division, so a tick at
        // 5999 ms shows 5 and one at 999 ms shows 0.
        timer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTv_skip.setText("跳过 " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                goToMain();
            }
        };
        timer.start();
    }

    private void goToMain() {
        // Skip, the picture and the countdown's end all lead here; only the first one leaves.
        if (isFinishing()) return;
        // TextUtils.isEmpty is true for both null and "", so a user with no stored token is sent
        // to phone login and any other user to the main screen.
        if (TextUtils.isEmpty(UserUtil.instance().getWxToken())) {
            // 跳转登录页
            JumpUtil.getInstance().startActivity(SplashActivity.this, PhoneLoginActivity.class);
        } else {
            // 跳转到主页
            JumpUtil.getInstance().startActivity(SplashActivity.this, FaMainActivity.class);
        }

        // The fade is applied right after startActivity so that it governs this transition, and
        // finish then makes later callers stop at the isFinishing guard.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The picture and the video share this handler; taps on any other view are only tracked.
        int id = v.getId();
        if (id == R.id.iv_splash || id == R.id.video) {
            adJump();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 已登录时点击启动图直接进入主页
     */
    private void adJump() {
        // Without a token a tap does nothing, so a logged-out user leaves only through skip or the
        // end of the countdown.
        if (TextUtils.isEmpty(UserUtil.instance().getWxToken())) {
            return;
        }
        goToMain();
    }

    /**
     * Leaving the body empty ignores back, so the user cannot leave before routing is decided.
     */
    @Override
    public void onBackPressed() {
        // 启动页屏蔽返回键
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from calling goToMain after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
