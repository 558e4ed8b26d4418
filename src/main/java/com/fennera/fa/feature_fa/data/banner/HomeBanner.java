/*
 * Banner entry for the XBanner carousel: the carousel reads the image address from url, and the
 * title it gets is always empty.
 */
package com.fennera.fa.feature_fa.data.banner;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

/**
 * 轮播Banner的实体类
 */

public class HomeBanner implements BaseBannerInfo {
    /**
     * bannerType : 0
     * url : www.baidu.com
     */

    public int bannerType;
    public String url;

    @Override
    public String getXBannerUrl() {
        return url;
    }

    @Override
    public String getXBannerTitle() {
        return "";
    }
}
