/*
 * Extends IBaseView with one callback that receives a HomeStartupBean.
 */
package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.HomeStartupBean;

public interface BootAdView extends IBaseView {

    void bootAdOnSuccess(HomeStartupBean bean);
}
