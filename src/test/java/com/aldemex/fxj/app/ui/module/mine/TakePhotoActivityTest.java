/*
 * Tests the ID and bank card camera that a web page opens through the JavaScript bridge's
 * openNewCamera, for the two upload backends the server's "upload.yun" value selects. openCamera
 * must run first. It grants the camera, consents, connects, sets the backend, logs in, opens the
 * main screen on the mine tab and a web page over it, then calls the bridge. takeAndComplete
 * takes, retakes, takes and completes, then parses what the page's getImage call received. The
 * tests download both returned images to compare their sizes.
 */
package com.aldemex.fxj.app.ui.module.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.R;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.webview.FinishAcitivityFromJs;
import com.aldemex.fxj.webview.WebViewActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ID/bank-card camera a web page opens with openNewCamera (the camera: ShadowPictureCamera). */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest {
    private AppDriver app;
    /**
     * Kept so the test can check, after the camera closes, which tab the main screen shows.
     */
    private MainActivityV2 main;
    /**
     * Shadow of the web page; its last loaded URL carries the getImage call with the result.
     */
    private ShadowWebView page;

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    /** Logged in, the main screen on its "mine" tab, a web page over it asks for a card photo. */
    private void openCamera(String yun, String json) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MineSession.consent();
        app = AppDriver.connect();
        // Set before login; "aliyun" and "tencent" lead to the two URL layouts checked in the
        // tests.
        app.server.data().getAsJsonObject("upload").addProperty("yun", yun);
        MineSession.login();
        main = app.open(new Intent(c, MainActivityV2.class));
        app.click("up_delete"); // the day's promotion, over the home tab
        app.click("tab_my");
        // The page is served by the driver's server; its bridge is then called directly, as page
        // script would call it.
        WebViewActivity web = app.open(new Intent(c, WebViewActivity.class).putExtra("path", app.server.baseUrl() + "/page.html"));
        page = shadowOf((WebView) web.findViewById(R.id.wb));
        ((FinishAcitivityFromJs) page.getJavascriptInterface("android")).openNewCamera(json);
        app.settle();
        assertTrue(app.screen(), app.top() instanceof TakePhotoActivity);
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** Take, retake, take, complete; back on the page, what its getImage received. */
    private JsonObject takeAndComplete() {
        app.click("take_photo_textView");
        // After the first shot the button offers a retake; clicking it again discards the photo
        // and hides the complete button.
        assertEquals("重新拍照", text("take_photo_textView"));
        app.click("take_photo_textView");
        assertNull(app.find("complete_take_photo_textView"));
        app.click("take_photo_textView");
        app.click("complete_take_photo_textView");
        // Waits up to 8000 ms for the upload to finish, the web page to be back on top and its
        // last URL to be the getImage call.
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof WebViewActivity
                && page.getLastLoadedUrl().startsWith("javascript:getImage"), 8000));
        String url = page.getLastLoadedUrl();
        // Takes the text between "('" and "')", turns doubled backslashes back into single ones
        // and parses it: javascript:getImage('{"url":"u"}') gives {"url":"u"}.
        return JsonParser.parseString(url.substring(url.indexOf("('") + 2, url.lastIndexOf("')")).replace("\\\\", "\\")).getAsJsonObject();
    }

    private static Bitmap fetch(JsonObject image, String key) throws Exception {
        // Downloads the image at the URL stored under key; decodeStream returns null if the bytes
        // are not an image, and the stream is closed either way.
        try (InputStream in = new URL(image.get(key).getAsString()).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** OSS: the watermarked card and the original, whose key sits in the policy's dir under the agent's id. */
    @Test
    public void idCardPhotoUploadsWatermarkedAndOriginalForThePage() throws Exception {
        openCamera("aliyun", "{\"isFront\":\"1\",\"imageType\":4,\"type\":4}");
        // isFront "1" with imageType 4 gives the portrait-side prompt.
        assertEquals("请将身份证人像面置于框内拍摄", text("take_photo_prompt_textView"));
        JsonObject image = takeAndComplete();
        String dir = app.server.baseUrl() + "/images/agent/";
        // The original's URL lies under images/agent/ in a folder named for the agent's id; the
        // watermarked copy lies under images/agent/ too.
        assertTrue(image.toString(), image.get("url").getAsString().startsWith(dir + UserInfoUtil.getUserInfoByKey("USERINFO_Id") + "/"));
        assertTrue(image.toString(), image.get("imageMark").getAsString().startsWith(dir));
        Bitmap marked = fetch(image, "imageMark");
        // The watermarked image has an ID card's proportions, 85.6 by 54, a ratio of about 1.585,
        // within 0.01.
        assertEquals(85.6 / 54, marked.getWidth() / (double) marked.getHeight(), 0.01);
        // The original is exactly as wide as the watermarked copy.
        assertEquals(marked.getWidth(), fetch(image, "url").getWidth());
        // the camera's imageType, not the page's last pick
        assertEquals("4", image.get("type").getAsString());
    }

    /** The photo's event is not the main screen's "home" event (both were 43). */
    @Test
    public void takenPhotoLeavesTheMainScreenOnItsTab() throws Exception {
        // isFront "0" with imageType 2 gives the emblem-side prompt.
        openCamera("tencent", "{\"isFront\":\"0\",\"imageType\":2,\"type\":2}");
        assertEquals("请将身份证国徽面置于框内拍摄", text("take_photo_prompt_textView"));
        JsonObject image = takeAndComplete();
        // COS too stores the original beside the watermarked card
        String dir = app.server.baseUrl() + "/cos/fxj-standin-1250000000/images/agent/";
        assertTrue(image.toString(), image.get("url").getAsString().startsWith(dir + UserInfoUtil.getUserInfoByKey("USERINFO_Id") + "/"));
        // The watermarked copy's name ends in "/head.jpg".
        assertTrue(image.toString(), image.get("imageMark").getAsString().startsWith(dir) && image.get("imageMark").getAsString().endsWith("/head.jpg"));
        assertEquals(fetch(image, "imageMark").getWidth(), fetch(image, "url").getWidth());
        // The main screen still has the mine tab selected after the photo returns.
        assertTrue(main.findViewById(R.id.tab_my_img).isSelected());
    }
}
