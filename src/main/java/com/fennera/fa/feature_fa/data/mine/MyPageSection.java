/*
 * Adapts a PageSectionItem to the sectioned list adapter: the isHeader flag tells the adapter
 * whether to draw the entry as a section header or as an ordinary row.
 */
package com.fennera.fa.feature_fa.data.mine;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class MyPageSection extends JSectionEntity {
    private boolean isHeader;
    private PageSectionItem item;

    //重写父类的
    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public PageSectionItem getItem() {
        return item;
    }

    public void setItem(PageSectionItem item) {
        this.item = item;
    }

    public MyPageSection(boolean isHeader, PageSectionItem itemData) {
        this.isHeader = isHeader;
        item = itemData;
    }

    /**
     * Without the flag, isHeader keeps its default of false, so the entry is an ordinary row.
     */
    public MyPageSection(PageSectionItem itemData) {
        this.item = itemData;
    }
}
