/*
 * Stand-in for the Tencent Cloud SDK's com.tencent.qcloud.core.auth.SessionQCloudCredentials
 * (qcloud-foundation), which Maven Central does not serve: temporary keys with a session token.
 */
package com.tencent.qcloud.core.auth;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {

    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long beginTime;
    private final long expiredTime;

    /**
     * @param beginTime   start of validity, in seconds since the epoch
     * @param expiredTime end of validity, in seconds since the epoch
     */
    public SessionQCloudCredentials(String secretId, String secretKey, String token, long beginTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.beginTime = beginTime;
        this.expiredTime = expiredTime;
    }

    @Override
    public String getSecretId() {
        return secretId;
    }

    /** 临时密钥的会话令牌，随请求以 x-cos-security-token 头发出 */
    public String getToken() {
        return token;
    }

    @Override
    public String getKeyTime() {
        return beginTime + ";" + expiredTime;
    }

    @Override
    public String getSignKey() {
        return hmacSha1Hex(secretKey, getKeyTime());
    }

    /** Still valid for at least one more minute. */
    @Override
    public boolean isValid() {
        return System.currentTimeMillis() / 1000 + 60 <= expiredTime;
    }

    /** HMAC-SHA1 of data under key, as lower-case hex. */
    private static String hmacSha1Hex(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
