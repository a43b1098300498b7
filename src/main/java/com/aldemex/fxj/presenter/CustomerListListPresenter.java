/*
 * Posts the parameters to Customer/getClueList. It passes the parsed CustomerListBean to
 * onLoadCustomerListSuccess, or reports failure through onLoadCustomerListFail.
 */
package com.aldemex.fxj.presenter;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.aldemex.fxj.bean.CustomerListBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.ICustomerListView;

import java.util.Map;

@NBSInstrumented
public class CustomerListListPresenter extends BasePresenter<ICustomerListView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        Gson gPson =  GsonUtil.buildGson();
        String jsonStr = jsonResult.getJsonString();
        // Parsing runs before the null check, and nothing here catches exceptions, so malformed
        // JSON propagates out of onReqCompleted instead of reaching the fail callback.
        CustomerListBean loginBean = !(gPson instanceof Gson) ? gPson.fromJson(jsonStr, CustomerListBean.class) : NBSGsonInstrumentation.fromJson(gPson, jsonStr, CustomerListBean.class);
        if (jsonResult.getJsonString() != null) {
            getBaseView().onLoadCustomerListSuccess(loginBean);
        } else {
            // The failure code is the fixed number 20000, and the message is the errInfo field of
            // the result's state, so getState() is dereferenced on this path.
            getBaseView().onLoadCustomerListFail(20000, jsonResult.getState().errInfo);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> parameters) {
        String url = HttpConstant.getUrl("Customer/getClueList");
        JsonResult loginResult = HTTPClientUtil.getInstance().post(url, parameters, true);
        return loginResult;
    }
}
