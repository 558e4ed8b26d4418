/*
 * Provides the wish feature's network calls: submitting, updating, listing, liking and unliking
 * wishes, plus the barrage, template and banner feeds. Each is returned as LiveData of a Resource.
 * Every method builds an anonymous NetworkOnlyResource whose createCall forwards to one
 * FinanceService method on the Fa base URL. Methods that take a params map turn it into a request
 * body with creatJsonBody at the moment createCall runs, while the template and banner calls send
 * no body.
 */
package com.fennera.fa.feature_fa.datasource;

import androidx.lifecycle.LiveData;

import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.feature_fa.data.wish.WishBannerData;
import com.fennera.fa.feature_fa.data.wish.WishBarrageData;
import com.fennera.fa.feature_fa.data.wish.WishLikeData;
import com.fennera.fa.feature_fa.data.wish.WishListAllData;
import com.fennera.fa.feature_fa.data.wish.WishListMineData;
import com.fennera.fa.feature_fa.data.wish.WishSubmitData;
import com.fennera.fa.feature_fa.data.wish.WishTemplateData;
import com.fennera.fa.feature_fa.service.FinanceService;
import com.fennera.fa.http.Http;
import com.fennera.fa.http.livenet.NetworkOnlyResource;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.model.LiveBaseModel;

import java.util.Map;

public class WishSource {
    /**
     * Single service shared by all nine methods of this source.
     */
    private final FinanceService financeFaService = Http.getInstance().getRetrofit(UrlUtils.getFaBaseUrl()).create(FinanceService.class);

    /**
     * The reply payload is typed as WishSubmitData, unlike requestWishUpdate, whose raw
     * LiveBaseModel leaves callers with Resource<Object>.
     */
    public LiveData<Resource<WishSubmitData>> requestWishSubmit(final Map<String, Object> params) {
        return new NetworkOnlyResource<WishSubmitData, LiveBaseModel<WishSubmitData>>() {

            @Override
            protected LiveData<LiveBaseModel<WishSubmitData>> createCall() {
                return financeFaService.requestWishSubmit(Http.getInstance().creatJsonBody(params));
            }
        }.asLiveData();
    }

    public LiveData<Resource<Object>> requestWishUpdate(final Map<String, Object> params) {
        return new NetworkOnlyResource<Object, LiveBaseModel>() {

            @Override
            protected LiveData<LiveBaseModel> createCall() {
                return financeFaService.requestWishUpdate(Http.getInstance().creatJsonBody(params));
            }
        }.asLiveData();
    }

    /**
     * Listing all wishes and listing the user's own wishes in requestWishListMine use separate
     * service methods and separate result types, WishListAllData and WishListMineData. Whatever
     * the params map holds is sent as the body.
     */
    public LiveData<Resource<WishListAllData>> requestWishListAll(final Map<String, Object> params) {
        return new NetworkOnlyResource<WishListAllData, LiveBaseModel<WishListAllData>>() {

            @Override
            protected LiveData<LiveBaseModel<WishListAllData>> createCall() {
                return financeFaService.requestWishListAll(Http.getInstance().creatJsonBody(params));
            }
        }.asLiveData();
    }


    public LiveData<Resource<WishBarrageData>> requestWishBarrage(final Map<String, Object> params) {
        return new NetworkOnlyResource<WishBarrageData, LiveBaseModel<WishBarrageData>>() {

            @Override
            protected LiveData<LiveBaseModel<WishBarrageData>> createCall() {
                return financeFaService.requestWishBarrage(Http.getInstance().creatJsonBody(params));
            }
        }.asLiveData();
    }

    /**
     * Like and unlike share WishLikeData as their result type, so one observer can handle both
     * replies. They differ only in which service method is called.
     */
    public LiveData<Resource<WishLikeData>> requestWishLike(final Map<String, Object> params) {
        return new NetworkOnlyResource<WishLikeData, LiveBaseModel<WishLikeData>>() {

            @Override
            protected LiveData<LiveBaseModel<WishLikeData>> createCall() {
                return financeFaService.requestWishLike(Http.getInstance().creatJsonBody(params));
            }
        }.asLiveData();
    }

    public LiveData<Resource<WishLikeData>> requestWishUnLike(final Map<String, Object> params) {
        return new NetworkOnlyResource<WishLikeData, LiveBaseModel<WishLikeData>>() {

            @Override
            protected LiveData<LiveBaseModel<WishLikeData>> createCall() {
                return financeFaService.requestWishUnLike(Http.getInstance().creatJsonBody(params));
            }
        }.asLiveData();
    }


    public LiveData<Resource<WishListMineData>> requestWishListMine(final Map<String, Object> params) {
        return new NetworkOnlyResource<WishListMineData, LiveBaseModel<WishListMineData>>() {

            @Override
            protected LiveData<LiveBaseModel<WishListMineData>> createCall() {
                return financeFaService.requestWishListMine(Http.getInstance().creatJsonBody(params));
            }
        }.asLiveData();
    }


    /**
     * Each call builds a new NetworkOnlyResource and returns its LiveData, as does every method in
     * this source.
     */
    public LiveData<Resource<WishTemplateData>> requestWishTemplate() {
        return new NetworkOnlyResource<WishTemplateData, LiveBaseModel<WishTemplateData>>() {

            @Override
            protected LiveData<LiveBaseModel<WishTemplateData>> createCall() {
                return financeFaService.requestWishTemplate();
            }
        }.asLiveData();
    }

    /**
     * Like requestWishTemplate, this forwards straight to the service without a request body.
     */
    public LiveData<Resource<WishBannerData>> requestWishBanner() {
        return new NetworkOnlyResource<WishBannerData, LiveBaseModel<WishBannerData>>() {

            @Override
            protected LiveData<LiveBaseModel<WishBannerData>> createCall() {
                return financeFaService.requestWishBanner();
            }
        }.asLiveData();
    }
}
