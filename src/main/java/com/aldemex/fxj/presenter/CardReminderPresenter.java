/*
 * GETs the card reminder data and passes the parsed PublicBean to the view's getRequest. A null
 * body is reported as code 0 with no message.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.PublicBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.PublicPreenterView;

import java.util.Map;

public class CardReminderPresenter extends BasePresenter<PublicPreenterView> {


    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        if (jsonResult.getJsonString() != null) {
            PublicBean publicBean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString(), PublicBean.class);
            getBaseView().getRequest(publicBean);
        } else {
            getBaseView().onFaile(0, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {
        return HTTPClientUtil
                .getInstance()
                .get(HttpConstant.getUrl("agent/getCardRemindernew"), map);
    }
}
