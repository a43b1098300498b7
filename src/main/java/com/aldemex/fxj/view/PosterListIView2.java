/*
 * Callback with two untyped result entry points, getRequest and getRequest2.
 */
package com.aldemex.fxj.view;

public interface PosterListIView2 extends IBaseView {
    public void getRequest(Object object);
    public void getRequest2(Object object);

}
