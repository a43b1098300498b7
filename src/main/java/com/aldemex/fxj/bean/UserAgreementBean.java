/*
 * Gson maps the response's "data" array straight into userAgreementEntityList, which is why the
 * field name differs from the key. Each entry gives an agreement type as an int and its update
 * time as a String. A missing agreeType reads as 0, which is none of the three listed types.
 * Comparing times as strings orders them correctly only when all entries share one fixed-width
 * format.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.util.List;

/**
 * 协议更新列表（sys/agreements/listFxjUpdate 整个返回），列表在 "data" 下。
 */
public class UserAgreementBean extends StateBase {

    @SerializedName("data")
    private List<UserAgreementEntity> userAgreementEntityList;

    public List<UserAgreementEntity> getUserAgreementEntityList() {
        return userAgreementEntityList;
    }

    /**
     * updateTime 按字符串比较，ListUtils 按字段名 "updateTime" 排序。
     */
    public static class UserAgreementEntity {

        //1 服务协议 2 隐私协议 3 推荐协议
        @SerializedName("agreeType")
        private int agreeType;
        //更新时间
        @SerializedName("updateTime")
        private String updateTime;

        public int getAgreeType() {
            return agreeType;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
