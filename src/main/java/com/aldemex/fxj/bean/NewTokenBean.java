/*
 * Holds the refreshed access and refresh tokens parsed from JSON. code is annotated too, so a
 * "code" key in the parsed object would fill it, but setCode can overwrite it afterwards; if
 * neither happens it stays 0.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

/**
 * 刷新后的 token（auth/updateToken 的 data）。code 不来自 data，由 Presenter 从返回码填入。
 */
public class NewTokenBean extends StateBase {

    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("refreshToken")
    private String refreshToken;
    @SerializedName("code")
    private int code;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
