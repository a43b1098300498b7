/*
 * Stand-in for the JCore SDK's cn.jiguang.api.utils.JCollectionAuth, which Maven Central does not
 * serve: the user's consent to the SDK's data collection.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    /** The JPush stand-in's SharedPreferences, where its alias is kept too. */
    private static final String PREFS_NAME = "jpush_standin";
    private static final String KEY_AUTH = "collection_auth";

    public static void setAuth(Context context, boolean auth) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_AUTH, auth).apply();
    }
}
