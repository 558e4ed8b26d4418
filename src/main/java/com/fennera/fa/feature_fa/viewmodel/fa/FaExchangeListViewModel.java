/*
 * Pages through a message list for the exchange screen: requestExchangeList builds the paging
 * parameters and passes FinanceHome's getFaMessageList result to one SingleSourceLiveData, which
 * getExchangeList returns, so a view observes once and then asks for each page.
 */
package com.fennera.fa.feature_fa.viewmodel.fa;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.fennera.fa.base.viewmodel.BaseViewModel;
import com.fennera.fa.feature_fa.data.df.FaMessageData;
import com.fennera.fa.feature_fa.datasource.FinanceHome;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.SingleSourceLiveData;

import java.util.HashMap;
import java.util.Map;

public class FaExchangeListViewModel extends BaseViewModel {

    private SingleSourceLiveData<Resource<FaMessageData>> exchange = new SingleSourceLiveData<>();
    Map<String, Object> messageParams = new HashMap<>();

    private final FinanceHome homeTask = new FinanceHome();

    public FaExchangeListViewModel(Application application) {
        super(application);
    }

    /**
     * Page size is fixed at 30, so page 2 asks for pageSize 30 and pageIndex 2; clear() first
     * drops the previous call's keys from the reused map.
     */
    public void requestExchangeList(int page) {
        messageParams.clear();
        messageParams.put("pageSize",30);
        messageParams.put("pageIndex",page);
        exchange.setSource(homeTask.getFaMessageList(messageParams));
    }

    public LiveData<Resource<FaMessageData>> getExchangeList() {
        return exchange;
    }
}
