package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.BankcardCityBean;

/*
银行卡开户省市列表
*/
public interface IBankcardCityView extends IBaseView {

    void onGetIBankcardCityViewDataSuc(BankcardCityBean bean);
}
