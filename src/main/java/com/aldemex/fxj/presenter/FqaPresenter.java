/*
 * Presenter for an FAQ or notice text request. request posts the given params to the
 * sys/faq/detail endpoint. onReqCompleted parses the returned JSON into a StringBean and hands it
 * to the view, or reports a failure code.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.StringBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.IFQAView;

import java.util.Map;

/**
 * 常见问题/须知内容：按类型（和城市）取一段转义过的HTML（data.body），交给CleanWebviewAct显示
 */
public class FqaPresenter extends BasePresenter<IFQAView> {

    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        // A null JSON string is reported as REQUELT_DATA_NULL and a parse failure as
        // REQUELT_DATA_ERROR; both pass a null message.
        if (jsonResult.getJsonString() != null) {
            // The catch also covers exceptions thrown inside onGetFqaDataSuc, which then surface
            // as a data error.
            try {
                StringBean stringBean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString(), StringBean.class);
                getBaseView().onGetFqaDataSuc(stringBean);
            } catch (Exception e) {
                getBaseView().onFaile(ReCode.REQUELT_DATA_ERROR, null);
            }
        } else {
            // 后台异常
            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> params) {
        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("sys/faq/detail"), params);
    }
}
