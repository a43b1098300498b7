/*
 * Binds a WeChat account through agent/bind/wechat and passes the parsed LoginBean to getRequest3.
 * As with phone binding, UserInfoUtil.goout with mode 1 is checked first, and a true result ends
 * handling without notifying the view. A null body reports REQUELT_DATA_NULL. This post call
 * passes no trailing boolean, unlike some other presenters.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.base.App;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.PublicPreenterView3;

import java.util.Map;

public class BindWechPreseter extends BasePresenter<PublicPreenterView3> {


    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        LoginBean loginBean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString(), LoginBean.class);
        if (UserInfoUtil.goout(App.getInstance(), loginBean, 1))
            return;
        if (jsonResult.getJsonString() != null) {
            getBaseView().getRequest3(loginBean);
        } else {
            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {
        return HTTPClientUtil.getInstance().post(
                HttpConstant.getUrl("agent/bind/wechat"), map);
    }
}
