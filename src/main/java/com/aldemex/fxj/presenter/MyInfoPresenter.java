/*
 * Fetches the agent's detail info: request encrypts the mobile parameter with AESOperator before
 * POSTing to cloud/fxj/agent/getAgentDetailInfo. onReqCompleted parses getJsonString into a
 * MyInfoResultBean, stamps it with the reply's trace id and passes it to getMyAboutInfo.
 */
package com.aldemex.fxj.presenter;

import android.text.TextUtils;

import com.aldemex.fxj.app.helper.AESOperator;
import com.aldemex.fxj.bean.MyInfoResultBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.IMyInfoView;

import java.util.Map;

public class MyInfoPresenter extends BasePresenter<IMyInfoView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        if (jsonResult.getJsonString() != null) {
            MyInfoResultBean myInfoResultBean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString(), MyInfoResultBean.class);
            // The trace id is copied from the JsonResult onto the bean so the view gets it
            // together with the data.
            myInfoResultBean.setTraceId(jsonResult.getTraceId());
            getBaseView().getMyAboutInfo(myInfoResultBean);
        } else {
            // A null reply is reported with code 0 and no message.
            getBaseView().onFaile(0, null);
        }

    }

    @Override
    protected JsonResult request(Map<Object, Object> params) {
        String encryptStr = "";
        // A null map gives an empty mobile, which the isEmpty check skips, so put is never called
        // on a null map.
        String mobile = params != null ? (String) params.get("mobile") : "";
        if (!TextUtils.isEmpty(mobile)) {
            try {
                encryptStr = AESOperator.getInstance().encrypt(mobile);
            } catch (Exception e) {
            }
            // The encrypted value replaces the plain one in the caller's own map. If encrypt
            // throws, the exception is swallowed and the initial empty value is put instead, so
            // the plain number is not sent.
            params.put("mobile", encryptStr);
        }
        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("cloud/fxj/agent/getAgentDetailInfo"),
                params);
    }
}
