/*
 * Logs in with WeChat by POSTing the caller's map and runs the parsed LoginBean through
 * UserInfoUtil.goout with this presenter's id. It then passes the bean to onGetLoginDataSuc, or
 * reports the result's own code on failure.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.base.App;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.ILoginView;

import java.util.Map;

public class WechPresenter extends BasePresenter<ILoginView> {


    /**
     * Passed as the third argument of goout. It defaults to 1, the value that RegistPresenter and
     * WechRegistPresenter hard-code, and callers can change it before the request completes.
     */
    private int id = 1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    protected void onReqCompleted(JsonResult result) {

        LoginBean bean=  GsonUtil.buildGson().fromJson(result.getJsonString(), LoginBean.class);
        if (UserInfoUtil.goout(App.getInstance(), bean,id)) {
            return;
        }
        if (result.getJsonString() != null) {

            getBaseView().onGetLoginDataSuc(bean);
        } else {

            getBaseView().onFaile(result.getmCode(), null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {
        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("cloud/fxj/login/wechat"), map,true);
    }
}
