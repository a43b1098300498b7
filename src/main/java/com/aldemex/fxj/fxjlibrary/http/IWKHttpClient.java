package com.aldemex.fxj.fxjlibrary.http;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Declares the blocking request calls that HTTPClientUtil implements, each returning a parsed
 * JsonResult, together with the helpers that build headers, bodies and query parameters.
 */
public interface IWKHttpClient {
    public JsonResult get(String url, Map<Object, Object> params);

    /**
     * The paths are appended to the URL as "/"-separated segments.
     */
    public JsonResult get(String url, String... paths);

    public JsonResult post(String url, Map<Object, Object> params);

    public JsonResult post(String url, Map<Object, Object> params, boolean isFirst);

    public JsonResult post(String url, Map<Object, Object> params, List<File> file);

    public JsonResult put(String url, Map<Object, Object> params);

    public JsonResult delete(String url, Map<Object, Object> params);

    public JsonResult delete(String url, String... pathUrl);

    public Map<String, String> builderDefaultHeaders();

    public Map<String, String> builderHeaders();

    public String builderBody(Map<Object, Object> params);

    /**
     * The map that comes back is applied to a GET request as query parameters.
     */
    Map<String, String> buildGetParams(Map<Object, Object> params);
}
