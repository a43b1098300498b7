package com.aldemex.fxj.view;

/*
退出登录
*/
public interface ILogoutView extends IBaseView {

    void onLogoutSuc(String data);
}
