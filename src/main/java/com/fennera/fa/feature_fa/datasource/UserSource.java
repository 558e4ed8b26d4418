/*
 * Turns user-account requests into LiveData of Resource: fetching user info, logging out and
 * unbinding Wx or phone. Two FinanceService instances point at different base URLs, and each
 * method picks one. requestUserInfo and requestLoginOut go to the HT URL, while the Fa-prefixed
 * methods go to the Fa base URL. None of the calls take parameters, and each anonymous
 * NetworkOnlyResource just forwards createCall to the chosen service.
 */
package com.fennera.fa.feature_fa.datasource;

import androidx.lifecycle.LiveData;

import com.fennera.fa.base.data.login.Login;
import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.feature_fa.data.user.UserData;
import com.fennera.fa.feature_fa.service.FinanceService;
import com.fennera.fa.http.Http;
import com.fennera.fa.http.livenet.NetworkOnlyResource;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.model.LiveBaseModel;

public class UserSource {
    /**
     * Service bound to the HT base URL; only requestUserInfo and requestLoginOut use it.
     */
    private final FinanceService financeService = Http.getInstance().getRetrofit(UrlUtils.getHTUrl()).create(FinanceService.class);
    /**
     * Same interface bound to the Fa base URL; swapping the two fields in a method changes which
     * server receives the request.
     */
    private final FinanceService financeFaService = Http.getInstance().getRetrofit(UrlUtils.getFaBaseUrl()).create(FinanceService.class);

    public LiveData<Resource<UserData>> requestUserInfo() {
        return new NetworkOnlyResource<UserData, LiveBaseModel<UserData>>() {

            @Override
            protected LiveData<LiveBaseModel<UserData>> createCall() {
                return financeService.requestUserInfo();
            }
        }.asLiveData();
    }

    public LiveData<Resource<Object>> requestLoginOut() {
        return new NetworkOnlyResource<Object, LiveBaseModel>() {

            @Override
            protected LiveData<LiveBaseModel> createCall() {
                return financeService.requestLoginOut();
            }
        }.asLiveData();
    }

    public LiveData<Resource<Object>> requestFaUnbindWx() {
        return new NetworkOnlyResource<Object, LiveBaseModel>() {

            @Override
            protected LiveData<LiveBaseModel> createCall() {
                return financeFaService.requestFaUnbindWx();
            }
        }.asLiveData();
    }

    public LiveData<Resource<Object>> requestFaUnbindPhone() {
        return new NetworkOnlyResource<Object, LiveBaseModel>() {

            @Override
            protected LiveData<LiveBaseModel> createCall() {
                return financeFaService.requestFaUnbindPhone();
            }
        }.asLiveData();
    }

    public LiveData<Resource<Object>> requestFaLoginOut() {
        return new NetworkOnlyResource<Object, LiveBaseModel>() {

            @Override
            protected LiveData<LiveBaseModel> createCall() {
                return financeFaService.requestFaLoginOut();
            }
        }.asLiveData();
    }

    /**
     * Unlike requestUserInfo, this one decodes the reply as the shared Login type from the base
     * module rather than as UserData.
     */
    public LiveData<Resource<Login>> requestFaUserInfo() {
        return new NetworkOnlyResource<Login, LiveBaseModel<Login>>() {

            @Override
            protected LiveData<LiveBaseModel<Login>> createCall() {
                return financeFaService.requestFaUserInfo();
            }
        }.asLiveData();
    }
}
