/*
 * Entry for a function list; the constructor sets index, title and icon, and status and content
 * keep their defaults.
 */
package com.fennera.fa.feature_fa.data.mine;

public class MineFuncItem {

    public String title;
    public int iconResId;
    public int status;
    public String content;
    public int index;

    public MineFuncItem(int index,String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
        this.index = index;
    }
}
