package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 楼盘分享海报信息，由 H5 的 proDetail2Native 传入，通过 Intent 传给 PropertyShareActivity。
 */
public class GeneratingNewBean implements Serializable {

    //海报图片
    @SerializedName("wechatSharePic")
    private String wechatSharePic;
    //楼盘code
    @SerializedName("proCode")
    private String proCode;

    public String getWechatSharePic() {
        return wechatSharePic;
    }

    public String getProCode() {
        return proCode;
    }
}
