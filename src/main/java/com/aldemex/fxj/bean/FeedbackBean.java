/*
 * Gson model whose only payload is the string under "data"; getData returns null when that key is
 * absent.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

/**
 * 意见反馈（agent/common/evaluate/page 整个返回）：data 为反馈页面地址。
 */
public class FeedbackBean extends StateBase {

    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
