/*
 * Gson model of one ad detail, with its content under "data" in DataBean. Both classes implement
 * Serializable, so the parsed response can be put in an Intent extra. Every DataBean value is a
 * string, read-only through getters once parsed.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.io.Serializable;

/**
 * 广告详情（ads/{id} 整个返回），通过 Intent 传给海报页。
 */
public class HomeShareBean extends StateBase implements Serializable {

    /**
     * Null if the response has no "data" key.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * All twelve fields are Strings, which Java serialization writes directly, so no custom
     * serialization logic is needed.
     */
    public static class DataBean implements Serializable {

        //广告id
        @SerializedName("id")
        private String id;
        //广告标题
        @SerializedName("adsTitle")
        private String adsTitle;
        //广告名称
        @SerializedName("adsName")
        private String adsName;
        /**
         * 广告图片，JSON 数组形式的字符串，如 ["http://a.png","http://b.png"]
         */
        @SerializedName("adsIcon")
        private String adsIcon;
        //楼盘code
        @SerializedName("proCode")
        private String proCode;
        //楼盘名称
        @SerializedName("proName")
        private String proName;
        //楼盘类型
        @SerializedName("productTypeCode")
        private String productTypeCode;
        @SerializedName("cityName")
        private String cityName;
        //分享标题
        @SerializedName("shareTitle")
        private String shareTitle;
        //小程序页面
        @SerializedName("jumpPageUrl")
        private String jumpPageUrl;
        //分享海报图片
        @SerializedName("sharePoster")
        private String sharePoster;
        //审核二维码
        @SerializedName("reviewQrcodeUrl")
        private String reviewQrcodeUrl;

        public String getId() {
            return id;
        }

        public String getAdsTitle() {
            return adsTitle;
        }

        public String getAdsName() {
            return adsName;
        }

        /**
         * Returns the raw JSON array text, not a list. The caller must parse it, so the example in
         * the field note yields two image URLs after parsing.
         */
        public String getAdsIcon() {
            return adsIcon;
        }

        public String getProCode() {
            return proCode;
        }

        public String getProName() {
            return proName;
        }

        public String getProductTypeCode() {
            return productTypeCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getJumpPageUrl() {
            return jumpPageUrl;
        }

        public String getSharePoster() {
            return sharePoster;
        }

        public String getReviewQrcodeUrl() {
            return reviewQrcodeUrl;
        }
    }
}
