package com.fennera.fa.feature_fa.data.df;

/**
 * <pre>
 *     desc   : jrj的网址的返回格式
 * </pre>
 */

public class FaJrjUrlData {

    /**
     * The single field of the jrj url response.
     */
    public String url;
}
