/*
 * Loads county-level district data for a search view: request GETs sys/list/county with the
 * caller's params, and onReqCompleted turns the reply into a CityDistrictInfoBean passed to
 * getCityDistrictInfos.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.CityDistrictInfoBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.homepage.view.ISearchView;

import java.util.Map;

public class CityDistrictInfoListPresenter extends BasePresenter<ISearchView> {
    private String id;

    @Override
    protected void onReqCompleted(JsonResult jsonResult) {


        // The bean is built from getJsonString0 before the null check below and is used only in
        // the success branch.
        CityDistrictInfoBean sbean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString0(), CityDistrictInfoBean.class);

        if (jsonResult.getJsonString() != null) {
            getBaseView().getCityDistrictInfos(sbean);
        } else {
            // The failure path forwards the server's message from responseState together with
            // REQUELT_DATA_NULL.
            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, jsonResult.responseState.getMsg());
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> params) {

        // The URL is fixed, so any district filter reaches the server only through the params map.
        return HTTPClientUtil.getInstance().get(HttpConstant.getUrl("sys/list/county"), params);

    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
