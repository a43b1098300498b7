/*
 * Posts the parameters to City/GetCityDistrictInfo, passes the parsed CityDistrictInfoBean to the
 * search view, then stores the raw JSON in ACacheUtils under a key built from the selected city.
 * The cache write comes after getCityDistrictInfos. If that callback throws, nothing is cached and
 * the view also receives REQUELT_DATA_ERROR.
 */
package com.aldemex.fxj.presenter;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.aldemex.fxj.bean.CityDistrictInfoBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.homepage.view.ISearchView;
import com.aldemex.fxj.util.ACacheUtils;

import java.util.Map;

/**
 * 获取城市信息的Presenter
 */
@NBSInstrumented
public class CityDistrictInfoPresenter extends BasePresenter<ISearchView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        if (jsonResult.getJsonString() != null) {
            try {
                Gson gson =  GsonUtil.buildGson();
                String jsonStr = jsonResult.getJsonString();
                CityDistrictInfoBean cityDistrictInfoBean = !(gson instanceof Gson) ? gson.fromJson(jsonStr, CityDistrictInfoBean.class) : NBSGsonInstrumentation.fromJson(gson, jsonStr, CityDistrictInfoBean.class);
                getBaseView().getCityDistrictInfos(cityDistrictInfoBean);
                // The key is the SELECT_CITYID preference, or "1" when unset, followed by
                // "CityDistrictInfo"; city id "12" gives "12CityDistrictInfo". The unparsed string
                // is stored, not the bean.
                ACacheUtils.getInstance().put(SharePreferenceHelper.getString("SELECT_CITYID", "1") + "CityDistrictInfo", jsonResult.getJsonString());
            } catch (Exception e) {
                // Unlike the poster presenters, no stack trace is printed here, so a parse failure
                // shows up only as the error code.
                getBaseView().onFaile(ReCode.REQUELT_DATA_ERROR, null);
            }
        } else {
            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, null);
        }
    }


    @Override
    protected JsonResult request(Map<Object, Object> parameters) {

        String url = HttpConstant.getUrl("City/GetCityDistrictInfo");
        JsonResult jsonResult = HTTPClientUtil.getInstance().post(url, parameters, true);
        return jsonResult;
    }
}
