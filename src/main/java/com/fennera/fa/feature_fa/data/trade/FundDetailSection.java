/*
 * Wraps a FundDetailItem for the sectioned list adapter, which asks isHeader whether to draw it as
 * a header; the one-argument constructor makes an ordinary row.
 */
package com.fennera.fa.feature_fa.data.trade;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class FundDetailSection extends JSectionEntity {

    public boolean isHeader;
    public FundDetailItem item;

    public FundDetailSection(boolean isHeader, FundDetailItem item) {
        this.isHeader = isHeader;
        this.item = item;
    }

    public FundDetailSection(FundDetailItem item) {
        this.item = item;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
