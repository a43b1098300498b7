/*
 * Extends IBaseView with one callback that receives a CheckHasZysqBean.
 */
package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.CheckHasZysqBean;

public interface CheckHasZysqView extends IBaseView{
    void onSuccess(CheckHasZysqBean bean);
}
