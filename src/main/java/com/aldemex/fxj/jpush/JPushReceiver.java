/*
 * Receives JPush broadcasts, logs every extra, and routes custom messages, arriving notifications
 * and opened notifications into one handling path. Registration ids and rich-push callbacks are
 * only logged. That path runs only while the "is_login" preference is true and the broadcast
 * carries a non-empty EXTRA_EXTRA JSON payload. The payload is flattened into a string map, copied
 * into a PushBean and checked by PushDataHelpUtil. A valid bean is then posted on EventBus when
 * MainActivityV2 is on top, or handed to PushDataHelpUtil.doAction when the user opened the
 * notification from elsewhere.
 */
package com.aldemex.fxj.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.secidea.helper.NativeHelper;
import com.aldemex.fxj.bean.PushBean;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.PackageUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.Utils;
import com.aldemex.fxj.util.PushDataHelpUtil;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
@NBSInstrumented
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    // Registers the native method implementations of this class
    static {
        NativeHelper.a(JPushReceiver.class, 4);
    }

    /**
     * Returns without doing anything when the user is not logged in, the bundle is null, or
     * EXTRA_EXTRA is missing or empty.
     */
    private void checkBasicData(Context aContext, Bundle aData, Intent intent) {
        if(SharePreferenceHelper.getBoolean("is_login")){

            if (aData != null) {
                if(!StringUtils.isEmpty(aData.getString(JPushInterface.EXTRA_EXTRA))){
                    String extra = aData.getString(JPushInterface.EXTRA_EXTRA);
                    if(StringUtils.isNotEmpty(extra)) {
                        Map<String, String> map = parseToMap(extra);
                        checkSpecialData(aContext, aData, intent, map);
                    }
                }
            }
        }
    }
    /**
     * Keys missing from the payload leave the matching PushBean field null, because map.get
     * returns null. Both the camelCase and the snake_case variants of city and item keys are
     * copied, so the bean holds whichever form the sender used.
     */
    private void checkSpecialData(Context aContext, Bundle aData, Intent intent, Map<String, String> mMap) {

        PushBean pushBean = new PushBean();
        //不管哪种消息都有这些数据
        pushBean.setAt(mMap.get("at"));
        pushBean.setUrl(mMap.get("url"));
        pushBean.setModule(mMap.get("module"));
        pushBean.setAgentId(mMap.get("agentId"));
        pushBean.setAgentType(mMap.get("agentType"));
        pushBean.setItemId(mMap.get("itemId"));
        pushBean.setCityId(mMap.get("cityId"));
        pushBean.setCityName(mMap.get("cityName"));
        pushBean.setItemType(mMap.get("itemType"));
        pushBean.setDesc(mMap.get("desc"));
        pushBean.setClueId(mMap.get("clueId"));
        pushBean.setClueType(mMap.get("clueType"));
        pushBean.setTradeType(mMap.get("tradeType"));
        //即时配需要的参数
        pushBean.setCity_id(mMap.get("city_id"));
        pushBean.setCity_name(mMap.get("city_name"));
        pushBean.setItem_id(mMap.get("item_id"));
        pushBean.setItem_type(mMap.get("item_type"));

        pushBean.setPostType(mMap.get("postType"));

        //messsage使用
        if (StringUtils.isNotEmpty(aData.getString(JPushInterface.EXTRA_ALERT, ""))) {
            pushBean.setMsg(aData.getString(JPushInterface.EXTRA_ALERT, ""));
        } else {
            pushBean.setMsg(aData.getString(JPushInterface.EXTRA_MESSAGE, ""));
        }


        if (PushDataHelpUtil.isDataRight(pushBean)) {//判断数据是否合法
            // Counts as foreground only when the package is on top and the top activity's class
            // name contains "MainActivityV2". Any other top activity falls into the else branch,
            // as if the app were in the background.
            if(PackageUtil.isTop(aContext) && getRunningActivityName().contains("MainActivityV2")){//应用在前台
                String action = intent.getAction();
                // Custom messages are never posted in the foreground, so only received or opened
                // notifications reach EventBus here.
                if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {//MESSAGE 类型不弹框
                    if(StringUtils.isNotEmpty(pushBean.getMsg())){
                        EventBus.getDefault().post(pushBean);
                        //点击过的
                        if (aData != null && aData.getInt(JPushInterface.EXTRA_NOTIFICATION_ID) != 0) {
                            // getInt returns 0 for a missing key, so an id of 0 is treated as
                            // absent. Otherwise the system notification is removed once the bean
                            // has been posted in-app.
                            JPushInterface.clearNotificationById(aContext, aData.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                        }
                    }
                }

            }else{//应用后台时，点击通知直接进入目标页
                String action = intent.getAction();
                // In this branch only an opened notification acts; received notifications and
                // custom messages are dropped.
                if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)){
                    PushDataHelpUtil.doAction(aContext, pushBean);
                }
            }
        }

    }

    /*
     * 获取前台运行的Activity的名称
     */
    private String getRunningActivityName(){
        // Uses the application context from Utils rather than the receiver's context. get(0)
        // requires getRunningTasks(1) to return at least one task.
        ActivityManager activityManager=(ActivityManager) Utils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        String runningActivity=activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        return runningActivity;
    }


    /**
     * The anonymous TypeToken keeps the Map<String, String> generic type, so Gson builds a
     * string-keyed, string-valued map. A new Gson instance is created on every call.
     */
    private static Map<String, String> parseToMap(String content) {
        GsonBuilder gb = new GsonBuilder();
        Gson g = gb.create();
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> map = NBSGsonInstrumentation.fromJson(g, content, type);
        return map;
    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Produces one "\nkey:..., value:..." line per bundle key. The notification id is read as
        // an int and the connection flag as a boolean, since getString would yield null for those
        // types. EXTRA_EXTRA is expanded to one line per inner JSON key: {"at":"1"} gives "value:
        // [at - 1]".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra is logged and contributes no lines.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    LogUtils.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey ) + "]");
                    }
                } catch (JSONException e) {
                    // A payload that fails to parse adds nothing for this key, and the remaining
                    // bundle keys are still printed.
                    LogUtils.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtils.d(TAG, "[demo] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        String action = intent.getAction();
        // The registration id is only logged here and is not stored.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            //激光推送给应用程序发的registerID
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtils.d(TAG, "[demo] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            LogUtils.d(TAG, "[demo] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            checkBasicData(context, bundle, intent);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            LogUtils.d(TAG, "[demo] 接收到推送下来的通知的ID: " + notifactionId);

            checkBasicData(context,bundle, intent);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            LogUtils.d(TAG, "[demo] 用户点击打开了通知:");
            checkBasicData(context, bundle, intent);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(action)) {
            LogUtils.d(TAG, "[demo] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (!JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {
            LogUtils.d(TAG, "[demo] Unhandled intent - " + intent.getAction());
        }
    }

}
