/*
 * Opens a web page as a logged-in user with WeChat installed. It then sends one share of style "0"
 * through the page's bridge three times, tapping a different row of the sheet each time: copy
 * link, then SMS, then WeChat. sheet() reopens the sheet before every tap.
 */
package com.aldemex.fxj.util;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.app.ui.module.mine.MineSession;
import com.aldemex.fxj.webview.FinishAcitivityFromJs;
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
public class ShareSheetTest {
    private final Application c = RuntimeEnvironment.getApplication();
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    /** Each tap closes the sheet: the page shares again for the next. */
    private void sheet(FinishAcitivityFromJs js, String share) {
        js.shareWeb(share);
        // Waits up to 5 s for the link row to exist, which shows the sheet is up.
        assertTrue(app.screen(), app.waitFor(() -> app.find("ll_link_share") != null, 5000));
    }

    /** A page's share of style "0" opens the sheet: copy link, SMS, and chat through WeChat. */
    @Test
    public void sheetCopiesTheLinkTextsTheSmsAndSharesToChat() throws Exception {
        MineSession.consent();
        app = AppDriver.connect();
        MineSession.login();
        MineSession.installWeChat();
        app.open(new Intent(c, WebViewActivity.class).putExtra("path", app.server.baseUrl() + "/h5/index.html").putExtra("title", "楼盘"));
        FinishAcitivityFromJs js = (FinishAcitivityFromJs) shadowOf((WebView) app.find("wb")).getJavascriptInterface("android");
        // The JSON gives separate url, copyUrl and smsUrl values, so each action can be checked
        // against the field it uses.
        String share = "{\"shareStyle\":\"0\",\"shareType\":\"2\",\"title\":\"深圳湾天悦\",\"description\":\"海景\",\"url\":\"https://h5.example/p/SZ001\","
                + "\"copyUrl\":\"https://h5.example/c/SZ001\",\"smsUrl\":\"看看深圳湾天悦 https://h5.example/s/SZ001\",\"imageUrl\":\""
                + app.server.baseUrl() + "/img/poster-1.png\"}";
        sheet(js, share);
        app.click("ll_link_share");
        // The clipboard receives copyUrl, not url.
        assertEquals("https://h5.example/c/SZ001", ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        sheet(js, share);
        app.click("ll_sms_share");
        // The SMS intent is taken as the first activity started after the tap.
        Intent sms = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The message body is smsUrl exactly as given.
        assertEquals("看看深圳湾天悦 https://h5.example/s/SZ001", sms.getStringExtra("sms_body"));
        sheet(js, share);
        app.click("ll_wechat_share");
        Intent wx = null;
        // Runs up to 50 rounds of settling. Each round drains the started intents, skipping those
        // with no component or another package, until one goes to WeChat.
        for (int i = 0; i < 50 && wx == null; i++) {
            app.settle();
            for (Intent n = shadowOf(c).getNextStartedActivity(); n != null && wx == null; n = shadowOf(c).getNextStartedActivity()) {
                if ("com.tencent.mm".equals(n.getComponent() == null ? null : n.getComponent().getPackageName())) wx = n;
            }
        }
        assertNotNull(app.screen(), wx);
        // Scene 0 is required here; getIntExtra would give -1 if the extra were missing.
        assertEquals(0, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }
}
