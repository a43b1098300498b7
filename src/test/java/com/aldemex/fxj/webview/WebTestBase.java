/*
 * Shared fixture for the WebView tests, built on the app driver in the `app` field. `loggedIn`
 * sets that field, and `tearDown` stops it after each test. Subclasses reach a page's bridge and
 * its last loaded URL through the shadowed WebView, and tap dialog buttons by their text. For
 * WeChat, `installWeChat` must run before any share call, and `toWeChat`/`awaitWeChat` read the
 * requests the SDK starts. `fromWeChat` delivers a reply back to the app's entry activity.
 */
package com.aldemex.fxj.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plays the H5 pages: the bridge a container registered, what the page was sent, WeChat's side. */
abstract class WebTestBase {
    /**
     * Base64 image data shared by the save and poster tests, sent both as bare `imgData` and
     * inside a `data:image/png;base64,` URL.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    /**
     * Set by `loggedIn`, or directly by a test; left null if a test fails before connecting.
     */
    AppDriver app;

    @After
    public void tearDown() {
        // The null check covers tests that throw before any driver was connected.
        if (app != null) app.stop();
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    static String pref(String key) {
        // Reads the app's preference file directly; gives null when the key was never written, and
        // "" where the app cleared it.
        return ctx().getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE).getString(key, null);
    }

    /** Consent given at an earlier launch, then the seed agent logs in from the Mine tab. */
    MainActivityV2 loggedIn() throws Exception {
        // `commit` writes synchronously, so the consent flag is already on disk when the main
        // activity starts below.
        ctx().getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE).edit()
                .putBoolean("key_agreement_already_check", true).commit();
        App.getInstance().initJiGuang();
        app = AppDriver.connect();
        app.open(new Intent(ctx(), MainActivityV2.class));
        app.click("tab_my"); // a guest's Mine tab opens the login screen
        app.click("change_login_way_textView");
        app.text("account_editText", "13800138000");
        app.text("password_or_verification_code_editText", "123456");
        app.click("cb_agreement");
        app.click("login_button");
        // Waits up to 8 seconds for the main screen to be on top again, and puts the screen dump
        // in the failure message.
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof MainActivityV2, 8000));
        app.click("up_delete"); // the day's promotion, over the home tab
        app.click("tab_my");
        return (MainActivityV2) app.top();
    }

    static FinishAcitivityFromJs bridge(WebView w) {
        // The container registers its bridge under the JS name "android"; the cast fails if
        // another object type is registered there.
        return (FinishAcitivityFromJs) shadowOf(w).getJavascriptInterface("android");
    }

    /** The last URL or javascript: call the page was given. */
    static String page(WebView w) {
        return shadowOf(w).getLastLoadedUrl();
    }

    void clickText(String text) {
        // Searches every window root, so buttons in dialogs and picker popups are found as well as
        // those in the activity; the first match in root order is clicked, then the driver
        // settles.
        for (View root : app.roots()) {
            View v = find(root, text);
            if (v != null) {
                v.performClick();
                app.settle();
                return;
            }
        }
        // The message carries the missing text and the current screen dump to show what was
        // visible instead.
        throw new AssertionError("没有文字: " + text + app.screen());
    }

    private static View find(View v, String text) {
        // Depth-first match on exact text; `isShown` skips hidden views, such as an earlier
        // picker's "确定" that is no longer visible.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** WeChat on the phone, with the signature the open SDK checks. */
    static void installWeChat() {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.tencent.mm";
        pi.signatures = new Signature[]{new Signature("308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499")};
        // Registering the package with the shadow package manager is what lets the SDK find WeChat
        // installed on the test device.
        shadowOf(ctx().getPackageManager()).installPackage(pi);
    }

    /** The next request the app handed to WeChat (the SDK starts WeChat's entry activity with it). */
    static Bundle toWeChat() {
        Intent i;
        // Drains Robolectric's queue of started activities, discarding every intent not aimed at
        // the WeChat package; each call consumes what it reads, so the order of calls across a
        // test matters.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName())) return i.getExtras();
        }
        // Null when the queue empties without a WeChat intent.
        return null;
    }

    /** Waits for the next request to WeChat. */
    Bundle awaitWeChat() {
        Bundle b = null;
        // At most 20 rounds of about 200 ms each, so it gives up after roughly 4 seconds and
        // returns null.
        for (int i = 0; i < 20 && b == null; i++) {
            // A condition that never holds simply lets the app run for 200 ms.
            app.waitFor(() -> false, 200);
            b = toWeChat();
        }
        return b;
    }

    /** WeChat's answer, as the WeChat app sends it to the app's WXEntryActivity. */
    void fromWeChat(BaseResp resp) {
        Bundle b = new Bundle();
        // The response writes its own fields into the bundle, and those become the intent's
        // extras.
        resp.toBundle(b);
        Intent i = new Intent(ctx(), WXEntryActivity.class).putExtras(b);
        String content = "weixin://sendresp";
        int sdk = 0x27000D41;
        i.putExtra("_mmessage_content", content);
        i.putExtra("_mmessage_sdkVersion", sdk);
        i.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The checksum extra is given the same content, sdk and package values put in the extras
        // above, so change them together.
        i.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        i.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Opening the intent through the driver runs `WXEntryActivity` as if WeChat had returned
        // to the app.
        app.open(i);
    }
}
