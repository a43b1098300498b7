/*
 * Stand-in for the Tencent COS SDK's com.tencent.cos.xml.model.CosXmlRequest (cos-android), which
 * Maven Central does not serve: the request a result listener is told about.
 */
package com.tencent.cos.xml.model;

public class CosXmlRequest {
}
