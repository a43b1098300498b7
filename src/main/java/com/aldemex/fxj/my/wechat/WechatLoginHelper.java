/*
 * Stores the WeChat app id and secret in static fields and builds a registered IWXAPI for login.
 * initWechatLogin first asks App whether the privacy agreement dialog must be shown over the top
 * activity. If it must, the method returns null. Otherwise getWx fills the keys through initKey
 * when the id is empty, creates the API on App.getInstance() and registers the app id.
 */
package com.aldemex.fxj.my.wechat;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.aldemex.fxj.app.helper.AgreementStateListener;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.fxjlibrary.util.ActivityUtils;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;

/**
 * 微信登录相关
 */
public class WechatLoginHelper {

    /**
     * Empty until initKey runs; initKey and getWx treat an empty id as the sign to fill both keys.
     */
    public static String wechatAppId = "";
    public static String wechatAppSecret = "";

    /**
     * 初始化
     */
    public static void initKey() {
        if (StringUtils.isEmpty(wechatAppId)) {
            try {
                wechatAppId = "YOUR_WECHAT_APP_ID";
                wechatAppSecret = "YOUR_WECHAT_APP_SECRET";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 初始化微信登录
     */
    public static IWXAPI initWechatLogin() {
        // The listener ignores the dialog's outcome. A true result means the dialog is showing,
        // and callers then get null and must try again later.
        boolean showDialog = App.getInstance().showAgreementPrivate(ActivityUtils.getTopActivity(), new AgreementStateListener() {
            @Override
            public void StateChange(boolean isCancel) {
            }
        });

        if (showDialog) { //有隐私政策弹框
            return null;
        } else { //无隐私政策弹框
            return getWx();
        }
    }


    /**
     * 获取微信登录接口
     */
    private static IWXAPI getWx() {
        if (StringUtils.isEmpty(wechatAppId)) {
            initKey();
        }

        // The third argument asks the SDK to check the app signature; registerApp must follow with
        // the same id before the API is used.
        IWXAPI api = WXAPIFactory.createWXAPI(App.getInstance(), wechatAppId, true);
        api.registerApp(wechatAppId);
        return api;
    }

}
