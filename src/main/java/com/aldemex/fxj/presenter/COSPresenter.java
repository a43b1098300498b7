/*
 * Fetches an upload policy from cloud/base/upload/ossPolicy and returns it to the view as a
 * CosTokenBean labelled with the caller's tag. request copies the map's "tag" entry onto the
 * JsonResult, and onReqCompleted copies it onto the bean. A view running several uploads can
 * therefore match each policy to its upload.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.CosTokenBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.ICOSView;

import java.util.Map;

/**
 * - COS 数据处理 -
 */
public class COSPresenter extends BasePresenter<ICOSView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        if (jsonResult.getJsonString() != null) {
            CosTokenBean bean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString0(), CosTokenBean.class);
            bean.setTag(jsonResult.getTag());
            getBaseView().getCosConfigSuccess(bean);
        } else {
            getBaseView().getCosConfigFail(jsonResult.responseState.getMsg());
        }
    }

    @Override
    protected JsonResult request(Map map) {
        JsonResult jsonResult = HTTPClientUtil
                .getInstance()
                .get(HttpConstant.getUrl("cloud/base/upload/ossPolicy"), map);
        // The map value is cast to String, so a tag of any other type throws inside request, and
        // the error reaches onReqError.
        jsonResult.setTag((String) map.get("tag"));
        return jsonResult;
    }
}
