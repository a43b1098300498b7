/*
 * Refreshes the auth token through auth/updateToken and reports to a PublicPreenterView. A null
 * body and a ReLoginException are both reported as onFaile with code 10, so the view sees every
 * refresh failure alike, while other errors go to the base handling.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.NewTokenBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.http.ReLoginException;
import com.aldemex.fxj.view.PublicPreenterView;

import java.util.Map;

public class UpdateTokenPresenter extends BasePresenter<PublicPreenterView> {
    @Override
    protected void onReqCompleted(JsonResult result) {

NewTokenBean bean= GsonUtil.buildGson().fromJson(result.getJsonString(),NewTokenBean.class);
// The result's code is copied onto the bean so the view can read it with the token; the null check
// covers Gson returning null for a null body.
if (bean != null) {
    bean.setCode(result.getmCode());
}
        if (result.getJsonString() != null) {

            getBaseView().getRequest(bean);
        } else {

            getBaseView().onFaile(10,null);
        }
    }

    @Override
    protected void onReqError(Throwable throwable) {
        // refreshToken 也失效时同样是刷新失败，用 10
        if (throwable instanceof ReLoginException) getBaseView().onFaile(10, throwable.getMessage());
        else super.onReqError(throwable);
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {

        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("auth/updateToken"),map,true);
    }
}
