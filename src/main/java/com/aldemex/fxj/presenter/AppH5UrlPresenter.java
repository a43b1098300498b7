/*
 * Posts the given params to the app/getAppH5Url/ endpoint and parses the JSON reply into a
 * PublicBean for the PosterListIView. A missing body is reported as REQUELT_DATA_NULL, and a parse
 * failure as REQUELT_DATA_ERROR.
 */
package com.aldemex.fxj.presenter;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.aldemex.fxj.bean.PublicBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.PosterListIView;

import java.util.Map;

@NBSInstrumented
public class AppH5UrlPresenter extends BasePresenter<PosterListIView> {
    @Override
    protected JsonResult request(Map<Object, Object> params) {
        JsonResult result = HTTPClientUtil.getInstance().post(HttpConstant.getUrl("app/getAppH5Url/"), params,true);
        return result;
    }

    @Override
    protected void onReqCompleted(JsonResult result) {
        if (result.getJsonString() != null) {

            try {
                Gson gson = GsonUtil.buildGson();
                String jsonString = result.getJsonString();
                // The instanceof test is true whenever gson is non-null, so parsing goes through
                // NBSGsonInstrumentation. A null gson falls to gson.fromJson, which throws and
                // ends in the catch below.
                PublicBean file = !(gson instanceof Gson) ? gson.fromJson(jsonString, PublicBean.class)
                        : NBSGsonInstrumentation.fromJson(gson, jsonString, PublicBean.class);
                getBaseView().getRequest(file);
            } catch (Exception e) {
                getBaseView().onFaile(ReCode.REQUELT_DATA_ERROR, null);
            }
        } else {
            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, null);
        }
    }

}
