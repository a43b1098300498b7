/*
 * Drives the nearby-facilities bridge of the web view screen. setUp opens the project detail page
 * on the driver's server, and each test calls startGetNearbyData through the "android" JavaScript
 * interface. nearby() then waits for the app to answer by loading a javascript:setNearbyInfo(...)
 * URL, and the whole URL text is compared. The answer holds four category counts as strings, and
 * every category reads "0" when nothing lies near the point or the page passes "undefined".
 */
package com.aldemex.fxj.map;

import android.content.Intent;
import android.webkit.WebView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.R;
import com.aldemex.fxj.webview.FinishAcitivityFromJs;
import com.aldemex.fxj.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyDataHelperTest {
    private AppDriver app;
    private ShadowWebView webView;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.connect();
        WebViewActivity web = app.open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("path", app.server.baseUrl() + "/projectDetail"));
        // The shadow exposes both the registered JavaScript interface and the last URL loaded,
        // which is how the answer is read back.
        webView = shadowOf((WebView) web.findViewById(R.id.wb));
    }

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    /** The page asks for the counts around a point and waits for setNearbyInfo. */
    private String nearby(String lat, String lng) {
        ((FinishAcitivityFromJs) webView.getJavascriptInterface("android")).startGetNearbyData(lat, lng);
        // Polls for up to 3000 ms and matches only the callback prefix; the callers compare the
        // whole URL, JSON payload included.
        assertTrue(app.waitFor(() -> webView.getLastLoadedUrl().startsWith("javascript:setNearbyInfo("), 3000));
        return webView.getLastLoadedUrl();
    }

    @Test
    public void countsFourCategoriesWithin2000m() throws Exception {
        assertEquals("javascript:setNearbyInfo('{\"traffic\":\"6\",\"medical\":\"5\",\"education\":\"4\",\"commerce\":\"6\"}')",
                nearby("22.543099", "114.057868"));
    }

    @Test
    public void categoriesWithNothingNearbyReportZero() throws Exception {
        assertEquals("javascript:setNearbyInfo('{\"traffic\":\"0\",\"medical\":\"0\",\"education\":\"0\",\"commerce\":\"0\"}')",
                nearby("22.709", "114.347"));
    }

    @Test
    public void pointThePageCannotGiveCountsAsNone() throws Exception {
        // The literal string "undefined" is what a page passes for a missing value, and the app
        // must still answer with zeros in all four categories.
        assertEquals("javascript:setNearbyInfo('{\"traffic\":\"0\",\"medical\":\"0\",\"education\":\"0\",\"commerce\":\"0\"}')",
                nearby("undefined", "undefined"));
    }
}
