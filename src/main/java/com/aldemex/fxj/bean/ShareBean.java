/*
 * Holds one share request, filled either by Gson from the H5 JSON or through setters on the page,
 * and read back when the share is sent. Each JSON key maps to one field through @SerializedName,
 * and every value except scene is a String, so codes such as shareStyle and shareType are compared
 * as text. The bitmap field is transient, so Gson neither writes it nor reads it. copyUrl and
 * smsUrl have getters but no setters, so their values can only come from parsed JSON.
 */
package com.aldemex.fxj.bean;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

/**
 * 分享内容，由 H5 传入或页面组装。shareStyle "1" 小程序/图片，"2" 图片到朋友圈；shareType "1" 只分享项目，"2" 项目+楼栋+房源。
 * bitmap 为分享时生成的缩略图，不参与 JSON。
 */
public class ShareBean {

    //分享场景 0/1 好友 2 朋友圈
    @SerializedName("scene")
    private int scene;
    //分享方式
    @SerializedName("shareStyle")
    private String shareStyle;
    //分享类型
    @SerializedName("shareType")
    private String shareType;
    //标题
    @SerializedName("title")
    private String title;
    //描述
    @SerializedName("description")
    private String description;
    //链接或小程序路径
    @SerializedName("url")
    private String url;
    //图片地址
    @SerializedName("imageUrl")
    private String imageUrl;
    //base64 图片
    @SerializedName("base64")
    private String base64;
    //分享id（时间戳）
    @SerializedName("nowTimes")
    private String nowTimes;
    //楼盘code
    @SerializedName("projectId")
    private String projectId;
    //楼盘名称
    @SerializedName("proName")
    private String proName;
    //认知渠道
    @SerializedName("cognitiveChannel")
    private String cognitiveChannel;
    //来源系统
    @SerializedName("sysSource")
    private String sysSource;
    //复制的链接
    @SerializedName("copyUrl")
    private String copyUrl;
    //短信内容
    @SerializedName("smsUrl")
    private String smsUrl;
    //缩略图
    private transient Bitmap bitmap;

    /**
     * scene is a primitive int, so a request with no "scene" key reads as 0, which the field
     * comment groups with 1 as a share to a friend.
     */
    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getShareStyle() {
        return shareStyle;
    }

    public void setShareStyle(String shareStyle) {
        this.shareStyle = shareStyle;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    /**
     * Kept as a String, so the timestamp passes through unchanged, with no number parsing or
     * overflow here.
     */
    public String getNowTimes() {
        return nowTimes;
    }

    public void setNowTimes(String nowTimes) {
        this.nowTimes = nowTimes;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getCognitiveChannel() {
        return cognitiveChannel;
    }

    public void setCognitiveChannel(String cognitiveChannel) {
        this.cognitiveChannel = cognitiveChannel;
    }

    public String getSysSource() {
        return sysSource;
    }

    public void setSysSource(String sysSource) {
        this.sysSource = sysSource;
    }

    /**
     * No setter exists, so this is null unless the parsed JSON had a "copyUrl" key.
     */
    public String getCopyUrl() {
        return copyUrl;
    }

    public String getSmsUrl() {
        return smsUrl;
    }

    /**
     * Returns whatever setBitmap stored on this instance; an object rebuilt from JSON has null
     * here because the field is transient.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
