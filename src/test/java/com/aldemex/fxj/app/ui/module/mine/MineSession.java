package com.aldemex.fxj.app.ui.module.mine;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.aldemex.fxj.app.helper.AESOperator;
import com.aldemex.fxj.app.jpush.VKPushAgent;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.Base64;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/** The seed agent's session for the 我的 screens, kept as the app keeps it, and a phone with WeChat. */
public final class MineSession {
    /** What the SDK asked WeChat's provider: the path, then the query's arguments. */
    public static final List<String> WECHAT_QUERIES = new ArrayList<>();

    private MineSession() {
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE);
    }

    /** Consent given on an earlier launch: App.onCreate then starts the SDKs and the push agent. */
    public static void consent() {
        prefs().edit().putBoolean("key_agreement_already_check", true).commit();
        App.getInstance().initSDK();
        App.getInstance().initJiGuang();
    }

    /**
     * Logs the seed agent 13800138000 in with its password at the server and keeps the answer as
     * LoginActivity does: decrypted phone and city, UserInfoUtil.saveUserInfo, push alias with consent.
     */
    public static void login() throws Exception {
        JsonObject in = new JsonObject();
        in.addProperty("domain", "fxj-app-android");
        in.addProperty("mobile", AESOperator.getInstance().encrypt("13800138000"));
        in.addProperty("password", AESOperator.getInstance().encrypt(Base64.encode("123456")));
        String out = new OkHttpClient().newCall(new Request.Builder().url(HttpConstant.HOST + "cloud/fxj/login/passwordNew")
                .post(RequestBody.create(MediaType.parse("application/json"), in.toString())).build()).execute().body().string();
        LoginBean bean = GsonUtil.buildGson().fromJson(JsonParser.parseString(out).getAsJsonObject().get("data"), LoginBean.class);
        bean.getAgentInfo().setCityName(AESOperator.getInstance().decrypt(bean.getAgentInfo().getCityName()));
        bean.setAccountName(AESOperator.getInstance().decrypt(bean.getAccountName()));
        UserInfoUtil.saveUserInfo(bean);
        if (App.getInstance().isAgreementPrivate()) {
            VKPushAgent.getInstance().setAlias(App.getInstance(), bean.getAccountName());
        }
    }

    /** Installs WeChat: its package and its provider, which notes each query. */
    public static void installWeChat() {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.tencent.mm";
        // signed with WeChat's certificate, the one the SDK checks
        pi.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(MineSession.class.getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        WECHAT_QUERIES.clear();
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
    }

    /** WeChat's answer to an authorisation the user allowed, as the intent WeChat sends to WXEntryActivity. */
    public static Intent authorised(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "app_wechat";
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp";
        int sdk = 0x27000D41;
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
    }

    public static class WeChatProvider extends ContentProvider {
        /** The arguments of the last request. */
        public static String[] last;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            WECHAT_QUERIES.add(uri.getPath() + " " + Arrays.toString(args));
            last = args;
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
