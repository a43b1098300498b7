/*
 * Asks the server a yes/no style check for one product: request GETs the product/hasZysq/ path
 * with the product code appended, and onReqCompleted parses the reply into a CheckHasZysqBean for
 * the view's onSuccess.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.CheckHasZysqBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.CheckHasZysqView;

import java.util.Map;

public class CheckHasZysqPresenter extends BasePresenter<CheckHasZysqView> {

    /**
     * Appended to the URL in request, so setProCode has to be called before the request runs; a
     * null code would put the text null into the path.
     */
    private String proCode;

    @Override
    protected void onReqCompleted(JsonResult jsonResult) {

        if (jsonResult.getJsonString() != null) {
            CheckHasZysqBean checkHasZysqBean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString0(), CheckHasZysqBean.class);
            getBaseView().onSuccess(checkHasZysqBean);
        } else {
            // A missing reply is reported with code 0 and no message rather than a ReCode
            // constant.
            getBaseView().onFaile(0, null);
        }

    }

    @Override
    protected JsonResult request(Map<Object, Object> params) {
        return HTTPClientUtil.getInstance().get(HttpConstant.getUrl("product/hasZysq/") + proCode, params);

    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }
}
