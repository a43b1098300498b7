/*
 * Upload token response model; tag is not part of the JSON and is set after parsing.
 */
package com.aldemex.fxj.bean;

import com.aldemex.fxj.fxjlibrary.model.StateBase;

/**
 * 腾讯云上传凭证（cloud/base/upload/ossPolicy 整个返回）。tag 不来自返回内容，由 Presenter 从请求参数带回。
 */
public class CosTokenBean extends StateBase {

    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }
}
