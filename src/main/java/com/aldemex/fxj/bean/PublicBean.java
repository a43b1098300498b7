/*
 * Flat Gson model with an int code and a message string; a missing code reads as 0, which is
 * outside the 1 to 7 range of the states.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

/**
 * 银行卡/身份证认证提醒（agent/getCardRemindernew 的 data）：code 1~7 对应不同的认证状态，message 为提示内容。
 */
public class PublicBean extends StateBase {

    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
