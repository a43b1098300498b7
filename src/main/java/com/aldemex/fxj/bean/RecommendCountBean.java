/*
 * Holds the single code value Gson parses from the share-record response; if the key is absent the
 * int stays at 0.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

/**
 * 分享记录（forward/saveItemForwardInfo 整个返回）：code 为 0 表示记录成功。
 */
public class RecommendCountBean extends StateBase {

    @SerializedName("code")
    private int code;

    public int getCode() {
        return code;
    }
}
