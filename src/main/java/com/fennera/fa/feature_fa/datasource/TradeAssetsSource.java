/*
 * Exposes asset, account, bank, fund-holding and trade requests as LiveData of Resource, all
 * through one FinanceService proxy on the getFaBaseUrl base. Every method takes a map, turns it
 * into a JSON body with creatJsonBody inside createCall, and wraps the single service call in a
 * fresh NetworkOnlyResource whose asLiveData() stream it returns. Nothing is cached here, so
 * calling a method twice builds two resources. Callers own the map and its keys; this class passes
 * them through unchecked.
 */
package com.fennera.fa.feature_fa.datasource;

import androidx.lifecycle.LiveData;

import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.feature_fa.data.assets.FaAccountInfoData;
import com.fennera.fa.feature_fa.data.assets.FaAssetsInfoData;
import com.fennera.fa.feature_fa.data.assets.FaMIneBankData;
import com.fennera.fa.feature_fa.data.assets.FaMIneFundData;
import com.fennera.fa.feature_fa.data.trade.FaFundRedeemData;
import com.fennera.fa.feature_fa.data.trade.FaTradeHistoryData;
import com.fennera.fa.feature_fa.service.FinanceService;
import com.fennera.fa.http.Http;
import com.fennera.fa.http.livenet.NetworkOnlyResource;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.model.LiveBaseModel;

import java.util.Map;

public class TradeAssetsSource {
    /**
     * Created once in the constructor and shared by all seven methods.
     */
    private final FinanceService financeService;

    public TradeAssetsSource() {
        // The base URL is fixed when the proxy is built, so if getFaBaseUrl later returns another
        // value, existing instances keep the old base.
        financeService = Http.getInstance().getRetrofit(UrlUtils.getFaBaseUrl())
                .create(FinanceService.class);
    }

    /**
     * 资产信息
     *
     * @param map
     * @return LiveData<Resource<FaAssetsInfoData>>
     */
    public LiveData<Resource<FaAssetsInfoData>> requestFaAssetsInfo(Map<String, Object> map) {
        // The map is captured by the anonymous resource and read only when createCall runs, so it
        // must still hold the intended entries then.
        return new NetworkOnlyResource<FaAssetsInfoData, LiveBaseModel<FaAssetsInfoData>>() {
            @Override
            protected LiveData<LiveBaseModel<FaAssetsInfoData>> createCall() {
                return financeService.requestFaAssetsInfo(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * 账户信息
     *
     * @param map
     * @return LiveData<Resource<FaAccountInfoData>>
     */
    public LiveData<Resource<FaAccountInfoData>> requestFaAccountInfo(Map<String, Object> map) {
        // Account info is separate from assets info, with its own service method and a
        // FaAccountInfoData payload.
        return new NetworkOnlyResource<FaAccountInfoData, LiveBaseModel<FaAccountInfoData>>() {
            @Override
            protected LiveData<LiveBaseModel<FaAccountInfoData>> createCall() {
                return financeService.requestFaAccountInfo(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * 绑定基金银行列表
     *
     * @param map
     * @return LiveData<Resource<FaMIneBankData>>
     */
    public LiveData<Resource<FaMIneBankData>> requestFaFundCodeBankList(Map<String, Object> map) {
        // Returns FaMIneBankData through requestFaFundCodeBankList, a call distinct from the
        // supported-bank list in OpenAccountSource.
        return new NetworkOnlyResource<FaMIneBankData, LiveBaseModel<FaMIneBankData>>() {
            @Override
            protected LiveData<LiveBaseModel<FaMIneBankData>> createCall() {
                return financeService.requestFaFundCodeBankList(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * 基金持有列表
     *
     * @param map
     * @return LiveData<Resource<FaMIneFundData>>
     */
    public LiveData<Resource<FaMIneFundData>> requestFaHoldFundList(Map<String, Object> map) {
        // Holding and unconfirmed fund lists share the FaMIneFundData payload type but go through
        // different service methods.
        return new NetworkOnlyResource<FaMIneFundData, LiveBaseModel<FaMIneFundData>>() {
            @Override
            protected LiveData<LiveBaseModel<FaMIneFundData>> createCall() {
                return financeService.requestFaHoldFundList(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * 未确认基金列表
     *
     * @param map
     * @return LiveData<Resource<FaMIneFundData>>
     */
    public LiveData<Resource<FaMIneFundData>> requestFaUnConfirmFundList(Map<String, Object> map) {
        return new NetworkOnlyResource<FaMIneFundData, LiveBaseModel<FaMIneFundData>>() {
            @Override
            protected LiveData<LiveBaseModel<FaMIneFundData>> createCall() {
                return financeService.requestFaUnConfirmFundList(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * 好买 赎回
     *
     * @param map
     * @return LiveData<Resource<FaFundRedeemData>>
     */
    public LiveData<Resource<FaFundRedeemData>> requestFaTradeRedeem(Map<String, Object> map) {
        // Redeem request: nothing in this class checks the map, so every field the endpoint needs
        // must be set by the caller.
        return new NetworkOnlyResource<FaFundRedeemData, LiveBaseModel<FaFundRedeemData>>() {
            @Override
            protected LiveData<LiveBaseModel<FaFundRedeemData>> createCall() {
                return financeService.requestFaTradeRedeem(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * 好买历史记录
     *
     * @param map
     * @return LiveData<Resource<FaTradeHistoryData>>
     */
    public LiveData<Resource<FaTradeHistoryData>> requestFaTradeHistory(Map<String, Object> map) {
        // Trade history follows the same pattern, exposing its FaTradeHistoryData payload through
        // Resource.
        return new NetworkOnlyResource<FaTradeHistoryData, LiveBaseModel<FaTradeHistoryData>>() {
            @Override
            protected LiveData<LiveBaseModel<FaTradeHistoryData>> createCall() {
                return financeService.requestFaTradeHistory(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }
}
