/*
 * Extends IBaseView with one callback that receives a PopupBean.
 */
package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.PopupBean;

/*
首页广告弹框
*/
public interface HomeAdPopView extends IBaseView {
    void homeAdPopOnSuccess(PopupBean bean);
}
