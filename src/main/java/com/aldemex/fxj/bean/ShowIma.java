/*
 * Parsed by Gson from the H5 call that opens the image viewer. imgIndex and imgType arrive as
 * Strings, so imgIndex must be parsed before it can serve as a list position, and imgType is
 * compared as text. Each nested ImgListBean pairs one image URL with its category string.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * H5 查看大图参数。imgIndex 为初始位置，imgType 为 "7" 时为客户资料。
 */
public class ShowIma {

    @SerializedName("imgIndex")
    private String imgIndex;
    @SerializedName("imgType")
    private String imgType;
    @SerializedName("imgList")
    private List<ImgListBean> imgList;

    public String getImgIndex() {
        return imgIndex;
    }

    public String getImgType() {
        return imgType;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public static class ImgListBean {

        //图片分类 "1"~"7"
        @SerializedName("imageType")
        private String imageType;
        @SerializedName("imageUrl")
        private String imageUrl;

        public String getImageType() {
            return imageType;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
