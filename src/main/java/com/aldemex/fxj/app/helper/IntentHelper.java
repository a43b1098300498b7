/*
 * Holds one pending navigation Intent in a lazily created singleton: save stores it, start
 * launches it from a given context, and clear drops it. start leaves the Intent in place, so
 * calling it again relaunches the same Intent until clear is called.
 */
package com.aldemex.fxj.app.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.aldemex.fxj.app.data.bean.VisitorBean;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.util.UserInfoUtil;

/**
 * 跳转管理类
 */
public class IntentHelper {

    private Intent mIntent;

    private static volatile IntentHelper sInstance = null;

    public static IntentHelper getInstance() {
        if (sInstance == null) {
            synchronized (IntentHelper.class) {
                if (sInstance == null) {
                    sInstance = new IntentHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 保存当前需要跳转到的页面对象
     */
    public void save(Intent intent) {
        mIntent = intent;
    }

    /**
     * Nothing happens without a saved Intent; any exception, from JSON parsing or from the launch,
     * is printed and swallowed.
     */
    public void start(Context context) {
        try {
            if (mIntent != null) {
                // 参数中带有 userId 字段但值为空时，补上当前登录用户的 Id
                if (!TextUtils.isEmpty(mIntent.getStringExtra("params"))
                        && mIntent.getStringExtra("params").contains("userId")) {
                    // The contains test is a plain substring match; the params JSON is then
                    // rewritten from VisitorBean, so it holds the fields VisitorBean maps.
                    VisitorBean visitorBean = GsonUtil.buildGson().fromJson(mIntent.getStringExtra("params"), VisitorBean.class);
                    if (TextUtils.isEmpty(visitorBean.getUserId())) {
                        visitorBean.setUserId(UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
                    }
                    mIntent.putExtra("params", GsonUtil.buildGson().toJson(visitorBean));
                }
                context.startActivity(mIntent);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void clear() {
        if (mIntent != null) {
            mIntent = null;
        }
    }
}
