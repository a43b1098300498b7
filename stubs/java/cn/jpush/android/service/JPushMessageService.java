/*
 * Stand-in for the JPush SDK's cn.jpush.android.service.JPushMessageService, which Maven Central
 * does not serve. The app subclasses it and declares the subclass in the manifest; JPushInterface's
 * stand-in calls it with alias results.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageService extends Service {

    /** Called on the main thread with the result of setAlias. */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
