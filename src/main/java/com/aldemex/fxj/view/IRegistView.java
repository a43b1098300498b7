package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.LoginBean;

/*
经纪人注册
*/
public interface IRegistView extends IBaseView {

    void onGetRegistDataSuc(LoginBean bean);
}
