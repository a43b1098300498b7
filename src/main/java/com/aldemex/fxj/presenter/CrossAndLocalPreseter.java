/*
 * Posts the parameters to app/getHotandCrossItemInfos/ and passes the parsed CrossAndLocalCityBean
 * to the index view's onGetCrossAndLocalCity.
 */
package com.aldemex.fxj.presenter;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.aldemex.fxj.bean.CrossAndLocalCityBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.IIndexView;

import java.util.Map;

/**
 * 获取跨项目和本地项目的列表的请求
 */
@NBSInstrumented
public class CrossAndLocalPreseter extends BasePresenter<IIndexView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        if (jsonResult.getJsonString() != null) {
            try {
                Gson gson =  GsonUtil.buildGson();
                String jsonStr = jsonResult.getJsonString();
                CrossAndLocalCityBean crossAndLocalCityBean = !(gson instanceof Gson) ? gson.fromJson(jsonStr, CrossAndLocalCityBean.class) : NBSGsonInstrumentation.fromJson(gson, jsonStr, CrossAndLocalCityBean.class);
                getBaseView().onGetCrossAndLocalCity(crossAndLocalCityBean);
            } catch (Exception e) {
                // Both failure paths send REQUELT_DATA_ERROR with "1" as the message. A missing
                // JSON string therefore cannot be told apart from a parse error here, unlike
                // presenters that report REQUELT_DATA_NULL.
                getBaseView().onFaile(ReCode.REQUELT_DATA_ERROR, "1");
            }
        } else {
            getBaseView().onFaile(ReCode.REQUELT_DATA_ERROR, "1");
        }
    }


    @Override
    protected JsonResult request(Map<Object, Object> parameters) {
        // The trailing slash is part of the path handed to HttpConstant.getUrl, so it reaches the
        // final URL as written.
        String url = HttpConstant.getUrl("app/getHotandCrossItemInfos/");
        JsonResult jsonResult = HTTPClientUtil.getInstance().post(url, parameters, true);
        return jsonResult;
    }
}
