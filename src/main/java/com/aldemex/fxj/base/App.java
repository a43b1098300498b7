/*
 * Keeps the process-wide App instance and registers a connectivity receiver at start-up. It also
 * holds two static fields shared between screens. SDK start-up is split into initSDK and
 * initJiGuang so either can run later. showAgreementPrivate either returns false at once or shows
 * the consent dialog and returns true.
 */
package com.aldemex.fxj.base;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.aldemex.fxj.app.helper.AgreementStateListener;
import com.aldemex.fxj.app.helper.DialogHelper;
import com.aldemex.fxj.app.jpush.JPushAgent;
import com.aldemex.fxj.app.jpush.VKPushAgent;
import com.aldemex.fxj.fxjlibrary.base.BaseApplication;
import com.aldemex.fxj.fxjlibrary.base.BaseConfig;
import com.aldemex.fxj.fxjlibrary.util.NetBroadcastReceiver;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;

import java.util.Map;

import cn.jiguang.api.utils.JCollectionAuth;

/**
 * 应用入口。
 * 第三方SDK（百度地图/定位、极光推送）要等用户同意隐私协议（pref key_agreement_already_check）后才初始化：
 * 已同意时在onCreate里初始化，否则在同意后由SplashAct/MainActivityV2调用initSDK/initJiGuang。
 */
public class App extends BaseApplication {

    private static App mInstance;

    /**
     * 客户列表是否需要重新加载（CustomerFrg读取后置回false）
     */
    public static boolean resetData;

    /**
     * 验证码倒计时按钮（TimeButton）离开页面后保存的计时，页面重建时接着倒数
     */
    public static Map<String, Long> map;

    public static App getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate() so that getInstance() already returns this object while
        // the base class's onCreate runs.
        mInstance = this;
        super.onCreate();
        // The receiver keeps mNetWorkState current and tells the open screens (onNetChange).
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // If consent is not yet stored, neither SDK is started here; callers must invoke both
        // methods after the user agrees.
        if (isAgreementPrivate()) {
            initSDK();
            initJiGuang();
        }
    }

    @Override
    public boolean isDebug() {
        return BaseConfig.isDebug();
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * 初始化需要用户同意隐私协议的SDK（百度地图、百度定位）
     */
    public void initSDK() {
        // Both privacy consents are set before initialize is called.
        LocationClient.setAgreePrivacy(true);
        SDKInitializer.setAgreePrivacy(getContext(), true);
        try {
            SDKInitializer.initialize(getContext());
        } catch (BaiduMapSDKException e) {
            // The exception is only printed, so a failed map start-up does not stop the app from
            // launching.
            e.printStackTrace();
        }
    }

    /**
     * 初始化极光推送：允许采集数据，创建推送代理（之后才能设置别名）
     */
    public void initJiGuang() {
        // Data-collection permission is granted before the push agent is created.
        JCollectionAuth.setAuth(this, true);
        VKPushAgent.initAgent(new JPushAgent(this));
    }

    /**
     * 是否已同意隐私协议
     */
    public boolean isAgreementPrivate() {
        return SharePreferenceHelper.getBoolean(this, "key_agreement_already_check");
    }

    /**
     * 还没同意隐私协议时弹出协议对话框。
     *
     * @param activity 弹框所在页面
     * @param listener 用户选择后回调（同意为true）；只有弹框时才会回调
     * @return true 弹出了对话框，调用者等listener的结果；false 已经同意过，调用者直接继续
     */
    public boolean showAgreementPrivate(Activity activity, AgreementStateListener listener) {
        // With consent already stored, no dialog is shown and the listener is never called, so the
        // caller must go on by itself.
        if (isAgreementPrivate()) {
            return false;
        }
        DialogHelper.getInstance().infoProtectDialog(activity, true, false, false, false, listener);
        return true;
    }
}
