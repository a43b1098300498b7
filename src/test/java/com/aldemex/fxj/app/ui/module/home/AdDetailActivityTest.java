/*
 * Drives the ad detail screen end to end against the test server, with the session and WeChat
 * install prepared through MineSession. The test opens an ad, waits for its project card, shares
 * it, and answers the authorisation WeChat asks for. It then checks that the share goes out as a
 * mini-program path and that the returned id is stored. Finally it follows the detail and back
 * buttons.
 */
package com.aldemex.fxj.app.ui.module.home;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.app.ui.module.mine.MineSession;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdDetailActivityTest {
    private final Application c = RuntimeEnvironment.getApplication();
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    /**
     * Up to 50 rounds: settle, then drain every started-activity intent. It returns the first
     * intent aimed at the WeChat package that carries the given extra, discards the others, and
     * returns null if none turns up.
     */
    private Intent nextWeChat(String action) {
        for (int i = 0; i < 50; i++) {
            app.settle();
            for (Intent wx = shadowOf(c).getNextStartedActivity(); wx != null; wx = shadowOf(c).getNextStartedActivity()) {
                if ("com.tencent.mm".equals(wx.getComponent().getPackageName()) && wx.getStringExtra(action) != null) return wx;
            }
        }
        return null;
    }

    /** Ad from the server; first share authorises and binds WeChat, then goes out as a mini-program. */
    @Test
    public void adShowsSharesAsMiniProgramAfterBindingAndOpensTheProject() throws Exception {
        MineSession.consent();
        app = AppDriver.connect();
        MineSession.login();
        MineSession.installWeChat();
        // An empty stored id makes the first share start WeChat authorisation instead of sharing
        // straight away.
        MineSession.prefs().edit().putString("WECHAT_WXID", "").commit();
        app.open(new Intent(c, AdDetailActivity.class).putExtra("id", "AD1").putExtra("title", "广告"));
        assertTrue(app.screen(), app.waitFor(() -> "深圳湾天悦".equals(((TextView) app.find("project_title_textView")).getText().toString()), 5000));
        assertEquals("五一购房节", ((TextView) app.find("ad_title_textView")).getText().toString());
        // Runs 2000 ms of queued work before the share is tapped.
        app.settle(2000);
        app.click("share_imageView");
        assertNotNull(app.screen(), nextWeChat("_wxapi_sendauth_req_scope"));
        // WeChat's answer: the user allowed the authorisation
        app.open(MineSession.authorised("wxcode-zhangsan"));
        Intent wx = nextWeChat("_wxminiprogram_path");
        assertNotNull(app.screen(), wx);
        // The path names the ad's project, SZ001, and ends in a numeric ShareId; the path itself
        // is the failure message.
        assertTrue(wx.getStringExtra("_wxminiprogram_path"), wx.getStringExtra("_wxminiprogram_path")
                .matches("pages/uniteBuilding/uniteBuilding\\?proCode=SZ001&.*&ShareId=\\d+"));
        // The authorisation stored the id the server returned for the code.
        assertEquals("wx-union-zhangsan", MineSession.prefs().getString("WECHAT_WXID", null));

        app.click("check_detail_button");
        assertTrue(app.screen(), app.top() instanceof WebViewActivity);
        app.back();
        // One back leaves the web page; back_imageView then closes the ad screen as well.
        app.click("back_imageView");
        assertTrue(app.screen(), app.top() instanceof MainActivityV2);
    }
}
