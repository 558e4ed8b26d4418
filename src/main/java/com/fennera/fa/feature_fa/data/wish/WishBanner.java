/*
 * Banner item handed to XBanner through BaseBannerInfo, giving its url and an always empty title.
 */
package com.fennera.fa.feature_fa.data.wish;

import android.text.TextUtils;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

public class WishBanner implements BaseBannerInfo {
    public String url;
    public String bannerType ;

    @Override
    public String getXBannerUrl() {
        return url;
    }

    @Override
    public String getXBannerTitle() {
        return "";
    }

    /**
     * A null bannerType yields false rather than throwing; only the exact string "2" yields true.
     */
    public boolean isVideo(){
        return TextUtils.equals("2",bannerType);
    }
}
