/*
 * Asks the server to create a QR code by POSTing the caller's map, then parses the reply as a
 * general NewPublicBean and passes it to produceAgentQrCodeSuccess.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.NewPublicBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.ProduceAgentQrCodeView;

import java.util.Map;

public class ProduceAgentQrCodePresenter extends BasePresenter<ProduceAgentQrCodeView> {
    @Override
    protected void onReqCompleted(JsonResult result) {

        // Only a null body counts as failure, which is reported as code 0 with no message.
        if (result.getJsonString() != null) {

            NewPublicBean wrapper=GsonUtil.buildGson().fromJson(result.getJsonString0(), NewPublicBean.class);
            getBaseView().produceAgentQrCodeSuccess(wrapper);
        } else {

            getBaseView().onFaile(0, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {
        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("cloud/fxj/qrcode/createFxjQrcode"), map);
    }
}
