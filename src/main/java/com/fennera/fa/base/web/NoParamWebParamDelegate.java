/*
 * A WebParamDelegate that returns the URL unchanged and adds no parameters.
 */
package com.fennera.fa.base.web;

/**
 * 不带参数的代理：url原样加载
 */
public class NoParamWebParamDelegate implements WebParamDelegate {
    @Override
    public String dealParam(String url) {
        return url;
    }
}
