/*
 * Extends IBaseView with one callback that receives a NewPublicBean.
 */
package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.NewPublicBean;

public interface ProduceAgentQrCodeView extends IBaseView {

    void produceAgentQrCodeSuccess(NewPublicBean bean);
}
