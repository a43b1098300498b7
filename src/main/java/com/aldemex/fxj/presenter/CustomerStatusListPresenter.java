/*
 * Posts to Customer/getMyCusStatusSumForApp. It passes the parsed CustomerStatusListBean to the
 * view, or REQUELT_DATA_NULL with the server message on failure.
 */
package com.aldemex.fxj.presenter;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.aldemex.fxj.bean.CustomerStatusListBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.ICustomerStatusListView;

import java.util.Map;

/**
 * 获取客户状态列表信息
 */
@NBSInstrumented
public class CustomerStatusListPresenter extends BasePresenter<ICustomerStatusListView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        Gson gson =  GsonUtil.buildGson();
        String jsonStr = jsonResult.getJsonString();
        // Parsing runs before the null check, with no try block, so malformed JSON escapes this
        // method instead of reaching onLoadCustomerStatusListFail.
        CustomerStatusListBean customerStatusListBean = !(gson instanceof Gson) ? gson.fromJson(jsonStr, CustomerStatusListBean.class) : NBSGsonInstrumentation.fromJson(gson, jsonStr, CustomerStatusListBean.class);
        if (jsonResult.getJsonString() != null) {
            getBaseView().onLoadCustomerStatusListSuccess(customerStatusListBean);
        } else {
            // responseState is read directly as a field, and its getMsg() text becomes the failure
            // message passed to the view.
            getBaseView().onLoadCustomerStatusListFail(ReCode.REQUELT_DATA_NULL, jsonResult.responseState.getMsg());
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> parameters) {
        // The parameters map is never read. The posted body is the stored user info value under
        // USERINFO_Id, sent as a String rather than as a map.
        String body = UserInfoUtil.getUserInfoByKey("USERINFO_Id");
        String url = HttpConstant.getUrl("Customer/getMyCusStatusSumForApp");
        JsonResult jsonResult = HTTPClientUtil.getInstance().post(url, body, true);
        return jsonResult;
    }
}
