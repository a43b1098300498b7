/*
 * Tests the QR scanning screen for a logged-in agent who has granted the camera. No camera is
 * used: scan renders text as a 300 by 300 QR bitmap with ZXingUtils and passes it to the
 * ZXingView's decoder, then settles. A scanned sign code reaches the check-in web page with that
 * code's fields as JSON params. An unknown sign code keeps the scanner open without a toast. A
 * visit-confirm URL opens with the access token and domain appended, and the scanner is closed.
 */
package com.aldemex.fxj.app.ui.module.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.util.ZXingUtils;
import com.aldemex.fxj.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QrCodeScanActivityTest {
    private final Application c = RuntimeEnvironment.getApplication();
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    private void loggedInWithCamera() throws Exception {
        MineSession.consent();
        app = AppDriver.connect();
        MineSession.login();
        // The camera is granted after login, so the scanner opens without asking for permission.
        shadowOf(c).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The camera sees a QR code with this text. */
    private void scan(String text) {
        ((ZXingView) app.find("qrCode_scan_zxingView")).decodeQRCode(ZXingUtils.createQRImage(text, 300, 300));
        // Lets the decode result, and any request or activity it starts, be handled before the
        // test checks.
        app.settle();
    }

    @Test
    public void scannedSignCodeOpensTheCheckInPageWithItsFields() throws Exception {
        loggedInWithCamera();
        app.open(new Intent(c, MainActivityV2.class));
        app.click("up_delete"); // the day's promotion, over the home tab
        app.click("tab_my");
        // Waits up to 5000 ms for the check-in row to appear on the mine tab.
        assertTrue(app.screen(), app.waitFor(() -> app.find("channel_arrive_relativeLayout") != null, 5000));
        app.click("channel_arrive_relativeLayout");
        assertTrue(app.screen(), app.top() instanceof QrCodeScanActivity);
        scan("sign/SIGN001");
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof WebViewActivity, 5000));
        // The path is the web host plus "channelArrive"; the params are compared as one exact
        // string, so the order of the JSON keys matters.
        assertEquals(HttpStatusURl.getHost() + "channelArrive", app.top().getIntent().getStringExtra(WebViewActivity.EXTRA_PATH));
        assertEquals("{\"cityName\":\"深圳\",\"proCode\":\"SZ001\",\"orgCode\":\"ORG001\",\"groupSignCode\":\"G001\",\"proName\":\"深圳湾天悦\",\"deviceNo\":\"DEV001\"}",
                app.top().getIntent().getStringExtra(WebViewActivity.KEY_Params));
    }

    @Test
    public void unknownCodeOpensNothingAndCheckInUrlOpensWithTheToken() throws Exception {
        loggedInWithCamera();
        app.open(new Intent(c, QrCodeScanActivity.class));
        scan("sign/GONE01");
        // An unknown code leaves the scanner on top and shows no toast at all during the test.
        assertTrue(app.screen(), app.top() instanceof QrCodeScanActivity);
        assertNull(ShadowToast.getLatestToast());

        scan("https://cdn.example/xsj/visit/confirm?id=9");
        assertTrue(app.screen(), app.top() instanceof WebViewActivity);
        // The scanned URL keeps its own query and gains the saved access token and the domain,
        // each joined with "&".
        assertEquals("https://cdn.example/xsj/visit/confirm?id=9&accessToken=" + MineSession.prefs().getString("accessToken", null)
                + "&domain=fxj-app-android", app.top().getIntent().getStringExtra(WebViewActivity.EXTRA_PATH));
        // No scanner may remain anywhere in the driver's activity list once the URL has opened.
        for (Activity a : app.activities()) assertFalse(a instanceof QrCodeScanActivity);
    }
}
