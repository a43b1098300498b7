/*
 * Extends IBaseView with paired callbacks: a CustomerListBeanNew result, or an int type with a
 * message.
 */
package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.CustomerListBeanNew;

public interface ICustomerListViewNew extends IBaseView {

    void onLoadCustomerListSuccess(CustomerListBeanNew bean);

    void onLoadCustomerListFail(int type, String message);
}
