/*
 * Tests how web-page photo requests are taken, uploaded and returned to the page. `openPage`
 * grants the camera and storage permissions and optionally records consent. It then connects the
 * driver, sets which store the server's upload policy names, logs in, and opens a web activity on
 * the server's page. `image()` waits for the page's `getImage` call and parses its JSON argument,
 * and `fetch` downloads the uploaded files back to check their sizes. The class keeps its own
 * driver and teardown rather than extending `WebTestBase`.
 */
package com.aldemex.fxj.webview;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.ui.module.mine.MineSession;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos a web page asks for (TakePhoto stand-in: a drawn 640 × 480 picture), uploaded and handed back. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPhotoTest {
    private AppDriver app;
    /**
     * Shadow of the opened page's WebView; read for the last loaded URL and the bridge.
     */
    private ShadowWebView page;
    private FinishAcitivityFromJs js;

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    /** The logged-in agent on a web page; yun is the store the upload policy names. */
    private void openPage(boolean consent, String yun) throws Exception {
        // Granted before the activity starts, so no runtime permission dialogs interrupt the photo
        // flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Consent is written before connecting so the app starts already agreed; without it the
        // photo call waits for the dialog.
        if (consent) MineSession.consent();
        app = AppDriver.connect();
        // Must be set before any upload so the policy the app fetches names this store.
        app.server.data().getAsJsonObject("upload").addProperty("yun", yun);
        MineSession.login();
        WebViewActivity w = app.open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("path", app.server.baseUrl() + "/page.html"));
        page = shadowOf((WebView) w.findViewById(R.id.wb));
        js = (FinishAcitivityFromJs) page.getJavascriptInterface("android");
    }

    /** What the page's getImage received. */
    private JsonObject image() {
        // Waits up to 8 seconds, failing with the screen dump, since the upload runs in the
        // background.
        assertTrue(app.screen(), app.waitFor(() -> page.getLastLoadedUrl().startsWith("javascript:getImage"), 8000));
        String url = page.getLastLoadedUrl();
        // Takes the text between `('` and the last `')`, then halves doubled backslashes, e.g.
        // `javascript:getImage('{"a":"b"}')` gives `{"a":"b"}`.
        return JsonParser.parseString(url.substring(url.indexOf("('") + 2, url.lastIndexOf("')")).replace("\\\\", "\\")).getAsJsonObject();
    }

    private static Bitmap fetch(String url) throws Exception {
        // Downloads from the test server; try-with-resources closes the stream even if decoding
        // fails.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void openCameroCropsAndUploadsOriginalAndWatermarkedToOss() throws Exception {
        openPage(true, "aliyun");
        js.openCamero("{\"imageType\":1,\"type\":2}");
        JsonObject image = image();
        String dir = app.server.baseUrl() + "/images/agent/";
        // The original upload lands under the agent image folder, named `originalhead.jpg`, and
        // `image` repeats the same URL.
        assertTrue(image.toString(), image.get("url").getAsString().startsWith(dir) && image.get("url").getAsString().endsWith("/originalhead.jpg"));
        assertEquals(image.get("url"), image.get("image"));
        assertTrue(image.toString(), image.get("imageMark").getAsString().startsWith(dir));
        // The request's type is echoed back to the page as a string.
        assertEquals("2", image.get("type").getAsString());
        Bitmap original = fetch(image.get("url").getAsString());
        // The cropped original comes back square at 423 pixels, and so does the watermarked copy.
        assertEquals(423, original.getWidth());
        assertEquals(423, original.getHeight());
        assertEquals(423, fetch(image.get("imageMark").getAsString()).getWidth());
    }

    @Test
    public void albumPickGoesThroughCosWhenThePolicySaysTencent() throws Exception {
        openPage(true, "tencent");
        js.getIntoImagePicker("{\"imageType\":2,\"type\":4}");
        JsonObject image = image();
        // With the other store named, the uploads go under the `/cos/` bucket path instead.
        String dir = app.server.baseUrl() + "/cos/fxj-standin-1250000000/images/agent/";
        assertTrue(image.toString(), image.get("url").getAsString().startsWith(dir) && image.get("url").getAsString().endsWith("/originalhead.jpg"));
        assertEquals(image.get("url"), image.get("image"));
        assertTrue(image.toString(), image.get("imageMark").getAsString().startsWith(dir) && image.get("imageMark").getAsString().endsWith("/head.jpg"));
        assertEquals("4", image.get("type").getAsString());
        Bitmap marked = fetch(image.get("imageMark").getAsString());
        // The watermarked image keeps a height of about 0.55556 times its width within 2 pixels,
        // e.g. 900 wide gives 500 ± 2.
        assertEquals(marked.getWidth() * 0.55556, marked.getHeight(), 2);
        assertEquals(marked.getWidth(), fetch(image.get("url").getAsString()).getWidth());
    }

    @Test
    public void withoutConsentTheCameraWaitsForTheAgreement() throws Exception {
        openPage(false, "aliyun");
        js.openCameraForCard("{\"imageType\":2}");
        app.settle();
        // Without consent no photo reaches the page yet.
        assertFalse(page.getLastLoadedUrl().startsWith("javascript:getImage"));
        // Confirming the consent dialog lets the held camera request run, and the image then
        // arrives with the requested type.
        app.click("info_protect_confirm_textView");
        assertEquals("2", image().get("type").getAsString());
    }
}
