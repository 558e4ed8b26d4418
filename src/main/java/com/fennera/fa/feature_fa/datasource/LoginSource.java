/*
 * Exposes login, SMS-code and account-binding requests as LiveData of Resource through two
 * FinanceService proxies on different base URLs. phoneLogin, smsCode, smsCodeNeedToken and
 * requestEncodeList go to the getHTUrl base; every requestFa method goes to the getFaBaseUrl base.
 * Each method wraps one service call in a fresh NetworkOnlyResource and returns its asLiveData()
 * stream, and map arguments become JSON bodies through creatJsonBody. No state is kept besides the
 * two proxies.
 */
package com.fennera.fa.feature_fa.datasource;

import androidx.lifecycle.LiveData;

import com.fennera.fa.base.data.login.Login;
import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.feature_fa.data.encode_list.EncodeData;
import com.fennera.fa.feature_fa.service.FinanceService;
import com.fennera.fa.http.Http;
import com.fennera.fa.http.livenet.NetworkOnlyResource;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.model.LiveBaseModel;

import java.util.Map;

public class LoginSource {
    /**
     * Proxy bound to the getHTUrl base; used only by phoneLogin, smsCode, smsCodeNeedToken and
     * requestEncodeList.
     */
    private final FinanceService financeService;
    /**
     * Proxy bound to the getFaBaseUrl base and used by every requestFa method; calling through the
     * wrong field sends the request to the other base URL.
     */
    private final FinanceService financeFaService;


    /**
     * Both proxies are built eagerly, so constructing a LoginSource creates two Retrofit services
     * even if only one group of methods is ever called.
     */
    public LoginSource() {
        financeService = Http.getInstance().getRetrofit(UrlUtils.getHTUrl())
                .create(FinanceService.class);

        financeFaService = Http.getInstance().getRetrofit(UrlUtils.getFaBaseUrl())
                .create(FinanceService.class);
    }

    /**
     * 登录
     *
     * @param map
     * @return Login
     */
    public LiveData<Resource<Login>> phoneLogin(Map<String, Object> map) {
        // The map becomes a JSON body only when createCall runs, so it is read at request time
        // rather than when phoneLogin is called.
        return new NetworkOnlyResource<Login, LiveBaseModel<Login>>() {
            @Override
            protected LiveData<LiveBaseModel<Login>> createCall() {
                return financeService.phoneLogin(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * 登录短信发送
     *
     * @param map
     * @return LiveData<Resource<Object>>
     */
    public LiveData<Resource<Object>> smsCode(Map<String, Object> map) {
        // Raw LiveBaseModel leaves the payload untyped, so callers receive Resource<Object>;
        // smsCodeNeedToken and requestFaSmsCode do the same.
        return new NetworkOnlyResource<Object, LiveBaseModel>() {
            @Override
            protected LiveData<LiveBaseModel> createCall() {
                return financeService.smsCode(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * 重新绑定获取token码
     *
     * @param map
     * @return LiveData<Resource<Object>>
     */
    public LiveData<Resource<Object>> smsCodeNeedToken(Map<String, Object> map) {
        return new NetworkOnlyResource<Object, LiveBaseModel>() {
            @Override
            protected LiveData<LiveBaseModel> createCall() {
                return financeService.smsCodeNeedToken(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * 获取强制编码列表
     *
     * @return LiveData<Resource<EncodeData>>
     */
    public LiveData<Resource<EncodeData>> requestEncodeList() {
        // Takes no map; the service method is called without arguments.
        return new NetworkOnlyResource<EncodeData, LiveBaseModel<EncodeData>>() {
            @Override
            protected LiveData<LiveBaseModel<EncodeData>> createCall() {
                return financeService.requestEncodeList();
            }
        }.asLiveData();
    }

    /**
     * 发送短信
     *
     * @param map
     * @return LiveData<Resource<Object>>
     */
    public LiveData<Resource<Object>> requestFaSmsCode(Map<String, Object> map) {
        return new NetworkOnlyResource<Object, LiveBaseModel>() {
            @Override
            protected LiveData<LiveBaseModel> createCall() {
                // Unlike smsCode, this goes through financeFaService and so resolves against the
                // getFaBaseUrl base.
                return financeFaService.requestFaSmsCode(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * 手机号登录
     *
     * @param map
     * @return LiveData<Resource<Login>>
     */
    public LiveData<Resource<Login>> requestFaLoginPhone(Map<String, Object> map) {
        // Yields the same Login type as phoneLogin, but through financeFaService and its own
        // service method.
        return new NetworkOnlyResource<Login, LiveBaseModel<Login>>() {
            @Override
            protected LiveData<LiveBaseModel<Login>> createCall() {
                return financeFaService.requestFaLoginPhone(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * 微信登录
     *
     * @param map
     * @return LiveData<Resource<Login>>
     */
    public LiveData<Resource<Login>> requestFaLoginWx(Map<String, Object> map) {
        return new NetworkOnlyResource<Login, LiveBaseModel<Login>>() {
            @Override
            protected LiveData<LiveBaseModel<Login>> createCall() {
                return financeFaService.requestFaLoginWx(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * 绑定手机号
     *
     * @param map
     * @return LiveData<Resource<Login>>
     */
    public LiveData<Resource<Login>> requestFaBindPhone(Map<String, Object> map) {
        return new NetworkOnlyResource<Login, LiveBaseModel<Login>>() {
            @Override
            protected LiveData<LiveBaseModel<Login>> createCall() {
                return financeFaService.requestFaBindPhone(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * 发送微信绑定
     *
     * @param map
     * @return LiveData<Resource<Login>>
     */
    public LiveData<Resource<Login>> requestFaBindWx(Map<String, Object> map) {
        // Like requestFaBindPhone, this returns a typed Login payload rather than an untyped
        // Object result.
        return new NetworkOnlyResource<Login, LiveBaseModel<Login>>() {
            @Override
            protected LiveData<LiveBaseModel<Login>> createCall() {
                return financeFaService.requestFaBindWx(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }
}
