/*
 * Handles JPush broadcasts, where most actions are only logged and only a tapped notification goes
 * further. For a tap, checkBasicData requires a logged-in user and a non-empty extras JSON, which
 * parseToMap turns into a flat string map. The openAddr value of that map is itself JSON and is
 * parsed again, and its otherMsg value is parsed into a PushBean. The bean's message is shown as a
 * dialog over the top activity when the app is in front and the type is "11"; otherwise it is
 * handed to PushDataHelpUtil.newdoAction.
 */
package com.aldemex.fxj.app.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.aldemex.fxj.bean.PushBean;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.PackageUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.util.PopUtils;
import com.aldemex.fxj.util.PushDataHelpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义广播的接收器
 */
public class MyJpushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        String action = intent.getAction();

        // Each branch compares the action against a JPush constant. A connection change falls into
        // an empty branch so it is not logged as unhandled.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {//Registration Id : 此用于唯一标示设备。
            LogUtils.d(TAG, "[acme] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {//接收到推送下来的自定义消息
            LogUtils.d(TAG, "[acme] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {//接收到推送下来的通知
            LogUtils.d(TAG, "[acme] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {//用户点击打开了通知
            LogUtils.d(TAG, "[acme] 用户点击打开了通知:");
            checkBasicData(context, bundle, intent);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(action)) {
            //用户收到到RICH PUSH CALLBACK
            LogUtils.d(TAG, "[acme] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {
            //连接状态改变，不处理
        } else {
            LogUtils.d(TAG, "[acme] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 获取基础数据
     * 1.查看用户登录状态
     * 2.校验jpush数据
     */
    private void checkBasicData(Context context, Bundle bundle, Intent intent) {
        // Any exception, such as a JSON parse error or a null PushBean, is caught and printed, so
        // a malformed push is dropped without crashing the receiver.
        try {

            // 未登录或推送没有附加数据时不处理
            if (!SharePreferenceHelper.getBoolean("is_login")
                    || bundle == null || StringUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                return;
            }
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (!StringUtils.isEmpty(extra)) {
                 // Because the target type is Map<String, String>, openAddr and otherMsg must
                 // arrive as JSON-encoded strings, not nested objects. A nested object makes Gson
                 // throw, and the catch absorbs it.
                 checkSpecialData(context, bundle, intent, parseToMap(extra));
            }

        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    private void checkSpecialData(Context context, Bundle bundle, Intent intent, Map<String, String> basicData) {

        Map<String, String> openAddr = new HashMap<String, String>();
        if (basicData != null && basicData.size() > 0) {
            // Gson returns null for a null JSON string, so a missing openAddr key yields null here
            // and the check below returns.
            openAddr = parseToMap(basicData.get("openAddr"));
        }
        if (null == openAddr || openAddr.size() == 0)
            return;



        String otherMsg = openAddr.get("otherMsg");

        // If otherMsg is absent, fromJson returns null and the setMsg call below throws into
        // checkBasicData's catch.
        PushBean pushBean = GsonUtil.buildGson().fromJson(otherMsg, PushBean.class);

        // The alert text is preferred and the custom-message text is the fallback; both default to
        // "" when their key is missing.
        if (StringUtils.isNotEmpty(bundle.getString(JPushInterface.EXTRA_ALERT, ""))) {
            pushBean.setMsg(bundle.getString(JPushInterface.EXTRA_ALERT, ""));
        } else {
            pushBean.setMsg(bundle.getString(JPushInterface.EXTRA_MESSAGE, ""));
        }

        if (PackageUtil.isTop(context) && !StringUtils.isEmpty(pushBean.getType())
                && "11".equals(pushBean.getType()) && ActivityManagerUtil.getInstance().getCount() > 0) {//app在顶层 通知栏不弹出 弹框处理
            if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                // getCount() - 1 picks the last activity that ActivityManagerUtil holds. The count
                // check above keeps this index at zero or more.
                PopUtils.setPop(ActivityManagerUtil.getInstance().getActivity(ActivityManagerUtil.getInstance().getCount() - 1),
                        2, pushBean.getMsg(), "", "");

                // An id of 0, which getInt also returns when the key is missing, is skipped rather
                // than cleared.
                if (null != bundle && bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID) != 0) {
                    JPushInterface.clearNotificationById(context, bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)); // 取消通知栏
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // 用户点击通知时按推送内容跳转
            PushDataHelpUtil.newdoAction(context, pushBean);
        }
    }


    /**
     * Parses one JSON object into a string-to-string map; a null input returns null. A new Gson is
     * built on each call.
     */
    private static Map<String, String> parseToMap(String originJson) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(originJson, new TypeToken<Map<String, String>>() {
        }.getType());
    }
}
