/*
 * Extends IBaseView with one callback that receives a list of StopServerConfigRes.DataBean.
 */
package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.StopServerConfigRes;

import java.util.ArrayList;

public interface IStopServerView extends IBaseView {

    void onGetServerConfigSuc(ArrayList<StopServerConfigRes.DataBean> beans);
}
