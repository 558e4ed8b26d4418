package com.fennera.fa.feature_fa.data.wish;

/**
 * Same single-field shape as WishLikeData; only wishId is carried.
 */
public class WishSubmitData {

    /**
     * wishId : 通过小红包 许下的心愿单id
     */
    public String wishId;
}
