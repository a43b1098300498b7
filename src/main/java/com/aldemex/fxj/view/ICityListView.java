package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.CityListBean;

/*
城市列表
*/
public interface ICityListView extends IBaseView {

    void onGetCityListDataSuc(CityListBean bean);
}
