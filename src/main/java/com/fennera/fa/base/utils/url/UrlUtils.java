/*
 * Builds every server and H5 address by appending a fixed path to the api_host string resource, so
 * changing that resource moves every endpoint. Each call reads the resource again. The token is
 * taken from UserUtil.getWxToken.
 */
package com.fennera.fa.base.utils.url;

import com.fennera.fa.base.R;
import com.fennera.fa.base.application.BaseApplication;
import com.fennera.fa.base.utils.UserUtil;

/**
 * 接口与H5地址：服务器地址取自资源设置api_host（以"/"结尾）
 */
public class UrlUtils {

    public static String host() {
        // No separator is added here, so api_host must end with "/" for paths such as "fa/" to
        // join correctly.
        return BaseApplication.getInstance().getString(R.string.api_host);
    }

    /**
     * 旧接口地址
     */
    public static String getHTUrl() {
        return host() + "ht/";
    }

    /**
     * FA接口地址（fa-user、fa-jrj-plus、fa-goods）
     */
    public static String getFaBaseUrl() {
        return host() + "fa/";
    }

    /**
     * 使用FA新接口
     */
    public static boolean isNewApi() {
        return true;
    }

    public static String getIctToken() {
        return UserUtil.instance().getWxToken();
    }

    public static String getH5UserContractUrl() {
        return host() + "h5/user-agreement";
    }

    public static String getH5PolicyContractUrl() {
        return host() + "h5/privacy-policy";
    }

    public static String getAboutCT() {
        return host() + "h5/about";
    }

    public static String getFaUserCenterUrl() {
        return host() + "h5/user-center";
    }

    public static String getTempXiaoEWenDu() {
        return host() + "h5/wendu.png";
    }

    public static String getTempCalculator() {
        return host() + "h5/calculator";
    }

    public static String getTempRich() {
        return host() + "h5/rich";
    }
}
