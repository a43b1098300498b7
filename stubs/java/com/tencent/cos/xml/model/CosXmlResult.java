/*
 * Stand-in for the Tencent COS SDK's com.tencent.cos.xml.model.CosXmlResult (cos-android), which
 * Maven Central does not serve.
 */
package com.tencent.cos.xml.model;

public class CosXmlResult {

    /** 对象的访问地址 */
    public String accessUrl;
}
