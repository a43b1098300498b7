/*
 * Gson fills body from the response; the HTML is kept escaped, and this class does no unescaping.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

/**
 * 常见问题页面内容，body 为转义后的 HTML。
 */
public class StringBean extends StateBase {

    @SerializedName("body")
    private String body;

    public String getBody() {
        return body;
    }
}
