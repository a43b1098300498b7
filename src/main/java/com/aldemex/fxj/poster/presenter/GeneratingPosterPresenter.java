/*
 * Fetches the poster category list with a GET to poster/classifyList and hands the parsed
 * GeneratingPosterBean to the view's getRequest. request ignores its map, so callers may pass
 * null, as GeneratingPosterActivity does. onReqCompleted reports REQUELT_DATA_NULL when the
 * response has no JSON string. It reports REQUELT_DATA_ERROR when parsing or the view callback
 * throws. Both failures carry a null message.
 */
package com.aldemex.fxj.poster.presenter;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.poster.bean.GeneratingPosterBean;
import com.aldemex.fxj.poster.iview.PosterListIView2;
import com.aldemex.fxj.presenter.BasePresenter;

import java.util.Map;

/**
 * 海报首页列表分类
 */
@NBSInstrumented
public class GeneratingPosterPresenter extends BasePresenter<PosterListIView2> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        if (jsonResult.getJsonString() != null) {
            try {
                Gson gson =  GsonUtil.buildGson();
                String jsonStr = jsonResult.getJsonString();
                // Because gson is declared as Gson, the instanceof test is true for any non-null
                // value, so parsing goes through NBSGsonInstrumentation.fromJson.
                GeneratingPosterBean generatingPosterBean = !(gson instanceof Gson) ? gson.fromJson(jsonStr, GeneratingPosterBean.class) : NBSGsonInstrumentation.fromJson(gson, jsonStr, GeneratingPosterBean.class);
                getBaseView().getRequest(generatingPosterBean);
            } catch (Exception e) {
                e.printStackTrace();
                getBaseView().onFaile(ReCode.REQUELT_DATA_ERROR, null);
            }
        } else {
            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {
        String url = HttpConstant.getUrl("poster/classifyList");
        JsonResult jsonResult = HTTPClientUtil.getInstance().get(url);
        return jsonResult;
    }
}
