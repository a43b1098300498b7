/*
 * Loads the city list for bank cards by POSTing the map to the Misc/citys endpoint. The parsed
 * BankcardCityBean goes to the view. A response with no body is reported as REQUELT_DATA_NULL.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.BankcardCityBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.IBankcardCityView;

import java.util.Map;

public class BankcardCityPresenter extends BasePresenter<IBankcardCityView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        BankcardCityBean bankcardCityBean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString(), BankcardCityBean.class);
        if (jsonResult.getJsonString() != null) {

            getBaseView().onGetIBankcardCityViewDataSuc(bankcardCityBean);
        } else {
            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {
        // The trailing true is passed straight through to HTTPClientUtil.post, as other presenters
        // here also do.
        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("Misc/citys"), map, true);
    }

}
