/*
 * Loads cross-city and local product data for the index view: request POSTs params to
 * product/sharesCrossProductList, and onReqCompleted parses getJsonString0 into a
 * CrossAndLocalCityBean for onGetCrossAndLocalCity.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.CrossAndLocalCityBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.IIndexView;

import java.util.Map;

public class CrossProductListPreseter extends BasePresenter<IIndexView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {


        // This tests getJsonString0, the same text it then parses, rather than getJsonString.
        if(jsonResult.getJsonString0() !=null){
            try {
                CrossAndLocalCityBean crossAndLocalCityBean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString0(), CrossAndLocalCityBean.class);

                getBaseView().onGetCrossAndLocalCity(crossAndLocalCityBean);
            }catch (Exception e){

                // A parse failure or an exception thrown by the view callback both land here and
                // are reported exactly like a null reply below, with REQUELT_DATA_ERROR and the
                // message "1".
                getBaseView().onFaile(ReCode.REQUELT_DATA_ERROR, "1");

            }

        }else{

            getBaseView().onFaile(ReCode.REQUELT_DATA_ERROR, "1");
        }


    }

    @Override
    protected JsonResult request(Map<Object, Object> params) {

        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("product/sharesCrossProductList"), params,true);

    }
}
