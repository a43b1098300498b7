/*
 * Stand-in for OkGo 2.x com.lzy.okgo.request.PostRequest, which Maven Central does not serve.
 */
package com.lzy.okgo.request;

/** POST 请求，由 OkGo.post(url) 创建 */
public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url, "POST");
    }
}
