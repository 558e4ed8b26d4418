/*
 * Wraps FinanceService calls against the getFaBaseUrl base as LiveData of Resource. Each method
 * builds an anonymous NetworkOnlyResource whose createCall makes one service request, and returns
 * its asLiveData() stream, so every call creates a new resource. Methods that take a map send it
 * as a JSON body built by creatJsonBody; the two without arguments call their service methods with
 * no parameters. The only shared state is the single service proxy made in the constructor.
 */
package com.fennera.fa.feature_fa.datasource;

import androidx.lifecycle.LiveData;

import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.feature_fa.data.df.FaBaseInfoData;
import com.fennera.fa.feature_fa.data.df.FaInviteData;
import com.fennera.fa.feature_fa.data.df.FaJrjUrlData;
import com.fennera.fa.feature_fa.data.df.FaMessageData;
import com.fennera.fa.feature_fa.data.df.FaRecommendGoodData;
import com.fennera.fa.feature_fa.data.df.FaScoreRecordData;
import com.fennera.fa.feature_fa.service.FinanceService;
import com.fennera.fa.http.Http;
import com.fennera.fa.http.livenet.NetworkOnlyResource;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.model.LiveBaseModel;

import java.util.Map;

public class FinanceHome {
    /**
     * Retrofit proxy created once per FinanceHome; every method here issues its request through
     * it.
     */
    private final FinanceService financeService;

    /**
     * Builds the proxy from Http's Retrofit for the getFaBaseUrl base, so all endpoints in this
     * class resolve against that base.
     */
    public FinanceHome() {
        financeService = Http.getInstance().getRetrofit(UrlUtils.getFaBaseUrl())
                .create(FinanceService.class);

    }

    public LiveData<Resource<FaBaseInfoData>> getFaBaseInfo(){
        // The first type argument is the payload exposed in Resource, the second is the wrapper
        // type the service call returns.
        return new NetworkOnlyResource<FaBaseInfoData, LiveBaseModel<FaBaseInfoData>>(){
            @Override
            protected LiveData<LiveBaseModel<FaBaseInfoData>> createCall() {
                return financeService.getFaBaseInfo();
            }
        }.asLiveData();
    }

    /**
     * The map is read by creatJsonBody only when createCall runs, not when this method is called,
     * so its entries at that moment are what gets sent.
     */
    public LiveData<Resource<FaJrjUrlData>> getFaJRJUrl( Map<String, Object> map){
        return new NetworkOnlyResource<FaJrjUrlData, LiveBaseModel<FaJrjUrlData>>(){
            @Override
            protected LiveData<LiveBaseModel<FaJrjUrlData>> createCall() {
                return financeService.getFaJRJUrl(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    public LiveData<Resource<FaMessageData>> getFaMessageList(Map<String, Object> map){
        return new NetworkOnlyResource<FaMessageData, LiveBaseModel<FaMessageData>>(){
            @Override
            protected LiveData<LiveBaseModel<FaMessageData>> createCall() {
                return financeService.getFaMessageList(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    public LiveData<Resource<FaRecommendGoodData>> getFaRecommendGood(Map<String, Object> map){
        return new NetworkOnlyResource<FaRecommendGoodData, LiveBaseModel<FaRecommendGoodData>>(){
            @Override
            protected LiveData<LiveBaseModel<FaRecommendGoodData>> createCall() {
                return financeService.getFaRecommendGood(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    public LiveData<Resource<FaInviteData>> getFaInviteList(Map<String, Object> map){
        return new NetworkOnlyResource<FaInviteData, LiveBaseModel<FaInviteData>>(){
            @Override
            protected LiveData<LiveBaseModel<FaInviteData>> createCall() {
                return financeService.getFaInviteList(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    public LiveData<Resource<FaScoreRecordData>> getScoreRecordList(Map<String, Object> map){
        return new NetworkOnlyResource<FaScoreRecordData, LiveBaseModel<FaScoreRecordData>>(){
            @Override
            protected LiveData<LiveBaseModel<FaScoreRecordData>> createCall() {
                return financeService.getScoreRecordList(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * Returns FaBaseInfoData like getFaBaseInfo, but from the getScoreDetail service method,
     * called without arguments.
     */
    public LiveData<Resource<FaBaseInfoData>> getScoreDetail(){
        return new NetworkOnlyResource<FaBaseInfoData, LiveBaseModel<FaBaseInfoData>>(){
            @Override
            protected LiveData<LiveBaseModel<FaBaseInfoData>> createCall() {
                return financeService.getScoreDetail();
            }
        }.asLiveData();
    }

    /**
     * Declares a raw LiveBaseModel, so the response payload is untyped and callers get
     * Resource<Object>.
     */
    public LiveData<Resource<Object>> requestCreateRelation(Map<String, Object> map){
        return new NetworkOnlyResource<Object, LiveBaseModel>(){
            @Override
            protected LiveData<LiveBaseModel> createCall() {
                return financeService.requestCreateRelation(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }
}
