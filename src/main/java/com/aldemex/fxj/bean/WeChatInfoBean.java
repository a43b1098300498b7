/*
 * Gson reads only access_token and openid from the WeChat OAuth response; any other key in it is
 * ignored because no field maps it.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信授权返回（sns/oauth2/access_token）。
 */
public class WeChatInfoBean {

    @SerializedName("access_token")
    private String access_token;
    @SerializedName("openid")
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
