/*
 * String constants used as event keys, with their uses given in the comments.
 */
package com.fennera.fa.base.utils.liveevent;

public interface BaseEventKey {
    //电话隐号
    String PHONE_ENCODE = "phone_encode";

    //切换首页fragment
    String HOME_CHANGE_FRAGMENT = "home_change_fragment";
}
