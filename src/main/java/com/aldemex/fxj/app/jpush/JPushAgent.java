/*
 * Wraps the JPush SDK behind the IPushAgent interface. A constructor initializes the SDK, either
 * with defaults or through a caller-supplied PushConfig. The two alias methods bind this device to
 * a user or unbind it. Each alias call passes a sequence number that JPush echoes back in its
 * result callback, which lets VkPushMessageService tell a set from a delete and retry it.
 */
package com.aldemex.fxj.app.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.aldemex.fxj.app.helper.IntentHelper;
import com.aldemex.fxj.fxjlibrary.agent.IPushAgent;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class JPushAgent implements IPushAgent {

    private static final String TAG = JPushAgent.class.getSimpleName();

    // 别名与用户绑定
    public static final int SEQUENCE_ALIAS_SET = 2048;
    // 别名与用户分离
    public static final int SEQUENCE_ALIAS_DELETE = 2049;


    /**
     * Lazily built shared IntentHelper. The volatile field plus the second null check inside the
     * lock keep two threads from each creating one.
     */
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


    @Retention(RetentionPolicy.SOURCE)
    public @interface Sequence {
    }

    public JPushAgent(Context context) {
        this(context, null);
    }

    /**
     * A non-null pushConfig takes over SDK setup entirely, so initDefaultConfig and its debug mode
     * are skipped.
     */
    public JPushAgent(Context context, IPushAgent.PushConfig pushConfig) {
        if (pushConfig == null) {
            initDefaultConfig(context);
        } else {
            pushConfig.initConfig(context);
        }
    }

    private void initDefaultConfig(Context context) {
        LogUtils.d(TAG, "initDefaultConfig");
        JPushInterface.init(context);
        JPushInterface.setDebugMode(true);//正式版的时候设置false，关闭调试
    }


    @Override
    public void setAlias(Context context, String alias) {
        JPushInterface.setLbsEnable(context, false);//关闭地理位置上报
        LogUtils.d(TAG, "setAlias: alias = " + alias);
        // TextUtils.isEmpty is true for null as well as for an empty string, so a missing alias is
        // sent as "".
        JPushInterface.setAlias(context, SEQUENCE_ALIAS_SET, TextUtils.isEmpty(alias) ? "" : alias);
    }

    @Override
    public void deleteAlias(Context context) {
        LogUtils.d(TAG, "deleteAlias");
        // 用时间戳覆盖别名，使设备与用户分离
        JPushInterface.setAlias(context, SEQUENCE_ALIAS_DELETE, System.currentTimeMillis() + "");
    }

}
