/*
 * Stand-in for OkGo 2.x com.lzy.okgo.request.GetRequest, which Maven Central does not serve.
 */
package com.lzy.okgo.request;

import okhttp3.RequestBody;

/** GET 请求，由 OkGo.get(url) 创建；参数拼在 url 的查询串上 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url, "GET");
    }

    @Override
    protected RequestBody generateRequestBody() {
        return null;
    }
}
