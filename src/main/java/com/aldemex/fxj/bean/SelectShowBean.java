/*
 * Parsed by Gson from the H5 call that opens a picker; getList returns the parsed list itself, so
 * it is null when the "list" key is missing.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * H5 通用下拉框参数。
 */
public class SelectShowBean {

    //选项
    @SerializedName("list")
    private List<String> list;
    //标题
    @SerializedName("title")
    private String title;

    public List<String> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }
}
