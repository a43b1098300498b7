package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.CustomerStatusListBean;

/*
客户各状态数量
*/
public interface ICustomerStatusListView extends IBaseView {

    void onLoadCustomerStatusListSuccess(CustomerStatusListBean bean);

    void onLoadCustomerStatusListFail(int type, String message);
}
