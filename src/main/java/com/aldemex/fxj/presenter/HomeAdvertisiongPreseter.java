/*
 * Loads home banners: request POSTs params to banner/queryBannerList, and onReqCompleted parses
 * getJsonString0 into a HomeAdVertisingBean for onGetHomeAdver.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.HomeAdVertisingBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.IIndexView;

import java.util.Map;

public class HomeAdvertisiongPreseter extends BasePresenter<IIndexView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {

        // Two codes keep the failure cases apart: no reply text gives REQUELT_DATA_NULL, while
        // text that fails to parse, or an exception from onGetHomeAdver, prints its stack trace
        // and gives REQUELT_DATA_ERROR.
        if(jsonResult.getJsonString0() !=null){
            try {
                HomeAdVertisingBean advBean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString0(), HomeAdVertisingBean.class);

                getBaseView().onGetHomeAdver(advBean);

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

        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("banner/queryBannerList"), params);

    }
}
