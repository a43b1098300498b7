/*
 * Fetches an upload policy token with a GET request and hands it to an IOSSView. request copies
 * the caller's "tag" entry onto the JsonResult, and onReqCompleted copies it again onto the parsed
 * OSSTokenBean, so the tag travels from the request map through the result to the view.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.OSSTokenBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.IOSSView;

import java.util.Map;

public class OSSPresenter extends BasePresenter<IOSSView> {

    @Override
    protected void onReqCompleted(JsonResult result) {
        // A null body counts as failure, and the view gets the message held in the result's
        // responseState.
        if (result.getJsonString() != null) {
            OSSTokenBean bean= GsonUtil.buildGson().fromJson(result.getJsonString0(),OSSTokenBean.class);
            bean.setTag(result.getTag());
            getBaseView().getStsTokenSuccess(bean);
        } else {
            getBaseView().getStsTokenFaile(result.responseState.getMsg());
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {

        JsonResult res=HTTPClientUtil.getInstance().get(HttpConstant.getUrl("cloud/base/upload/ossPolicy"),map);
        // 把请求参数里的 tag 带回结果，供回调区分
        res.setTag((String) map.get("tag"));
        return res;
    }
}
