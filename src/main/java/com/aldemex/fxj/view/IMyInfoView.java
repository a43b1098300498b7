package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.MyInfoResultBean;

/*
经纪人详细信息
*/
public interface IMyInfoView extends IBaseView {

    void getMyAboutInfo(MyInfoResultBean bean);
}
