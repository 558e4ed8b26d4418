package com.fennera.fa.feature_fa.data.wish;

/**
 * Carries only wishId, the same shape as WishSubmitData.
 */
public class WishLikeData {
    /**
     * wishId : 通过小红包 许下的心愿单id
     */
    public String wishId;
}
