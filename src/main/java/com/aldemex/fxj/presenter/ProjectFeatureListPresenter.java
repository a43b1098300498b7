/*
 * Fetches the list from Item/GetSellPointList for one city. It passes the parsed
 * ProjectFeatureBean to onLoadProjectFeatureListSuccess, or REQUELT_DATA_NULL with the server
 * message to onLoadProjectFeatureListFail.
 */
package com.aldemex.fxj.presenter;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.aldemex.fxj.bean.ProjectFeatureBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.IProjectFeatureListView;

import java.util.Map;

@NBSInstrumented
public class ProjectFeatureListPresenter extends BasePresenter<IProjectFeatureListView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        Gson gson =  GsonUtil.buildGson();
        String jsonStr = jsonResult.getJsonString();
        // There is no try block around the parse, so malformed JSON escapes onReqCompleted and the
        // fail callback is reached only when the JSON string is null.
        ProjectFeatureBean projectFeatureBean = !(gson instanceof Gson) ? gson.fromJson(jsonStr, ProjectFeatureBean.class) : NBSGsonInstrumentation.fromJson(gson, jsonStr, ProjectFeatureBean.class);
        if (jsonResult.getJsonString() != null) {
            getBaseView().onLoadProjectFeatureListSuccess(projectFeatureBean);
        } else {
            getBaseView().onLoadProjectFeatureListFail(ReCode.REQUELT_DATA_NULL, jsonResult.responseState.getMsg());
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> parameters) {
        String url = HttpConstant.getUrl("Item/GetSellPointList");
        // Only the CityId entry is sent, as a String body, so other map entries are dropped. The
        // caller must store CityId as a String, or the cast fails before any request is made.
        JsonResult jsonResult = HTTPClientUtil.getInstance().post(url, (String) parameters.get("CityId"), true);
        return jsonResult;
    }
}
