/*
 * Saves forwarding info for an item by POSTing the caller's map, and reports the reply to a
 * PublicPreenterView3 through getRequest2. It separates two failures: a null body gives
 * REQUELT_DATA_NULL, while any exception while parsing or in the view callback gives
 * REQUELT_DATA_ERROR.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.NewPublicBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.PublicPreenterView3;

import java.util.Map;

public class RecommendCountPreseter extends BasePresenter<PublicPreenterView3> {

    private String id;

    public RecommendCountPreseter() {

    }

    @Override
    protected void onReqCompleted(JsonResult result) {

        if (result.getJsonString0() != null) {

            // Because getRequest2 is inside the try, an exception thrown by the view is also
            // reported as a data error after its stack trace is printed, so the view can receive
            // both calls.
            try {

                NewPublicBean wrapper=GsonUtil.buildGson().fromJson(result.getJsonString0(),NewPublicBean.class);

                getBaseView().getRequest2(wrapper);
            } catch (Exception e) {
                e.printStackTrace();
                getBaseView().onFaile(ReCode.REQUELT_DATA_ERROR,null);
            }
        } else {

            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL,null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {

        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("forward/saveItemForwardInfo"),map);
    }
}
