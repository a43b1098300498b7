/*
 * Stand-in for OkGo 2.x com.lzy.okgo.request.BaseRequest, which Maven Central does not serve.
 * execute() builds an OkHttp request and runs it synchronously on OkGo's client.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {

    /** 替身服务器的地址，设了它，外部主机的请求都发到替身服务器 */
    private static final String STAND_IN_URL_PROPERTY = "fxj.standin.url";

    protected final String url;
    protected final String method;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    /**
     * The common params and headers in force now are copied in; ones added later do not reach
     * this request.
     */
    protected BaseRequest(String url, String method) {
        this.url = url;
        this.method = method;
        OkGo go = OkGo.getInstance();
        if (go.getCommonParams() != null) params.put(go.getCommonParams());
        if (go.getCommonHeaders() != null) headers.put(go.getCommonHeaders());
    }

    /** 传入 tag 后可用 OkGo.getInstance().cancelTag(tag) 取消这个请求 */
    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** 同名参数的值被替换，包括公共参数 */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                this.params.put(entry.getKey(), entry.getValue());
            }
        }
        return (R) this;
    }

    /** The body of this request, or null when it has none; then the params go into the query. */
    protected abstract RequestBody generateRequestBody();

    /**
     * Blocks until the response headers arrive; the caller reads and closes the body. Throws
     * IllegalArgumentException for a URL OkHttp cannot parse, IOException on network failure or
     * cancel.
     */
    public Response execute() throws IOException {
        HttpUrl httpUrl = HttpUrl.parse(standInUrl(url));
        if (httpUrl == null) throw new IllegalArgumentException("unexpected url: " + url);
        RequestBody body = generateRequestBody();
        if (body == null) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    urlBuilder.addQueryParameter(entry.getKey(), value);
                }
            }
            httpUrl = urlBuilder.build();
        }
        Request.Builder builder = new Request.Builder().url(httpUrl).method(method, body).tag(tag);
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return OkGo.getInstance().getOkHttpClient().newCall(builder.build()).execute();
    }

    /**
     * With the fxj.standin.url property set, an absolute URL on any host other than 127.0.0.1 or
     * localhost becomes stand-in URL + path + query, e.g. https://api.weixin.qq.com/sns/userinfo?a=1
     * becomes http://127.0.0.1:PORT/sns/userinfo?a=1. Otherwise the URL is left as it is.
     */
    private static String standInUrl(String url) {
        String standIn = System.getProperty(STAND_IN_URL_PROPERTY);
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (standIn == null || standIn.isEmpty() || httpUrl == null) return url;
        String host = httpUrl.host();
        if ("127.0.0.1".equals(host) || "localhost".equals(host)) return url;
        if (standIn.endsWith("/")) standIn = standIn.substring(0, standIn.length() - 1);
        String query = httpUrl.encodedQuery();
        return standIn + httpUrl.encodedPath() + (query == null ? "" : "?" + query);
    }
}
