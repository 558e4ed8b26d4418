package com.fennera.fa.base.constant;

/**
 * 网络环境：1 dev，2 tes，3 tes_2，4 pre，5 pro（线上）；启动时由AppConfigImpl按FLAVOR设置
 */
public class HttpConstant {
    public static int val = 0;
}
