package com.aldemex.fxj.view;

/*
在 PublicPreenterView3 基础上增加第四个 Presenter 的结果
*/
public interface PublicPreenterView4 extends PublicPreenterView3 {

    void getRequest4(Object object);
}
