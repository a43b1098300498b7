/*
 * Loads a customer list: request POSTs params to customer/toker/agentTokerCusts, and
 * onReqCompleted parses the reply into a CustomerListBeanNew and reports through the list-specific
 * success and failure callbacks instead of onFaile.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.CustomerListBeanNew;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.ICustomerListViewNew;

import java.util.Map;

/**
 * 加载客户列表
 *
 */

public class CustomerListListPresenterNew extends BasePresenter<ICustomerListViewNew> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {

        // Built before the null check below and used only in the success branch.
        CustomerListBeanNew clbn = GsonUtil.buildGson().fromJson(jsonResult.getJsonString0(), CustomerListBeanNew.class);


        if (jsonResult.getJsonString() != null) {
            getBaseView().onLoadCustomerListSuccess(clbn);
        } else {
            // Failure passes REQUELT_DATA_NULL with the server message taken from responseState.
            getBaseView().onLoadCustomerListFail(ReCode.REQUELT_DATA_NULL, jsonResult.responseState.getMsg());
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> params) {
        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("customer/toker/agentTokerCusts"), params, true);

    }
}
