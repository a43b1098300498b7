/*
 * Two-call contract that binds a presenter to a view of type V and releases it.
 */
package com.aldemex.fxj.presenter;

import com.aldemex.fxj.view.IBaseView;

/**
 * MVP中的Presenter：页面创建时attachView，销毁时detachView
 */
public interface Presenter<V extends IBaseView> {

    void attachView(V view);

    void detachView();
}
