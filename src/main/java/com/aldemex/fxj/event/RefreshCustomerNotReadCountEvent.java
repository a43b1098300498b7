package com.aldemex.fxj.event;

/**
 * 刷新客户未读数（H5 调用 refreshMsgCount）
 */
public class RefreshCustomerNotReadCountEvent {
}
