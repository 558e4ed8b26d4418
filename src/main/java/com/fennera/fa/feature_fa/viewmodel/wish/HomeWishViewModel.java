/*
 * Backs the wish home screen. Each request method packs its arguments into a parameter map and
 * asks a WishSource, created once per ViewModel, for a response stream. It then attaches that
 * stream to one of six SingleSourceLiveData fields through setSource. The fields are private and
 * never reassigned, so a screen can observe the objects the getters return before any request is
 * made, and only their source changes afterwards. Banner, others' wishes, barrage, like, unlike
 * and the user's own list each have their own field, so their results are kept apart.
 */
package com.fennera.fa.feature_fa.viewmodel.wish;

import android.app.Application;

import com.fennera.fa.base.viewmodel.BaseViewModel;
import com.fennera.fa.feature_fa.data.wish.WishBannerData;
import com.fennera.fa.feature_fa.data.wish.WishBarrageData;
import com.fennera.fa.feature_fa.data.wish.WishLikeData;
import com.fennera.fa.feature_fa.data.wish.WishListAllData;
import com.fennera.fa.feature_fa.data.wish.WishListMineData;
import com.fennera.fa.feature_fa.datasource.WishSource;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.SingleSourceLiveData;

import java.util.HashMap;
import java.util.Map;

public class HomeWishViewModel extends BaseViewModel {

    private SingleSourceLiveData<Resource<WishLikeData>> wishLike = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<WishLikeData>> wishUnLike = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<WishListMineData>> mineWishList = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<WishListAllData>> allWishList = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<WishBarrageData>> wishBarrage = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<WishBannerData>> wishBanner = new SingleSourceLiveData<>();
    /**
     * Built in the constructor and shared by all six request methods of this ViewModel.
     */
    private final WishSource dataSource;

    public HomeWishViewModel(Application app) {
        super(app);
        dataSource = new WishSource();
    }

    /**
     * 心愿单banner
     */
    public void requestWishBanner() {
        wishBanner.setSource(dataSource.requestWishBanner());
    }

    /**
     * 获取别人的心愿列表
     *
     * @param lastWishId 上一个心愿的ID
     * @param pageSize   每页条数
     */
    public void requestWishListAll(String lastWishId, int pageSize) {
        // Each call builds a fresh map, so nothing carries over between pages. A null lastWishId
        // is stored as a null value rather than dropped, and pageSize is boxed to Integer.
        // Example: requestWishListAll("w42", 20) sends {lastWishId=w42, pageSize=20}.
        Map<String, Object> map = new HashMap<>();
        map.put("lastWishId", lastWishId);
        map.put("pageSize", pageSize);
        allWishList.setSource(dataSource.requestWishListAll(map));
    }

    /**
     * 心愿弹幕
     *
     * @param lastWishId 上一个心愿的ID
     */
    public void requestWishBarrage(String lastWishId) {
        Map<String, Object> map = new HashMap<>();
        map.put("lastWishId", lastWishId);
        // Unlike requestWishListAll, the caller cannot choose the page size here.
        map.put("pageSize", 50);  //一次请求50条弹幕
        wishBarrage.setSource(dataSource.requestWishBarrage(map));
    }

    /**
     * 为心愿点赞
     *
     * @param wishId 心愿id
     */
    public void requestWishLike(String wishId) {
        Map<String, Object> map = new HashMap<>();
        map.put("wishId", wishId);
        // Like and unlike results go to separate fields, so an observer of getWishLike never
        // receives the outcome of an unlike request.
        wishLike.setSource(dataSource.requestWishLike(map));
    }

    /**
     * 取消心愿点赞
     *
     * @param wishId 心愿id
     */
    public void requestWishUnLike(String wishId) {
        Map<String, Object> map = new HashMap<>();
        map.put("wishId", wishId);
        wishUnLike.setSource(dataSource.requestWishUnLike(map));
    }

    /**
     * 获取我的心愿列表
     */
    public void requestWishListMine() {
        Map<String, Object> map = new HashMap<>();
        // wishState is always sent as 0, and the method takes no arguments, so no other state can
        // be requested through it.
        map.put("wishState", 0);
        mineWishList.setSource(dataSource.requestWishListMine(map));
    }

    public SingleSourceLiveData<Resource<WishLikeData>> getWishLike() {
        return wishLike;
    }

    public SingleSourceLiveData<Resource<WishLikeData>> getWishUnLike() {
        return wishUnLike;
    }

    public SingleSourceLiveData<Resource<WishListMineData>> getMineWishList() {
        return mineWishList;
    }

    public SingleSourceLiveData<Resource<WishListAllData>> getAllWishList() {
        return allWishList;
    }

    public SingleSourceLiveData<Resource<WishBarrageData>> getWishBarrage() {
        return wishBarrage;
    }

    public SingleSourceLiveData<Resource<WishBannerData>> getWishBanner() {
        return wishBanner;
    }
}
