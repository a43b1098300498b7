/*
 * Posts the caller's map to poster/mark and delivers the parsed SharingSuccessBean to the view's
 * getRequest2. This keeps the share result apart from the category result, which
 * GeneratingPosterPresenter sends to getRequest on the same PosterListIView2 type. A missing JSON
 * string yields REQUELT_DATA_NULL. A parse failure, or an exception thrown by getRequest2, is
 * printed and yields REQUELT_DATA_ERROR. Both failures carry a null message.
 */
package com.aldemex.fxj.poster.presenter;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.poster.bean.SharingSuccessBean;
import com.aldemex.fxj.poster.iview.PosterListIView2;
import com.aldemex.fxj.presenter.BasePresenter;

import java.util.Map;

/**
 * 海报分享统计
 */
@NBSInstrumented
public class PosterSharePresenter extends BasePresenter<PosterListIView2> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        if (jsonResult.getJsonString() != null) {
            try {
                Gson gson =  GsonUtil.buildGson();
                String jsonStr = jsonResult.getJsonString();
                SharingSuccessBean sharingSuccessBean = !(gson instanceof Gson) ? gson.fromJson(jsonStr, SharingSuccessBean.class) : NBSGsonInstrumentation.fromJson(gson, jsonStr, SharingSuccessBean.class);
                getBaseView().getRequest2(sharingSuccessBean);
            } catch (Exception e) {
                e.printStackTrace();
                getBaseView().onFaile(ReCode.REQUELT_DATA_ERROR, null);
            }
        } else {
            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {
        String url = HttpConstant.getUrl("poster/mark");
        // Unlike the category GET, this sends the map it receives as the POST content, with the
        // same true flag used by the other POST presenters.
        JsonResult jsonResult = HTTPClientUtil.getInstance().post(url, map, true);
        return jsonResult;
    }
}
