/*
 * Fetches a page of evaluation entries: request POSTs params to agent/common/evaluate/page, and
 * onReqCompleted parses getJsonString0 into a FeedbackBean for getFeedbackInfo, or calls onFaile
 * with code 0 and no message when getJsonString is null.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.FeedbackBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.FeedbackPresenterView;

import java.util.Map;

public class FeedbackPresenter extends BasePresenter<FeedbackPresenterView> {

    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        if (jsonResult.getJsonString() != null) {
            FeedbackBean fb = GsonUtil.buildGson().fromJson(jsonResult.getJsonString0(), FeedbackBean.class);
            getBaseView().getFeedbackInfo(fb);
        } else {
            getBaseView().onFaile(0, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> params) {
        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("agent/common/evaluate/page"),
                params, true);
    }
}
