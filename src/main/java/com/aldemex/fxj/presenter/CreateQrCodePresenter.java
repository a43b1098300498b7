/*
 * Requests a QR code: request POSTs params to cloud/fxj/qrcode/createQrcode, and onReqCompleted
 * parses the getJsonString0 text into a CreateQrCodeBean for onSuccess, or reports
 * REQUELT_DATA_NULL when getJsonString is null.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.CreateQrCodeBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.CreateQrCodeView;

import java.util.Map;

public class CreateQrCodePresenter extends BasePresenter<CreateQrCodeView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {

        if (jsonResult.getJsonString() != null) {
            // Parsing is done only once getJsonString is known to be non-null.
            CreateQrCodeBean info = GsonUtil.buildGson().fromJson(jsonResult.getJsonString0(), CreateQrCodeBean.class);
            getBaseView().onSuccess(info);

        } else {
            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, null);
        }

    }

    @Override
    protected JsonResult request(Map<Object, Object> params) {
        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("cloud/fxj/qrcode/createQrcode"), params);

    }
}
