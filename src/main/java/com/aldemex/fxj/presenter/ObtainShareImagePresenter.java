/*
 * Loads product detail for the share image: request GETs product/detail/ plus proCode, and
 * onReqCompleted parses the body into an ObtainShareImageBean for onSuccess or reports failure
 * with code 0. setProCode has to be called before request runs, because the code is read at that
 * moment.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.ObtainShareImageBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.ObtainShareImageView;

import java.util.Map;

public class ObtainShareImagePresenter extends BasePresenter<ObtainShareImageView> {

    @Override
    protected void onReqCompleted(JsonResult response) {
        if (response.getJsonString() != null) {
            ObtainShareImageBean bean = GsonUtil.buildGson().fromJson(response.getJsonString0(),ObtainShareImageBean.class);
            getBaseView().onSuccess(bean);
        } else {
            getBaseView().onFaile(0, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {
        return HTTPClientUtil.getInstance().get(HttpConstant.getUrl("product/detail/") + proCode,map);
    }

    /**
     * Appended directly to the URL path; if never set, string concatenation puts the text null
     * there.
     */
    private String proCode;

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }
}
