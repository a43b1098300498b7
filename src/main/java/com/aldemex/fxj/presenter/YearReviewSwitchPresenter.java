/*
 * GETs an on/off flag from cst/account/getOnOff with the caller's map. It passes the flag to
 * getYearReviewSwitch, or calls onFaile with code 0 when no body comes back.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.IYearReviewSwitchView;

import java.util.Map;

/**
 * 年终盘点功能可用
 */

public class YearReviewSwitchPresenter extends BasePresenter<IYearReviewSwitchView> {
    @Override
    protected void onReqCompleted(JsonResult result) {

        if (result.getJsonString() != null) {

            // The whole body is read as one JSON boolean, so the view receives a boxed Boolean
            // rather than a primitive.
            Boolean bean = GsonUtil.buildGson().fromJson(result.getJsonString(), Boolean.class);
            getBaseView().getYearReviewSwitch(bean);
        } else {

            getBaseView().onFaile(0, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {

        return HTTPClientUtil.getInstance().get(HttpConstant.getUrl("cst/account/getOnOff"),map);
    }
}
