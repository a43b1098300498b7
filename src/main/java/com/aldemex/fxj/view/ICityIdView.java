package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.CityIdBean;

/*
根据城市名称获取城市编码
*/
public interface ICityIdView extends IBaseView {

    void onGetCityIdSuc(CityIdBean bean);
}
