/*
 * Tests the home tab of the main screen under Robolectric against AppDriver's server: the feed and
 * its tabs, paging, footer and empty view, banners, city choice, promotions, the version dialog,
 * the stop notice and the mini-program banner. connect must run before any screen opens, because
 * it grants consent and starts the SDKs. home then opens the main screen and waits for the feed.
 * Tests edit the server's JSON in place, then cause a reload with a tab tap, a refresh or a resume
 * through backToHome.
 */
package com.aldemex.fxj.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.app.ui.module.mine.MineSession;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.ui.module.home.AdDetailActivity;
import com.aldemex.fxj.app.ui.module.home.MapSelectHouseActivity;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.homepage.view.SearchActivity;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.map.CitylistAct;
import com.aldemex.fxj.webview.H5WebViewActivity;
import com.aldemex.fxj.webview.ShareWebviewAct;
import com.aldemex.fxj.webview.WebViewActivity;
import com.aldemex.fxj.wxapi.WXEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomepageFrgTest {
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    /**
     * The app's preference file, read for the consent flag and the skipped update version.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE);
    }

    /** Consent given (as on a later launch, where App.onCreate starts the SDKs), server up, no splash ad. */
    private void connect() throws Exception {
        prefs().edit().putBoolean("key_agreement_already_check", true).commit();
        App.getInstance().initSDK();
        App.getInstance().initJiGuang();
        app = AppDriver.connect();
        // Set before any screen opens, so the startup request sees it; a test that needs another
        // value overwrites it after connect.
        app.server.data().getAsJsonObject("startup").addProperty("onStatus", "1");
    }

    /** The main screen with the home tab loaded. */
    private HomepageFrg home() {
        FragmentActivity main = app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        // Either a non-empty feed or the no-data view counts as loaded; the fragment is then found
        // by its tag.
        assertTrue(app.screen(), app.waitFor(() -> !names().isEmpty() || app.find("btn_no_data_text") != null, 5000));
        return (HomepageFrg) main.getSupportFragmentManager().findFragmentByTag("HomepageFrg");
    }

    /** Logs in through the app's own login screen, from the "登录" overlay of the main screen. */
    private void login() {
        app.click("no_login_button");
        passwordLogin();
    }

    /** The day's promotion, shown over the home tab after the login, closed. */
    private void closePromotion() {
        assertTrue(app.screen(), app.waitFor(() -> app.find("up_delete") != null, 3000));
        app.click("up_delete");
    }

    /** The seed agent's password login on the login screen. */
    private void passwordLogin() {
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
        app.click("change_login_way_textView");
        app.text("account_editText", "13800138000");
        app.text("password_or_verification_code_editText", "123456");
        app.click("cb_agreement");
        app.click("login_button");
        // Waits only for the login screen to go, wherever the app goes next.
        assertTrue(app.screen(), app.waitFor(() -> !(app.top() instanceof LoginActivity), 5000));
    }

    private ListView list() {
        return (ListView) app.find("ev_cross_local");
    }

    /** The project names of the list rows (headers and footers left out). */
    private List<String> names() {
        List<String> out = new ArrayList<>();
        ListView lv = list();
        // Returns an empty list while the feed or its adapter is not there yet, so waitFor
        // conditions can call this early.
        if (lv == null || lv.getAdapter() == null) return out;
        // Header and footer views make the ListView wrap its adapter; counting the wrapped adapter
        // leaves them out, and each of its items is an ItemListBean.RowsBean.
        HeaderViewListAdapter a = (HeaderViewListAdapter) lv.getAdapter();
        for (int i = 0; i < a.getWrappedAdapter().getCount(); i++) {
            out.add(((ItemListBean.RowsBean) a.getWrappedAdapter().getItem(i)).getItemName());
        }
        return out;
    }

    /** Scrolls to the end of the list, where its footers are. */
    private void scrollToEnd() {
        // Selecting the last position, footers included, lays out the footer views so app.find can
        // reach them.
        list().setSelection(list().getCount() - 1);
        app.settle();
    }

    /** Taps data row n of the list, scrolled into view. */
    private void tapRow(int n) {
        ListView lv = list();
        // Data row n sits after the headers, and a ListView has children only for laid-out
        // positions, so the child index is the position minus the first visible one; with one
        // header, row 1 is position 2, and if 2 is first visible the child tapped is 0.
        int pos = n + lv.getHeaderViewsCount();
        lv.setSelection(pos);
        app.settle();
        lv.getChildAt(pos - lv.getFirstVisiblePosition()).performClick();
        app.settle();
    }

    /** Turns the banner to page n and taps it. */
    private void tapBanner(int n) {
        // The pager is the banner's first child.
        ViewPager vp = (ViewPager) ((ViewGroup) app.find("banner")).getChildAt(0);
        vp.setCurrentItem(n, false);
        app.settle();
        for (int i = 0; i < vp.getChildCount(); i++) {
            // ViewPager keeps its page views as children in no fixed order, so the page for n is
            // found through each child's layout params position, read by reflection because that
            // field is not public.
            if ((int) ReflectionHelpers.getField(vp.getChildAt(i).getLayoutParams(), "position") == n) vp.getChildAt(i).performClick();
        }
        app.settle();
    }

    /** The top screen's intent, checked to be of that class, then left with back. */
    private Intent opened(Class<?> cls) {
        // Waits up to 3000 ms for that class to be on top, keeps its intent for the caller, then
        // goes back so the next step starts from the screen below.
        assertTrue(app.screen(), app.waitFor(() -> cls.isInstance(app.top()), 3000));
        Intent i = app.top().getIntent();
        app.back();
        return i;
    }

    private SmartRefreshLayout refresh() {
        return (SmartRefreshLayout) app.find("pull_to_refresh");
    }

    private JsonObject project(String code) {
        for (JsonElement e : app.server.data().getAsJsonArray("products")) {
            // Linear search by proCode; an unknown code fails the test with
            // IllegalArgumentException instead of returning null.
            if (code.equals(e.getAsJsonObject().get("proCode").getAsString())) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException(code);
    }

    /** Adds projects of a city and type to the server's data. */
    private void addProjects(String city, String type, int n) {
        for (int i = 0; i < n; i++) {
            // Each new project is a deep copy of the first seeded one, given its own code and
            // name, the city and type asked for, and no spanCity; codes restart at X0 on each
            // call, so a second call repeats codes and project returns the first match.
            JsonObject p = app.server.data().getAsJsonArray("products").get(0).getAsJsonObject().deepCopy();
            p.addProperty("proCode", "X" + i);
            p.addProperty("name", "新盘" + i);
            p.addProperty("showCityCode", city);
            p.addProperty("productTypeCode", type);
            p.remove("spanCity");
            app.server.data().getAsJsonArray("products").add(p);
        }
    }

    @Test
    public void feedPagesByTabWithFooterAndEmptyView() throws Exception {
        connect();
        // Eight more projects with city 440300 and type 1 bring the first tab to 13: 10 on the
        // first page, then 3 after loading more.
        addProjects("440300", "1", 8);
        home();
        // Four banner pages are expected; tapBanner uses pages 0 to 3.
        assertEquals(4, ((ViewPager) ((ViewGroup) app.find("banner")).getChildAt(0)).getAdapter().getCount());
        assertEquals(10, names().size());
        refresh().autoLoadmore();
        assertTrue(app.waitFor(() -> names().size() == 13, 5000));
        assertFalse(refresh().isLoading());
        scrollToEnd();
        RecyclerView footer = (RecyclerView) app.find("fotter_rec");
        assertNotNull(app.screen(), footer);
        // The footer list appears only at the end of this tab's feed and holds 3 rows.
        assertEquals(3, footer.getAdapter().getItemCount());

        // The rental tab reloads with its own 2 projects and no footer list, and a refresh keeps
        // the same 2.
        app.click("rental_tex");
        assertTrue(app.waitFor(() -> names().size() == 2, 5000));
        assertEquals("福田中心公寓", names().get(0));
        scrollToEnd();
        assertNull(app.find("fotter_rec"));
        refresh().autoRefresh();
        app.settle();
        assertFalse(refresh().isRefreshing());
        assertEquals(2, names().size());
        // Moving two seeded projects to city code 110100 is expected to leave the industry tab
        // empty, with the no-data text shown.
        for (String code : new String[]{"SZ007", "SZ008"}) project(code).addProperty("showCityCode", "110100");
        app.click("industry_tex");
        assertTrue(app.waitFor(() -> names().isEmpty(), 3000));
        assertEquals("暂无楼盘", ((TextView) app.find("btn_no_data_text")).getText().toString());
    }

    @Test
    public void guestRowOpensTheProjectAfterLogin() throws Exception {
        connect();
        home();
        // As a guest, tapping data row 1 leads to the login screen; after login the project page
        // for that row opens with its id and a cross-city flag of 0, and back returns to the main
        // screen.
        tapRow(1);
        passwordLogin();
        Intent page = opened(WebViewActivity.class);
        assertTrue(page.getStringExtra("path").endsWith("#/projectDetail"));
        String params = page.getStringExtra("Params");
        assertTrue(params, params.contains("\"Id\":\"SZ002\"") && params.contains("\"isCrossCity\":\"0\""));
        assertTrue(app.screen(), app.top() instanceof MainActivityV2);
    }

    @Test
    public void footerRowAndBannersOpenTheirPages() throws Exception {
        connect();
        home();
        login();
        closePromotion();
        scrollToEnd();
        // The first footer row opens a project whose isCrossCity is 1, unlike the feed row above.
        app.item("fotter_rec", 0);
        String params = opened(WebViewActivity.class).getStringExtra("Params");
        assertTrue(params, params.contains("\"Id\":\"GZ001\"") && params.contains("\"isCrossCity\":\"1\""));
        // Back to the top, so the banner header is laid out before it is tapped.
        list().setSelection(0);
        app.settle();
        // Banner pages 0, 1 and 2 open an ad page, a project page and a share page, whose params
        // must carry the refresh token.
        tapBanner(0);
        assertEquals("https://static.example/xsj/ad/index.html", opened(AdDetailActivity.class).getStringExtra("url"));
        tapBanner(1);
        assertTrue(opened(WebViewActivity.class).getStringExtra("Params").contains("\"Id\":\"SZ001\""));
        tapBanner(2);
        Intent web = opened(ShareWebviewAct.class);
        assertTrue(web.getStringExtra("url").startsWith("https://static.example/promo/index.html?path=/annualbill/dashboard/broker&time="));
        assertTrue(web.getStringExtra("params").contains("\"refreshToken\":\"rt-"));
    }

    @Test
    public void tabFlagsHideTabsAndFallBackToTheFirstShown() throws Exception {
        connect();
        home();
        // whole_sell_tex_new is absent for a guest and must appear after login.
        assertNull(app.find("whole_sell_tex_new"));
        login();
        closePromotion();
        assertTrue(app.screen(), app.waitFor(() -> app.find("whole_sell_tex_new") != null, 3000));
        app.click("rental_tex_new");
        assertTrue(app.waitFor(() -> names().contains("福田中心公寓"), 3000));
        // Both rental projects are changed to type 4; after the resume in search-and-back, the
        // rental tab is expected to vanish, with the new-house tab selected in its place and its
        // feed loaded.
        for (String code : new String[]{"SZ005", "SZ006"}) project(code).addProperty("productTypeCode", "4");
        app.click("search_house_textView");
        app.back();
        assertTrue(app.screen(), app.waitFor(() -> app.find("rental_tex_new") == null, 3000));
        assertTrue(app.find("new_house_tex_new").isSelected());
        assertTrue(app.waitFor(() -> names().contains("深圳湾天悦"), 3000));
    }

    @Test
    public void stopWindowOpensTheNoticePage() throws Exception {
        connect();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The first two stopRange entries are set one hour before and one hour after now, in
        // yyyy-MM-dd HH:mm:ss form, so now falls inside the window and opening the main screen
        // leads to the notice page.
        JsonArray range = app.server.data().getAsJsonArray("stopRange");
        range.get(0).getAsJsonObject().addProperty("dictName", f.format(new Date(System.currentTimeMillis() - 3600000)));
        range.get(1).getAsJsonObject().addProperty("dictName", f.format(new Date(System.currentTimeMillis() + 3600000)));
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof H5WebViewActivity, 3000));
        assertEquals("https://image.app-vendor.example/xsj/update/index.html#/", app.top().getIntent().getStringExtra("path"));
    }

    @Test
    public void versionDialogForcedOrOptionalAndSkippedVersionRemembered() throws Exception {
        connect();
        JsonObject version = app.server.data().getAsJsonObject("version");
        home();
        login();
        closePromotion();
        // The version is raised after login, and the resume in backToHome is what shows the
        // dialog.
        version.addProperty("version", "1.1.0");
        backToHome();
        assertEquals("1. 修复已知问题", ((TextView) app.find("version_update_content_textView")).getText().toString());
        app.click("version_update_cancel_textView");
        // Cancelling an optional update stores the skipped version, so the same version is not
        // offered on the next resume.
        assertEquals("1.1.0", prefs().getString("key_commom_version_update", null));
        backToHome();
        assertNull(app.find("version_update_content_textView"));
        // A newer version is offered again despite the stored skip.
        version.addProperty("version", "1.2.0");
        backToHome();
        app.click("version_update_cancel_textView");
        // With lowestVersion 1.1.0 the dialog must come without a cancel button, and back must not
        // dismiss it.
        version.addProperty("lowestVersion", "1.1.0");
        backToHome();
        assertNull(app.find("version_update_cancel_textView"));
        app.back();
        assertNotNull(app.screen(), app.find("version_update_textView"));
    }

    /** A page opened and left, so the home tab resumes (no tab switch in between). */
    private void backToHome() {
        // Opening search and going back pauses and resumes the home tab without a tab switch,
        // which is when these tests expect it to reload.
        app.click("search_house_textView");
        app.back();
    }

    /** Picks a city in the city list, found by its name. */
    private void pickCity(String name) {
        // Moves the main looper's clock a second ahead before the tap, as is done before the
        // repeated map tap below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.click("ll_choose_city");
        assertTrue(app.screen(), app.waitFor(() -> app.find("cityGV") != null, 3000));
        if (app.find("button1") != null) { // the first visit's location purpose dialog, then the system's request
            app.click("button1");
            app.answerPermissions(true);
        }
        app.text("city_search_editText", name);
        // Searches the city by name and taps the first result, then waits for the main screen to
        // be back with a filled feed.
        app.item("search_city_result_recyclerView", 0);
        assertTrue(app.waitFor(() -> names().size() > 0 && app.top() instanceof MainActivityV2, 3000));
    }

    @Test
    public void promotionFollowsItsFrequencyPerCityAndOpensItsPage() throws Exception {
        connect();
        // The first popup is tied to city code 110100, and after login it is expected to show once
        // 北京 is picked.
        JsonObject pop = app.server.data().getAsJsonArray("popups").get(0).getAsJsonObject();
        pop.addProperty("cityId", "110100");
        home();
        login();
        pickCity("北京");
        assertTrue(app.screen(), app.waitFor(() -> app.find("iv_look") != null, 3000));
        // iv_look opens the popup's page in the share web view with type 1.
        app.click("iv_look");
        Intent page = opened(ShareWebviewAct.class);
        assertEquals("https://static.example/xsj/activity/index.html", page.getStringExtra("url"));
        assertEquals("1", page.getStringExtra("type"));
        pop.addProperty("cityId", "");
        pickCity("深圳");
        assertTrue(app.screen(), app.waitFor(() -> app.find("iv_look") != null, 3000));
        // Closing the popup in 深圳 and returning to 北京 must not show it again; only after frequency
        // becomes 2 does it show again in 深圳.
        app.click("up_delete");
        pickCity("北京");
        app.settle();
        assertNull(app.screen(), app.find("iv_look"));
        pop.addProperty("frequency", "2");
        pickCity("深圳");
        assertTrue(app.screen(), app.waitFor(() -> app.find("iv_look") != null, 3000));
    }

    @Test
    public void promotionWithoutFrequencyShows() throws Exception {
        connect();
        JsonObject pop = app.server.data().getAsJsonArray("popups").get(0).getAsJsonObject();
        pop.addProperty("cityId", "110100");
        // With frequency removed, the popup must still show once its city is picked.
        pop.remove("frequency");
        home();
        login();
        pickCity("北京");
        assertTrue(app.screen(), app.waitFor(() -> app.find("iv_look") != null, 3000));
    }

    @Test
    public void promotionAnsweredUnderTheLoginAdIsNotCountedAsShown() throws Exception {
        connect();
        // With onStatus 2 the test expects no promotion right after login; two later city picks
        // must still show it, so that first answer did not count as a showing.
        app.server.data().getAsJsonObject("startup").addProperty("onStatus", "2");
        home();
        login();
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof MainActivityV2, 5000));
        assertNull(app.find("iv_look"));
        pickCity("北京");
        pickCity("深圳");
        assertTrue(app.screen(), app.waitFor(() -> app.find("iv_look") != null, 3000));
    }

    @Test
    public void cityLabelSearchAndMapOpenTheirScreens() throws Exception {
        connect();
        home();
        pickCity("北京");
        assertTrue(names().contains("朝阳公园壹号"));
        // The city label must show the picked city's name, and the feed a project of that city.
        assertEquals("北京", ((TextView) app.find("ll_choose_city")).getText().toString());
        app.click("search_house_textView");
        opened(SearchActivity.class);
        // As a guest, the map button leads to the login screen first; after login the map opens,
        // and a second tap a second later opens it again.
        app.click("map_select_new");
        passwordLogin();
        opened(MapSelectHouseActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        app.click("map_select_new");
        opened(MapSelectHouseActivity.class);
    }

    @Test
    public void cityTapWaitsForConsentThenOpensTheCityList() throws Exception {
        // Connects without connect(), so consent is missing and the main screen asks for it; after
        // cancelling, the city tap must not open the city list, and confirming must then open it.
        app = AppDriver.connect();
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        app.click("info_protect_cancel_textView");
        app.click("ll_choose_city");
        assertFalse(app.top() instanceof CitylistAct);
        app.click("info_protect_confirm_textView");
        assertTrue(app.screen(), app.top() instanceof CitylistAct);
    }

    @Test
    public void failedOrEmptyListAnswerStopsTheSpinner() throws Exception {
        connect();
        HomepageFrg frg = home();
        addProjects("440300", "1", 1);
        // A non-numeric recommendedQty in one project; the test requires only that the refresh
        // spinner stops afterwards.
        project("X0").addProperty("recommendedQty", "很多");
        refresh().autoRefresh();
        assertTrue(app.waitFor(() -> !refresh().isRefreshing(), 3000));
        refresh().autoRefresh();
        // Calling getItemListInfos with null directly must stop the refresh started just before
        // and leave an empty feed with the no-data view.
        frg.getItemListInfos(null);
        app.settle();
        assertFalse(refresh().isRefreshing());
        assertTrue(names().isEmpty());
        assertNotNull(app.find("btn_no_data_text"));
        // a gateway's error page instead of JSON, then no server at all
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gateway.createContext("/", x -> {
            byte[] page = "<html>502 Bad Gateway</html>".getBytes();
            x.sendResponseHeaders(502, page.length);
            x.getResponseBody().write(page);
            x.close();
        });
        gateway.start();
        // Points the app's API host at this server, so the next refresh gets the 502 HTML page
        // instead of JSON.
        HttpConstant.HOST = "http://127.0.0.1:" + gateway.getAddress().getPort() + "/api/";
        refresh().autoRefresh();
        assertTrue(app.waitFor(() -> !refresh().isRefreshing(), 3000));
        // Once the server is stopped, nothing listens on that host, so the last refresh cannot
        // connect; both failures must still stop the spinner.
        gateway.stop(0);
        refresh().autoRefresh();
        assertTrue(app.waitFor(() -> !refresh().isRefreshing(), 3000));
    }

    @Test
    public void recycledRowDropsThePreviousTag() throws Exception {
        connect();
        // Status 7 on SZ005 is expected to give its row, the third child, a tag image.
        project("SZ005").addProperty("status", "7");
        home();
        ImageView tag = list().getChildAt(2).findViewById(R.id.latest_house_flag);
        assertTrue(app.waitFor(() -> tag.getDrawable() != null, 3000));
        // Switching to the rental tab rebinds the same child view to another project, whose tag
        // must be cleared instead of keeping the old drawable.
        app.click("rental_tex_new");
        assertTrue(app.waitFor(() -> names().contains("福田中心公寓"), 3000));
        assertEquals("福田中心公寓", ((TextView) list().getChildAt(2).findViewById(R.id.latest_house_name)).getText().toString());
        assertNull(((ImageView) list().getChildAt(2).findViewById(R.id.latest_house_flag)).getDrawable());
    }

    @Test
    public void appletBannerAuthorisesBindsAndOpensTheMiniProgram() throws Exception {
        connect();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499")};
        // Registers a package under com.tencent.mm with the given signature, so the SDK finds that
        // app installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Cleared first, so the wait below sees only a call made in this test.
        MineSession.WeChatProvider.last = null;
        Robolectric.setupContentProvider(MineSession.WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        home();
        login();
        tapBanner(3);
        // Builds the authorisation response with state app_wechat and delivers it to
        // WXEntryActivity with the message extras; the checksum extra comes from the SDK helper
        // over the same content, SDK version and package.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode-zhangsan";
        resp.state = "app_wechat";
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp";
        int sdk = 0x27000D41;
        app.open(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm")));
        // The provider must receive the mini-program id and a path carrying the agent's mobile,
        // the city code and name, and app=fxj.
        assertTrue(app.screen(), app.waitFor(() -> MineSession.WeChatProvider.last != null, 5000));
        assertEquals("gh_standin0001", MineSession.WeChatProvider.last[1]);
        assertEquals("pages/index/index?mobile=13800138000&cityCode=440300&cityId=440300&cityName=深圳&app=fxj", MineSession.WeChatProvider.last[2]);
    }
}
