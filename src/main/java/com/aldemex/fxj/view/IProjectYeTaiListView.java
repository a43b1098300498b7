package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.ProjectYeTaiBean;

/*
楼盘页：业态列表
*/
public interface IProjectYeTaiListView extends IBaseView {

    void onLoadProjectYeTaiListSuccess(ProjectYeTaiBean bean);

    void onLoadProjectYeTaiListFail(int code, String msg);
}
