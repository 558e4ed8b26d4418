package com.fennera.fa.base.web;

public interface WebParamDelegate {

    /**
     * 业务类型
     */
    interface DelegateType{
        int TYPE_NO_PARAM = 1;
        int TYPE_FA_FUND_WISH = 2;
        int TYPE_ICHANGTOU = 3;
    }


    /**
     * 动态处理url(同步接口)
     * @param url
     * @return
     */
    String dealParam(String url);

    /**
     * 增强WebView 拦截加载Url的能力
     * @param url
     * @return
     */
    default boolean dealOverrideUrlLoading(String url){
        return false;
    }
}
