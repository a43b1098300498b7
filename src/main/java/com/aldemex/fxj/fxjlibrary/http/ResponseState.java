package com.aldemex.fxj.fxjlibrary.http;

/**
 * 接口返回的状态：Gson从响应体读code和msg，也可以在本地构造（见MessageException）。
 */
public class ResponseState {

    private int code;
    private String msg;
    /**
     * Set only by the constructor; a state parsed by Gson leaves it null.
     */
    public transient String errMessage;

    public ResponseState(int code, String msg) {
        this.code = code;
        this.msg = msg;
        this.errMessage = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
