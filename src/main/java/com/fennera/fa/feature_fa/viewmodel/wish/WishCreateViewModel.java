/*
 * Drives the wish-creation screen. requestWishTemplate loads the saving templates and
 * requestWishSubmit posts a new wish. Each one attaches the WishSource stream to its own
 * SingleSourceLiveData, which the screen observes through the getters.
 */
package com.fennera.fa.feature_fa.viewmodel.wish;

import android.app.Application;

import com.fennera.fa.base.viewmodel.BaseViewModel;
import com.fennera.fa.feature_fa.data.wish.WishSubmitData;
import com.fennera.fa.feature_fa.data.wish.WishTemplateData;
import com.fennera.fa.feature_fa.datasource.WishSource;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.SingleSourceLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * 心愿单--ViewModel
 */
public class WishCreateViewModel extends BaseViewModel {

    private SingleSourceLiveData<Resource<WishTemplateData>> wishTemplate = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<WishSubmitData>> wishSubmit = new SingleSourceLiveData<>();
    /**
     * One WishSource per ViewModel, used by both request methods.
     */
    private final WishSource dataSource;

    public WishCreateViewModel(Application app) {
        super(app);
        dataSource = new WishSource();
    }

    /**
     * 存钱模板
     */
    public void requestWishTemplate() {
        wishTemplate.setSource(dataSource.requestWishTemplate());
    }

    /**
     * 提交心愿
     *
     * @param wishTemplateId 模板id
     * @param wish           心愿名字
     * @param amount         金额
     * @param period         存钱期限
     * @param accessType     存钱方式
     */
    public void requestWishSubmit(String wishTemplateId, String wish, String amount, String period, String accessType) {
        // Values go into the map exactly as the caller passed them, as strings, with no parsing or
        // range checks. periodType is always the constant "1", whatever period is given. Example:
        // requestWishSubmit("t1", "Bike", "500", "6", "2") sends wish=Bike, wishTemplateId=t1,
        // amount=500, period=6, periodType=1, accessType=2.
        Map<String, Object> map = new HashMap<>();
        map.put("wish", wish);
        map.put("wishTemplateId", wishTemplateId);
        map.put("amount", amount);
        map.put("period", period);
        map.put("periodType", "1");
        map.put("accessType", accessType);
        wishSubmit.setSource(dataSource.requestWishSubmit(map));
    }

    public SingleSourceLiveData<Resource<WishTemplateData>> getWishTemplate() {
        return wishTemplate;
    }

    public SingleSourceLiveData<Resource<WishSubmitData>> getWishSubmit() {
        return wishSubmit;
    }
}
