/*
 * Singleton wrapper around the NetEase captcha SDK that sends each captcha outcome into one
 * LiveData. Callers observe getResult() and then call startNoSenseCaptchaValidate or
 * startTraditionalCaptchaValidate. Either call builds a configuration, initializes the shared
 * Captcha instance and starts validation. The one shared listener posts loading when the captcha
 * is ready, success with the validate token, or an error for a failure, cancel or close. destroy
 * releases the SDK's captcha.
 */
package com.fennera.fa.feature_fa.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;
import com.fennera.fa.base.utils.liveevent.LiveEventBus;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.http.livenet.Resource;

public class BehavioralEvidenceUtils {
    /**
     * Holder idiom: the JVM loads Singleton only when instance() first reads INSTANCE, so the
     * shared object is made lazily and once, when the class initializes.
     */
    private static class Singleton {
        private static BehavioralEvidenceUtils INSTANCE = new BehavioralEvidenceUtils();
    }

    public static BehavioralEvidenceUtils instance() {
        return Singleton.INSTANCE;
    }

    private String tag = "BehavioralEvidenceUtils";

    private CaptchaListener captchaListener;
    /**
     * Shared by both captcha modes. Results arrive through postValue, so listener callbacks can
     * post from any thread.
     */
    private LiveEventBus.MyMutableLiveData<Resource<String>> resultLiveData;

    /**
     * resultLiveData is created before the listener, because each listener callback posts to it.
     */
    public BehavioralEvidenceUtils() {
        resultLiveData = new LiveEventBus.MyMutableLiveData<>();
        initService();
        initCaptchaListener();
    }

    public MutableLiveData<Resource<String>> getResult() {
        return resultLiveData;
    }

    private void initCaptchaListener() {
        // The null check means the listener is built only once per instance, and both start
        // methods then pass that same listener.
        if (captchaListener == null) {
            captchaListener = new CaptchaListener() {

                @Override
                public void onReady() {
                    Logger.d(tag, "onReady");
                    resultLiveData.postValue(Resource.loading(null));
                }

                @Override
                public void onValidate(String result, String validate, String message) {
                    Logger.d(tag, "onValidate:" + validate);
                    // A non-empty validate token becomes a success that carries the token. An
                    // empty one becomes error code -1 with an empty message, the same as cancel
                    // and close, so observers cannot tell these three cases apart by code.
                    if (!TextUtils.isEmpty(validate)) {
                        resultLiveData.postValue(Resource.success(validate));
                    } else {
                        resultLiveData.postValue(Resource.error(-1, ""));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    Logger.d(tag, "onError:" + "code=" + code + "&&" + "msg=" + msg);
                    // Passes the SDK's own error code and message through unchanged.
                    resultLiveData.postValue(Resource.error(code, msg));

                }

                @Override
                public void onCancel() {
                    Logger.d(tag, "onCancel");
                    resultLiveData.postValue(Resource.error(-1, ""));
                }

                @Override
                public void onClose() {
                    Logger.d(tag, "onClose");
                    resultLiveData.postValue(Resource.error(-1, ""));
                }
            };
        }
    }

    /**
     * 启动无感验证码验证逻辑.
     */
    public void startNoSenseCaptchaValidate(Context context) {
        // The only difference between the two start methods is the flag: true picks the
        // intelligent no-sense mode and false picks the ordinary captcha mode.
        configurationCaptcha(context, true, captchaListener);
    }

    /**
     * 启动传统验证码验证逻辑.
     */
    public void startTraditionalCaptchaValidate(Context context) {
        configurationCaptcha(context, false, captchaListener);
    }

    /**
     * 配置验证码的处理逻辑.
     *
     * @param noSense 是否是无感验证码，True 为无感验证码，false 为传统验证码
     * @param listener 验证码验证结果事件的监听
     */
    private void configurationCaptcha(Context context, boolean noSense, CaptchaListener listener) {
        // Each call builds a fresh configuration: a 10000 ms timeout, no dismissal on an outside
        // touch, the default fallback, at most 3 failed retries and a visible close button.
        // Re-running init on the shared Captcha instance before validate applies that
        // configuration.
        CaptchaConfiguration configuration =
            new CaptchaConfiguration.Builder()
                .captchaId("YOUR_CAPTCHA_ID")
                .mode(
                    noSense
                        ? CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
                        : CaptchaConfiguration.ModeType.MODE_CAPTCHA)
                .listener(listener)
                .timeout(10000L)
                .debug(true)
                .position(-1, -1, 0, 0)
                .touchOutsideDisappear(false)
                .useDefaultFallback(true)
                .failedMaxRetryCount(3)
                .hideCloseButton(false)
                .build(context);
        // 配置验证码
        Captcha.getInstance()
            .init(configuration)
            // 验证
            .validate();
    }

    public void destroy() {
        // Releases only the SDK's Captcha instance. The LiveData and listener survive, and a later
        // start call runs init again before validate.
        Captcha.getInstance().destroy();
    }

    private void initService() {
    }
}
