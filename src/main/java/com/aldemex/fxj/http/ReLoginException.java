/*
 * Checked exception that carries only a message, signalling that the user must sign in again.
 */
package com.aldemex.fxj.http;

/**
 * 刷新token也失败（refreshToken过期），需要重新登录；message为服务端返回的提示
 */
public class ReLoginException extends Exception {

    public ReLoginException(String message) {
        super(message);
    }
}
