/*
 * Fetches signing parameters for a channel by id and passes the parsed ChannelArriveBean to the
 * view. Failed responses go first through BasePresenter.onReqFaile, which calls onFaile with the
 * error, and are then parsed like successes. One failed response can therefore give the view
 * onFaile followed by channelArriveRequseSuccess.
 */
package com.aldemex.fxj.presenter;

import android.text.TextUtils;

import com.aldemex.fxj.bean.ChannelArriveBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.ChannelArriveView;

import java.util.Map;

public class ChannelArrivePresenter extends BasePresenter<ChannelArriveView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {

        requestSuccess(jsonResult);
    }

    @Override
    public void onReqFaile(JsonResult jsonResult) {
        super.onReqFaile(jsonResult);
        requestSuccess(jsonResult);
    }

    private void requestSuccess(JsonResult jsonResult) {
        // TextUtils.isEmpty treats both null and "" as no body, and either case reports code 0
        // instead of parsing.
        if (!TextUtils.isEmpty(jsonResult.getJsonString())) {
            ChannelArriveBean channelArriveBean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString(), ChannelArriveBean.class);
            getBaseView().channelArriveRequseSuccess(channelArriveBean);
        } else {
            getBaseView().onFaile(0, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {
        return HTTPClientUtil
                .getInstance()
                .post(HttpConstant.getUrl("customer/sign/getSignParamsById"), map);
    }

}
