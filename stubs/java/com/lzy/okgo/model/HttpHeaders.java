/*
 * Stand-in for OkGo 2.x com.lzy.okgo.model.HttpHeaders, which Maven Central does not serve.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * Request headers by name, in the order they were put. A null name or value is not stored, so
 * OkHttp never sees a header without a value.
 */
public class HttpHeaders {

    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null && headers.headersMap != null && !headers.headersMap.isEmpty()) {
            headersMap.putAll(headers.headersMap);
        }
    }
}
