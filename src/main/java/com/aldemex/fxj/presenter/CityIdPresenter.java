/*
 * Looks up city detail: request POSTs params to sys/city/detail, and onReqCompleted parses
 * getJsonString into a CityIdBean and hands it to onGetCityIdSuc.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.CityIdBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.ICityIdView;

import java.util.Map;

public class CityIdPresenter extends BasePresenter<ICityIdView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {


        CityIdBean cityIdBean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString(), CityIdBean.class);

        // Only a null getJsonString reaches the failure branch, which is reported as
        // REQUELT_DATA_NULL with no message.
        if (jsonResult.getJsonString() != null) {

            getBaseView().onGetCityIdSuc(cityIdBean);
        } else {

            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, null);
        }

    }

    @Override
    protected JsonResult request(Map<Object, Object> params) {
        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("sys/city/detail"), params);
    }
}
