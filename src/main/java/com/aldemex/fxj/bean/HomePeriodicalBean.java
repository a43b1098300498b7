/*
 * Holds one periodical issue in the nested DataBean, which Gson fills from JSON keys and which is
 * Serializable so it can travel in an Intent extra. The outer class has no fields of its own and
 * only groups DataBean. clickUrl is the one field with a setter, so the address can be replaced
 * after parsing while every other value stays as received.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 楼刊。
 */
public class HomePeriodicalBean {

    /**
     * 一期楼刊，由 H5 的 goFKDetail 传入，通过 Intent 传给 PeriodicalWebviewAct。
     */
    public static class DataBean implements Serializable {

        //楼刊id
        @SerializedName("id")
        private String id;
        //楼刊地址
        @SerializedName("clickUrl")
        private String clickUrl;
        //关联楼盘code，逗号分隔
        @SerializedName("productIds")
        private String productIds;
        //类型，6、7 直接使用原地址
        @SerializedName("jumpType")
        private String jumpType;
        @SerializedName("showTime")
        private String showTime;
        @SerializedName("readTimes")
        private String readTimes;
        //标题
        @SerializedName("primaryTitle")
        private String primaryTitle;
        //简介
        @SerializedName("intro")
        private String intro;
        //缩略图
        @SerializedName("thumbnailUrl")
        private String thumbnailUrl;

        public String getId() {
            return id;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        /**
         * Rewrites the address in place. Every holder of this object sees the change, but a copy
         * already serialized into an Intent keeps the old value.
         */
        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        /**
         * A single string, so callers split it on commas; for example "A1,B2" gives two codes.
         */
        public String getProductIds() {
            return productIds;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getShowTime() {
            return showTime;
        }

        public String getReadTimes() {
            return readTimes;
        }

        public String getPrimaryTitle() {
            return primaryTitle;
        }

        public String getIntro() {
            return intro;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }
}
