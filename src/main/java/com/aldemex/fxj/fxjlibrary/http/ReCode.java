/*
 * Numeric result codes that the server or the client can report, compared against codes such as
 * ResponseState's. REQUEST_NONE_ERROR (0) is one of the two codes that JsonResult.isOK() treats as
 * success.
 */
package com.aldemex.fxj.fxjlibrary.http;

public class ReCode {
    public static final int REQUEST_NONE_ERROR = 0;
    public static final int REQUEST__EXPIRED = -9;
    public static final int REQUEST_TOKEN_EXPIRED = -6;//用户登录token失败
    public static final int REQUEST_TOKEN_EXPIRED_JUMP_TO_LOGIN = -7;//用户登录token失败，跳转登录
    /**
     * This shares its value with the HTTP status 401 Unauthorized.
     */
    public static final int REQUEST_TOKEN_EXPIRED_JUMP_TO_LOGIN_CLOUD = 401;//云服务token失败，跳转登录
    public static final int REQUEST_TIME_OUT = 10001;
    public static final int ERROCODE_PHONENUMER_NOT_REGISTER = 10003;//手机号未注册
    public static final int NET_ERROT_ERROR = 10004;
    public static final int REQUEST_MESSAGE_ERROR = 10005;//服务器返回消息错误
    public static final int FREQUENTLY_ABTAIN_VERIFICATIONCODE = -2;//频繁获取验证码
    public static final int QRCODE_INVALID = -10;//二维码失效
    /**
     * WECHAT_NOT_BIND and RESULTCODE_ACCOUNT_UNREGIST both equal 40001, so they cannot both be
     * case labels in one switch statement.
     */
    @Deprecated
    public static final int WECHAT_NOT_BIND = 40001;//微信未绑定
    public static final int REQUELT_DATA_ERROR = 20001;
    public static final int REQUELT_DATA_NULL = 20000;

    public static final int NEW_WECHAT_NOT_BIND = 20004;//新微信未绑定
    public static final int NEW_WECHAT_BIND_OTHER_PHONE = 20005;//该微信被其他手机号绑定

    // 登录相关
    public static final int RESULTCODE_ACCOUNT_UNREGIST = 40001;
    public static final int RESULTCODE_ACCOUNT_NOACCOUNT = 40002;
    public static final int RESULTCODE_ACCOUNT_PASSWORD_ERROR = 40003;
}
