/*
 * Loads the product list for a search view: request POSTs params to product/getFxjProductList, and
 * each outcome handled here ends in either getItemListInfos or getItemListInfosFail. Completed
 * replies are parsed into an ItemListBean. Failed requests and thrown errors first go through
 * BasePresenter's own onReqFaile and onReqError, then are reported through getItemListInfosFail
 * with REQUELT_DATA_ERROR, so the view gets a list callback on every path shown.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.ReCode;
import com.aldemex.fxj.homepage.view.ISearchView;

import java.util.Map;

public class ItemListPresenter extends BasePresenter<ISearchView> {
    @Override
    protected void onReqCompleted(JsonResult jsonResult) {

        if (jsonResult.getJsonString() != null) {
            try{
                ItemListBean sbean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString(), ItemListBean.class);
                getBaseView().getItemListInfos(sbean);
            }catch (Exception e){
                // A parse error or an exception from getItemListInfos lands here and still reports
                // the server message.
                getBaseView().getItemListInfosFail(ReCode.REQUELT_DATA_ERROR, jsonResult.responseState.getMsg());
            }

        } else {
            // A null reply text uses the same REQUELT_DATA_ERROR code as a parse failure, but
            // without a message.
            getBaseView().getItemListInfosFail(ReCode.REQUELT_DATA_ERROR, null);
        }
    }

    /**
     * Request failures also reach getItemListInfosFail after the base handling; a result without
     * a state (no answer from the server) is reported without a message.
     */
    @Override
    protected void onReqFaile(JsonResult jsonResult) {
        // Calling super first keeps BasePresenter's failure handling ahead of the list-specific
        // callback.
        super.onReqFaile(jsonResult);
        if(jsonResult == null || jsonResult.responseState == null){
            getBaseView().getItemListInfosFail(ReCode.REQUELT_DATA_ERROR, null);
        }else{
            getBaseView().getItemListInfosFail(ReCode.REQUELT_DATA_ERROR, jsonResult.responseState.getMsg());
        }

    }

    /**
     * 非JSON的应答等异常也回调失败，列表的刷新/加载才会结束
     */
    @Override
    protected void onReqError(Throwable throwable) {
        super.onReqError(throwable);
        // Runs after the base error handling and reports REQUELT_DATA_ERROR with no message.
        getBaseView().getItemListInfosFail(ReCode.REQUELT_DATA_ERROR, null);
    }

    @Override
    protected JsonResult request(Map<Object, Object> params) {
        return HTTPClientUtil.getInstance().post(HttpConstant.getUrl("product/getFxjProductList"), params,true);
    }
}
