/*
 * Fetches an agent's commission total: request GETs
 * cloud/commission/open/agent/commission/countTotal/ with the agent id appended, and
 * onReqCompleted parses getJsonString into a CommissionTotalBean for onSuccess.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.bean.CommissionTotalBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.view.CommissionTotalView;

import java.util.Map;

public class CommissionTotalPresenter extends BasePresenter<CommissionTotalView> {

    /**
     * Appended straight to the URL in request, so it must be set with setmAgentId first; a null id
     * would put the text null in the path.
     */
    private String mAgentId;

    @Override
    protected void onReqCompleted(JsonResult jsonResult) {

        if (jsonResult.getJsonString() != null) {
            CommissionTotalBean commissionTotalBean = GsonUtil.buildGson().fromJson(jsonResult.getJsonString(),
                    CommissionTotalBean.class);
            getBaseView().onSuccess(commissionTotalBean);
        } else {
            // Missing data is reported as code 0 with no message.
            getBaseView().onFaile(0, null);
        }

    }

    @Override
    protected JsonResult request(Map<Object, Object> params) {
        return HTTPClientUtil.getInstance().get(HttpConstant.getUrl("cloud/commission/open/agent/commission/countTotal/") + mAgentId ,
                params);
    }

    public String getmAgentId() {
        return mAgentId;
    }

    public void setmAgentId(String mAgentId) {
        this.mAgentId = mAgentId;
    }
}
