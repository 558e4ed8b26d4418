/*
 * Base for objects exposed to page scripts under JS_NAME; each keeps the IchangtouWebView given at
 * construction.
 */
package com.fennera.fa.base.web;

/**
 * JS接口基类：子类用@JavascriptInterface提供方法，网页通过window.fa调用
 */
public class JsInterface {
    protected static final String TAG = "JsInterface";
    public static final String JS_NAME = "fa";

    protected IchangtouWebView webView;

    public JsInterface(IchangtouWebView webView) {
        this.webView = webView;
    }
}
