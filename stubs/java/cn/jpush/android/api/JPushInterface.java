/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (JPush 4.x), which Maven Central
 * does not serve. There is no push service here: the alias is kept in SharedPreferences and each
 * alias operation is answered to the app's JPushMessageService, on the main looper, as the push
 * service would answer it. The constants are the action and extra names of the SDK's broadcasts.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

import cn.jpush.android.service.JPushMessageService;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /**
     * SharedPreferences of the stand-in: the alias and the LBS switch (JCollectionAuth keeps its
     * flag here too).
     */
    private static final String PREFS_NAME = "jpush_standin";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_LBS_ENABLE = "lbs_enable";

    /** Intent action the SDK's manifest entry for the app's JPushMessageService listens to. */
    private static final String ACTION_SERVICE_MESSAGE = "cn.jpush.android.intent.SERVICE_MESSAGE";

    private static final String TAG = "JPushInterface";

    /** The SDK's error code for an alias operation that timed out. */
    private static final int ERROR_TIMEOUT = 6002;

    private static boolean debugMode;
    private static JPushMessageService messageService;

    public static void init(Context context) {
        if (debugMode) Log.d(TAG, "init: " + context.getPackageName());
    }

    /** 调试模式下替身把别名操作写进日志 */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setLbsEnable(Context context, boolean enable) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_LBS_ENABLE, enable).apply();
    }

    /**
     * Replaces the device's alias. The result, with this sequence and error code 0, reaches
     * JPushMessageService.onAliasOperatorResult of the service the manifest declares for
     * cn.jpush.android.intent.SERVICE_MESSAGE; none is sent when no such service is declared.
     * Without a network connection the push server can't be reached: the alias stays as it was
     * and the result carries the SDK's timeout code 6002.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        final Context appContext = context.getApplicationContext();
        boolean online = isOnline(appContext);
        if (online) {
            appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(KEY_ALIAS, alias).apply();
        }
        if (debugMode) Log.d(TAG, "setAlias: sequence = " + sequence + ", alias = " + alias + (online ? "" : ", no network"));
        final JPushMessageService service = messageService(appContext);
        if (service == null) return;
        final JPushMessage message = new JPushMessage(alias, online ? 0 : ERROR_TIMEOUT, sequence);
        new Handler(Looper.getMainLooper()).post(() -> service.onAliasOperatorResult(appContext, message));
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancel(notificationId);
    }

    private static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** One instance for the process, as the service the push SDK binds once. */
    private static synchronized JPushMessageService messageService(Context context) {
        if (messageService == null) {
            Intent intent = new Intent(ACTION_SERVICE_MESSAGE).setPackage(context.getPackageName());
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
            if (services == null || services.isEmpty()) return null;
            try {
                messageService = (JPushMessageService) Class.forName(services.get(0).serviceInfo.name).newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.e(TAG, "cannot create " + services.get(0).serviceInfo.name, e);
                return null;
            }
        }
        return messageService;
    }
}
