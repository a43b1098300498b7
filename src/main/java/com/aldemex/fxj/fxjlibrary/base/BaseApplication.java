/*
 * Abstract Application base that publishes itself as a static singleton, records the network state
 * at launch and configures the OkGo HTTP client globally. Subclasses supply isDebug, which
 * switches on OkGo request logging. The common headers are built from shared-preference values
 * read once in initOkHttpUtils, so requests carry what was stored at that moment.
 */
package com.aldemex.fxj.fxjlibrary.base;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.aldemex.fxj.fxjlibrary.util.DeviceUtils;
import com.aldemex.fxj.fxjlibrary.util.MapToJsonUtil;
import com.aldemex.fxj.fxjlibrary.util.NetUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public abstract class BaseApplication extends Application {
    private static BaseApplication mInstance;
    private static final int DEFAULT_MILLISECONDS = 30000;
    /**
     * Set once at startup from NetUtil. Nothing in this class updates it afterwards.
     */
    public static int mNetWorkState;

    public static BaseApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the getInstance() calls that follow, here and in BaseAppData,
        // receive a non-null application.
        mInstance = this;
        AutoLayoutConifg.getInstance().useDeviceSize().init(this);
        mNetWorkState = NetUtil.getNetWorkState(BaseApplication.getInstance());
        initOkHttpUtils();
    }

    /**
     * 初始化OkHttp、OkGo
     */
    public void initOkHttpUtils() {
        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();
        // Serialized to JSON by MapToJsonUtil and sent as the UserAccessInfo header. loginId comes
        // from the LOGIN_ID preference and traceId from DeviceUtils.
        Map<String, String> map = new HashMap<>();
        map.put("domain", "fxj-app-android");
        map.put("loginId", SharePreferenceHelper.getString(BaseApplication.this,"LOGIN_ID"));
        map.put("traceId", DeviceUtils.getMyuuId());
        headers.put("Authorization", SharePreferenceHelper.getString(this,"accessToken"));
        headers.put("UserAccessInfo", MapToJsonUtil.MapToJsonUtil(map));
        headers.put("env", SharePreferenceHelper.getString(this,"production"));
        //必须调用初始化
        OkGo.init(this);
        try {
            //以下设置的所有参数是全局参数,同样的参数可以在请求的时候再设置一遍,那么对于该请求来讲,请求中的参数会覆盖全局参数
            //好处是全局参数统一,特定请求可以特别定制参数
            //log相关
            if (isDebug()) {
                OkGo.getInstance().debug("OkGo", Level.INFO, isDebug());
            }
            //超时时间设置
            OkGo.getInstance().setConnectTimeout(DEFAULT_MILLISECONDS)               //全局的连接超时时间
                    .setReadTimeOut(DEFAULT_MILLISECONDS)             //全局的读取超时时间
                    .setWriteTimeOut(DEFAULT_MILLISECONDS)            //全局的写入超时时间
                    //缓存相关
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1)                 //缓存时间
                    .setRetryCount(3)                                           //超时重连次数
                    .setCookieStore(new PersistentCookieStore())        //cookie持久化存储，如果cookie不过期，则一直有效
                    //头和参数
                    .addCommonHeaders(headers) //设置全局公共头
                    .addCommonParams(params);                      //设置全局公共参数
        } catch (Exception e) {
            // Any configuration exception is only printed. onCreate carries on, and the client
            // keeps whatever settings were applied before the failure.
            e.printStackTrace();
        }
    }
    /**
     * 调用者实现
     *
     * @return true为测试环境，开启log日志，false为生产环境,不会有log日志
     */
    public abstract boolean isDebug();

}
