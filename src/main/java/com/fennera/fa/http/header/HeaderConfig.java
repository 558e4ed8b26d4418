/*
 * Contract for picking a header builder per URL and producing its header map.
 */
package com.fennera.fa.http.header;

import java.util.Map;

public interface HeaderConfig {

    HeaderType getHeaderType(String url);

    /**
     * 用来获取需要的header
     * 此方法不能主动触发空指针报错，否则会导致程序挂掉
     */
    Map<String, String> switchHeader(HeaderType which);
}
