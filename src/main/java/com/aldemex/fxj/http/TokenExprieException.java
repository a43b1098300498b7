/*
 * Checked exception that carries only a message, so callers can catch the expired-token case on
 * its own.
 */
package com.aldemex.fxj.http;

/**
 * 接口返回token过期（code -7 / 401），BasePresenter据此刷新token后重试一次
 */
public class TokenExprieException extends Exception {

    public TokenExprieException(String message) {
        super(message);
    }
}
