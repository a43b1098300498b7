package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.LoginBean;

/*
登录（密码、验证码、微信）
*/
public interface ILoginView extends IBaseView {

    void onGetLoginDataSuc(LoginBean bean);
}
