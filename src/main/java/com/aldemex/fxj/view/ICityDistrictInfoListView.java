package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.CityDistrictInfoBean;

/*
楼盘页：城市区县列表
*/
public interface ICityDistrictInfoListView extends IBaseView {

    void onLoadCityDistrictInfoListSuccess(CityDistrictInfoBean bean);

    void onLoadCityDistrictInfoList(int code, String msg);
}
