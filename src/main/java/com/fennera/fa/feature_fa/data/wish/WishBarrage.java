/*
 * Barrage item for a wish: getContent shows the wish text, while getHeaderUrl simply defers to
 * Barrage.
 */
package com.fennera.fa.feature_fa.data.wish;

import com.fennera.fa.base.widget.easybarrage.Barrage;

public class WishBarrage extends Barrage {
    public String wishId;
    public String wish;


    @Override
    public String getContent() {
        return wish;
    }

    @Override
    public String getHeaderUrl() {
        return super.getHeaderUrl();
    }
}
