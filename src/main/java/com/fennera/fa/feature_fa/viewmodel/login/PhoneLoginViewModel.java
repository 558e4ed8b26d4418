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

/**
 * Phone login flow: encode list, SMS code and login. The SMS and login requests are routed to the
 * new or old API by UrlUtils.isNewApi.
 */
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

    public void requestSmsCode(String phone, String type, String smsType, String data) {
        // This local map shadows the smsCode field, which is why the field is reached as
        // this.smsCode below.
        Map<String, Object> smsCode = new HashMap<>();
        smsCode.put("enCode", type);
        smsCode.put("smsType", smsType);
        // The two APIs expect different keys. The new one takes phone and validate, the old one
        // mobile and data. enCode and smsType are sent to both.
        if (UrlUtils.isNewApi()) {
            smsCode.put("phone", phone);
            smsCode.put("validate", data);
            this.smsCode.setSource(dataSource.requestFaSmsCode(smsCode));
        } else {
            smsCode.put("mobile", phone);
            smsCode.put("data", data);
            this.smsCode.setSource(dataSource.smsCode(smsCode));
        }
    }

    public void requestPhoneLogin(String mobile, String encodeValue, String smsCod) {
        // This local map shadows the phoneLogin field, so the field is reached as this.phoneLogin.
        Map<String, Object> phoneLogin = new HashMap<>();
        phoneLogin.put("enCode", encodeValue);
        phoneLogin.put("smsCode", smsCod);
        // The new API gets only phone. The old API gets mobile plus deviceId and clientChannel
        // taken from the application instance.
        if (UrlUtils.isNewApi()) {
            phoneLogin.put("phone", mobile);
            this.phoneLogin.setSource(dataSource.requestFaLoginPhone(phoneLogin));
        } else {
            phoneLogin.put("mobile", mobile);
            phoneLogin.put("deviceId", AndroidUtil.getDeviceInfo(BaseApplication.getInstance()));
            phoneLogin.put("clientChannel", AndroidUtil.getChannel(BaseApplication.getInstance()));
            this.phoneLogin.setSource(dataSource.phoneLogin(phoneLogin));
        }
    }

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
