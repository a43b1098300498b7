/*
 * POSTs the caller's map to sys/referrer/pathway and, when a body comes back, parses it into a
 * PathwayBean and passes it to getRequest5 on the view.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.PathwayBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.PublicPreenterView5;

import java.util.Map;

public class PathwayPresenter extends BasePresenter<PublicPreenterView5> {
    @Override
    protected void onReqCompleted(JsonResult result) {

        if (result.getJsonString() != null) {
            PathwayBean pathwayBean=GsonUtil.buildGson().fromJson(result.getJsonString0(),PathwayBean.class);

            getBaseView().getRequest5(pathwayBean);
        } else {

            // A null body gives onFaile with code 0 and no message, as in several other presenters
            // here.
            getBaseView().onFaile(0, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {
        return  HTTPClientUtil.getInstance().post(HttpConstant.getUrl("sys/referrer/pathway"),map);
    }
}
