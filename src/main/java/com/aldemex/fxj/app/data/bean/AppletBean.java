package com.aldemex.fxj.app.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * H5 打开微信小程序的参数。
 */
public class AppletBean {

    //小程序原始id
    @SerializedName("appletId")
    private String appletId;
    //小程序页面路径
    @SerializedName("appletPath")
    private String appletPath;

    public String getAppletId() {
        return appletId;
    }

    public String getAppletPath() {
        return appletPath;
    }
}
