/*
 * Callback that receives one parsed response object, such as AppH5UrlPresenter's PublicBean.
 */
package com.aldemex.fxj.view;

public interface PosterListIView extends IBaseView {
    public void getRequest(Object object);

}
