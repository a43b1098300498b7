package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.CrossAndLocalCityBean;
import com.aldemex.fxj.bean.HomeAdVertisingBean;
import com.aldemex.fxj.bean.MessangeBean;

/*
首页：轮播广告、跨城及本地楼盘、消息
*/
public interface IIndexView extends IBaseView {

    void onGetHomeAdver(HomeAdVertisingBean bean);

    void onGetCrossAndLocalCity(CrossAndLocalCityBean bean);

    void onGetMessageSuc(MessangeBean bean);
}
