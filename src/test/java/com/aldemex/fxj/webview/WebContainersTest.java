/*
 * Covers the app's web view containers, each opened the way the app opens it: the feedback page
 * from the main screen, a push URL, share pages for a promo and an ad, the periodical page from a
 * web list, the full-screen bank card page, the FAQ page and the public page. Each test checks
 * what the container loads, then calls its JavaScript bridge as a page would. The outcome is read
 * from the page's last loaded URL, the toasts, stored preferences, the server's data or the
 * request sent to WeChat. The driver and the helpers loggedIn, page, bridge, pref and awaitWeChat
 * come from WebTestBase.
 */
package com.aldemex.fxj.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.PushBean;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.util.PushDataHelpUtil;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebContainersTest extends WebTestBase {

    @Test
    public void feedbackPageHasTheSmallBridge() throws Exception {
        loggedIn();
        // The result is ignored; only the time spent waiting matters before the feedback row is
        // tapped.
        app.waitFor(() -> false, 1000);
        app.click("feedback_relativeLayout");
        assertTrue(app.waitFor(() -> app.top() instanceof H5WebViewActivity, 3000));
        WebView wv = app.top().findViewById(R.id.webview);
        // The feedback URL must carry an evaluateBy parameter, and page(wv) serves as the failure
        // message.
        assertTrue(page(wv), page(wv).startsWith("https://static.example/xsj/feedback/index.html?evaluateBy="));
        // This page's bridge is a JavaScriptFunction, not a FinishAcitivityFromJs, and it answers
        // from stored user values and tokens.
        JavaScriptFunction js = (JavaScriptFunction) shadowOf(wv).getJavascriptInterface("android");
        assertEquals("13800138000", js.getUserInfoByKey("USERINFO_Phone"));
        assertTrue(js.getToken().contains(pref("accessToken")));
        js.updateToken();
        // updateToken answers asynchronously by loading a getTokenResult call into the page, and
        // that call must include the stored refresh token.
        assertTrue(app.waitFor(() -> page(wv).startsWith("javascript:getTokenResult("), 3000));
        assertTrue(page(wv).contains(pref("refreshToken")));
        // goBack closes the page and returns to the main screen.
        js.goBack();
        app.settle();
        assertTrue(app.top() instanceof MainActivityV2);
    }

    @Test
    public void pushUrlOpensPageWithBridge() throws Exception {
        loggedIn();
        PushBean push = new PushBean();
        push.setUrl("https://static.example/xsj/activity/index.html");
        // A push that carries only a URL opens the no-title web screen on that URL.
        PushDataHelpUtil.doAction(ctx(), push);
        app.settle();
        assertTrue(app.top() instanceof NotitleWebviewAct);
        WebView wv = app.top().findViewById(R.id.webView);
        assertEquals("https://static.example/xsj/activity/index.html", page(wv));
        FinishAcitivityFromJs js = bridge(wv);
        // With no params, the bridge returns "" for the params and an empty JSON object for the
        // countdown info.
        assertEquals("", js.getParams());
        assertEquals("{}", js.getCountdownInfo());
        shadowOf(app.top().getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // A contacts provider is registered under the contacts authority so that the picked
        // contact URI resolves.
        Robolectric.setupContentProvider(WebViewActivityTest.Phone.class, "com.android.contacts");
        js.getIntoContactInfo();
        // The picker's result is delivered with the bridge's CONTACTINFO request code and contact
        // 7. The page then receives that contact's name.
        shadowOf(app.top()).callOnActivityResult(FinishAcitivityFromJs.CONTACTINFO, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        assertTrue(page(wv), page(wv).contains("\"contacterName\":\"王小明\""));
        js.openCityListPage();
        app.settle();
        app.click("button1"); // the city list's location purpose dialog, then the system's request
        app.answerPermissions(true);
        // Picking the first city returns to the web screen, which receives finishFromCityList with
        // the city.
        app.item("cityGV", 0);
        assertTrue(app.top() instanceof NotitleWebviewAct);
        assertTrue(page(wv), page(wv).startsWith("javascript:finishFromCityList(") && page(wv).contains("北京"));
        // finishFL closes the page and goes back to the main screen.
        app.click("finishFL");
        assertTrue(app.top() instanceof MainActivityV2);
    }

    @Test
    public void bannerPageMakesYearCardAndShares() throws Exception {
        loggedIn();
        installWeChat();
        Intent i = new Intent(ctx(), ShareWebviewAct.class)
                .putExtra("url", "https://static.example/promo/index.html?path=/annualbill/dashboard/broker")
                .putExtra("params", "{\"userId\":\"A1001\"}").putExtra("title", "年度账单");
        Activity a = app.open(i);
        WebView wv = a.findViewById(R.id.mWebView);
        assertTrue(page(wv).startsWith("https://static.example/promo/index.html"));
        FinishAcitivityFromJs js = bridge(wv);
        // The params extra reaches the page unchanged.
        assertEquals("{\"userId\":\"A1001\"}", js.getParams());
        // The card data names a background image on the server and a QR code target. Making the
        // card saves it and records the code on the server.
        js.generateAnnualCard("{\"level\":\"2\",\"totalAwardAmount\":\"1288\",\"totalAwardOrder\":\"3\",\"background\":\""
                + app.server.baseUrl() + "/img/bg.png\",\"roleType\":\"1\",\"shareId\":\"S1\",\"qrcode\":\"https://static.example/bill\"}");
        assertTrue(app.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The reward amount field shows totalAwardAmount with its unit.
        assertTrue(((TextView) a.findViewById(R.id.reward_amount_textView)).getText().toString().contains("1288元"));
        // The first recorded QR code keeps the target URL and carries the card's shareId in its
        // data.
        JsonObject qr = app.server.data().getAsJsonArray("qrcodes").get(0).getAsJsonObject();
        assertEquals("https://static.example/bill", qr.get("url").getAsString());
        assertTrue(qr.get("dataJson").getAsString().contains("\"shareId\":\"S1\""));
        // This share carries base64 image data; the request bundle is rebuilt into a Req so its
        // scene can be read.
        js.shareWebToWX("{\"shareStyle\":\"2\",\"title\":\"年度账单\",\"base64\":\"" + PNG + "\"}");
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, new SendMessageToWX.Req(awaitWeChat()).scene);
        // The same style with imageUrl in place of base64 is sent as an image object.
        js.shareWebToWX("{\"shareStyle\":\"2\",\"title\":\"年度账单\",\"imageUrl\":\"" + app.server.baseUrl() + "/img/bill.png\"}");
        SendMessageToWX.Req img = new SendMessageToWX.Req(awaitWeChat());
        assertTrue(img.message.mediaObject instanceof WXImageObject);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, img.scene);
    }

    @Test
    public void adPageSharesProjectCardWithItsName() throws Exception {
        loggedIn();
        installWeChat();
        Activity a = app.open(new Intent(ctx(), ShareWebviewAct.class).putExtra("id", "AD1"));
        // The share bar becomes visible once the ad has loaded.
        assertTrue(app.screen(), app.waitFor(() -> a.findViewById(R.id.shareFL).getVisibility() == View.VISIBLE, 3000));
        app.click("sharing_friends");
        String path = awaitWeChat().getString("_wxminiprogram_path");
        // The mini program path carries the ad's property id and name.
        assertTrue(path, path.contains("estateid=SZ001&estateName=深圳湾天悦&"));
    }

    @Test
    public void adPageWithoutAdTitleKeepsItsTitle() throws Exception {
        loggedIn();
        // With adsTitle blank, the title passed in the intent stays on screen.
        app.server.data().getAsJsonArray("ads").get(0).getAsJsonObject().addProperty("adsTitle", "");
        Activity a = app.open(new Intent(ctx(), ShareWebviewAct.class).putExtra("id", "AD1").putExtra("title", "活动详情"));
        assertTrue(app.screen(), app.waitFor(() -> a.findViewById(R.id.shareFL).getVisibility() == View.VISIBLE, 3000));
        assertEquals("活动详情", ((TextView) a.findViewById(R.id.titleTV)).getText().toString());
    }

    @Test
    public void periodicalFromPageLogsReadAndSharesArticle() throws Exception {
        loggedIn();
        installWeChat();
        app.click("bank_card_relativeLayout");
        // The periodical list page is opened from the main screen, and its bridge opens one issue
        // with JSON, as the page would.
        bridge(app.top().findViewById(R.id.wb)).goFKDetail("{\"id\":\"P9\",\"clickUrl\":\"https://static.example/xsj/periodical/9.html\",\"primaryTitle\":\"深圳楼刊第9期\",\"intro\":\"本期推荐\",\"thumbnailUrl\":\""
                + app.server.baseUrl() + "/img/thumb-9.png\"}");
        assertTrue(app.waitFor(() -> app.top() instanceof PeriodicalWebviewAct, 3000));
        Activity a = app.top();
        assertEquals("深圳楼刊第9期", ((TextView) a.findViewById(R.id.titleTV)).getText().toString());
        // Opening the issue records a read on the server under its id.
        assertTrue(app.waitFor(() -> app.server.data().has("readLogs"), 3000));
        assertEquals("P9", app.server.data().getAsJsonArray("readLogs").get(0).getAsJsonObject().get("housePeriodicalId").getAsString());
        app.click("shareFL");
        // Sharing records a forward with the issue id and shows a toast. It then sends WeChat a
        // webpage with the issue's title and click URL.
        assertTrue(app.waitFor(() -> app.server.data().has("forwards"), 3000));
        assertEquals("P9", app.server.data().getAsJsonArray("forwards").get(0).getAsJsonObject().get("sourceId").getAsString());
        assertEquals("分享记录成功", ShadowToast.getTextOfLatestToast());
        SendMessageToWX.Req req = new SendMessageToWX.Req(awaitWeChat());
        assertEquals("深圳楼刊第9期", req.message.title);
        assertEquals("https://static.example/xsj/periodical/9.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    @Test
    public void fullScreenPageCachesBankCitiesAndUploadsPhoto() throws Exception {
        loggedIn();
        shadowOf(app.top().getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FullScreenWebViewAct.LauchActivity(app.top(), "https://static.example/xsj/fxjApp/index.html#/bindingBankCard", "{}", "绑定银行卡", true);
        app.settle();
        Activity a = app.top();
        assertTrue(a instanceof FullScreenWebViewAct);
        // Loading the page caches the bank card cities in preferences.
        assertTrue(app.waitFor(() -> pref("BANKCARD_CITY") != null, 3000));
        assertTrue(pref("BANKCARD_CITY").contains("深圳"));
        WebView wv = a.findViewById(R.id.wb);
        // With camera permission granted, openCamero leads to an upload, and the page receives the
        // result through getImage.
        bridge(wv).openCamero("{\"imageType\":3,\"type\":1}");
        assertTrue(app.screen(), app.waitFor(() -> page(wv).startsWith("javascript:getImage("), 8000));
        // The regex keeps only the url value. If it does not match, the string is left whole and
        // the next check fails.
        String url = page(wv).replaceAll(".*\"url\":\"([^\"]+)\".*", "$1");
        assertTrue(url, url.contains("/agent/A1001/") && url.endsWith("/originalhead.jpg"));
        String mark = page(wv).replaceAll(".*\"imageMark\":\"([^\"]+)\".*", "$1");
        assertTrue(mark, mark.contains("/agent/A1001/fxj"));
        // The uploaded file is fetched, and its first two bytes must be the JPEG start marker 0xFF
        // 0xD8.
        byte[] jpeg = new byte[2];
        new URL(url).openStream().read(jpeg);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void faqPageShowsUnescapedHtml() throws Exception {
        loggedIn();
        Activity a = app.open(new Intent(ctx(), CleanWebviewAct.class).putExtra("type", "1")
                .putExtra("hasTitle", true).putExtra("title", "常见问题"));
        assertEquals("常见问题", ((TextView) a.findViewById(R.id.titleTv)).getText().toString());
        WebView wv = a.findViewById(R.id.webView);
        // The FAQ HTML is loaded as data rather than as a URL, and must start with unescaped tags.
        assertTrue(app.waitFor(() -> shadowOf(wv).getLastLoadData() != null, 3000));
        assertTrue(shadowOf(wv).getLastLoadData().data.startsWith("<h3>常见问题</h3><p>1. 推荐客户后多久"));
        // Opened without extras, the screen shows a toast and does not stay, so the first FAQ
        // screen remains on top.
        app.open(new Intent(ctx(), CleanWebviewAct.class));
        assertEquals("数据缺失，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(a, app.top());
    }

    @Test
    public void publicPageKeepsTimesForThePage() throws Exception {
        loggedIn();
        PubliceX5WebviewAct.LauchActivity(app.top(), "https://static.example/xsj/activity/index.html", "{\"a\":1}", "活动");
        app.settle();
        PubliceX5WebviewAct a = (PubliceX5WebviewAct) app.top();
        WebView wv = a.findViewById(R.id.mWebView);
        assertEquals("https://static.example/xsj/activity/index.html", page(wv));
        FinishAcitivityFromJs js = bridge(wv);
        assertEquals("{\"a\":1}", js.getParams());
        // The countdown info holds starttimes while on the page, and after the city list returns
        // it also carries oldtimes.
        assertTrue(js.getCountdownInfo().contains("\"starttimes\""));
        js.openCityListPage();
        app.settle();
        app.click("button1"); // the city list's location purpose dialog, then the system's request
        app.answerPermissions(true);
        app.item("cityGV", 0);
        assertEquals(a, app.top());
        assertTrue(js.getCountdownInfo().contains("\"oldtimes\""));
        assertTrue(page(wv), page(wv).startsWith("javascript:finishFromCityList(") && page(wv).contains("北京"));
    }
}
