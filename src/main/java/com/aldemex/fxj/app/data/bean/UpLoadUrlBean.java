package com.aldemex.fxj.app.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 拍照上传后的图片地址，交给 H5 的 getImage。
 */
public class UpLoadUrlBean {

    //原图
    @SerializedName("url")
    private String url;
    //水印图
    @SerializedName("markUrl")
    private String markUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMarkUrl() {
        return markUrl;
    }

    public void setMarkUrl(String markUrl) {
        this.markUrl = markUrl;
    }
}
