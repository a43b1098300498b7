/*
 * Immutable after construction; the only code value with a named constant is 1,
 * SaveBitmapEventSuccess.
 */
package com.aldemex.fxj.event;

/**
 * 图片保存结果事件，保存到本地及相册后发送
 */
public class SaveBitmapEvent {
    //保存成功
    public static final int SaveBitmapEventSuccess = 1;

    private final int code;
    //保存的图片名
    private final String imgName;

    public SaveBitmapEvent(int code, String imgName) {
        this.code = code;
        this.imgName = imgName;
    }
}
