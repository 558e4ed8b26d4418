/*
 * Wraps an XBanner inflated from view_custom_banner so that screens can show a banner with a fixed
 * item layout. setData passes the models to the banner with view_custome_banner_item as the layout
 * of each page. The autoplay start and stop calls are forwarded, and getXBanner exposes the inner
 * banner for any other settings.
 */
package com.fennera.fa.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.entity.BaseBannerInfo;
import com.fennera.fa.base.R;

import java.util.List;

public class CustomXBanner extends RelativeLayout {
    private XBanner xBanner;
    /**
     * The context is kept because init runs from the constructors and uses it to get the inflater.
     */
    private Context context;

    public CustomXBanner(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomXBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CustomXBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_custom_banner, this);
        xBanner = rootView.findViewById(R.id.banner);
    }

    public void setData(List<? extends BaseBannerInfo> models) {
        xBanner.setBannerData(R.layout.view_custome_banner_item, models);
    }

    public XBanner getXBanner() {
        return xBanner;
    }

    public void startAutoPlay() {
        xBanner.startAutoPlay();
    }

    public void stopAutoPlay() {
        xBanner.stopAutoPlay();
    }
}
