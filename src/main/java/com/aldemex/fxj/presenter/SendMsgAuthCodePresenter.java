/*
 * Requests an SMS verification code by POSTing the caller's map; the reply is not parsed into a
 * bean.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.ISendMsgAuthCodeView;

import java.util.Map;

public class SendMsgAuthCodePresenter extends BasePresenter<ISendMsgAuthCodeView> {
    @Override
    protected void onReqCompleted(JsonResult result) {

        if (result.getJsonString() != null) {

            // The view receives whatever JsonResult.toString returns, not the body from
            // getJsonString.
            getBaseView().onSendMsgAuthCodeSuc(result.toString());
        } else {

            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL,null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {

        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("cloud/fxj/login/sendCaptcha"), map);
    }
}
