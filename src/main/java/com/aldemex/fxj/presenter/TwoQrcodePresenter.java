/*
 * Adds a QR code record by POSTing the caller's map to the open qrcode endpoint, then parses the
 * reply into a NewPublicBean for PublicPreenterView.getRequest.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.NewPublicBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.PublicPreenterView;

import java.util.Map;

public class TwoQrcodePresenter extends BasePresenter<PublicPreenterView> {

    @Override
    protected void onReqCompleted(JsonResult result) {

        if (result.getJsonString() != null) {

            NewPublicBean bean=GsonUtil.buildGson().fromJson(result.getJsonString0(),NewPublicBean.class);
            getBaseView().getRequest(bean);
        } else {

            // A null body is reported as code 0 with no message; UpdateTokenPresenter uses the
            // same view type but reports 10.
            getBaseView().onFaile(0, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {

        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("cloud/component/open/qrcode/add"),map);
    }
}
