/*
 * Drives the finance home screen by requesting base info, the invite list and recommended goods
 * from FinanceHome, fetching a URL built from the signed-in user's details, and creating a user
 * relation. Each result lands in its own SingleSourceLiveData, which is read through the getters
 * at the bottom. requestCreateRelation chains into requestHomeNeed through a forever observer, so
 * a caller can start with it alone, while requestHomeNeed can also be called directly to refresh.
 */
package com.fennera.fa.feature_fa.viewmodel.fa;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.base.viewmodel.BaseViewModel;
import com.fennera.fa.feature_fa.data.df.FaBaseInfoData;
import com.fennera.fa.feature_fa.data.df.FaInviteData;
import com.fennera.fa.feature_fa.data.df.FaJrjUrlData;
import com.fennera.fa.feature_fa.data.df.FaRecommendGoodData;
import com.fennera.fa.feature_fa.datasource.FinanceHome;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.SingleSourceLiveData;
import com.fennera.fa.http.livenet.Status;

import java.util.HashMap;
import java.util.Map;

public class FaHomeViewModel extends BaseViewModel {

    private SingleSourceLiveData<Resource<FaBaseInfoData>> faBaseInfo = new SingleSourceLiveData<>();

    private SingleSourceLiveData<Resource<FaInviteData>> faInviteList = new SingleSourceLiveData<>();
    //专家推荐精选列表
    private SingleSourceLiveData<Resource<FaRecommendGoodData>> faRecommendGood = new SingleSourceLiveData<>();

    private SingleSourceLiveData<Resource<FaJrjUrlData>> faJrjUrl = new SingleSourceLiveData<>();

    private final FinanceHome homeTask = new FinanceHome();

    public FaHomeViewModel(Application application) {
        super(application);
    }

    /**
     * Base info, the invite list and the recommended list are requested here. requestCreateRelation
     * calls this once its request settles.
     */
    public void requestHomeNeed() {
        // The three requests start back to back, and nothing here waits for one before starting
        // the next, so their results may arrive in any order.
        requestBaseInfo();
        requestInviteList();
        requestRecommendGood();
    }

    public void requestBaseInfo() {
        faBaseInfo.setSource(homeTask.getFaBaseInfo());
    }

    /**
     * The params map is created empty and nothing is added, so the invite list request carries no
     * arguments; requestRecommendGood does the same.
     */
    public void requestInviteList() {
        Map<String, Object> params = new HashMap<>();
        faInviteList.setSource(homeTask.getFaInviteList(params));
    }

    public void requestRecommendGood() {
        Map<String, Object> params = new HashMap<>();
        faRecommendGood.setSource(homeTask.getFaRecommendGood(params));
    }

    /**
     * openId is added only when UserUtil holds a non-empty value, so a null or empty id leaves the
     * key out instead of sending it blank; backUrl, mobile and mchCustno are always put, read from
     * source and UserUtil at call time.
     */
    public void requestFaJRJUrl(String source) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(UserUtil.instance().getJrjOpenid())) {
            params.put("openId", UserUtil.instance().getJrjOpenid());
        }
        params.put("backUrl", source);
        params.put("mobile", UserUtil.instance().getMobile());
        params.put("mchCustno", UserUtil.instance().getUserId());
        faJrjUrl.setSource(homeTask.getFaJRJUrl(params));
    }

    public void requestCreateRelation() {
        Map<String, Object> params = new HashMap<>();
        params.put("parentUserId", "1000000");
        params.put("avatarUrl", UserUtil.instance().getUserAvatar());
        params.put("nickName", UserUtil.instance().getUserName());
        params.put("mobile", UserUtil.instance().getMobile());
        // The observer acts on every non-LOADING status, so both success and error go on to load
        // the home data, and each further settled emission loads it again.
        homeTask.requestCreateRelation(params).observeForever(new Observer<Resource<Object>>() {
            @Override
            public void onChanged(Resource<Object> resource) {
                if (resource.status != Status.LOADING) {
                    requestHomeNeed();
                }
            }
        });
    }

    public LiveData<Resource<FaBaseInfoData>> getFaBaseInfo() {
        return faBaseInfo;
    }

    public LiveData<Resource<FaInviteData>> getFaInviteList() {
        return faInviteList;
    }

    public LiveData<Resource<FaRecommendGoodData>> getFaRecommendGood() {
        return faRecommendGood;
    }

    public LiveData<Resource<FaJrjUrlData>> getFaJRJUrl() {
        return faJrjUrl;
    }
}
