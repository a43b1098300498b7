/*
 * POSTs the caller's map to listFxjUpdate and parses the reply into a UserAgreementBean for
 * onSuccess. Failures split by cause: no body gives REQUELT_DATA_NULL, and an exception in parsing
 * or in the callback gives REQUELT_DATA_ERROR.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.UserAgreementBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.UserAgreementView;

import java.util.Map;

public class UserAgreementPresenter extends BasePresenter<UserAgreementView> {

    @Override
    protected void onReqCompleted(JsonResult response) {
        if (response.getJsonString() != null) {
            // Because onSuccess sits inside the try, an exception thrown by the view is also
            // reported as a data error, so the view can receive both calls.
            try {
                UserAgreementBean  res=GsonUtil.buildGson().fromJson(response.getJsonString0(),UserAgreementBean.class);

                getBaseView().onSuccess(res);
            } catch (Exception e) {
                getBaseView().onFaile(ReCode.REQUELT_DATA_ERROR, null);
            }
        } else {
            // 后台异常
            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {
        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("sys/agreements/listFxjUpdate"),map);
    }
}
