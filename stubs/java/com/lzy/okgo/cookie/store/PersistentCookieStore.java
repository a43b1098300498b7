/*
 * Stand-in for OkGo 2.x com.lzy.okgo.cookie.store.PersistentCookieStore, which Maven Central does
 * not serve. It is the client's CookieJar: cookies the server sets are sent back on later requests,
 * and persistent ones are kept in SharedPreferences across restarts.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieJar {

    private static final String COOKIE_PREFS = "okgo_cookie";

    /** Keyed by name, domain and path, the triple that identifies a cookie. */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();
    private final SharedPreferences cookiePrefs;

    /**
     * Needs OkGo.init first, for the SharedPreferences. Cookies stored earlier are loaded here;
     * expired ones are dropped.
     */
    public PersistentCookieStore() {
        cookiePrefs = OkGo.getContext().getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cookiePrefs.edit();
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            Cookie cookie = decodeCookie(String.valueOf(entry.getValue()));
            if (cookie == null || isExpired(cookie)) {
                editor.remove(entry.getKey());
            } else {
                cookies.put(entry.getKey(), cookie);
            }
        }
        editor.apply();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        SharedPreferences.Editor editor = cookiePrefs.edit();
        for (Cookie cookie : list) {
            String key = cookie.name() + "@" + cookie.domain() + "@" + cookie.path();
            // 服务端用过期时间删除 cookie
            if (isExpired(cookie)) {
                cookies.remove(key);
                editor.remove(key);
                continue;
            }
            cookies.put(key, cookie);
            // 会话 cookie 只留在内存里
            if (cookie.persistent()) {
                editor.putString(key, cookie.domain() + "\n" + cookie);
            } else {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            if (!isExpired(cookie) && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    /**
     * The stored text is the cookie's domain, a line break, then its Set-Cookie form, which is
     * parsed against a URL on that domain (a host-only cookie has no domain attribute of its own).
     */
    private static Cookie decodeCookie(String stored) {
        int lineBreak = stored.indexOf('\n');
        if (lineBreak < 0) return null;
        HttpUrl url = HttpUrl.parse("http://" + stored.substring(0, lineBreak) + "/");
        return url == null ? null : Cookie.parse(url, stored.substring(lineBreak + 1));
    }
}
