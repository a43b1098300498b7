/*
 * Sends the WeChat bind request for a phone number and passes the parsed LoginBean to bindPhoneSuc
 * on success. UserInfoUtil.goout is consulted first with mode 1; when it returns true, handling
 * stops and the view is not notified. Otherwise, a null body or a non-OK result reports code 0.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.base.App;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.BindPhoneView;

import java.util.Map;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        // Parsing happens before goout is consulted, because goout receives the bean.
        LoginBean bean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString(), LoginBean.class);
        if (UserInfoUtil.goout(App.getInstance(), bean, 1)) {
            return;
        }
        if (jsonResult.getJsonString() != null && jsonResult.isOK()) {
            getBaseView().bindPhoneSuc(bean);
        } else {
            getBaseView().onFaile(0, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {
        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("cloud/fxj/login/wechatbind"), map, true);
    }
}
