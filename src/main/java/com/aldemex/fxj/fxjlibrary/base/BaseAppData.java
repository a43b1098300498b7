/*
 * Process-wide singleton holding the login token and Alibaba OSS upload credentials. Setters write
 * each value both to a field and to shared preferences, and getters reload from preferences
 * whenever the field is empty, so values outlive a process restart. All preference access goes
 * through BaseApplication.getInstance(), so these methods depend on the application's onCreate
 * having run. Clearing works by calling the same setters with empty strings.
 */
package com.aldemex.fxj.fxjlibrary.base;

import android.text.TextUtils;

import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;

/**
 * 应用全局变量基类
 * Activity和Fragment都可调用
 */
public class BaseAppData {
    /**
     * 登录与数据（FXJ_CurrentUser）
     */
    private boolean isLogin = false;
    private String mToken;
    private String mUserName;
    private String mPassword;
    private String mUserSFid = "";
    private String mLoginId = "";
    private String mOssAccessKey;
    private String mOssAccessSecret;
    private String mOssToken;
    private String mBucketName;
    private String mBucketUrl;
    private String mExpiration;
    private String loginInfo;

    private static BaseAppData instance;

    private BaseAppData() {
        isLogin = false;
    }

    /**
     * Created on the first call without locking. The constructor only resets isLogin; every other
     * field starts empty and is filled lazily.
     */
    public static final BaseAppData getInstance() {
        if (instance == null) {
            instance = new BaseAppData();
        }
        return instance;
    }

    /**
     * Each argument maps to its own preference key, for example bucketUrl to OSS_BUCKET_URL and
     * expiration to EXPRIATION. getExpiration reads the same spelling back.
     */
    public void setOssInfo(String accessKeyId, String accessKeySecret, String securityToken, String bucketName,
                           String bucketUrl, String expiration) {
        this.mOssAccessKey = accessKeyId;
        this.mOssAccessSecret = accessKeySecret;
        this.mOssToken = securityToken;
        this.mBucketName = bucketName;
        this.mBucketUrl = bucketUrl;
        this.mExpiration = expiration;
        SharePreferenceHelper.putString(BaseApplication.getInstance(), "OSS_KEY", accessKeyId);
        SharePreferenceHelper.putString(BaseApplication.getInstance(), "OSS_SECRET", accessKeySecret);
        SharePreferenceHelper.putString(BaseApplication.getInstance(), "OSS_TOKEN", securityToken);
        SharePreferenceHelper.putString(BaseApplication.getInstance(), "OSS_BUCKET_NAME", bucketName);
        SharePreferenceHelper.putString(BaseApplication.getInstance(), "OSS_BUCKET_URL", bucketUrl);
        SharePreferenceHelper.putString(BaseApplication.getInstance(), "EXPRIATION", expiration);
    }

    public String getOssAccessKey() {
        // The empty check covers both null and "". For example, after a restart mOssAccessKey is
        // null, so the value stored under OSS_KEY is loaded and kept in the field. The other
        // getters follow the same pattern with their own keys.
        if (TextUtils.isEmpty(this.mOssAccessKey)) {
            this.mOssAccessKey = SharePreferenceHelper.getString(BaseApplication.getInstance(), "OSS_KEY");
        }
        return this.mOssAccessKey;
    }

    public String getOssAccessSecret() {
        if (TextUtils.isEmpty(this.mOssAccessSecret)) {
            this.mOssAccessSecret = SharePreferenceHelper.getString(BaseApplication.getInstance(), "OSS_SECRET");
        }
        return this.mOssAccessSecret;
    }

    public String getOssAccessToken() {
        if (TextUtils.isEmpty(this.mOssToken)) {
            this.mOssToken = SharePreferenceHelper.getString(BaseApplication.getInstance(), "OSS_TOKEN");
        }
        return this.mOssToken;
    }

    public String getOssBucketName() {
        if (TextUtils.isEmpty(this.mBucketName)) {
            this.mBucketName = SharePreferenceHelper.getString(BaseApplication.getInstance(), "OSS_BUCKET_NAME");
        }
        return this.mBucketName;
    }

    public String getOssBucketUrl() {
        if (TextUtils.isEmpty(this.mBucketUrl)) {
            this.mBucketUrl = SharePreferenceHelper.getString(BaseApplication.getInstance(), "OSS_BUCKET_URL");
        }
        return this.mBucketUrl;
    }


    public void setToken(String token) {
        this.mToken = token;
        SharePreferenceHelper.putString(BaseApplication.getInstance(), "TOKEN", token);
    }

    public String getToken() {
        // Falls back to the TOKEN preference written by setToken whenever the field is null or
        // empty.
        if (TextUtils.isEmpty(this.mToken)) {
            this.mToken = SharePreferenceHelper.getString(BaseApplication.getInstance(), "TOKEN");
        }
        return this.mToken;
    }

    public String getExpiration() {
        if (TextUtils.isEmpty(mExpiration)) {
            this.mExpiration = SharePreferenceHelper.getString(BaseApplication.getInstance(), "EXPRIATION");
        }
        return this.mExpiration;
    }

    /**
     * Clears the OSS values, by writing empty strings to memory and preferences; when isClearUser
     * is set, the token and login state are cleared as well.
     */
    public void clearUserInfo(boolean isClearUser) {
        setOssInfo("", "", "", "", "", "");
        if (isClearUser) {
            // Goes through setToken, so the TOKEN preference is emptied as well as the field.
            setToken("");
            isLogin = false;
        }
    }
}
