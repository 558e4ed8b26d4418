/*
 * Backs the profile screen: loads user info, logs out, and binds or unbinds phone and WeChat
 * through UserSource and LoginSource, keeping each result in its own SingleSourceLiveData. The
 * getters return MutableLiveData, so callers can also post values into these holders.
 * UrlUtils.isNewApi chooses the endpoint for user info and logout at call time.
 */
package com.fennera.fa.feature_fa.viewmodel.mine;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.fennera.fa.base.data.login.Login;
import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.base.viewmodel.BaseViewModel;
import com.fennera.fa.feature_fa.data.user.UserData;
import com.fennera.fa.feature_fa.datasource.LoginSource;
import com.fennera.fa.feature_fa.datasource.UserSource;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.SingleSourceLiveData;

import java.util.HashMap;
import java.util.Map;

public class MineViewModel extends BaseViewModel {

    private SingleSourceLiveData<Resource<UserData>> userData = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Object>> loginOut = new SingleSourceLiveData<>();


    private SingleSourceLiveData<Resource<Object>> unbindPhone = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Object>> unbindWx = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Login>> bindWx = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Login>> faUserInfo = new SingleSourceLiveData<>();

    private final UserSource userTask = new UserSource();
    private final LoginSource loginSource = new LoginSource();

    public MineViewModel(Application application) {
        super(application);
    }


    /**
     * Under the new API the result goes to faUserInfo as a Login rather than to userData, so a
     * view must observe getFaUserInfo or getUserData depending on which API is in use.
     */
    public void requestUserInfo() {
        if (UrlUtils.isNewApi()) {
            requestFaUserInfo();
        }else {
            userData.setSource(userTask.requestUserInfo());
        }
    }

    public void requestFaUserInfo() {
        faUserInfo.setSource(userTask.requestFaUserInfo());
    }


    /**
     * Both branches write to loginOut, so one observer on getLoginOut covers either endpoint.
     */
    public void requestLoginOut() {
        if (UrlUtils.isNewApi()) {
            loginOut.setSource(userTask.requestFaLoginOut());
        } else {
            loginOut.setSource(userTask.requestLoginOut());
        }
    }

    /**
     * Unbind requests carry no parameters; phone and WeChat results go to separate holders so that
     * their observers do not mix.
     */
    public void requestFaUnbindPhone() {
        unbindPhone.setSource(userTask.requestFaUnbindPhone());
    }

    public void requestFaUnbindWx() {
        unbindWx.setSource(userTask.requestFaUnbindWx());
    }

    /**
     * The method takes no arguments and authCode and oaType are fixed strings, so every call sends
     * the same two values.
     */
    public void requestFaBindWx() {
        Map<String, Object> params = new HashMap<>();

        params.put("authCode", "WX_AUTH_CODE_PLACEHOLDER");
        params.put("oaType", "OA_CTW");

        bindWx.setSource(loginSource.requestFaBindWx(params));
    }

    public MutableLiveData<Resource<Login>> getFaUserInfo() {
        return faUserInfo;
    }

    public MutableLiveData<Resource<Login>> getBindWx() {
        return bindWx;
    }

    public MutableLiveData<Resource<Object>> getUnbindPhone() {
        return unbindPhone;
    }

    public MutableLiveData<Resource<Object>> getUnbindWx() {
        return unbindWx;
    }

    public MutableLiveData<Resource<Object>> getLoginOut() {
        return loginOut;
    }

    public MutableLiveData<Resource<UserData>> getUserData() {
        return userData;
    }
}
