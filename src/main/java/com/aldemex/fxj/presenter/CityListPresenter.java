/*
 * Fetches the full region list: request GETs cloud/system/sysAdmRegion/applet/listAll, and
 * onReqCompleted parses the reply into a CityListBean for onGetCityListDataSuc.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.CityListBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.ICityListView;

import java.util.Map;

public class CityListPresenter extends BasePresenter<ICityListView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {

        if (jsonResult.getJsonString() != null) {


            // Parsing happens only after the null check and reads the getJsonString0 text.
            CityListBean listBean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString0(), CityListBean.class);

            getBaseView().onGetCityListDataSuc(listBean);

        } else {

            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, null);
        }

    }

    @Override
    protected JsonResult request(Map<Object, Object> params) {

        // The params map is not passed on; the URL-only get overload is used, so every call sends
        // the same request.
        return HTTPClientUtil.getInstance().get(HttpConstant.getUrl("cloud/system/sysAdmRegion/applet/listAll"));

    }
}
