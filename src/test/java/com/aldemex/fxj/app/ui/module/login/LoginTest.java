/*
 * Drives login, registration and the stored session under Robolectric, starting from a first
 * launch that passes consent and the guide. Tests fill the login form and read SMS codes back from
 * the test server. WeChat is faked by installing a package with the SDK's signature and starting
 * the app's WXEntryActivity with a signed SendAuth response. Checks cover the session preferences,
 * the push alias, the Authorization header and the server's agent records. Registration goes
 * through the agreement page's JavaScript bridge, called directly. tearDown clears the
 * fxj.location property and stops the driver.
 */
package com.aldemex.fxj.app.ui.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.AESOperator;
import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.util.Base64;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.map.CitylistAct;
import com.aldemex.fxj.util.ScreenAdverUtil;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.webview.FinishAcitivityFromJs;
import com.aldemex.fxj.webview.WebViewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, registration and the session, from the main screen's guest entries. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private AppDriver app;

    @After
    public void tearDown() {
        // Cleared first, so a located city set by one test never reaches the next.
        System.clearProperty("fxj.location");
        if (app != null) app.stop();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE);
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so equals and startsWith
        // never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private boolean loggedInOnMain() {
        // Logged in and back on the main screen; used as the wait condition after each successful
        // login.
        return app.top() instanceof MainActivityV2 && LoginAccountHelper.getInstance().hasLogin();
    }

    /** First launch: consent, the guide, the main screen (the seed's splash ad cached for after login). */
    private void startMain() throws Exception {
        app = AppDriver.connect();
        Context c = RuntimeEnvironment.getApplication();
        // Starts through the launcher intent, as a first launch would.
        app.open(c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()));
        app.click("info_protect_confirm_textView");
        assertTrue(app.waitFor(() -> app.find("guide_pager") != null, 5000));
        // Moves the guide to its page at index 2, where tv_image ends the guide.
        app.item("guide_pager", 2);
        app.click("tv_image");
    }

    private void toLogin() throws Exception {
        startMain();
        app.click("no_login_button");
        // Ticks the agreement box; tests that then tap change_login_way_textView use the password
        // form.
        app.click("cb_agreement");
    }

    private void fill(String phone, String secret) {
        app.text("account_editText", phone);
        app.text("password_or_verification_code_editText", secret);
    }

    /** Sends the SMS code to the typed number and types the code the stand-in made. */
    private void typeSmsCode(String phone, String codeField) {
        app.click("abtain_verification_code_timeButton");
        // The code is the last one the server issued for that number.
        app.text(codeField, app.server.lastCode(phone));
    }

    private JsonObject agent(String phone) {
        // Linear search of the server's agents; returns null if none matches, so callers must use
        // a number the data holds.
        for (JsonElement e : app.server.data().getAsJsonArray("agents")) {
            if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The WeChat app installed, with the signature the SDK checks. */
    private static void installWechat() {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.tencent.mm";
        // The signature is read by reflection from the SDK's own static field, so the SDK's check
        // of the installed WeChat package succeeds.
        pi.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(LoginTest.class.getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
    }

    /** WeChat's answer to the SendAuth.Req, as the WeChat app sends it to wxapi.WXEntryActivity. */
    private void wechatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "app_wechat";
        Bundle b = new Bundle();
        // The response is written into a bundle the way the SDK packs it.
        resp.toBundle(b);
        String content = "weixin://sendresp";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Context c = RuntimeEnvironment.getApplication();
        // The checksum extra is computed by the SDK call from the same content, SDK version and
        // package that are sent with it.
        app.open(new Intent().setClassName(c, c.getPackageName() + ".wxapi.WXEntryActivity").putExtras(b)
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm")));
    }

    /** Login by WeChat up to the bind-phone screen (WeChat account not bound yet). */
    private void wechatToBindPhone() throws Exception {
        installWechat();
        toLogin();
        app.click("weChat_login_linearLayout");
        wechatAnswers("wxcode-new");
        // An unbound code leads to the bind-phone screen, not to a session.
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof BindPhoneActivity, 5000));
    }

    /** The agreement page's JS bridge, as the H5 page calls it. */
    private FinishAcitivityFromJs agreementPage() {
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof WebViewActivity, 5000));
        WebView web = app.top().findViewById(R.id.wb);
        // Returns the object registered under the name "android" on the page's WebView; tests call
        // its methods as the H5 page would.
        return (FinishAcitivityFromJs) shadowOf(web).getJavascriptInterface("android");
    }

    private String text(String id) {
        View v = app.find(id);
        // Null when the view is not on screen, instead of a cast failure.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    @Test
    public void passwordLoginSavesTheSessionAndResumesTheGuestsDestination() throws Exception {
        startMain();
        // Tapped as a guest, this leads to the login screen; after the login, the app resumes the
        // guest's destination.
        app.click("recommendBtn");
        app.click("change_login_way_textView");
        app.click("cb_agreement");
        fill("13800138000", "123456");
        // The splash ad cached at first launch is ready to show after login.
        assertTrue(ScreenAdverUtil.canOpenAdver());
        app.click("login_button");
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof WebViewActivity, 5000));
        app.settle(4000); // the seed's ad counts down under the page
        assertTrue(app.screen(), app.top() instanceof WebViewActivity);
        // The main screen stays at the bottom of the stack, under the resumed page.
        assertTrue(app.activities().get(0) instanceof MainActivityV2);
        assertTrue(app.top().getIntent().getStringExtra(WebViewActivity.EXTRA_PATH).endsWith("recommendCustomer"));
        assertTrue(LoginAccountHelper.getInstance().hasLogin());
        assertEquals("13800138000", prefs().getString("USERINFO_Phone", null));
        assertEquals("深圳", prefs().getString("USERINFO_CityName", null));
        // The shared HTTP client sends the stored access token as its Authorization header.
        assertEquals(prefs().getString("accessToken", null), OkGo.getInstance().getCommonHeaders().headersMap.get("Authorization"));
        // Login sets the push alias to the phone number.
        assertEquals("13800138000", RuntimeEnvironment.getApplication().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", null));
    }

    @Test
    public void loginChecksAgreementNumberAndPasswordThenShowsTheServersMessage() throws Exception {
        startMain();
        app.click("no_login_button");
        app.click("change_login_way_textView");
        fill("13800138000", "12345");
        // A five-digit password keeps the button disabled.
        assertFalse(app.find("login_button").isEnabled());
        app.click("login_button"); // a tap on the disabled button does nothing
        assertNull(ShadowToast.getTextOfLatestToast());
        fill("13800138000", "654321");
        app.click("login_button");
        // Next check: the agreement box is not ticked yet.
        assertTrue(toast().startsWith("未勾选《分享家服务协议》"));
        app.click("cb_agreement");
        // An 11-digit number that fails the app's own format check is rejected locally, so no wait
        // is needed.
        fill("12345678901", "654321");
        app.click("login_button");
        assertEquals("手机号码有误，请重新输入", toast());
        fill("13800138000", "654321");
        app.click("login_button");
        // Only now does the request reach the server, whose message arrives asynchronously.
        assertTrue(app.waitFor(() -> "账号或密码错误".equals(toast()), 3000));
        assertTrue(app.top() instanceof LoginActivity);
        assertFalse(LoginAccountHelper.getInstance().hasLogin());
    }

    @Test
    public void smsCodeStartsTheCountdownAndTheRightCodeLogsIn() throws Exception {
        toLogin();
        app.text("account_editText", "13800138000");
        typeSmsCode("13800138000", "password_or_verification_code_editText");
        // A sent code starts the countdown and disables the button until it ends.
        assertTrue(text("abtain_verification_code_timeButton").endsWith("s后重发"));
        assertFalse(app.find("abtain_verification_code_timeButton").isEnabled());
        app.click("login_button");
        assertTrue(app.screen(), app.waitFor(this::loggedInOnMain, 5000));
        assertEquals("13800138000", prefs().getString("USERINFO_Phone", null));
    }

    @Test
    public void refusedSmsCodeLeavesTheButtonForAnotherTry() throws Exception {
        toLogin();
        // A code entry timestamped now makes the server refuse the next request as too frequent.
        JsonObject sent = new JsonObject(); // a code went to the number a moment ago
        sent.addProperty("sent", System.currentTimeMillis());
        JsonObject codes = new JsonObject();
        codes.add("13800138000", sent);
        app.server.data().add("codes", codes);
        app.text("account_editText", "13800138000");
        app.click("abtain_verification_code_timeButton");
        assertTrue(app.waitFor(() -> "验证码发送过于频繁，请稍后再试".equals(toast()), 3000));
        // After the refusal, the button is enabled again rather than left in a countdown.
        assertTrue(app.find("abtain_verification_code_timeButton").isEnabled());
    }

    @Test
    public void unknownNumberGoesToRegisterWithItsPhoneAndCode() throws Exception {
        toLogin();
        app.text("account_editText", "13700137000");
        typeSmsCode("13700137000", "password_or_verification_code_editText");
        Activity login = app.top();
        app.click("login_button");
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof RegisterActivity, 5000));
        // The register screen receives the typed number and the code, so the user is not asked for
        // them again.
        assertEquals("13700137000", app.top().getIntent().getStringExtra("phone_number"));
        assertEquals(app.server.lastCode("13700137000"), app.top().getIntent().getStringExtra("verification_code"));
        assertFalse(LoginAccountHelper.getInstance().hasLogin());
        // an answer without an agent ends at the register screen, before the agent's fields are read
        ((LoginActivity) login).onGetLoginDataSuc(new LoginBean());
    }

    @Test
    public void wechatLoginExchangesTheCodeForTheBoundAgent() throws Exception {
        installWechat();
        toLogin();
        app.click("weChat_login_linearLayout");
        assertTrue(app.screen().contains("-- 外部"));
        wechatAnswers("wxcode-zhangsan");
        assertTrue(app.screen(), app.waitFor(this::loggedInOnMain, 5000));
        assertEquals("13800138000", prefs().getString("USERINFO_Phone", null));
        // The WeChat nickname is saved and the stored code is emptied once used.
        assertEquals("三哥", prefs().getString("WECHAT_NICKNAME", null));
        assertEquals("", prefs().getString("WECHAT_CODE", null));
    }

    @Test
    public void rejectedWechatCodeShowsTheMessageAndLeavesTheNextPasswordLoginAlone() throws Exception {
        installWechat();
        toLogin();
        app.click("weChat_login_linearLayout");
        wechatAnswers("wxcode-unknown");
        // The server rejects this code; the app shows its message and stays on the login screen.
        assertTrue(app.waitFor(() -> "缺少微信信息".equals(toast()), 5000));
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
        app.click("change_login_way_textView");
        fill("13800138000", "123456");
        app.click("login_button");
        // A password login right after the rejected WeChat code succeeds normally.
        assertTrue(app.screen(), app.waitFor(this::loggedInOnMain, 5000));
        assertEquals("13800138000", prefs().getString("USERINFO_Phone", null));
    }

    @Test
    public void unboundWechatBindsAKnownPhoneAndLogsIn() throws Exception {
        wechatToBindPhone();
        // The bind screen carries the union id the server returned for the code.
        assertEquals("wx-union-new", app.top().getIntent().getStringExtra("unionId"));
        app.text("phone_number_editText", "13800138000");
        typeSmsCode("13800138000", "verification_code_editText");
        app.click("comfirm_button");
        assertTrue(app.screen(), app.waitFor(this::loggedInOnMain, 5000));
        // Binding writes the union id into the existing agent's record.
        assertEquals("wx-union-new", agent("13800138000").get("unionId").getAsString());
        assertEquals("13800138000", prefs().getString("USERINFO_Phone", null));
    }

    @Test
    public void unboundWechatBindingADisabledAgentGetsNoSession() throws Exception {
        wechatToBindPhone();
        app.text("phone_number_editText", "13900139000");
        typeSmsCode("13900139000", "verification_code_editText");
        app.click("comfirm_button");
        assertTrue(app.waitFor(() -> "您的账号已被禁用，请联系管理员。".equals(toast()), 5000));
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
        assertFalse(LoginAccountHelper.getInstance().hasLogin());
        // The disabled number never becomes the push alias.
        assertFalse("13900139000".equals(RuntimeEnvironment.getApplication().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", null)));
    }

    @Test
    public void unboundWechatWithANewPhoneRegistersAfterTheAgreementPopup() throws Exception {
        wechatToBindPhone();
        app.text("phone_number_editText", "13600136000");
        typeSmsCode("13600136000", "verification_code_editText");
        app.click("comfirm_button");
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof RegisterActivity, 5000));
        // The register screen knows it came from WeChat binding.
        assertTrue(app.top().getIntent().getBooleanExtra("wechat_bind_register", false));
        app.text("user_name_editText", "新朋友");
        app.click("city_editText");
        assertTrue(app.top() instanceof CitylistAct);
        app.click("button1"); // the location purpose dialog, then the system's request
        // Grants the location permission the system asked for.
        app.answerPermissions(true);
        app.text("city_search_editText", "广州");
        app.item("search_city_result_recyclerView", 0);
        assertEquals("广州", text("city_editText"));
        app.click("register_button");
        // The bridge call opens the agreement popup; its button reads 同意并继续 only after its
        // countdown, hence the 10-second wait.
        agreementPage().showPopUpWindow("agreement", "注册协议", "同意并继续", 1);
        assertTrue(app.waitFor(() -> "同意并继续".equals(text("time_button_popu")), 10000));
        app.click("time_button_popu");
        assertTrue(app.screen(), app.waitFor(this::loggedInOnMain, 5000));
        JsonObject a = agent("13600136000");
        assertEquals("wx-union-new", a.get("unionId").getAsString());
        // The new agent is stored with the picked city's code and the WeChat union id.
        assertEquals("440100", a.get("cityCode").getAsString());
        assertEquals("13600136000", prefs().getString("USERINFO_Phone", null));
    }

    @Test
    public void registerUsesTheLocatedCityAndChecksTheRecommenderFirst() throws Exception {
        // Set before the app starts; its last field, 440100, is the code later expected in
        // LOCATION_CITYCODE.
        System.setProperty("fxj.location", "23.129110,113.264385,广州市,440100");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        toLogin();
        app.text("account_editText", "13700137000");
        typeSmsCode("13700137000", "password_or_verification_code_editText");
        app.click("login_button");
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof RegisterActivity, 5000));
        assertTrue(app.waitFor(() -> "440100".equals(prefs().getString("LOCATION_CITYCODE", null)), 3000));
        app.text("user_name_editText", "王五");
        app.click("city_editText");
        // The city list offers the located city as its own entry.
        assertTrue(app.screen(), app.waitFor(() -> "广州".equals(text("locationCityNameRTV")), 3000));
        app.click("locationCityNameRTV");
        assertEquals("广州", text("city_editText"));
        // A 10-digit recommender is rejected locally, so the toast is checked at once.
        app.text("recommender_editText", "1380013800");
        app.click("register_button");
        assertEquals("请输入正确的推荐人手机号", toast());
        app.text("recommender_editText", "13911112222");
        app.click("register_button");
        // A well-formed but unknown recommender is refused by the server.
        assertTrue(app.waitFor(() -> "推荐人不存在".equals(toast()), 3000));
        app.text("recommender_editText", "13800138000");
        app.click("register_button");
        // The page reports agreement, which lets the registration finish.
        agreementPage().agreementResultFromH5("{\"isAgree\":\"1\"}");
        assertTrue(app.screen(), app.waitFor(this::loggedInOnMain, 5000));
        JsonObject a = agent("13700137000");
        assertEquals("440100", a.get("cityCode").getAsString());
        // The recommender's number is stored as the new agent's referral code.
        assertEquals("13800138000", a.get("referralCode").getAsString());
        assertEquals("王五", prefs().getString("USERINFO_NickName", null));
    }

    @Test
    public void disabledAccountGetsTheToastAndNoSession() throws Exception {
        toLogin();
        app.click("change_login_way_textView");
        fill("13900139000", "123456");
        app.click("login_button");
        assertTrue(app.waitFor(() -> "您的账号已被禁用，请联系管理员。".equals(toast()), 3000));
        assertTrue(app.top() instanceof LoginActivity);
        assertFalse(LoginAccountHelper.getInstance().hasLogin());
    }

    @Test
    public void disabledAccountSeenFromTheApplicationLogsOutToTheLoginScreen() throws Exception {
        toLogin();
        app.click("change_login_way_textView");
        fill("13800138000", "123456");
        app.click("login_button");
        assertTrue(app.waitFor(this::loggedInOnMain, 5000));
        app.settle();
        // Posts the disabled account's login straight to the server to obtain its answer, without
        // touching the app's session.
        Map<Object, Object> p = new HashMap<>();
        p.put("domain", "fxj-app-android");
        p.put("mobile", AESOperator.getInstance().encrypt("13900139000"));
        p.put("password", AESOperator.getInstance().encrypt(Base64.encode("123456")));
        LoginBean disabled = GsonUtil.buildGson().fromJson(HTTPClientUtil.getInstance()
                .post(HttpConstant.getUrl("cloud/fxj/login/passwordNew"), p, true).getJsonString(), LoginBean.class);
        // Handing the application that answer logs the current agent out.
        assertTrue(UserInfoUtil.goout(App.getInstance(), disabled, 1));
        app.settle();
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
        // Every other screen is finished, leaving only the login screen.
        assertEquals(1, app.activities().size());
        assertFalse(LoginAccountHelper.getInstance().hasLogin());
        assertEquals("您的账号已被禁用，请联系管理员。", toast());
    }

    @Test
    public void hiddenHostSwitchSetsTheApiHost() throws Exception {
        toLogin();
        // The previous host is kept and restored at the end, so later tests use the normal API
        // host.
        String host = HttpConstant.HOST;
        View hidden = app.top().findViewById(R.id.change_host_textView);
        // The switch is invisible, but performClick still runs its listener.
        assertEquals(View.GONE, hidden.getVisibility());
        hidden.performClick();
        app.settle();
        TextView item = null;
        // Searches every window root for the host entry and keeps the first match, since the sheet
        // is in its own window.
        for (View root : app.roots()) item = item != null ? item : sheetItem(root, "https://svc-dev.example/api/");
        item.performClick();
        app.settle();
        assertEquals("https://svc-dev.example/api/", HttpConstant.HOST);
        HttpConstant.HOST = host;
    }

    private static TextView sheetItem(View v, String text) {
        // Depth-first search that returns the first TextView in pre-order whose text matches, or
        // null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = sheetItem(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }
}
