/*
 * Robolectric tests of the "我的" tab (tab_my): logging in from it, the agent's details and the
 * pages its rows open, a year review box that follows a server switch and launches a WeChat mini
 * program, and a disabled account being logged out with a toast. MineSession helpers give consent,
 * log in and install WeChat before the app opens, and changes to app.server.data() steer what the
 * server answers. openMine opens the main screen, closes the promotion, switches to the tab and
 * waits for the seed agent's name.
 */
package com.aldemex.fxj.app.ui.module.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.app.jpush.VKPushAgent;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.app.ui.module.mine.MineSession;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.webview.H5WebViewActivity;
import com.aldemex.fxj.webview.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    private String text(String id) {
        // Returns null when the view is absent, so waitFor lambdas can poll before the tab has
        // drawn its views.
        View v = app.find(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private String path() {
        // Read from the top activity's intent, which for both web activities here carries the page
        // address.
        return app.top().getIntent().getStringExtra(WebViewActivity.EXTRA_PATH);
    }

    private void openMine() throws Exception {
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        app.click("up_delete"); // the day's promotion, over the home tab
        app.click("tab_my");
        // The name arrives from the tab's request, so it is polled for up to 5 s.
        assertTrue(app.screen(), app.waitFor(() -> "张三".equals(text("user_name_textView")), 5000));
    }

    @Test
    public void mineTabShowsTheAgentAndOpensItsPages() throws Exception {
        MineSession.consent();
        app = AppDriver.connect();
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        app.click("tab_my");
        // Logged out, the tab leads to LoginActivity instead of switching.
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
        app.click("cb_agreement");
        app.click("change_login_way_textView");
        app.text("account_editText", "13800138000");
        app.text("password_or_verification_code_editText", "123456");
        app.click("login_button");
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof MainActivityV2 && LoginAccountHelper.getInstance().hasLogin(), 5000));
        app.click("up_delete"); // the day's promotion, over the home tab
        app.click("tab_my");
        assertTrue(app.screen(), app.waitFor(() -> "张三".equals(text("user_name_textView")), 5000));
        assertEquals("深圳安居地产", text("agent_type_textView"));
        // The "未绑定" status matches the isBankCardCertification value "1" checked in the bank card
        // page's Params below.
        assertEquals("未绑定", text("bank_card_status_textView"));
        assertEquals("5 人", text("develop_agent_textView"));
        // Compared by the resource id the drawable was made from, which must be the unread-message
        // icon.
        assertEquals(R.mipmap.ic_unread_message, shadowOf(((ImageView) app.find("message_imageView")).getDrawable()).getCreatedFromResId());
        assertNotNull(app.find("channel_arrive_relativeLayout"));
        // No new-version label shows for this data.
        assertNull(app.find("new_version_textView"));

        app.click("message_imageView");
        // The message page's path is the API host followed by "msg/list".
        assertEquals(HttpStatusURl.getHost() + "msg/list", path());
        app.back();
        app.click("bank_card_relativeLayout");
        assertTrue(app.top().getIntent().getStringExtra(WebViewActivity.KEY_Params).contains("\"isBankCardCertification\":\"1\""));
        app.back();
        app.click("feedback_relativeLayout");
        assertTrue(app.screen(), app.top() instanceof H5WebViewActivity);
        // The feedback URL carries the mobile and the agent's name, percent-encoded as UTF-8.
        assertEquals("https://static.example/xsj/feedback/index.html?evaluateBy=13800138000&evaluateName=%E5%BC%A0%E4%B8%89", path());
    }

    @Test
    public void yearReviewBoxFollowsTheSwitchAndOpensTheMiniProgram() throws Exception {
        MineSession.consent();
        app = AppDriver.connect();
        // Logged in before the main screen opens, so openMine finds the tab already logged in.
        MineSession.login();
        MineSession.installWeChat();
        app.server.data().addProperty("yearReviewSwitch", true);
        openMine();
        app.click("box_wanshi_review");
        // The box tap makes exactly one provider query, a "/launchWXMiniprogram" call whose text
        // holds the mini-program path.
        assertEquals(1, MineSession.WECHAT_QUERIES.size());
        assertTrue(MineSession.WECHAT_QUERIES.get(0), MineSession.WECHAT_QUERIES.get(0).startsWith("/launchWXMiniprogram ")
                && MineSession.WECHAT_QUERIES.get(0).contains("estate/pages/webView/index?noRefresh=true&origin=xsj_center"));

        // After the switch is turned off, a trip to settings and back lets the tab reload; the box
        // must be gone within 5 s.
        app.server.data().addProperty("yearReviewSwitch", false);
        app.click("setting_relativeLayout");
        app.back();
        assertTrue(app.screen(), app.waitFor(() -> app.find("box_wanshi_review") == null, 5000));
    }

    /** A launch where consent was not given again (after it was withdrawn): no push agent has been started. */
    @Test
    public void disabledAccountIsLoggedOutWithAToast() throws Exception {
        VKPushAgent.initAgent(null);
        app = AppDriver.connect();
        MineSession.login();
        JsonObject agent = app.server.data().getAsJsonArray("agents").get(0).getAsJsonObject();
        // The seed agent is marked disabled before the main screen opens.
        agent.addProperty("enableFlag", "0");
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        app.click("up_delete"); // the day's promotion, over the home tab
        app.click("info_protect_confirm_textView"); // the consent dialog under it
        app.click("tab_my");
        // The disabled flag is only noticed once the tab asks for the agent, so logout is polled
        // for.
        assertTrue(app.screen(), app.waitFor(() -> !LoginAccountHelper.getInstance().hasLogin(), 5000));
        assertEquals("您的账号已被禁用，请联系管理员", ShadowToast.getTextOfLatestToast());
        assertNotNull(app.screen(), app.find("no_login_layout"));
        // After the logout the home tab is selected, not "我的".
        assertTrue(app.find("tab_homepage_img").isSelected());
        assertFalse(app.find("tab_my_img").isSelected());
    }
}
