/*
 * Pages through the finance message list: requestMessageList sends the page to FinanceHome's
 * getFaMessageList and feeds the result into one SingleSourceLiveData that getMessageList returns,
 * so a view observes it once for all pages.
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

public class FaMessageListViewModel extends BaseViewModel {

    private SingleSourceLiveData<Resource<FaMessageData>> message = new SingleSourceLiveData<>();
    Map<String, Object> messageParams = new HashMap<>();

    private final FinanceHome homeTask = new FinanceHome();

    public FaMessageListViewModel(Application application) {
        super(application);
    }

    /**
     * The reused map is cleared so that no key outlives a call, then filled with the fixed size of
     * 30 and the page number.
     */
    public void requestMessageList(int page) {
        messageParams.clear();
        messageParams.put("pageSize",30);
        messageParams.put("pageIndex",page);
        message.setSource(homeTask.getFaMessageList(messageParams));
    }

    public LiveData<Resource<FaMessageData>> getMessageList() {
        return message;
    }
}
