package com.aldemex.fxj.app.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 登录后继续打开的页面参数，userId 为空时补上当前用户id。
 */
public class VisitorBean {

    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("userId")
    private String userId;

    @SerializedName("refreshToken")
    private String refreshToken;

    @SerializedName("domain")
    private String domain;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
