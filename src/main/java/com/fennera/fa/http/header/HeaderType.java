/*
 * Contract for anything that builds a map of HTTP request headers.
 */
package com.fennera.fa.http.header;

import java.util.Map;

public interface HeaderType {

    Map<String, String> getHeader();
}
