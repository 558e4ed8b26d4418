/*
 * Supports fund purchase: fetching fund details, listing the user's bank cards and placing a buy
 * order. Each request builds a parameter map, calls the shared TradeBuySource and feeds the result
 * into one SingleSourceLiveData through setSource. The getters return those same fields typed as
 * MutableLiveData.
 */
package com.fennera.fa.feature_fa.viewmodel.trade;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.fennera.fa.base.viewmodel.BaseViewModel;
import com.fennera.fa.base.widget.MapUtil;
import com.fennera.fa.feature_fa.data.assets.FaMIneBankData;
import com.fennera.fa.feature_fa.data.trade.FaFundBuyData;
import com.fennera.fa.feature_fa.data.trade.FaFundDetailData;
import com.fennera.fa.feature_fa.datasource.TradeBuySource;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.SingleSourceLiveData;

import java.util.HashMap;
import java.util.Map;

public class TradeBuyViewModel extends BaseViewModel {

    private SingleSourceLiveData<Resource<FaFundDetailData>> fundDetailInfo = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<FaFundBuyData>> fundBuy = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<FaMIneBankData>> mineBank = new SingleSourceLiveData<>();

    private final TradeBuySource dataSource;

    public TradeBuyViewModel(@NonNull Application application) {
        super(application);
        dataSource = new TradeBuySource();

    }

    /**
     * 基金详情
     * @param fundCode
     */
    public void requestFaFundDetail(String fundCode) {
        // Starts from an empty HashMap instead of MapUtil.getFaCommonMap(), so the map handed to
        // the source holds only fundCode.
        Map<String, Object> params = new HashMap<>();
        params.put("fundCode",fundCode);
        fundDetailInfo.setSource(dataSource.requestFaFundDetail(params));
    }

    /**
     * 买基
     * @param fundCode
     * @param buyNum
     * @param cardId
     * @param password
     */
    public void requestFaTradeBuy(String fundCode, String buyNum, String cardId, String password) {
        Map<String, Object> params = MapUtil.getFaCommonMap();
        params.put("fundCode",fundCode);
        // The purchase amount is passed on as the caller's string under purchaseMoney, without
        // parsing or checks here, and cardId names the paying card.
        params.put("purchaseMoney",buyNum);
        params.put("cardId",cardId);
        params.put("password",password);
        fundBuy.setSource(dataSource.requestFaTradeBuy(params));
    }

    /**
     * 查询可用银行卡
     */
    public void requestFaMineBankList() {
        Map<String, Object> params = MapUtil.getFaCommonMap();
        // Carries only the common map and no fundCode, unlike
        // TradeAssetsViewModel.requestFaFundCodeBankList.
        mineBank.setSource(dataSource.requestFaMineBankList(params));
    }

    public MutableLiveData<Resource<FaMIneBankData>> getMineBankList() {
        return mineBank;
    }

    public MutableLiveData<Resource<FaFundBuyData>> getTradeBuy() {
        return fundBuy;
    }

    public MutableLiveData<Resource<FaFundDetailData>> getFundDetail() {
        return fundDetailInfo;
    }

}
