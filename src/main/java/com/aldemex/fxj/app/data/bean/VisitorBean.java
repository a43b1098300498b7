package com.aldemex.fxj.app.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 登录后继续打开的页面参数，userId 为空时补上当前用户id。
 */
public class VisitorBean {

    @SerializedName("userId")
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
