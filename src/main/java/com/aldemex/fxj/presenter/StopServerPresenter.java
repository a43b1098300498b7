/*
 * Fetches the child list of the STOP_RANGE dictionary with a GET and passes its data field to
 * onGetServerConfigSuc. The URL is fixed and no query map is sent, so every call asks for the same
 * list.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.StopServerConfigRes;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.IStopServerView;

import java.util.Map;

public class     StopServerPresenter extends BasePresenter<IStopServerView> {

    @Override
    protected void onReqCompleted(JsonResult result) {
        // The body is parsed first, and only its data field reaches the view.
        StopServerConfigRes response= GsonUtil.buildGson().fromJson(result.getJsonString0(),StopServerConfigRes.class);

        if (result.getJsonString() != null) {
            getBaseView().onGetServerConfigSuc(response.data);
        } else {
            // 后台异常
            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL,null);
        }

    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {

        return HTTPClientUtil.getInstance().get(HttpConstant.getUrl("cloud/system/sys/dict/child/list/STOP_RANGE"));
    }

}
