/*
 * Registers an agent with a password by POSTing the caller's map, then passes the reply through
 * UserInfoUtil.goout before handing a LoginBean to IRegistView. WechRegistPresenter follows the
 * same steps against a different endpoint.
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
import com.aldemex.fxj.view.IRegistView;

import java.util.Map;

public class RegistPresenter extends BasePresenter<IRegistView> {
    @Override
    protected void onReqCompleted(JsonResult result) {

        // Parsed before the null check so goout can inspect it; goout is given the fixed value 1,
        // and when it returns true the method stops without any view callback.
        LoginBean bean=  GsonUtil.buildGson().fromJson(result.getJsonString(), LoginBean.class);
        if (UserInfoUtil.goout(App.getInstance(), bean, 1)) {
            return;
        }

        if (result.getJsonString() != null) {

            getBaseView().onGetRegistDataSuc(bean);
        } else {

            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL,null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {

        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("agent/register/pwd"), map);
    }
}
