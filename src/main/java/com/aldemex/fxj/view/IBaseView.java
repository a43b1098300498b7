package com.aldemex.fxj.view;

/**
 * 所有页面接口的基类
 */
public interface IBaseView {

    /**
     * 请求失败
     *
     * @param code 服务端返回的code；-1为没有网络或需要重新登录，20000为服务端数据错误
     * @param msg  提示信息，可能为空
     */
    void onFaile(long code, String msg);
}
