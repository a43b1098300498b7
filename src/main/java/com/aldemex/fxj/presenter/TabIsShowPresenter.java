/*
 * POSTs the caller's map to getTabNew and parses the body into a TabIsShowBaan for
 * onSuccessTabIsShow. Any exception in parsing or in the callback becomes REQUELT_DATA_ERROR.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.TabIsShowBaan;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.TabIsShowlView;

import java.util.Map;

public class TabIsShowPresenter extends BasePresenter<TabIsShowlView> {

    @Override
    protected void onReqCompleted(JsonResult result) {


        // There is no else branch: when the body is null, the view receives neither a success call
        // nor a failure call.
        if (result.getJsonString() != null) {

            try {
                TabIsShowBaan tabIsShowBaan = GsonUtil.buildGson().fromJson(result.getJsonString(), TabIsShowBaan.class);
                getBaseView().onSuccessTabIsShow(tabIsShowBaan);
            } catch (Exception e) {
                getBaseView().onFaile(ReCode.REQUELT_DATA_ERROR,null);
            }
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {

        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("cloud/fxj/agent/getTabNew"),map);
    }
}
