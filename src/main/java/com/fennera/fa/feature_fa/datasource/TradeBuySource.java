/*
 * Exposes three fund-trading requests as LiveData: a buy, a fund detail lookup and the user's bank
 * list. Each method wraps one FinanceService call in an anonymous NetworkOnlyResource. Its
 * createCall turns the caller's params map into a body with creatJsonBody, and the method hands
 * back asLiveData() for observers. All three share one service built against the Fa base URL.
 */
package com.fennera.fa.feature_fa.datasource;

import androidx.lifecycle.LiveData;

import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.feature_fa.data.assets.FaMIneBankData;
import com.fennera.fa.feature_fa.data.trade.FaFundBuyData;
import com.fennera.fa.feature_fa.data.trade.FaFundDetailData;
import com.fennera.fa.feature_fa.service.FinanceService;
import com.fennera.fa.http.Http;
import com.fennera.fa.http.livenet.NetworkOnlyResource;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.model.LiveBaseModel;

import java.util.Map;

public class TradeBuySource {
    /**
     * Created once per TradeBuySource instance, so every request from one instance goes through
     * the same Retrofit service and base URL.
     */
    private final FinanceService financeService = Http.getInstance().getRetrofit(UrlUtils.getFaBaseUrl()).create(FinanceService.class);

    /**
     * The params map is captured by reference, so changes made to it before createCall runs end up
     * in the request body.
     */
    public LiveData<Resource<FaFundBuyData>> requestFaTradeBuy(final Map<String, Object> params) {
        return new NetworkOnlyResource<FaFundBuyData, LiveBaseModel<FaFundBuyData>>() {

            @Override
            protected LiveData<LiveBaseModel<FaFundBuyData>> createCall() {
                return financeService.requestFaTradeBuy(Http.getInstance().creatJsonBody(params));
            }
        }.asLiveData();
    }

    public LiveData<Resource<FaFundDetailData>> requestFaFundDetail(final Map<String, Object> params) {
        return new NetworkOnlyResource<FaFundDetailData, LiveBaseModel<FaFundDetailData>>() {

            @Override
            protected LiveData<LiveBaseModel<FaFundDetailData>> createCall() {
                return financeService.requestFaFundDetail(Http.getInstance().creatJsonBody(params));
            }
        }.asLiveData();
    }

    public LiveData<Resource<FaMIneBankData>> requestFaMineBankList(final Map<String, Object> params) {
        return new NetworkOnlyResource<FaMIneBankData, LiveBaseModel<FaMIneBankData>>() {

            @Override
            protected LiveData<LiveBaseModel<FaMIneBankData>> createCall() {
                return financeService.requestFaMineBankList(Http.getInstance().creatJsonBody(params));
            }
        }.asLiveData();
    }
}
