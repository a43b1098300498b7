package com.aldemex.fxj.view;

/*
通用：Presenter 把解析好的结果（Object）交给页面，页面按请求自行强转
*/
public interface PublicPreenterView extends IBaseView {

    void getRequest(Object object);
}
