/*
 * Gson model of the home banner list: the "data" array becomes ItemBean entries, each holding one
 * ad's image, title and jump target. ItemBean also implements Parcelable, so an entry can be put
 * in an Intent or Bundle. writeToParcel and the Parcel constructor must handle the same twelve
 * string fields in the same order, and CREATOR is what Android uses to rebuild the object on the
 * receiving side. Entries built by Gson never pass through the Parcel constructor.
 */
package com.aldemex.fxj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.util.List;

/**
 * 首页轮播广告（banner/queryBannerList 整个返回），广告列表在 "data" 下。
 */
public class HomeAdVertisingBean extends StateBase {

    /**
     * Null when "data" is absent, whereas an empty JSON array gives an empty list, so code that
     * shows the banner has to handle both cases.
     */
    @SerializedName("data")
    private List<ItemBean> data;

    public List<ItemBean> getData() {
        return data;
    }

    /**
     * 一条广告。jumpType："1" 广告详情，"2" 楼盘详情，"3" H5 页面，"6" 微信小程序。
     */
    public static class ItemBean implements Parcelable {

        //广告id
        @SerializedName("id")
        private String id;
        //广告标题
        @SerializedName("title")
        private String title;
        //楼盘名称
        @SerializedName("name")
        private String name;
        //图片
        @SerializedName("imageUrl")
        private String imageUrl;
        //跳转类型
        @SerializedName("jumpType")
        private String jumpType;
        //跳转的楼盘code或广告id
        @SerializedName("jumpPageName")
        private String jumpPageName;
        //楼盘类型
        @SerializedName("productTypeCode")
        private String productTypeCode;
        @SerializedName("cityId")
        private String cityId;
        @SerializedName("cityName")
        private String cityName;
        //跳转地址（小程序时为小程序路径）
        @SerializedName("clickUrl")
        private String clickUrl;
        //广告内容
        @SerializedName("content")
        private String content;
        //小程序原始id
        @SerializedName("appletOriginId")
        private String appletOriginId;

        /**
         * Required by the Parcelable contract: Android finds this static field by its name, then
         * calls the Parcel constructor for a single item and newArray for typed arrays.
         */
        public static final Creator<ItemBean> CREATOR = new Creator<ItemBean>() {
            @Override
            public ItemBean createFromParcel(Parcel in) {
                return new ItemBean(in);
            }

            @Override
            public ItemBean[] newArray(int size) {
                // Returns an array of nulls of the requested length, which the framework then
                // fills one element at a time.
                return new ItemBean[size];
            }
        };

        /**
         * Adding, removing or reordering a read here without the matching change in writeToParcel
         * shifts every later value into the wrong field. readString gives back null where null was
         * written, so null fields survive the round trip.
         */
        protected ItemBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            name = in.readString();
            imageUrl = in.readString();
            jumpType = in.readString();
            jumpPageName = in.readString();
            productTypeCode = in.readString();
            cityId = in.readString();
            cityName = in.readString();
            clickUrl = in.readString();
            content = in.readString();
            appletOriginId = in.readString();
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        /**
         * Compared as text; null or any code outside the listed jump types matches none of them.
         */
        public String getJumpType() {
            return jumpType;
        }

        public String getJumpPageName() {
            return jumpPageName;
        }

        public String getProductTypeCode() {
            return productTypeCode;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getContent() {
            return content;
        }

        public String getAppletOriginId() {
            return appletOriginId;
        }

        @Override
        public int describeContents() {
            // Zero, because the parcel holds only strings and no file descriptors.
            return 0;
        }

        /**
         * Fields are written in the same order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(name);
            dest.writeString(imageUrl);
            dest.writeString(jumpType);
            dest.writeString(jumpPageName);
            dest.writeString(productTypeCode);
            dest.writeString(cityId);
            dest.writeString(cityName);
            dest.writeString(clickUrl);
            dest.writeString(content);
            dest.writeString(appletOriginId);
        }
    }
}
