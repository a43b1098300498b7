/*
 * Loads pop-up ad data: request GETs pop/getCityIdPopInfo with the caller's params, and
 * onReqCompleted parses getJsonString into a PopupBean for homeAdPopOnSuccess.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.PopupBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.HomeAdPopView;

import java.util.Map;

/**
 * 首页弹窗广告
 */

public class HomepopuPreseter extends BasePresenter<HomeAdPopView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {

        // Missing text is reported as REQUELT_DATA_NULL; a parse failure or an exception in
        // homeAdPopOnSuccess prints its stack trace and is reported as REQUELT_DATA_ERROR.
        if(jsonResult.getJsonString() !=null){
            try {
                PopupBean advBean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString(), PopupBean.class);

                getBaseView().homeAdPopOnSuccess(advBean);

            }catch (Exception e){
                e.printStackTrace();
                getBaseView().onFaile(ReCode.REQUELT_DATA_ERROR, null);
            }

        }else{

            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, null);
        }

    }

    @Override
    protected JsonResult request(Map<Object, Object> params) {

        return HTTPClientUtil.getInstance().get(HttpConstant.getUrl("pop/getCityIdPopInfo"), params);

    }
}
