/*
 * Carries the camera or gallery request that Gson parses from the H5 page; isFront stays a String,
 * while imageType and type are ints that read as 0 when their keys are absent.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;

/**
 * H5 拍照/选图参数。
 */
public class SelectPhoteBean {

    //证件面 "1" 人像面 "0" 国徽面
    @SerializedName("isFront")
    private String isFront;
    //图片类型，决定裁剪方式
    @SerializedName("imageType")
    private int imageType;
    //回传给 H5 的图片用途
    @SerializedName("type")
    private int type;

    public String getIsFront() {
        return isFront;
    }

    public int getImageType() {
        return imageType;
    }

    public int getType() {
        return type;
    }
}
