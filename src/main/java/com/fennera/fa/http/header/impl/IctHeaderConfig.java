/*
 * Process-wide singleton that maps a request URL to a header builder, caching one builder per
 * exact URL string, and turns a builder into its header map.
 */
package com.fennera.fa.http.header.impl;

import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.utils.log.LoggerTag;
import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.http.header.HeaderConfig;
import com.fennera.fa.http.header.HeaderType;

import java.util.HashMap;
import java.util.Map;

public class IctHeaderConfig implements HeaderConfig {

    private static final HeaderConfig ourInstance = new IctHeaderConfig();

    public static HeaderConfig instance() {
        return ourInstance;
    }

    /**
     * Keyed by the full URL, so each distinct URL string gets its own cached entry.
     */
    private final Map<String, HeaderType> headerTypeMap = new HashMap<>();

    @Override
    public HeaderType getHeaderType(String url) {
        Logger.d(LoggerTag.TAG_API, "getHeaderType==" + url);
        if (url != null) {
            HeaderType headerType = headerTypeMap.get(url);
            // On a cache miss, URLs beginning with the Fa base URL get FaHeaderType and all others
            // get IctHeaderType.
            if (headerType == null) {
                //fa接口和其他接口的header可能有区别
                if (url.startsWith(UrlUtils.getFaBaseUrl())) {
                    headerType = new FaHeaderType();
                } else {
                    headerType = new IctHeaderType();
                }
                headerTypeMap.put(url, headerType);
            }
            return headerType;
        }
        // A null URL yields null, which switchHeader in turn maps to a null header map.
        return null;
    }

    @Override
    public Map<String, String> switchHeader(HeaderType which) {
        return which != null ? which.getHeader() : null;
    }
}
