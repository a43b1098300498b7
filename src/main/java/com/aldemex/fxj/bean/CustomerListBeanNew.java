/*
 * Gson model of the customer list response. The outer object's "data" key becomes a BodyBean page,
 * whose "rows" array becomes RowsBean records and whose "total" is read alongside them. Rows
 * expose getters for what was parsed. The four agent fields have setters only, so they are filled
 * on the client after parsing and travel onward only when the row is serialized again. A key
 * missing from the JSON leaves its field at the Java default: null for strings and lists, 0 for
 * ints.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.util.List;

/**
 * 客户列表（customer/toker/agentTokerCusts 整个返回）。分页数据在 "data" 下，字段及方法名为 body。
 */
public class CustomerListBeanNew extends StateBase {

    /**
     * Null when the response has no "data" key, so callers must check it before reading rows or
     * total.
     */
    @SerializedName("data")
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    /**
     * rows is null when its key is absent, while an empty JSON array gives an empty list; a total
     * of 0 looks the same whether it was sent or missing.
     */
    public static class BodyBean {

        //客户列表
        @SerializedName("rows")
        private List<RowsBean> rows;
        //总数
        @SerializedName("total")
        private int total;

        /**
         * Returns the parsed list itself, not a copy, so a caller that edits it changes what every
         * other holder of this BodyBean sees.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        /**
         * 一条客户记录。点击时补上经纪人信息后整条转成 JSON 交给跟进记录页面。
         */
        public static class RowsBean {

            //客户姓名
            @SerializedName("custName")
            private String custName;
            //客户手机号（可能带*号）
            @SerializedName("custPhone")
            private String custPhone;
            //性别 1男 2女
            @SerializedName("sex")
            private int sex;
            //头像
            @SerializedName("avatar")
            private String avatar;
            //推荐时间
            @SerializedName("recommendTime")
            private String recommendTime;
            //城市
            @SerializedName("cityName")
            private String cityName;
            //楼盘名称
            @SerializedName("proName")
            private String proName;
            //楼盘code
            @SerializedName("proCode")
            private String proCode;
            //推荐id
            @SerializedName("recommendId")
            private String recommendId;
            //奖励说明
            @SerializedName("rewardShowText")
            private String rewardShowText;
            //客户类型 1预约 2银号 3微信 4待议价
            @SerializedName("custType")
            private int custType;
            //客户状态 "0"~"8"
            @SerializedName("custStatus")
            private String custStatus;
            //距逾期天数，100000 为蓄客
            @SerializedName("lostDays")
            private int lostDays;
            //是否即将逾期 1是
            @SerializedName("isLostDays")
            private int isLostDays;
            //可再次推荐 1是
            @SerializedName("recommendAgain")
            private int recommendAgain;
            //可申诉 1是
            @SerializedName("canAppeal")
            private int canAppeal;
            /**
             * isSelfChannel, companyCode, agentId and agentType have setters but no getters, so
             * they are read back only by serializing the whole row. With Gson's default settings,
             * any of them still null at that point is left out of the output.
             */
            @SerializedName("isSelfChannel")
            private String isSelfChannel;
            @SerializedName("companyCode")
            private String companyCode;
            @SerializedName("agentId")
            private String agentId;
            @SerializedName("agentType")
            private String agentType;

            public String getCustName() {
                return custName;
            }

            public String getCustPhone() {
                return custPhone;
            }

            /**
             * 0 means the key was missing or held 0, since neither 1 nor 2 is the int default.
             */
            public int getSex() {
                return sex;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getRecommendTime() {
                return recommendTime;
            }

            public String getCityName() {
                return cityName;
            }

            public String getProName() {
                return proName;
            }

            public String getProCode() {
                return proCode;
            }

            public String getRecommendId() {
                return recommendId;
            }

            public String getRewardShowText() {
                return rewardShowText;
            }

            public int getCustType() {
                return custType;
            }

            /**
             * custStatus is a String and custType is an int, so this one must be compared with
             * equals against text such as "3".
             */
            public String getCustStatus() {
                return custStatus;
            }

            /**
             * A plain int that mixes a day count with the 100000 marker noted on the field, so
             * that value has to be tested before the number is shown as days.
             */
            public int getLostDays() {
                return lostDays;
            }

            public int getIsLostDays() {
                return isLostDays;
            }

            public int getRecommendAgain() {
                return recommendAgain;
            }

            public int getCanAppeal() {
                return canAppeal;
            }

            public void setIsSelfChannel(String isSelfChannel) {
                this.isSelfChannel = isSelfChannel;
            }

            public void setCompanyCode(String companyCode) {
                this.companyCode = companyCode;
            }

            public void setAgentId(String agentId) {
                this.agentId = agentId;
            }

            public void setAgentType(String agentType) {
                this.agentType = agentType;
            }
        }
    }
}
