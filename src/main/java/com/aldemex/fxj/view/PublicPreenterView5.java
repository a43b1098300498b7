package com.aldemex.fxj.view;

/*
在 PublicPreenterView4 基础上增加第五个 Presenter 的结果
*/
public interface PublicPreenterView5 extends PublicPreenterView4 {

    void getRequest5(Object object);
}
