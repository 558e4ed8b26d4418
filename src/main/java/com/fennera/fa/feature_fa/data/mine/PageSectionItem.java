/*
 * Holds one entry of a grid list. It is either a group heading built from a name alone, or an item
 * with an image resource, a name and a jump code.
 */
package com.fennera.fa.feature_fa.data.mine;

/**
 * 我的页面宫格的一项：分组标题只有 name，功能项带图标和跳转类型 skipType（见 DataServer）
 */
public class PageSectionItem {

    private String name;
    private int img;
    private int skipType;

    //分组标题
    public PageSectionItem(String name) {
        // A heading leaves img and skipType at their default 0.
        this.name = name;
    }

    //功能项
    public PageSectionItem(int img, String name, int skipType) {
        this.img = img;
        this.name = name;
        this.skipType = skipType;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public int getSkipType() {
        return skipType;
    }
}
