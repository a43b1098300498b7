/*
 * Stand-in for OkGo 2.x (com.lzy.okgo.OkGo), which Maven Central does not serve.
 * The global settings go onto one OkHttp 3 client; requests made by get/post/put/delete run on it.
 */
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {

    // OkGo 的默认超时时间和超时重连次数
    private static final long DEFAULT_MILLISECONDS = 60000;
    private static final int DEFAULT_RETRY_COUNT = 3;

    private static Application context;
    private static OkGo instance;

    /**
     * Every client built from this builder shares one Dispatcher, so cancelTag also finds calls
     * started before a setting changed.
     */
    private final OkHttpClient.Builder okHttpClientBuilder;
    private OkHttpClient okHttpClient;
    private boolean debugAdded;
    private CacheMode mCacheMode;
    private long mCacheTime;
    private volatile int mRetryCount = DEFAULT_RETRY_COUNT;
    private HttpParams mCommonParams;
    private HttpHeaders mCommonHeaders;

    private OkGo() {
        okHttpClientBuilder = new OkHttpClient.Builder()
                .dispatcher(new Dispatcher())
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .addInterceptor(new RetryInterceptor());
    }

    /** 必须在全局 Application 先调用，获取 context，否则缓存和 cookie 无法使用 */
    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        if (context == null) throw new IllegalStateException("请先在全局Application中调用 OkGo.init() 初始化！");
        return context;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    /**
     * Logs every request and response line through java.util.logging under tag at level. The
     * interceptor is added once, however often this is called.
     */
    public synchronized OkGo debug(String tag, Level level, boolean isLogException) {
        if (!debugAdded) {
            // Only the request line and the status line with its timing are logged, whereas OkGo's
            // own HttpLoggingInterceptor also logs the headers and the bodies.
            okHttpClientBuilder.addInterceptor(new LoggingInterceptor(tag, level, isLogException));
            debugAdded = true;
            okHttpClient = null;
        }
        return this;
    }

    /** 全局连接超时时间，毫秒 */
    public synchronized OkGo setConnectTimeout(long connectTimeout) {
        okHttpClientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    /** 全局读取超时时间，毫秒 */
    public synchronized OkGo setReadTimeOut(long readTimeOut) {
        okHttpClientBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    /** 全局写入超时时间，毫秒 */
    public synchronized OkGo setWriteTimeOut(long writeTimeout) {
        okHttpClientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    /** 超时重连次数：一个请求超时后最多再发这么多次 */
    public OkGo setRetryCount(int retryCount) {
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must > 0");
        mRetryCount = retryCount;
        return this;
    }

    /**
     * Only NO_CACHE exists here, so every request goes to the network; the mode and time are
     * kept as given.
     */
    public OkGo setCacheMode(CacheMode cacheMode) {
        // Nothing here reads this mode or the time from setCacheTime again, whereas OkGo copies
        // both into each new request as that request's default cache settings.
        mCacheMode = cacheMode;
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        if (cacheTime <= -1) cacheTime = -1;
        mCacheTime = cacheTime;
        return this;
    }

    public synchronized OkGo setCookieStore(PersistentCookieStore cookieStore) {
        okHttpClientBuilder.cookieJar(cookieStore);
        okHttpClient = null;
        return this;
    }

    /**
     * Merged into the headers already set: a name given again replaces its old value. Requests
     * copy the common headers when they are created.
     */
    public synchronized OkGo addCommonHeaders(HttpHeaders commonHeaders) {
        if (mCommonHeaders == null) mCommonHeaders = new HttpHeaders();
        mCommonHeaders.put(commonHeaders);
        return this;
    }

    public synchronized OkGo addCommonParams(HttpParams commonParams) {
        if (mCommonParams == null) mCommonParams = new HttpParams();
        mCommonParams.put(commonParams);
        return this;
    }

    public synchronized HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }

    public synchronized HttpParams getCommonParams() {
        return mCommonParams;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = okHttpClientBuilder.build();
        }
        return okHttpClient;
    }

    /** 根据Tag取消请求：排队的和正在执行的（包括同步 execute 的）都取消 */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        Dispatcher dispatcher = getOkHttpClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** 超时后按当前的重连次数重发，和 OkGo 一样只对超时重连 */
    private class RetryInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            int retried = 0;
            while (true) {
                try {
                    return chain.proceed(request);
                } catch (SocketTimeoutException e) {
                    if (retried >= mRetryCount || chain.call().isCanceled()) throw e;
                    retried++;
                }
            }
        }
    }

    private static class LoggingInterceptor implements Interceptor {
        private final Logger logger;
        private final Level level;
        private final boolean isLogException;

        LoggingInterceptor(String tag, Level level, boolean isLogException) {
            this.logger = Logger.getLogger(tag);
            this.level = level;
            this.isLogException = isLogException;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            logger.log(level, "--> " + request.method() + " " + request.url());
            long start = System.nanoTime();
            try {
                Response response = chain.proceed(request);
                long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
                logger.log(level, "<-- " + response.code() + " " + response.message() + " " + request.url() + " (" + tookMs + "ms)");
                return response;
            } catch (IOException e) {
                if (isLogException) logger.log(level, "<-- HTTP FAILED: " + request.url(), e);
                throw e;
            }
        }
    }
}
