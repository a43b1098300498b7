/*
 * Extends IBaseView with paired callbacks: a CosTokenBean result or a message string.
 */
package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.CosTokenBean;

public interface ICOSView extends IBaseView {

    void getCosConfigSuccess(CosTokenBean bean);

    void getCosConfigFail(String msg);
}
