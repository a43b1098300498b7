/*
 * Extends IBaseView with one callback that receives an ObtainShareImageBean.
 */
package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.ObtainShareImageBean;

public interface ObtainShareImageView extends IBaseView {

    void onSuccess(ObtainShareImageBean bean);
}
