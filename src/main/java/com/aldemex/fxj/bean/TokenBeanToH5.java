package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 刷新 token 的结果，转成 JSON 交给 H5 的 getTokenResult。
 */
public class TokenBeanToH5 {

    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private NewTokenBean data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(NewTokenBean data) {
        this.data = data;
    }
}
