/*
 * Built through setters and then turned into JSON for the H5 page, so it has no getters. The JSON
 * keys keep the snake_case names access_token and refresh_token. A field left unset stays null,
 * and a default Gson leaves null fields out of its output.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 登录信息，转成 JSON 交给 H5（localStorage 的 userInfo、getToken）。
 */
public class ToJsLoginBean {

    @SerializedName("access_token")
    private String access_token;
    @SerializedName("refresh_token")
    private String refresh_token;
    //app 版本
    @SerializedName("version")
    private String version;
    //"android"
    @SerializedName("clientOSType")
    private String clientOSType;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setClientOSType(String clientOSType) {
        this.clientOSType = clientOSType;
    }
}
