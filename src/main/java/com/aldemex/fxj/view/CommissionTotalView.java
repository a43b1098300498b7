/*
 * Extends IBaseView with one callback that receives a CommissionTotalBean.
 */
package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.CommissionTotalBean;

/*
用于在Presenter与Fragment/Activity之间进行约束
*/
public interface CommissionTotalView extends IBaseView {
    void onSuccess(CommissionTotalBean bean);
}
