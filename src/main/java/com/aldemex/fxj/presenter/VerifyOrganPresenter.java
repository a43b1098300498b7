/*
 * Checks an invite code by POSTing the caller's map and hands the raw body string to
 * VerifyOrganSuc.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.VerifyOrganView;

import java.util.Map;

/**
 * 校验邀请码
 */
public class VerifyOrganPresenter extends BasePresenter<VerifyOrganView> {
    @Override
    protected void onReqCompleted(JsonResult result) {

        // Only this presenter also requires isOK, so a non-null body for which isOK is false still
        // goes to onFaile with code 0.
        if (result.getJsonString() != null&&result.isOK()) {
            getBaseView().VerifyOrganSuc(result.getJsonString());
        } else {
            getBaseView().onFaile(0, null);
        }
    }
    @Override
    protected JsonResult request(Map<Object, Object> map) {
        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("agent/register/check/authCode"), map,true);
    }
}
