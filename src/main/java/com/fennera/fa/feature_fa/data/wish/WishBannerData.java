/*
 * Wraps the bannerList of WishBanner entries and an int totalCount.
 */
package com.fennera.fa.feature_fa.data.wish;

import java.util.List;

public class WishBannerData {
    public int totalCount;
    public List<WishBanner> bannerList;
}
