package com.aldemex.fxj.app.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * H5 生成年度卡片的参数。
 */
public class YearCardBean {

    //等级，"7" 不显示奖励和排名
    @SerializedName("level")
    private String level;
    //累计奖励（元）
    @SerializedName("totalAwardAmount")
    private String totalAwardAmount;
    //经纪人排名
    @SerializedName("totalAwardOrder")
    private String totalAwardOrder;
    //卡片背景图
    @SerializedName("background")
    private String background;
    //标签
    @SerializedName("roleType")
    private String roleType;
    //年度id
    @SerializedName("shareId")
    private String shareId;
    //二维码内容
    @SerializedName("qrcode")
    private String qrcode;

    public String getLevel() {
        return level;
    }

    public String getTotalAwardAmount() {
        return totalAwardAmount;
    }

    public String getTotalAwardOrder() {
        return totalAwardOrder;
    }

    public String getBackground() {
        return background;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getShareId() {
        return shareId;
    }

    public String getQrcode() {
        return qrcode;
    }
}
