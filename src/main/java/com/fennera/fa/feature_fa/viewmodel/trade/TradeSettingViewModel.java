/*
 * Drives the trade password reset: one call requests a reset SMS and another submits a code with
 * the new password. Both build on MapUtil.getFaCommonMap(), call TradeSettingSource and push
 * results into their own SingleSourceLiveData, which the getters expose as MutableLiveData.
 */
package com.fennera.fa.feature_fa.viewmodel.trade;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.fennera.fa.base.viewmodel.BaseViewModel;
import com.fennera.fa.base.widget.MapUtil;
import com.fennera.fa.feature_fa.datasource.TradeSettingSource;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.SingleSourceLiveData;

import java.util.Map;

public class TradeSettingViewModel extends BaseViewModel {

    private SingleSourceLiveData<Resource<Object>> resetSmsCode = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Object>> resetPassword = new SingleSourceLiveData<>();

    private final TradeSettingSource dataSource;

    public TradeSettingViewModel(@NonNull Application application) {
        super(application);
        dataSource = new TradeSettingSource();
    }

    /**
     * 重置密码短信
     * @param validate
     */
    public void requestFaResetPasswordSms(String validate) {
        Map<String, Object> params = MapUtil.getFaCommonMap();
        // The caller's validate string is passed through unchanged under the key validate.
        params.put("validate",validate);
        resetSmsCode.setSource(dataSource.requestFaResetPasswordSms(params));
    }

    /**
     * 重置密码
     * @param otp
     * @param password
     */
    public void requestFaResetPassword(String otp, String password) {
        Map<String, Object> params = MapUtil.getFaCommonMap();
        // The otp argument is sent under code and the new password under newPassword. Both pass
        // through unchanged.
        params.put("code",otp);
        params.put("newPassword",password);
        resetPassword.setSource(dataSource.requestFaResetPassword(params));
    }

    public MutableLiveData<Resource<Object>> getResetPassword() {
        return resetPassword;
    }

    public MutableLiveData<Resource<Object>> getResetPasswordSms() {
        return resetSmsCode;
    }
}
