/*
 * Posts a logout request to Member/Logout and hands the raw response string to onLogoutSuc without
 * parsing it. A missing JSON string leads to onFaile(0, null).
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.ILogoutView;

import java.util.Map;

/**
 * 退出登录
 */

public class LogoutPresenter extends BasePresenter<ILogoutView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        if (jsonResult.getJsonString() != null) {
            getBaseView().onLogoutSuc(jsonResult.getJsonString());
        } else {
            getBaseView().onFaile(0, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> parameters) {
        // The caller must put a String under "body"; any other type fails this cast, and a missing
        // key posts a null body.
        String body = (String) parameters.get("body");
        JsonResult myInforesult = HTTPClientUtil.getInstance().post(HttpConstant.getUrl("Member/Logout"), body, true);
        return myInforesult;
    }
}
