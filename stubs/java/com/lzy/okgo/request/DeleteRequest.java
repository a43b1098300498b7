/*
 * Stand-in for OkGo 2.x com.lzy.okgo.request.DeleteRequest, which Maven Central does not serve.
 */
package com.lzy.okgo.request;

/** DELETE 请求，由 OkGo.delete(url) 创建 */
public class DeleteRequest extends BaseBodyRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
