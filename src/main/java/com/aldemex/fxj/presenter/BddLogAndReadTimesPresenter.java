/*
 * POSTs a log and read-count record for a periodical and passes the parsed NewPublicBean to the
 * view's getRequest4. The body is read through getJsonString0 rather than getJsonString. A null
 * body reports REQUELT_DATA_NULL, and an exception while parsing or inside the callback reports
 * REQUELT_DATA_ERROR.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.NewPublicBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.PublicPreenterView4;

import java.util.Map;

public class BddLogAndReadTimesPresenter extends BasePresenter<PublicPreenterView4> {

    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        if (jsonResult.getJsonString0() != null) {
            try {
                NewPublicBean bean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString0(), NewPublicBean.class);
                getBaseView().getRequest4(bean);
            } catch (Exception e) {
                // Any exception from Gson or from getRequest4 is caught here, so the view receives
                // a data-error failure instead.
                e.printStackTrace();
                getBaseView().onFaile(ReCode.REQUELT_DATA_ERROR, null);
            }

        } else {
            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {
        return HTTPClientUtil
                .getInstance()
                .post(HttpConstant.getUrl("periodical/addLogAndReadTimes"), map);
    }
}
