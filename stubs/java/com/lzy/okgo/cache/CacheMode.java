/*
 * Stand-in for OkGo 2.x com.lzy.okgo.cache.CacheMode, which Maven Central does not serve.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** 不使用缓存：每个请求都走网络 */
    NO_CACHE
}
