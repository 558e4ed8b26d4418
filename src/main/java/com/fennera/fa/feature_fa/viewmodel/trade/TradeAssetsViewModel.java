/*
 * Loads the fund trading and holdings data: asset overview, account info, trade history, pending
 * trades, banks usable for a fund, redemption, and lists of held and unconfirmed funds. Each
 * request method builds a parameter map, hands it to the shared TradeAssetsSource and routes the
 * result into one SingleSourceLiveData with setSource. The getters expose those same instances as
 * MutableLiveData. Most requests start from MapUtil.getFaCommonMap(), but the two fund-list
 * queries start from MapUtil.getCommonMap() and add tOpenId instead.
 */
package com.fennera.fa.feature_fa.viewmodel.trade;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.base.viewmodel.BaseViewModel;
import com.fennera.fa.base.widget.MapUtil;
import com.fennera.fa.feature_fa.data.assets.FaAccountInfoData;
import com.fennera.fa.feature_fa.data.assets.FaAssetsInfoData;
import com.fennera.fa.feature_fa.data.assets.FaMIneBankData;
import com.fennera.fa.feature_fa.data.assets.FaMIneFundData;
import com.fennera.fa.feature_fa.data.trade.FaFundRedeemData;
import com.fennera.fa.feature_fa.data.trade.FaTradeHistoryData;
import com.fennera.fa.feature_fa.datasource.TradeAssetsSource;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.SingleSourceLiveData;

import java.util.Map;

public class TradeAssetsViewModel extends BaseViewModel {

    /**
     * Fed by both requestFaTradeHistory and requestFaWaitTradeHistory. Observers of
     * getTradeHistory therefore receive results of both queries through the same field and cannot
     * tell from the field alone which query produced a value.
     */
    private SingleSourceLiveData<Resource<FaTradeHistoryData>> tradeHistory = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<FaMIneBankData>> fundBankList = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<FaFundRedeemData>> tradeRedeem = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<FaAssetsInfoData>> assetsInfo = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<FaAccountInfoData>> accountInfo = new SingleSourceLiveData<>();
    /**
     * Held and unconfirmed fund lists share a data type but use separate fields, so their results
     * do not mix.
     */
    private SingleSourceLiveData<Resource<FaMIneFundData>> mineHoldFund = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<FaMIneFundData>> mineUnConfirmFund = new SingleSourceLiveData<>();

    private final TradeAssetsSource dataSource;

    public TradeAssetsViewModel(@NonNull Application application) {
        super(application);
        dataSource = new TradeAssetsSource();
    }

    /**
     * 资产总览
     */
    public void requestFaAssetsInfo() {
        Map<String, Object> params = MapUtil.getFaCommonMap();
        assetsInfo.setSource(dataSource.requestFaAssetsInfo(params));
    }

    /**
     * 账户信息
     */
    public void requestFaAccountInfo() {
        Map<String, Object> params = MapUtil.getFaCommonMap();
        accountInfo.setSource(dataSource.requestFaAccountInfo(params));
    }

    /**
     * 基金交易历史查询
     */
    public void requestFaTradeHistory() {
        Map<String, Object> params = MapUtil.getFaCommonMap();
        // No status filter is added, in contrast to requestFaWaitTradeHistory, which calls the
        // same source method with status 1.
        tradeHistory.setSource(dataSource.requestFaTradeHistory(params));
    }

    /**
     * 基金待交易查询
     */
    public void requestFaWaitTradeHistory() {
        Map<String, Object> params = MapUtil.getFaCommonMap();
        // The only difference from requestFaTradeHistory is this status value of 1, and the result
        // lands in the same tradeHistory field.
        params.put("status","1");
        tradeHistory.setSource(dataSource.requestFaTradeHistory(params));
    }

    /**
     * 查询可用银行卡
     */
    public void requestFaFundCodeBankList(String fundCode) {
        Map<String, Object> params = MapUtil.getFaCommonMap();
        // Unlike TradeBuyViewModel.requestFaMineBankList, this bank query carries a fundCode.
        params.put("fundCode",fundCode);
        fundBankList.setSource(dataSource.requestFaFundCodeBankList(params));
    }

    /**
     * 基金赎回
     * @param fundCode
     * @param redeemNum
     * @param cardId
     * @param password
     */
    public void requestFaTradeRedeem(String fundCode, String redeemNum, String cardId, String password) {
        Map<String, Object> params = MapUtil.getFaCommonMap();
        params.put("fundCode",fundCode);
        // The redeem amount is passed on as the caller's string under redemptionShare, without
        // parsing or checks here.
        params.put("redemptionShare",redeemNum);
        params.put("cardId",cardId);
        params.put("password",password);
        tradeRedeem.setSource(dataSource.requestFaTradeRedeem(params));
    }

    /**
     * 查询持有基金列表
     */
    public void requestFaHoldFundList() {
        // Starts from getCommonMap rather than getFaCommonMap and identifies the user by the
        // tOpenId taken from UserUtil.
        Map<String, Object> params = MapUtil.getCommonMap();
        params.put("tOpenId", UserUtil.instance().getJrjOpenid());
        mineHoldFund.setSource(dataSource.requestFaHoldFundList(params));
    }

    /**
     * 查询待确认基金列表
     */
    public void requestFaUnConfirmFundList() {
        Map<String, Object> params = MapUtil.getCommonMap();
        // Builds the same params as requestFaHoldFundList; only the source method and the target
        // field differ.
        params.put("tOpenId", UserUtil.instance().getJrjOpenid());
        mineUnConfirmFund.setSource(dataSource.requestFaUnConfirmFundList(params));
    }

    public MutableLiveData<Resource<FaMIneFundData>> getUnConfirmFundList() {
        return mineUnConfirmFund;
    }

    public MutableLiveData<Resource<FaMIneFundData>> getHoldFundList() {
        return mineHoldFund;
    }

    public MutableLiveData<Resource<FaAccountInfoData>> getAccountInfo() {
        return accountInfo;
    }

    public MutableLiveData<Resource<FaAssetsInfoData>> getAssetsInfo() {
        return assetsInfo;
    }

    public MutableLiveData<Resource<FaFundRedeemData>> getTradeRedeem() {
        return tradeRedeem;
    }

    public MutableLiveData<Resource<FaMIneBankData>> getFundCodeBankList() {
        return fundBankList;
    }

    public MutableLiveData<Resource<FaTradeHistoryData>> getTradeHistory() {
        return tradeHistory;
    }
}
