/*
 * Loads the startup ad for a city: request POSTs params to startup/getStartupInfoByCityId, and
 * onReqCompleted parses getJsonString into a HomeStartupBean for bootAdOnSuccess.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.HomeStartupBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.BootAdView;

import java.util.Map;

/**
 * 首页开机广告
 */

public class HomeStartupPreseter extends BasePresenter<BootAdView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {

        // Each failure, whether missing text, a parse error or an exception from bootAdOnSuccess,
        // is reported with the literal code 100 and no message, so the view receives the same
        // signal for all of them.
        if(jsonResult.getJsonString() !=null){
            try {
                HomeStartupBean homeStartupBean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString(), HomeStartupBean.class);

                getBaseView().bootAdOnSuccess(homeStartupBean);

            }catch (Exception e){
                e.printStackTrace();
                getBaseView().onFaile(100, null);
            }

        }else{

            getBaseView().onFaile(100, null);
        }

    }

    @Override
    protected JsonResult request(Map<Object, Object> params) {

        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("startup/getStartupInfoByCityId"), params);

    }
}
