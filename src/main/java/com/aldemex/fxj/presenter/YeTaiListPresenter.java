/*
 * Fetches the list at City/GetFormatTypeList and reports either the parsed ProjectYeTaiBean to
 * onLoadProjectYeTaiListSuccess or the server message to onLoadProjectYeTaiListFail.
 */
package com.aldemex.fxj.presenter;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.aldemex.fxj.bean.ProjectYeTaiBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.IProjectYeTaiListView;

import java.util.Map;

/**
 * 获取业态风格列表
 */
@NBSInstrumented
public class YeTaiListPresenter extends BasePresenter<IProjectYeTaiListView> {
    /**
     * Same flow as ProjectFeatureListPresenter: parse first, then branch on the JSON string, with
     * the server message passed on failure.
     */
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        // No try block surrounds the parse, so malformed JSON escapes this method instead of
        // reaching onLoadProjectYeTaiListFail.
        Gson gson =  GsonUtil.buildGson();
        String jsonStr = jsonResult.getJsonString();
        ProjectYeTaiBean projectYeTaiBean = !(gson instanceof Gson) ? gson.fromJson(jsonStr, ProjectYeTaiBean.class) : NBSGsonInstrumentation.fromJson(gson, jsonStr, ProjectYeTaiBean.class);
        if (jsonResult.getJsonString() != null) {
            getBaseView().onLoadProjectYeTaiListSuccess(projectYeTaiBean);
        } else {
            getBaseView().onLoadProjectYeTaiListFail(ReCode.REQUELT_DATA_NULL, jsonResult.responseState.getMsg());
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> parameters) {
        // Unlike ProjectFeatureListPresenter, the whole parameters map is posted rather than a
        // single String value taken from it.
        String url = HttpConstant.getUrl("City/GetFormatTypeList");
        JsonResult jsonResult = HTTPClientUtil.getInstance().post(url, parameters, true);
        return jsonResult;
    }
}
