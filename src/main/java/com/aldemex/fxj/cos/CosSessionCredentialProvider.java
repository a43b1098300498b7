/*
 * Supplies COS session credentials built from a temporary-key response. The constructor trims the
 * secret id, secret key and session token from the response body and stores them, with its start
 * time, in fields. Each time the base lifecycle provider calls fetchNewCredentials, those fields
 * are wrapped in a new SessionQCloudCredentials, so setters called later affect the next fetch.
 */
package com.aldemex.fxj.cos;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.aldemex.fxj.bean.OSSTokenBean;

public class CosSessionCredentialProvider extends BasicLifecycleCredentialProvider {
    private String mTmpSecretId = "";
    private String mTmpSecretKey = "";
    private String mSessionToken = "";
    long mExpiredTime = 0;
    long mStartTime = 0;


    /**
     * Calling trim() on a null id, key or token throws a NullPointerException. The expiry is not
     * read from the body.
     */
    public CosSessionCredentialProvider(OSSTokenBean.BodyBean body) {
        setAccessKeyId(body.getTmpSecretId().trim());
        setSecretKey(body.getTmpSecretKey().trim());
        setSessionToken(body.getSessionToken().trim());
        // The credentials carry the largest possible end time, Long.MAX_VALUE, instead of a time
        // from the response.
        setExpiredTime(Long.MAX_VALUE);
        setStartTime(Long.valueOf(body.getStartTime()));
    }

    /**
     * 返回构造时从临时密钥信息中设置的凭证
     */
    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        // Reads the fields as they are at call time, so it returns whatever the constructor or the
        // latest setter calls left there.
        return new SessionQCloudCredentials(mTmpSecretId, mTmpSecretKey, mSessionToken,
                mStartTime, mExpiredTime);
    }

    // 临时密钥中发回的密钥
    public void setAccessKeyId(String accessKeyId) {
        this.mTmpSecretId = accessKeyId;
    }

    // 临时密钥中发回的密钥
    public void setSecretKey(String secretKey) {
        this.mTmpSecretKey = secretKey;
    }

    // 临时密钥中发回的签名
    public void setSessionToken(String sessionToken) {
        this.mSessionToken = sessionToken;
    }

    // 过期时间
    public void setExpiredTime(Long expiredTime) {
        this.mExpiredTime = expiredTime;
    }

    public void setStartTime(Long startTime) {
        this.mStartTime = startTime;
    }
}
