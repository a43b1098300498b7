package com.aldemex.fxj.event;

/**
 * 客户列表有变化（H5 调用 notifyCustomerListChange），客户页回到前台时刷新
 */
public class CustomerListChangeEvent {
}
