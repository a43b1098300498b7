/*
 * Extends IBaseView with one callback that receives a LoginBean.
 */
package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.LoginBean;

public interface BindPhoneView extends IBaseView {
    void bindPhoneSuc(LoginBean bean);
}
