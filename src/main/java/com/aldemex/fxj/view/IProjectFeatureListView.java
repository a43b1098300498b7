package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.ProjectFeatureBean;

/*
楼盘页：特色标签列表
*/
public interface IProjectFeatureListView extends IBaseView {

    void onLoadProjectFeatureListSuccess(ProjectFeatureBean bean);

    void onLoadProjectFeatureListFail(int code, String msg);
}
