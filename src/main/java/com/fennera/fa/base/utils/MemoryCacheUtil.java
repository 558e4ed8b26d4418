/*
 * Reads the version name and channel through AndroidUtil on first access and keeps them, using the
 * Application context.
 */
package com.fennera.fa.base.utils;

import com.fennera.fa.base.application.BaseApplication;

/**
 * 内存缓存的应用信息，首次读取时取值
 */
public class MemoryCacheUtil {

    private static final MemoryCacheUtil instance = new MemoryCacheUtil();
    private String appVersionName;
    private String appChannel;

    public static MemoryCacheUtil instance() {
        return instance;
    }

    public String getAppVersionName() {
        // Null means not yet loaded. An empty result is cached too, so a failed lookup is not
        // retried.
        if (appVersionName == null) {
            appVersionName = AndroidUtil.getVersionName(BaseApplication.getInstance());
        }
        return appVersionName;
    }

    public String getAppChannel() {
        if (appChannel == null) {
            appChannel = AndroidUtil.getChannel(BaseApplication.getInstance());
        }
        return appChannel;
    }

    /**
     * Android 10起无法读取IMEI
     */
    public String getPhoneImei() {
        return "";
    }
}
