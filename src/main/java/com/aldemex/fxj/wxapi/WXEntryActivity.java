/*
 * Receives callbacks from the WeChat SDK: each intent that reaches the activity is handed to
 * IWXAPI.handleIntent, which calls back onReq or onResp, and the activity finishes once a response
 * is handled. A mini-program launch result sends the user back to MainActivityV2 and closes all
 * tracked activities. Share results are broadcast on EventBus, and authorization results leave
 * their code in shared preferences for the screen that asked for it.
 */
package com.aldemex.fxj.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.event.ShareEvent;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.my.wechat.WechatLoginHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信入口
 */

public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the app id before it is used to create and register the API object.
        WechatLoginHelper.initKey();
        mApi = WXAPIFactory.createWXAPI(this, WechatLoginHelper.wechatAppId, true);
        mApi.registerApp(WechatLoginHelper.wechatAppId);
        // False means the SDK did not recognise the intent, so onResp would never be called and
        // the activity closes itself.
        boolean b = mApi.handleIntent(getIntent(), this);
        if (!b) {
            LogUtils.e("WXEntryActivity", "参数不合法，未被SDK处理，退出");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes returned data to the SDK so any response it carries is dispatched to onResp.
        mApi.handleIntent(data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one rather than the
        // launch intent.
        setIntent(intent);
        mApi.handleIntent(intent, this);
        finish();
    }

    /**
     * Requests sent from WeChat to the app are ignored.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp response = (WXLaunchMiniProgram.Resp) resp;
            String extMsg = response.extMsg;
            Intent intent = new Intent();
            // CLEAR_TOP reuses an existing MainActivityV2 and removes activities above it;
            // finishAll then closes the rest of the tracked stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, MainActivityV2.class);
            startActivity(intent);
            ActivityManagerUtil.getInstance().finishAll();
            finish();
        } else {
            ShareEvent event = new ShareEvent();
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // A response type of 2 is treated as a share; any other type reaching this
                    // branch is taken as an authorization.
                    if (2 == resp.getType()) {
                        event.setCode(ShareEvent.ShareEvent_Cancle);
                        EventBus.getDefault().post(event);
                        ToastUtils.showShort("取消分享");
                        finish();
                    } else {
                        LogUtils.e("WXEntryActivity", "授权拒绝");
                        finish();
                    }
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    if (2 == resp.getType()) {
                        // Success is posted twice, once as a bare ShareEvent and once wrapped in
                        // an Event coded SHARINGSUCCESS, so subscribers to either type hear of it;
                        // a cancel posts only the bare event.
                        event.setCode(ShareEvent.ShareEvent_Success);
                        EventBus.getDefault().post(event);
                        Event<ShareEvent> shareEventEvent = new Event<ShareEvent>();
                        shareEventEvent.setCode(EventBusCode.SHARINGSUCCESS);
                        shareEventEvent.setData(event);
                        EventBus.getDefault().post(shareEventEvent);
                        finish();
                    } else {
                        // The cast assumes every non-share success reaching here is an
                        // authorization response.
                        String code = ((SendAuth.Resp) resp).code;// 微信授权返回的 code
                        SharePreferenceHelper.putString("WECHAT_CODE", code);
                        // The code is only stored: the screen that asked for it exchanges it on
                        // its onResume, once.
                        finish();
                    }
                    break;
                // Any other error code closes the activity without posting or storing anything.
                default:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
