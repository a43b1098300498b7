/*
 * Checks for an app upgrade by POSTing the caller's map to appVersion/upgradeVersion and passes
 * the parsed UpdateBean to onGetUpdateInfoSuc, or reports REQUELT_DATA_NULL when no body comes
 * back.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.UpdateBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.view.IUpdateView;

import java.util.Map;

public class UpdatePresenter extends BasePresenter<IUpdateView> {
    @Override
    protected void onReqCompleted(JsonResult result) {

        UpdateBean bean=GsonUtil.buildGson().fromJson(result.getJsonString0(),UpdateBean.class);

        if (result.getJsonString() != null) {

            getBaseView().onGetUpdateInfoSuc(bean);
        } else {

            getBaseView().onFaile(ReCode.REQUELT_DATA_NULL, null);
        }
    }
    @Override
    protected JsonResult request(Map<Object, Object> map) {

        // Unlike most requests here, this post passes a third argument of true, as do the token,
        // invite-code and WeChat login calls.
        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("appVersion/upgradeVersion"), map,true);
    }
}
