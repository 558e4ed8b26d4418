/*
 * Loads the user's score detail and a paged score record list from FinanceHome, each into its own
 * SingleSourceLiveData that has a matching getter. The two requests are independent of each other
 * and can be made in either order.
 */
package com.fennera.fa.feature_fa.viewmodel.fa;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.fennera.fa.base.viewmodel.BaseViewModel;
import com.fennera.fa.feature_fa.data.df.FaBaseInfoData;
import com.fennera.fa.feature_fa.data.df.FaScoreRecordData;
import com.fennera.fa.feature_fa.datasource.FinanceHome;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.SingleSourceLiveData;

import java.util.HashMap;
import java.util.Map;

public class FaExchangeViewModel extends BaseViewModel {

    private SingleSourceLiveData<Resource<FaBaseInfoData>> scoreDetail = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<FaScoreRecordData>> scoreRecordList = new SingleSourceLiveData<>();

    Map<String, Object> messageParams = new HashMap<>();
    Map<String, Object> scoreParams = new HashMap<>();

    private final FinanceHome homeTask = new FinanceHome();

    public FaExchangeViewModel(Application application) {
        super(application);
    }

    /**
     * No parameters are sent; each call gives the same scoreDetail holder a fresh source from
     * getScoreDetail.
     */
    public void requestScoreDetail() {
        scoreDetail.setSource(homeTask.getScoreDetail());
    }

    /**
     * scoreParams is a reused field, so it is cleared and then refilled with a fixed size of 30
     * and the given page; for example, page 3 gives pageIndex 3.
     */
    public void requestScoreRecordList(int page) {
        scoreParams.clear();
        scoreParams.put("pageSize",30);
        scoreParams.put("pageIndex",page);
        scoreRecordList.setSource(homeTask.getScoreRecordList(scoreParams));
    }


    public LiveData<Resource<FaScoreRecordData>> getScoreRecordList() {
        return scoreRecordList;
    }

    public LiveData<Resource<FaBaseInfoData>> getScoreDetail() {
        return scoreDetail;
    }
}
