/*
 * Stand-in for the Tencent Cloud SDK's com.tencent.qcloud.core.http.QCloudHttpRequest
 * (qcloud-foundation), which Maven Central does not serve: a request about to be sent, whose
 * headers a signer may add to.
 */
package com.tencent.qcloud.core.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class QCloudHttpRequest {

    private final Map<String, String> headers = new LinkedHashMap<>();

    /** A header set again replaces its value. */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
