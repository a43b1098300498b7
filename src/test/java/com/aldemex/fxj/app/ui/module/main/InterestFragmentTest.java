/*
 * Robolectric tests of the commission tab (tab_project) on the main screen, each starting from
 * logIn, which marks the agreement as checked, opens MainActivityV2, lets the tab lead to the
 * login screen and logs in with a password. The tests check the totals and the masked balance, a
 * card reminder popup that blocks other taps, the withdraw dialog, and the points mall path
 * through a WeChat authorisation reply to a mini-program launch recorded by
 * MineSession.WeChatProvider. The app field is shared: a test may connect first to change the
 * server data before logIn reuses that connection, and tearDown stops it. leaveWebPage checks
 * which web route was opened and finishes that page to return to the tab.
 */
package com.aldemex.fxj.app.ui.module.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.app.ui.module.mine.MineSession;
import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.webview.WebViewActivity;
import com.aldemex.fxj.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterestFragmentTest {
    /**
     * Null until logIn or the test itself connects; tearDown checks for that.
     */
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    /** The seed agent logs in through the app's login screen, asked for by the tab, then opens the tab. */
    private void logIn() throws Exception {
        // Written with commit before launch, so the app reads the agreement as already checked
        // when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE)
                .edit().putBoolean("key_agreement_already_check", true).commit();
        App.getInstance().initJiGuang(); // as App.onCreate does when consent was given earlier
        // Keeps a connection the test opened itself, so server data it changed before login is
        // still in place.
        if (app == null) app = AppDriver.connect();
        // Sets onStatus under startup in the server data before the main screen asks for it.
        app.server.data().getAsJsonObject("startup").addProperty("onStatus", "1");
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        app.click("tab_project");
        app.click("change_login_way_textView");
        app.text("account_editText", "13800138000");
        app.text("password_or_verification_code_editText", "123456");
        ((CheckBox) app.find("cb_agreement")).setChecked(true);
        app.click("login_button");
        // Waits up to 5 s for both the main screen on top and a stored login; app.screen() is the
        // failure message.
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof MainActivityV2 && LoginAccountHelper.getInstance().hasLogin(), 5000));
        app.click("up_delete"); // the day's promotion, over the home tab
    }

    private JsonObject agent() {
        // The first seed agent in the server data; tests edit this object in place to change what
        // later server answers carry.
        return app.server.data().getAsJsonArray("agents").get(0).getAsJsonObject();
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private void leaveWebPage(String route) {
        assertTrue(app.screen(), app.top() instanceof WebViewActivity);
        // The route must end the path extra after "#/", for example a path ending in
        // "#/balanceDetail" for the route "balanceDetail".
        assertTrue(app.top().getIntent().getStringExtra("path").endsWith("#/" + route));
        // Finishing the web page and settling returns the tab to the top before the caller goes
        // on.
        app.top().finish();
        app.settle();
    }

    @Test
    public void commissionTabShowsTotalsAndRemembersTheEye() throws Exception {
        logIn();
        // The totals load after the tab opens, so the pending count is polled for up to 3 s before
        // the other values are read.
        assertTrue(app.screen(), app.waitFor(() -> "1".equals(text("await_issue_commission_number_textView")), 3000));
        assertEquals("1", text("already_issue_commission_number_textView"));
        // The balance starts masked until set_balance_visable_textView is tapped.
        assertEquals("* * * * * *", text("account_balance_textView"));
        app.click("set_balance_visable_textView");
        assertEquals("1288.50", text("account_balance_textView"));
        app.click("commission_detailed__textView");
        // The Params extra is JSON that carries the seed agent's id A1001.
        assertTrue(app.top().getIntent().getStringExtra("Params").contains("\"AgentId\":\"A1001\""));
        leaveWebPage("balanceDetail");
        // Still unmasked after the web page closes: the eye state outlives the trip away from the
        // tab.
        assertEquals(app.screen(), "1288.50", text("account_balance_textView"));
    }

    @Test
    public void cardReminderButtonOpensThePageOfItsCode() throws Exception {
        // Connects before logIn so the reminder is already in the agent's data when the app first
        // asks for it.
        app = AppDriver.connect();
        JsonObject reminder = new JsonObject();
        // Code 5 is what leads okTV to the bindingBankCard route checked at the end.
        reminder.addProperty("code", 5);
        reminder.addProperty("message", "请绑定银行卡");
        agent().add("cardReminder", reminder);
        logIn();
        assertTrue(app.screen(), app.waitFor(() -> app.find("con_tex") != null, 3000));
        assertEquals("请绑定银行卡", text("con_tex"));
        // the popup takes every tap while it shows: the tab under it is not switched
        assertThrows(IllegalStateException.class, () -> app.click("tab_my"));
        // The home-tab image stays selected because the blocked tap did not switch tabs.
        assertTrue(app.find("tab_project_img").isSelected());
        app.click("okTV");
        leaveWebPage("bindingBankCard");
    }

    @Test
    public void withdrawAsksForACardUntilOneIsBound() throws Exception {
        logIn();
        // With no bound card, withdraw shows a dialog whose version_update_textView button opens
        // the bankCard page.
        app.click("withdraw_textView");
        app.click("version_update_textView");
        // Changed while the bankCard page is open, so the next withdraw tap sees a bound card and
        // goes straight to the withdraw page.
        agent().addProperty("isBankCardCertification", "2");
        leaveWebPage("bankCard");
        app.click("withdraw_textView");
        // The withdraw page gets the logged-in mobile in its Params JSON.
        assertTrue(app.top().getIntent().getStringExtra("Params").contains("\"mobile\":\"13800138000\""));
        leaveWebPage("withdraw");
    }

    @Test
    public void withdrawDialogClosedWithBackShowsOnTheNextTap() throws Exception {
        logIn();
        app.click("withdraw_textView");
        // Back closes the dialog without choosing; the next tap must show it again.
        app.back();
        app.click("withdraw_textView");
        app.click("version_update_textView");
        leaveWebPage("bankCard");
        // The pending commission row opens the pendingCommission route.
        app.click("await_issue_commission_linearLayout");
        leaveWebPage("pendingCommission");
    }

    @Test
    public void pointsMallAuthorisesBindsAndOpensTheMiniProgram() throws Exception {
        // A WeChat package with this signature is installed so the SDK treats WeChat as present on
        // the device.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(
                "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Cleared first so only calls made in this test are seen.
        MineSession.WeChatProvider.last = null;
        // Registers the provider at the authority the SDK calls, so each call lands in
        // WeChatProvider.last.
        Robolectric.setupContentProvider(MineSession.WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        logIn();
        app.click("integral_store_linearLayout");
        // After the mall tap, the screen dump must mention "外部".
        assertTrue(app.screen().contains("外部"));
        // WeChat's answer: the user allowed the authorisation
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode-zhangsan";
        resp.state = "app_wechat";
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp";
        // The content, this SDK version and the package name also feed the checksum extra, so all
        // of them must match what the checksum call receives.
        int sdk = 0x27000D41;
        // Built as WeChat's reply to WXEntryActivity, carrying the authorisation response bundle
        // and the message extras.
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        app.open(answer);
        // Up to 5 s for the app to handle the reply and make its call to the provider.
        assertTrue(app.screen(), app.waitFor(() -> MineSession.WeChatProvider.last != null, 5000));
        // Element 2 of the recorded call holds the mini-program path, whose query carries the
        // agent's mobile, cityId, accountId and accountType.
        assertTrue(MineSession.WeChatProvider.last[2], MineSession.WeChatProvider.last[2].startsWith(
                "packageMall/pages/fs/mallHome/index?mobile=13800138000&cityId=440300&accountId=A1001&accountType=3"));
        // a later return to the tab leaves WeChat alone
        MineSession.WeChatProvider.last = null;
        app.click("commission_detailed__textView");
        leaveWebPage("balanceDetail");
        // Three seconds with no provider call show that a return to the tab does not repeat the
        // launch.
        assertFalse(app.waitFor(() -> MineSession.WeChatProvider.last != null, 3000));
    }
}
