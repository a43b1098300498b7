/*
 * Stand-in for the Tencent Cloud SDK's com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
 * (qcloud-foundation), which Maven Central does not serve: keys valid for a time span.
 */
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {

    String getSecretId();

    /** 有效期 "开始秒;结束秒"，即签名里的 q-key-time */
    String getKeyTime();

    /** HMAC-SHA1 of getKeyTime() under the secret key, as lower-case hex. */
    String getSignKey();

    boolean isValid();
}
