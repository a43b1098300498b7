/*
 * Fetches the poster list with a GET request and passes the parsed PosterListBean to the view.
 * BasePresenter runs request on an IO thread and calls onReqCompleted on the main thread only for
 * results that pass isOK. A null body is reported as REQUELT_DATA_NULL.
 */
package com.aldemex.fxj.poster.presenter;

import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.poster.bean.PosterListBean;
import com.aldemex.fxj.presenter.BasePresenter;
import com.aldemex.fxj.view.PublicPreenterView;

import java.util.Map;

public class PosterListPresenter extends BasePresenter<PublicPreenterView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {

        if (jsonResult.getJsonString()!= null) {
            try {
                PosterListBean posterListBean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString(), PosterListBean.class);
                getBaseView().getRequest(posterListBean);
            } catch (Exception e) {
                e.printStackTrace();
                getBaseView().onFaile(ReCode.REQUELT_DATA_ERROR, null);
            }

        } else {
            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, null);
        }

    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {
        return HTTPClientUtil
                .getInstance()
                .get(HttpConstant.getUrl("poster/posterList"), map);
    }
}
