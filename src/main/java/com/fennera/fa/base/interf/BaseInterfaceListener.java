package com.fennera.fa.base.interf;

/**
 * 页面监听
 */
public interface BaseInterfaceListener {
}
