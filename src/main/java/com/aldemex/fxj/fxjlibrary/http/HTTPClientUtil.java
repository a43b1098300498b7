/*
 * Runs blocking HTTP calls through OkGo and hands each reply body to DataParser, so every request
 * method returns a JsonResult instead of throwing. A caller gets one shared instance from
 * getInstance(), picks a verb method, and reads isOK() and the data from the result. GET
 * parameters go through buildGetParams as query parameters, while POST, PUT and DELETE bodies are
 * maps serialized to JSON by GsonUtil. Each request is tagged with its final URL, so
 * cancleTag(url) can stop requests still running for that address. A failure while sending, or
 * while reading the body, is caught and turned into an error JsonResult through
 * DataParser.parseEJsonResult.
 */
package com.aldemex.fxj.fxjlibrary.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

import org.json.JSONObject;

public class HTTPClientUtil implements IWKHttpClient {

    /**
     * Lazily created shared instance; the class itself keeps no per-request state.
     */
    private static HTTPClientUtil INSTANCE;

    public static final String HTTP_SEPARATOR = "/";//http请求分隔符

    public static final String CLIENT_TYPE = "android";

    /**
     * Synchronized so that two threads calling it at once cannot each create their own instance.
     */
    public static synchronized HTTPClientUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HTTPClientUtil();
        }
        return INSTANCE;
    }

    @Override
    public JsonResult get(String url, Map<Object, Object> params) {
        String response = "";
        try {
            Response request;
            if (params != null) {
                request = OkGo.get(url).tag(url)
                        .params(buildGetParams(params))
                        .execute();
            } else {
                request = OkGo.get(url).tag(url)
                        .params(buildGetParams(null))
                        .execute();

            }
            // When there is no response the body becomes "", and parsing "" fails in JsonResult,
            // so the caller gets a result whose isOK() is false.
            if (request != null) {
                response = "" + request.body().string();

            } else {
                response = "";

            }

        } catch (Exception e) {
            e.printStackTrace();
            return DataParser.parseEJsonResult(e);
        }
        return DataParser.parseJsonResult(response);
    }


    /**
     * Unlike the other calls, this returns the raw body text without parsing it, null when the
     * request throws, and "" when there is no response.
     */
    public String getWeChatInfo(String url, Map<Object, Object> params) {
        String response = "";
        try {
            Response request = OkGo.get(url).tag(url)
                    .params(buildGetParams(params))
                    .execute();
            if (request != null) {
                response = "" + request.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    /**
     * @param url
     * @param paths:allpaths
     * @return
     */
    @Override
    public JsonResult get(String url, String... paths) {

        String response = "";
        try {
            // The URL is rebuilt before tagging, so the tag is the full path URL, and cancelling
            // needs that same string.
            url = builderPathUrl(url, paths);
            Response request = OkGo.get(url).tag(url)
                    .execute();

            if (request != null) {
                response = "" + request.body().string();

            }
        } catch (Exception e) {
            e.printStackTrace();
            return DataParser.parseEJsonResult(e);
        }
        return DataParser.parseJsonResult(response);
    }

    /**
     * 构建路径参数url
     *
     * @param url
     * @param paths
     * @return
     */
    private String builderPathUrl(String url, String... paths) {
        StringBuffer buffer = new StringBuffer(url);
        for (String path : paths) {
            if (StringUtils.isEmpty(url)) {
                buffer.append(HTTP_SEPARATOR);
                buffer.append(path);
            } else {
                if (!buffer.toString().endsWith(HTTP_SEPARATOR)) {
                    buffer.append(HTTP_SEPARATOR);
                    buffer.append(path);
                } else {
                    buffer.append(path);
                }
            }
        }
        return buffer.toString();
    }


    @Override
    public JsonResult post(String url, Map<Object, Object> params) {

        String response = "";
        try {
            Response request = OkGo.post(url).tag(url)
                    .upJson(GsonUtil.buildGson().toJson(params))
                    .execute();
            if (request != null) {
                response = "" + request.body().string();
            } else {
                response = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return DataParser.parseEJsonResult(e);
        }
        return DataParser.parseJsonResult(response);
    }

    /**
     * The String-keyed map is serialized to JSON and posted the same way as post(url, params).
     */
    public JsonResult postWithBodyValueSpecialSign(String url, Map<String, String> params) {
        String json = "";
        try {

            Map<String, String> paramters = new HashMap<>();

            Response resp = OkGo.post(url).tag(url)
                    .upJson(GsonUtil.buildGson().toJson(params)).execute();
            if (resp != null) {
                json = "" + resp.body().string();
            } else {
                json = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return DataParser.parseEJsonResult(e);
        }
        return DataParser.parseJsonResult(json);
    }

    @Override
    public JsonResult post(String url, Map<Object, Object> params, boolean isFirst) {
        String response = "";
        try {
            PostRequest postRequest = null;
            if (isFirst) {
                postRequest = OkGo.post(url).tag(url)
                        .upJson(GsonUtil.buildGson().toJson(params));
            } else {
                postRequest = OkGo.post(url).tag(url)
                        .upJson(GsonUtil.buildGson().toJson(params));
            }
            Response request = postRequest.execute();
            if (request != null) {
                response = "" + request.body().string();


            } else {
                response = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return DataParser.parseEJsonResult(e);
        }
        return DataParser.parseJsonResult(response);
    }

    /**
     * Turns the int into its decimal text, for example 42 becomes "42", and hands off to the
     * String overload.
     */
    public JsonResult post(String url, int id, boolean isFirst) {
        return post(url, id + "", isFirst);
    }

    public JsonResult post(String url, String id, boolean isFirst) {
        String response = "";
        try {


            BaseRequest postRequest = null;
            if (isFirst) {

                // Serializing an empty HashMap gives "{}", so this request carries an empty JSON
                // object as its body.
                Map<String, String> maps = new HashMap<>();
                postRequest = OkGo.post(url).tag(url).upJson(GsonUtil.buildGson().toJson(maps));
            } else {

                Map<String, String> maps = new HashMap<>();
                postRequest = OkGo.post(url).tag(url).upJson(GsonUtil.buildGson().toJson(maps));
            }

            Response request = postRequest.execute();
            if (request != null) {
                response = "" + request.body().string();

            } else {
                response = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return DataParser.parseEJsonResult(e);
        }
        return DataParser.parseJsonResult(response);
    }

    @Override
    public JsonResult post(String url, Map<Object, Object> params, List<File> file) {

        String response = "";
        try {
            Response request = OkGo.post(url).tag(url)
                    .upJson(GsonUtil.buildGson().toJson(params))
                    .addFileParams("file", file)
                    .execute();
            if (request != null) {
                response = "" + request.body().string();
            } else {
                response = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return DataParser.parseEJsonResult(e);
        }
        return DataParser.parseJsonResult(response);
    }

    @Override
    public JsonResult put(String url, Map<Object, Object> params) {
        String response = "";
        try {
            Response request = OkGo.put(url).tag(url)
                    .upJson(GsonUtil.buildGson().toJson(params))
                    .execute();
            if (request != null) {
                response = "" + request.body().string();
            } else {
                response = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return DataParser.parseEJsonResult(e);
        }
        return DataParser.parseJsonResult(response);
    }

    @Override
    public JsonResult delete(String url, Map<Object, Object> params) {
        String response = "";
        try {
            Response request = OkGo.delete(url).tag(url)
                    .upJson(GsonUtil.buildGson().toJson(params))
                    .execute();
            if (request != null) {
                response = "" + request.body().string();
            } else {
                response = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return DataParser.parseEJsonResult(e);
        }
        return DataParser.parseJsonResult(response);
    }

    @Override
    public JsonResult delete(String url, String... pathUrl) {
        String response = "";
        try {
            url = builderPathUrl(url, pathUrl);
            Response request = OkGo.delete(url).tag(url)
                    .execute();

            if (request != null) {
                response = "" + request.body().string();
            } else {
                response = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return DataParser.parseEJsonResult(e);
        }
        return DataParser.parseJsonResult(response);
    }

    /**
     * Relies on every request here being tagged with its URL; passing that same URL cancels the
     * matching calls on OkGo's shared instance.
     */
    public static void cancleTag(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * @param isNeedCheckToken:是否需要检查token
     * @return
     */
    public Map<String, String> builderDefaultHeaders(boolean isNeedCheckToken) {
        return new HashMap<>();
    }

    @Override
    public Map<String, String> builderDefaultHeaders() {
        return new HashMap<>();
    }

    @Override
    public Map<String, String> builderHeaders() {
        return new HashMap<>();
    }

    @Override
    public String builderBody(Map<Object, Object> params) {
        Map<Object, Object> maps = new HashMap<>();

        JSONObject json = new JSONObject(maps);
        return json.toString();
    }

    @Override
    public Map<String, String> buildGetParams(Map<Object, Object> params) {
        Map<String, String> paramMap = new HashMap<String, String>(); //保存参数结果

        if (params != null && params.size() > 0) {
            Set<Object> paramsKeys = params.keySet();
            if (paramsKeys.size() > 0) {
                for (Object key : paramsKeys) {
                    paramMap.put((String) key, (String) params.get(key));
                }
            }
        }
        return paramMap;
    }


    private void addHeaders(BaseRequest request) {
    }
}
