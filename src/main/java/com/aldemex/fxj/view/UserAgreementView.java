/*
 * Extends IBaseView with one callback that receives a UserAgreementBean.
 */
package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.UserAgreementBean;

/*
用于在Presenter与Fragment/Activity之间进行约束
*/
public interface UserAgreementView extends IBaseView {
    void onSuccess(UserAgreementBean bean);
}
