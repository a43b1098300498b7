package com.aldemex.fxj.view;

/*
一个页面同时接收多个 Presenter 的结果：getRequest / getRequest2 / getRequest3 各对应一个 Presenter
*/
public interface PublicPreenterView3 extends PublicPreenterView {

    void getRequest2(Object object);

    void getRequest3(Object object);
}
