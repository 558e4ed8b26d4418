/*
 * Holds a method name and an integer code, exposed through getters only.
 */
package com.fennera.fa.base.web.js;

/**
 * 网页传来的数据：method为回调方法名，code原样带回
 */
public class JsInnerData {
    private String method;
    private int code;

    public String getMethod() {
        return method;
    }

    public int getCode() {
        return code;
    }
}
