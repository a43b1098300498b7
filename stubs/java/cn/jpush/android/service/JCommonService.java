/*
 * Stand-in for the JCore SDK's cn.jpush.android.service.JCommonService, which Maven Central does
 * not serve. The real one is the push connection's service; there is no push connection here, so
 * it binds nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
