/*
 * Has public fields without @SerializedName, so Gson matches the "body" and "info" keys by field
 * name.
 */
package com.aldemex.fxj.fxjlibrary.model;

/**
 * 获取OSS配置接口的data：{"body":{"info":{...}}}
 */
public class OSSInfosModel extends StateBase {

    public Body body;

    public static class Body {
        public OSSInfos info;
    }
}
