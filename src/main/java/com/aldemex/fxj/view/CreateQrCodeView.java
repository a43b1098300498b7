/*
 * Extends IBaseView with one callback that receives a CreateQrCodeBean.
 */
package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.CreateQrCodeBean;

/*
用于在Presenter与Fragment/Activity之间进行约束
*/
public interface CreateQrCodeView extends IBaseView {
    void onSuccess(CreateQrCodeBean bean);
}
