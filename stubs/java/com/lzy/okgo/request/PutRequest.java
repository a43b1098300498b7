/*
 * Stand-in for OkGo 2.x com.lzy.okgo.request.PutRequest, which Maven Central does not serve.
 */
package com.lzy.okgo.request;

/** PUT 请求，由 OkGo.put(url) 创建 */
public class PutRequest extends BaseBodyRequest<PutRequest> {

    public PutRequest(String url) {
        super(url, "PUT");
    }
}
