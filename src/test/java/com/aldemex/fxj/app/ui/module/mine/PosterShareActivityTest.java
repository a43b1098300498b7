/*
 * Drives the poster sharing screen end to end with the seed agent logged in through MineSession
 * and WeChat installed as a package whose provider records queries. Each test consents, connects
 * the AppDriver, logs in, installs WeChat and grants storage permissions before opening any
 * screen. The first test reaches the poster through the agent page's JavaScript bridge. It checks
 * the agent's details, the automatic save and the QR code request, then saves by hand and shares
 * to a WeChat chat. The second test blocks the save folder with a plain file, expects the failure
 * toast and still shares.
 */
package com.aldemex.fxj.app.ui.module.mine;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.R;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.webview.FinishAcitivityFromJs;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PosterShareActivityTest {
    /**
     * The Robolectric application, used to build intents and, through its shadow, to grant
     * permissions and read broadcasts and started activities.
     */
    private final Application c = RuntimeEnvironment.getApplication();
    private AppDriver app;

    @After
    public void tearDown() {
        // The driver is stopped only if a test got far enough to connect it; a test failing before
        // connect leaves app null.
        if (app != null) app.stop();
    }

    private String text(String id) {
        // Finds the view by its id name through the driver; a missing view or one that is not a
        // TextView throws, which fails the test.
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void posterFromThePageShowsTheAgentSavesAndShares() throws Exception {
        MineSession.consent();
        app = AppDriver.connect();
        MineSession.login();
        MineSession.installWeChat();
        // Granted before any screen opens, so the poster can be written to external storage
        // without a permission prompt.
        shadowOf(c).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.open(new Intent(c, MainActivityV2.class));
        app.click("up_delete"); // the day's promotion, over the home tab
        app.click("tab_my");
        // waitFor polls for up to 5000 ms, and app.screen() is the failure message, so a failed
        // wait reports what was on screen.
        assertTrue(app.screen(), app.waitFor(() -> app.find("user_info_relativeLayout") != null, 5000));
        app.click("user_info_relativeLayout");
        // The click opened the agent page; its "android" JavaScript interface is called here
        // directly, as page script would call it, with JSON naming a poster image on the driver's
        // server.
        WebView page = (WebView) app.find("wb");
        ((FinishAcitivityFromJs) shadowOf(page).getJavascriptInterface("android"))
                .goSharePosterPage("{\"posterUrl\":\"" + app.server.baseUrl() + "/img/poster-1.png\"}");
        // Lets the started activity come up before the top of the stack is checked.
        app.settle();
        assertTrue(app.screen(), app.top() instanceof PosterShareActivity);
        assertEquals("张三", text("agent_name_textView"));
        assertEquals("13800138000", text("agent_phone_textView"));
        // Exactly one file in this folder means the screen saved the poster once on its own,
        // before any click.
        File dir = new File(Environment.getExternalStorageDirectory(), "HCTrader");
        assertTrue(app.screen(), app.waitFor(() -> dir.list() != null && dir.list().length == 1, 5000));
        // The driver's server records each QR code request in its "qrcodes" array; the first must
        // carry the agent's referral code both as forwarderId and inside dataJson.
        JsonObject qrcode = app.server.data().getAsJsonArray("qrcodes").get(0).getAsJsonObject();
        assertEquals("A1001", qrcode.get("forwarderId").getAsString());
        assertTrue(qrcode.get("dataJson").getAsString().contains("\"referralCode\":\"A1001\""));
        ImageView qr = (ImageView) app.find("agent_qrCode_imageView");
        // The QR view starts with the my_photo placeholder; a drawable created from any other
        // resource id means the generated code replaced it.
        assertNotEquals(R.mipmap.my_photo, shadowOf(qr.getDrawable()).getCreatedFromResId());

        app.click("save_image_textView");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Uri scanned = null;
        // Keeps the data of the last media scanner broadcast, which must point at the single saved
        // file.
        for (Intent i : shadowOf(c).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) scanned = i.getData();
        }
        assertEquals(Uri.fromFile(new File(dir, dir.list()[0])), scanned);

        // The share click must start an activity in WeChat's package, with the chat scene and the
        // image bytes among the extras.
        app.click("share_wechat_friend_linearLayout");
        Intent wx = shadowOf(c).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertEquals(SendMessageToWX.Req.WXSceneSession, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertNotNull(wx.getByteArrayExtra("_wximageobject_imageData"));
    }

    @Test
    public void posterThatCannotBeWrittenSaysSoAndStillShares() throws Exception {
        MineSession.consent();
        app = AppDriver.connect();
        MineSession.login();
        MineSession.installWeChat();
        shadowOf(c).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "HCTrader");
        // The parent is created first so that createNewFile can place a plain file at the folder's
        // path; it returns false if anything already exists there.
        dir.getParentFile().mkdirs();
        assertTrue(dir.createNewFile()); // a file where the folder goes: no poster can be written
        // Opens the poster screen directly with the posterUrl extra, without going through the
        // agent page.
        app.open(new Intent(c, PosterShareActivity.class).putExtra("posterUrl", app.server.baseUrl() + "/img/poster-1.png"));
        ImageView qr = (ImageView) app.find("agent_qrCode_imageView");
        // Waits for the generated QR code to replace the placeholder before the timed save runs.
        assertTrue(app.screen(), app.waitFor(() -> shadowOf(qr.getDrawable()).getCreatedFromResId() != R.mipmap.my_photo, 5000));
        app.settle(2000); // the automatic save a second later
        app.click("save_image_textView");
        // The manual save also fails, since the folder path is a file.
        assertEquals("保存失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
        app.click("share_wechat_friend_linearLayout");
        // Sharing still starts WeChat even though no poster file could be written.
        assertEquals("com.tencent.mm", shadowOf(c).getNextStartedActivity().getComponent().getPackageName());
    }
}
