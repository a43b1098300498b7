/*
 * Extends IBaseView with one callback that receives an AccountBalanceBean.
 */
package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.AccountBalanceBean;

/*
用于在Presenter与Fragment/Activity之间进行约束
*/
public interface AccountBalanceView extends IBaseView {
    void onSuccessAccountBalance(AccountBalanceBean bean);
}
