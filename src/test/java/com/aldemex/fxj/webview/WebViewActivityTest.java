/*
 * Robolectric tests of `WebViewActivity` that play the H5 page. Most open the bank-card page from
 * the Mine tab, call methods on its JS bridge directly, and then check the `javascript:` call the
 * activity loaded back, the activity it started, or the preferences it wrote. Picker and dialog
 * steps are answered through the driver and `clickText`. `Phone` stands in for the contacts,
 * call-log and WeChat providers, while `Listener` counts customer-list events. `w`, `wv` and `js`
 * hold the page opened by `bankCardPage`, so tests that call it share that state.
 */
package com.aldemex.fxj.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.data.bean.UpLoadUrlBean;
import com.aldemex.fxj.app.ui.module.home.PropertyShareActivity;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.event.CustomerListChangeEvent;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.showimageview.ShowImageActivity0;
import com.aldemex.fxj.video.VideoAct;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends WebTestBase {
    /**
     * These three are only set by `bankCardPage`; tests that open other pages look up their own
     * WebView.
     */
    private WebViewActivity w;
    private WebView wv;
    private FinishAcitivityFromJs js;

    /** The bank-card page from the Mine tab, as the agent opens it. */
    private void bankCardPage() throws Exception {
        loggedIn();
        // Tapping the bank-card row on the logged-in Mine tab opens the web activity on top.
        app.click("bank_card_relativeLayout");
        w = (WebViewActivity) app.top();
        wv = w.findViewById(R.id.wb);
        js = bridge(wv);
    }

    /** The phone's contacts and call log; as WeChat's provider, it keeps the mini-program launch. */
    public static class Phone extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; tests null it before
         * waiting and poll it for the launch arguments.
         */
        static String[] launched;

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Keeps the selection arguments of any query whose path starts with
            // `/launchWXMiniprogram`, before building the cursor.
            if (uri.getPath().startsWith("/launchWXMiniprogram")) launched = a;
            boolean calls = CallLog.AUTHORITY.equals(uri.getAuthority());
            // The authority chooses the columns: call-log queries get duration, number and type,
            // and all other authorities get contact columns.
            MatrixCursor c = new MatrixCursor(calls ? new String[]{"duration", "number", "type"} : new String[]{"_id", "display_name", "data1"});
            // One row only: an outgoing 35-second call, or contact 7 whose name and number contain
            // spaces, which `contactAndDialledCallReachThePage` expects with the spaces removed.
            c.addRow(calls ? new Object[]{35, "13900000000", CallLog.Calls.OUTGOING_TYPE} : new Object[]{"7", "王 小明", "139 0000 0000"});
            return c;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    public static class Listener {
        /**
         * Counts every `CustomerListChangeEvent` delivered while the listener is registered.
         */
        int got;

        @Subscribe
        public void on(CustomerListChangeEvent e) {
            got++;
        }
    }

    @Test
    public void bankCardPageGetsParamsTitlePickerAndBackWalksHistory() throws Exception {
        bankCardPage();
        // The page URL is the API host plus the "bankCard" path.
        assertEquals(HttpStatusURl.getHost() + "bankCard", page(wv));
        // The params JSON must carry the seed agent's id.
        assertTrue(js.getParams(), js.getParams().contains("\"AgentId\":\"A1001\""));
        // Calling the chrome client directly takes the place of the page reporting its title; the
        // header text must follow.
        shadowOf(wv).getWebChromeClient().onReceivedTitle(wv, "我的银行卡");
        assertEquals("我的银行卡", ((TextView) w.findViewById(R.id.tv_title0)).getText().toString());
        // An empty argument opens the province/city picker; confirming its default rows sends
        // `cityListData` with province id "31".
        js.getPAndC("");
        app.settle();
        clickText("确定");
        assertTrue(page(wv), page(wv).startsWith("javascript:cityListData('{") && page(wv).contains("\"provinceId\":\"31\""));
        // Two history entries make the WebView able to go back, so back goes back once inside the
        // page and the activity stays open.
        shadowOf(wv).pushEntryToHistory("a");
        shadowOf(wv).pushEntryToHistory("b");
        app.back();
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        assertFalse(w.isFinishing());
        // After `isClosePager`, back leaves the page even though history remains.
        js.isClosePager();
        app.back();
        assertTrue(app.top() instanceof MainActivityV2);
    }

    @Test
    public void closablePageIsTornDownOnBack() throws Exception {
        bankCardPage();
        js.isClosePager();
        app.back();
        assertTrue(app.top() instanceof MainActivityV2);
        // Checks the activity was fully destroyed, not merely finishing.
        assertTrue(w.isDestroyed());
    }

    @Test
    public void withoutConsentNothingOpensAndConsentIsAsked() throws Exception {
        // No `loggedIn` here, so consent was never stored; the launch is held back and the consent
        // dialog is shown instead.
        app = com.aldemex.fxj.AppDriver.connect();
        Activity main = app.open(new Intent(ctx(), MainActivityV2.class));
        WebViewActivity.LauchActivity(main, HttpStatusURl.getHost() + "msg/list", "{}", "消息");
        app.settle();
        assertEquals(main, app.top());
        assertNotNull(app.screen(), app.find("info_protect_confirm_textView"));
    }

    @Test
    public void pickersAnswerThePage() throws Exception {
        bankCardPage();
        js.showSelect("{\"title\":\"客户来源\",\"list\":[\"自然到访\",\"老带新\"]}");
        app.settle();
        // Row 1 of the two-item list is "老带新", which is what `getSelectResult` receives.
        app.item("pickerView", 1); // the wheel turned to the second row
        clickText("确定");
        assertEquals("javascript:getSelectResult('老带新')", page(wv));
        js.showTimer();
        app.settle();
        clickText("确定");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Confirming the time picker untouched returns today's date plus an HH:mm time.
        assertTrue(page(wv), page(wv).matches("javascript:getSelectTimerResult\\('" + today + " \\d\\d:\\d\\d'\\)"));
        js.showTimer();
        app.settle();
        app.item("year", 0); // the picker's first year
        app.click("btnSubmit");
        // Row 0 of the year wheel is 2013, per the expected result.
        assertTrue(page(wv), page(wv).matches("javascript:getSelectTimerResult\\('2013-\\d\\d-\\d\\d \\d\\d:\\d\\d'\\)"));
        js.openCityListPage("");
        app.settle();
        // The city list first explains the location use, then the system asks; once granted, the
        // first grid cell is 北京.
        app.click("button1"); // the city list's location purpose dialog, then the system's request
        app.answerPermissions(true);
        app.item("cityGV", 0);
        assertEquals(w, app.top());
        assertTrue(page(wv), page(wv).startsWith("javascript:finishFromCityList(") && page(wv).contains("北京"));
        // This variant also stores the chosen city name in the user preferences.
        js.openCityListPage0();
        app.settle();
        app.item("cityGV", 0);
        assertEquals("北京", pref("USERINFO_CityName"));
        assertTrue(page(wv), page(wv).contains("北京"));
    }

    @Test
    public void contactAndDialledCallReachThePage() throws Exception {
        bankCardPage();
        // Only the call-log permission is granted up front, so the contact pick below must ask for
        // READ_CONTACTS.
        shadowOf(w.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        // One provider class serves both authorities; `Phone.query` picks the columns by
        // authority.
        Robolectric.setupContentProvider(Phone.class, "com.android.contacts");
        Robolectric.setupContentProvider(Phone.class, CallLog.AUTHORITY);
        js.getIntoContactInfo();
        assertEquals(Intent.ACTION_PICK, shadowOf(w).getNextStartedActivityForResult().intent.getAction());
        // Returns contact 7 from the picker, matching the row `Phone` serves.
        shadowOf(w).callOnActivityResult(FinishAcitivityFromJs.CONTACTINFO, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        // First pick: READ_CONTACTS is asked for; once granted, the kept contact reaches the page
        assertEquals(8, shadowOf(w).getLastRequestedPermission().requestCode);
        shadowOf(w.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Delivering the grant by hand for request code 8 resumes the pending contact read.
        w.onRequestPermissionsResult(8, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(page(wv), page(wv).contains("\"contacterName\":\"王小明\"") && page(wv).contains("\"phoneNum\":\"13900000000\""));
        js.CallJsContactInfo("王\"小明\"\\", "13900000000"); // a name with quotes and a backslash
        // the JS string the page gets, read as JS reads it (Gson escapes apostrophes itself)
        String literal = page(wv).substring("javascript:getPersonInfo('".length(), page(wv).length() - 2);
        // Turning doubled backslashes back into single ones reads the literal as JS would; the
        // JSON inside must still yield the name with its quotes and backslash.
        assertEquals("王\"小明\"\\", JsonParser.parseString(literal.replace("\\\\", "\\")).getAsJsonObject().get("contacterName").getAsString());
        js.callPhone("{\"phone\":\"13900000000\"}");
        app.settle();
        // `callPhone` starts a dial intent for the number in its JSON.
        assertEquals("tel:13900000000", shadowOf(w).getNextStartedActivity().getDataString());
        // Pausing and resuming stands for coming back from the dialer, after which the page gets
        // `webReportCallStatus` with an empty argument.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(w);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(w);
        app.settle();
        assertEquals("javascript:webReportCallStatus ('')", page(wv));
    }

    @Test
    public void closeNavigateAndLogoutCalls() throws Exception {
        loggedIn();
        app.click("bank_card_relativeLayout");
        WebView first = app.top().findViewById(R.id.wb);
        // `openUrl` stacks a new web activity on the given URL instead of loading it in the first
        // page.
        bridge(first).openUrl("{\"url\":\"http://127.0.0.1/a.html\"}");
        app.settle();
        WebView second = app.top().findViewById(R.id.wb);
        assertEquals("http://127.0.0.1/a.html", page(second));
        // The route name is joined to the host, and the JSON keys become query parameters, here
        // `recommendCustomer?proCode=SZ001`.
        bridge(second).goFJXRouter("recommendCustomer", "{\"proCode\":\"SZ001\"}");
        app.settle();
        assertEquals(HttpStatusURl.getHost() + "recommendCustomer?proCode=SZ001", page(app.top().findViewById(R.id.wb)));
        Activity third = app.top();
        // The result code and the `FromWebView` extra are set on the page that made the call.
        bridge(third.findViewById(R.id.wb)).CloseActivity("ok", 5);
        app.settle();
        assertEquals(5, shadowOf(third).getResultCode());
        assertEquals("ok", shadowOf(third).getResultIntent().getStringExtra("FromWebView"));
        // Logout clears the stored agent id to "" and the push alias, and leaves only main
        // activities once settled.
        bridge(second).jsToNavtiveLogout();
        assertEquals("", pref("USERINFO_Id"));
        assertFalse("13800138000".equals(ctx().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", null)));
        app.settle();
        for (Activity a : app.activities()) assertTrue(a instanceof MainActivityV2);
    }

    @Test
    public void backToClientListClosesThePageOnTheCustomerTab() throws Exception {
        bankCardPage();
        // Closes the page and returns to the main screen with the customer tab selected and its
        // list shown.
        js.goBackClientPage();
        app.settle();
        assertTrue(app.screen(), app.top() instanceof MainActivityV2);
        assertTrue(app.screen(), app.find("tab_customer_tex").isSelected() && app.find("list_lv") != null);
    }

    @Test
    public void userTokenAndEnvironmentCalls() throws Exception {
        bankCardPage();
        assertEquals("13800138000", js.getUserInfoByKey("USERINFO_Phone"));
        // The key "undefined" returns the whole user record as JSON, not a single value.
        assertTrue(js.getUserInfoByKey("undefined").contains("\"agentId\":\"A1001\""));
        js.setUserInfoByKey("USERINFO_Name", "张三丰");
        assertTrue(js.getUserInfos().contains("张三丰"));
        // Values the page stores come back from `isExistH5Key` unchanged.
        js.setH5Key("USERINFO_AgentType", "4");
        assertEquals("4", js.isExistH5Key("USERINFO_AgentType"));
        assertEquals("", pref("USERINFO_CompanyId"));
        // The selected city id comes from the seed account's data.
        assertEquals("440300", js.getSelectCityId());
        assertTrue(js.getToken().contains("\"access_token\":\"" + pref("accessToken") + "\""));
        String oldRefresh = pref("refreshToken");
        // The refresh runs asynchronously; its result arrives as `getTokenResult`, after which the
        // stored refresh token must have changed and must appear in that call.
        js.updateToken();
        assertTrue(app.waitFor(() -> page(wv).startsWith("javascript:getTokenResult("), 3000));
        assertFalse(oldRefresh.equals(pref("refreshToken")));
        assertTrue(page(wv).contains(pref("refreshToken")));
        js.newAccessToken("at-from-page");
        assertEquals("at-from-page", pref("accessToken"));
        // A refresh timeout clears the refresh token and sends the agent to login.
        js.refreshTokenTimeout();
        app.settle();
        assertTrue(app.top() instanceof LoginActivity);
        assertEquals("", pref("refreshToken"));
    }

    @Test
    public void failedTokenUpdateOpensLogin() throws Exception {
        bankCardPage();
        // Removing the current refresh token from the server's token table makes the next update
        // fail.
        app.server.data().getAsJsonObject("tokens").remove(pref("refreshToken"));
        js.updateToken();
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof LoginActivity, 5000));
        assertEquals("", pref("USERINFO_Id"));
    }

    @Test
    public void imageCallsSaveDownloadAndShow() throws Exception {
        bankCardPage();
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "HCTrader");
        // Counts files already present, since earlier saves in the same run may have left images
        // in the folder.
        int saved = dir.exists() ? dir.list().length : 0;
        js.saveImgNative("{\"imgData\":\"" + PNG + "\"}");
        assertEquals(saved + 1, dir.list().length);
        String img = app.server.baseUrl() + "/img/";
        // Both URLs point at the test server's image path.
        js.downloadImg("{\"rqCode\":\"" + img + "qr-1.png\",\"headerImg\":\"" + img + "avatar-A1001.png\"}");
        assertTrue(app.waitFor(() -> page(wv).startsWith("javascript:getImgData("), 5000));
        // Both fields must hold the re-encoded images, not the URLs that were sent.
        assertTrue(page(wv).contains("\"rqCode\":\"/9j/") && page(wv).contains("\"headerImg\":\"/9j/"));
        js.showImage("{\"imgIndex\":0,\"imgType\":\"1\",\"imgList\":[{\"imageType\":\"1\",\"imageUrl\":\"" + img + "a.png\"}]}");
        app.settle();
        assertTrue(app.top() instanceof ShowImageActivity0);
        app.back();
        // Only the video URL is local; the cover is fetched from the test server.
        js.playVideo("{\"videoUrl\":\"http://127.0.0.1/v.mp4\",\"coverUrl\":\"" + img + "c.png\"}");
        app.settle();
        assertTrue(app.top() instanceof VideoAct);
    }

    @Test
    public void shareFromPageRecordsSharesAndReportsResult() throws Exception {
        bankCardPage();
        installWeChat();
        // Scene 2 shares to the timeline; the server must record the forward with the project id
        // and channel before the request goes to WeChat.
        js.shareWeb("{\"shareStyle\":\"1\",\"shareType\":\"2\",\"title\":\"深圳湾天悦\",\"imageUrl\":\"" + app.server.baseUrl()
                + "/img/share-SZ001.png\",\"projectId\":\"SZ001\",\"scene\":2}");
        assertTrue(app.waitFor(() -> app.server.data().has("forwards"), 3000));
        JsonObject record = app.server.data().getAsJsonArray("forwards").get(0).getAsJsonObject();
        assertEquals("SZ001", record.get("sourceId").getAsString());
        assertEquals("22", record.get("cognitiveChannel").getAsString());
        assertEquals("分享记录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, new SendMessageToWX.Req(awaitWeChat()).scene);
        // A default response from WeChat makes the page receive `shareResult('1')`.
        fromWeChat(new SendMessageToWX.Resp());
        assertEquals("javascript:shareResult('1')", page(wv));
    }

    @Test
    public void posterAndMiniProgramCallsGoToWeChat() throws Exception {
        bankCardPage();
        installWeChat();
        // The base64 image arrives with a data-URL prefix and must still reach WeChat as non-empty
        // image bytes.
        js.sharePosterImage("{\"scene\":2,\"base64\":\"data:image/png;base64," + PNG + "\"}");
        SendMessageToWX.Req req = new SendMessageToWX.Req(awaitWeChat());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
        // Registered under the WeChat SDK's provider authority, so mini-program launches land in
        // `Phone.launched`.
        Robolectric.setupContentProvider(Phone.class, "com.tencent.mm.sdk.comm.provider");
        Phone.launched = null;
        js.pullWechatApplet("{\"appletId\":\"gh_standin0001\",\"appletPath\":\"pages/index\"}");
        app.settle();
        // The mini-program call first asks WeChat for a login with the `snsapi_userinfo` scope;
        // the launch only follows the auth reply below.
        assertEquals("snsapi_userinfo", new SendAuth.Req(toWeChat()).scope);
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wxcode-zhangsan";
        fromWeChat(auth);
        assertTrue(app.waitFor(() -> Phone.launched != null, 5000));
        String launch = Arrays.toString(Phone.launched);
        assertTrue(launch, launch.contains("gh_standin0001") && launch.contains("pages/index"));
        // Back on the page, the mini-program is not launched again
        Phone.launched = null;
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(w);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(w);
        // This wait is expected to time out after 2 seconds; its result is ignored and only the
        // null check counts.
        app.waitFor(() -> Phone.launched != null, 2000);
        assertNull(Phone.launched);
        js.jumpFenxjMiniProgramWithPath("https://static.example/xsj/article/7.html");
        assertTrue(app.waitFor(() -> Phone.launched != null, 3000));
        launch = Arrays.toString(Phone.launched);
        // The article URL is URL-encoded into the `path` parameter of the mini-program's web page.
        assertTrue(launch, launch.contains("/pages/web/index?path=" + URLEncoder.encode("https://static.example/xsj/article/7.html", "UTF-8")));
    }

    @Test
    public void eventsFromOtherScreensReachThePage() throws Exception {
        bankCardPage();
        UpLoadUrlBean up = new UpLoadUrlBean();
        up.setUrl("http://127.0.0.1/cos/a.jpg");
        up.setMarkUrl("http://127.0.0.1/cos/a-mark.jpg");
        // Event code 44 carrying an upload result is forwarded to the page as `getImage`,
        // including the watermarked URL.
        EventBusUtil.sendEvent(new Event<>(44, up));
        app.settle();
        assertTrue(page(wv), page(wv).startsWith("javascript:getImage(") && page(wv).contains("a-mark.jpg"));
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        js.notifyCustomerListChange();
        // Unregistering right after the call still counts the event, because EventBus's default
        // mode delivers on the posting thread before `post` returns.
        EventBus.getDefault().unregister(listener);
        assertEquals(1, listener.got);
        assertTrue(js.getCountdownInfo().contains("starttimes"));
        js.proDetail2Native("{\"proCode\":\"SZ001\",\"proName\":\"深圳湾天悦\"}");
        app.settle();
        assertTrue(app.top() instanceof PropertyShareActivity);
        app.back();
        js.goSharePosterPage("{\"posterUrl\":\"" + app.server.baseUrl() + "/img/poster-1.png\"}");
        app.settle();
        assertTrue(app.top().getIntent().getStringExtra("posterUrl").endsWith("poster-1.png"));
        app.back();
        // An isAgree of "0" takes the agent back to the main screen.
        js.agreementResultFromH5("{\"isAgree\":\"0\"}");
        app.settle();
        assertTrue(app.top() instanceof MainActivityV2);
    }
}
