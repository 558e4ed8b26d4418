/*
 * Handles phone-number login by fetching the encode list, requesting an SMS code and logging in
 * with that code through LoginSource. On every call, UrlUtils.isNewApi picks between the new FA
 * endpoints and the older ones, which take different parameter names. Both paths feed the same
 * LiveData, so observers of getSmsCode and getPhoneLogin need not know which API answered.
 */
package com.fennera.fa.feature_fa.viewmodel.login;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.fennera.fa.base.application.BaseApplication;
import com.fennera.fa.base.data.login.Login;
import com.fennera.fa.base.utils.AndroidUtil;
import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.base.viewmodel.BaseViewModel;
import com.fennera.fa.feature_fa.data.df.FaBaseInfoData;
import com.fennera.fa.feature_fa.data.df.FaInviteData;
import com.fennera.fa.feature_fa.data.encode_list.EncodeData;
import com.fennera.fa.feature_fa.datasource.LoginSource;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.SingleSourceLiveData;

import java.util.HashMap;
import java.util.Map;

public class PhoneLoginViewModel extends BaseViewModel {

    private SingleSourceLiveData<Resource<FaBaseInfoData>> faBaseInfo = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<FaInviteData>> faInviteList = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Login>> phoneLogin = new SingleSourceLiveData<>();
    //请求验证码
    private SingleSourceLiveData<Resource<Object>> smsCode = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<EncodeData>> encodeList = new SingleSourceLiveData<>();

    private final LoginSource dataSource = new LoginSource();

    public PhoneLoginViewModel(Application application) {
        super(application);
    }

    /**
     * enCode and smsType go to both APIs; the new API takes the number as phone and the check
     * value as validate, while the old one names them mobile and data.
     */
    public void requestSmsCode(String phone, String enCode, String smsType, String validate) {
        Map<String, Object> params = new HashMap<>();
        params.put("enCode", enCode);
        params.put("smsType", smsType);
        if (UrlUtils.isNewApi()) {
            params.put("phone", phone);
            params.put("validate", validate);
            this.smsCode.setSource(dataSource.requestFaSmsCode(params));
        } else {
            params.put("mobile", phone);
            params.put("data", validate);
            this.smsCode.setSource(dataSource.smsCode(params));
        }
    }

    /**
     * The old API also needs deviceId and clientChannel, read from the application instance
     * through AndroidUtil; the new API sends only enCode, smsCode and phone.
     */
    public void requestPhoneLogin(String mobile, String encodeValue, String smsCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("enCode", encodeValue);
        params.put("smsCode", smsCode);
        if (UrlUtils.isNewApi()) {
            params.put("phone", mobile);
            this.phoneLogin.setSource(dataSource.requestFaLoginPhone(params));
        } else {
            params.put("mobile", mobile);
            params.put("deviceId", AndroidUtil.getDeviceInfo(BaseApplication.getInstance()));
            params.put("clientChannel", AndroidUtil.getChannel(BaseApplication.getInstance()));
            this.phoneLogin.setSource(dataSource.phoneLogin(params));
        }
    }

    /**
     * Takes no parameters and always goes to LoginSource.requestEncodeList, whichever API is
     * active.
     */
    public void requestEncodeList() {
        encodeList.setSource(dataSource.requestEncodeList());
    }


    public LiveData<Resource<EncodeData>> getEncodeList() {
        return encodeList;
    }

    public LiveData<Resource<Login>> getPhoneLogin() {
        return phoneLogin;
    }

    public LiveData<Resource<Object>> getSmsCode() {
        return smsCode;
    }
}
