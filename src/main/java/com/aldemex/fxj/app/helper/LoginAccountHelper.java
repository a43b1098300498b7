/*
 * Lazily created singleton that decides whether a user is logged in from two stored preference
 * strings.
 */
package com.aldemex.fxj.app.helper;

import android.text.TextUtils;

import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;

public class LoginAccountHelper {

    /**
     * 默认初始化LoginAccountHelper
     */
    private LoginAccountHelper() {

    }

    private static volatile LoginAccountHelper sInstance = null;

    /**
     * 双重加锁机制(单例模式)
     */
    public static LoginAccountHelper getInstance() {
        // The private constructor and double-checked locking keep a single instance.
        if (sInstance == null) {
            synchronized (LoginAccountHelper.class) {
                if (sInstance == null) {
                    sInstance = new LoginAccountHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * App端是否有用户登录
     */
    public boolean hasLogin() {
        // True only when both accessToken and loginInfo are non-empty; a token alone counts as
        // logged out.
        return !TextUtils.isEmpty(SharePreferenceHelper.getString("accessToken")) && !TextUtils.isEmpty(SharePreferenceHelper.getString("loginInfo"));
    }


}
