/*
 * Logs in with a password: request POSTs params to cloud/fxj/login/passwordNew, and onReqCompleted
 * parses the reply into a LoginBean, gives UserInfoUtil.goout the chance to stop, and otherwise
 * hands the bean to onGetLoginDataSuc or reports REQUELT_DATA_NULL.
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
import com.aldemex.fxj.view.ILoginView;

import java.util.Map;

public class LoginPresenter extends BasePresenter<ILoginView> {
    /**
     * Handed to UserInfoUtil.goout with each reply; it stays 1 unless setId changes it before the
     * reply is handled.
     */
    private int id = 1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    protected void onReqCompleted(JsonResult jsonResult) {


        // Parsed before the null check because goout needs the bean first.
        LoginBean loginBean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString(), LoginBean.class);

        // When goout returns true the view is told nothing, neither success nor failure.
        if (UserInfoUtil.goout(App.getInstance(), loginBean, id)) {
            return;
        }
        if (jsonResult.getJsonString() != null) {
            getBaseView().onGetLoginDataSuc(loginBean);
        } else {
            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, null);
        }

    }

    @Override
    protected JsonResult request(Map<Object, Object> params) {

        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("cloud/fxj/login/passwordNew"), params, true);

    }
}
