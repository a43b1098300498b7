/*
 * Unlike the other events, code is mutable and starts at 0, which matches none of the three named
 * results until setCode is called.
 */
package com.aldemex.fxj.event;

/**
 * 微信分享结果事件，WXEntryActivity 收到分享回调后发送
 */
public class ShareEvent {
    //分享成功
    public static final int ShareEvent_Success = 1;
    //分享失败
    public static final int ShareEvent_Faile = 2;
    //取消分享
    public static final int ShareEvent_Cancle = 3;

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
