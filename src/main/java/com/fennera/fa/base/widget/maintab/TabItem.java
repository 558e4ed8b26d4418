package com.fennera.fa.base.widget.maintab;

/**
 * Description: 底部导航的一个tab
 **/

public class TabItem {
    //tab的索引，从0开始
    public int id;
    //图标，按选中状态(state_selected)区分的selector
    public int drawable;
}
