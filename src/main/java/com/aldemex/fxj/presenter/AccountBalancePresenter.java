/*
 * Reads the wallet balance with a GET request and passes the parsed AccountBalanceBean to the
 * view's balance callback. A null body is reported as failure code 0 with no message.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.AccountBalanceBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.AccountBalanceView;

import java.util.Map;

public class AccountBalancePresenter extends BasePresenter<AccountBalanceView> {

    @Override
    protected void onReqCompleted(JsonResult jsonResult) {
        // There is no try/catch around the Gson parse here, so a parse exception is not turned
        // into an onFaile call.
        if (jsonResult.getJsonString()!=null){
            AccountBalanceBean accountBalanceBean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString(), AccountBalanceBean.class);
            getBaseView().onSuccessAccountBalance(accountBalanceBean);
        }else{
            getBaseView().onFaile(0, null);
        }
    }

    @Override
    protected JsonResult request(Map<Object, Object> map) {
        return HTTPClientUtil.getInstance().get(HttpConstant.getUrl("wallet/balance"), map);
    }
}
