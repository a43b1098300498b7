/*
 * Looks up data for one ad id: request GETs ads/ with the id from setId appended, and
 * onReqCompleted parses getJsonString0 into a HomeShareBean passed to the view's getRequest.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.HomeShareBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.PublicPreenterView3;

import java.util.Map;

/**
 * 获取分享链接地址
 */

public class HomeSharePreseter extends BasePresenter<PublicPreenterView3> {
    /**
     * id
     */
    private String id;

    @Override
    protected void onReqCompleted(JsonResult jsonResult) {

        // A null text gives REQUELT_DATA_NULL; a parse error or an exception in getRequest gives
        // REQUELT_DATA_ERROR. Neither case carries a message.
        if (jsonResult.getJsonString0() != null) {
            try {

                HomeShareBean bean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString0(), HomeShareBean.class);
                getBaseView().getRequest(bean);

            } catch (Exception e) {
                e.printStackTrace();
                getBaseView().onFaile(ReCode.REQUELT_DATA_ERROR, null);
            }

        } else {
            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, null);
        }

    }

    @Override
    protected JsonResult request(Map<Object, Object> params) {
        // The id goes straight into the path, so setId must be called first; for example id "12"
        // requests ads/12 under the base URL from HttpConstant.
        return HTTPClientUtil.getInstance().get(HttpConstant.getUrl("ads/") + id, params);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
