package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 通用返回 {code, data}，data 为字符串（如二维码图片地址），code 见 RecommendCountBean。
 * 也用于解析 H5 传来的图片参数：rqCode、headerImg（下载图片）和 imgData（base64 图片）。
 */
public class NewPublicBean extends RecommendCountBean {

    @SerializedName("data")
    private String data;
    //二维码图片地址
    @SerializedName("rqCode")
    private String rqCode;
    //头像图片地址
    @SerializedName("headerImg")
    private String headerImg;
    //base64 图片
    @SerializedName("imgData")
    private String imgData;

    public String getData() {
        return data;
    }

    public String getRqCode() {
        return rqCode;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public String getImgData() {
        return imgData;
    }
}
