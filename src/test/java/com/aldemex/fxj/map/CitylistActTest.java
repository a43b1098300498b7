/*
 * Tests the city list screen: the location purpose dialog and permission, the letter ruler, and
 * picking a city, which stores the selection and a six-city history. It also covers search by
 * characters or pinyin, returning a city to a web page through its JavaScript bridge, and location
 * fixes. A location fix is read from the "fxj.location" system property, given as latitude,
 * longitude, city name and city code. setUp stores consent and connects the driver; tearDown
 * clears the property so it does not carry over to later tests. open waits for the city grid, and
 * allowLocation confirms the purpose dialog and grants the permission.
 */
package com.aldemex.fxj.map;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.CityListBean;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.webview.FinishAcitivityFromJs;
import com.aldemex.fxj.webview.WebViewActivity;
import com.aldemex.fxj.widget.RulerWidget;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CitylistActTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        prefs().edit().putBoolean("key_agreement_already_check", true).commit();
        app = AppDriver.connect();
    }

    @After
    public void tearDown() {
        System.clearProperty("fxj.location");
        if (app != null) app.stop();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE);
    }

    private CitylistAct open() {
        CitylistAct act = app.open(new Intent(RuntimeEnvironment.getApplication(), CitylistAct.class));
        // Waits up to 3000 ms for the grid to exist before a test goes on.
        assertTrue(app.screen(), app.waitFor(() -> app.find("cityGV") != null, 3000));
        return act;
    }

    /** The first visit asks for the location: the purpose dialog, then the system's request, allowed. */
    private void allowLocation() {
        // button1 is the id of an AlertDialog's positive button.
        app.click("button1");
        app.answerPermissions(true);
    }

    private String located() {
        return ((TextView) app.find("locationCityNameRTV")).getText().toString();
    }

    @Test
    public void rulerLetterPickStoresTheCityAndHistoryKeepsSix() throws Exception {
        // six cities picked on earlier visits, newest first
        prefs().edit().putString("HISTORY_CITY", "[{\"cityCode\":\"310100\",\"cityName\":\"上海\"},{\"cityCode\":\"440100\",\"cityName\":\"广州\"},"
                + "{\"cityCode\":\"330100\",\"cityName\":\"杭州\"},{\"cityCode\":\"320100\",\"cityName\":\"南京\"},"
                + "{\"cityCode\":\"320500\",\"cityName\":\"苏州\"},{\"cityCode\":\"510100\",\"cityName\":\"成都\"}]").commit();
        CitylistAct act = open();
        allowLocation();
        // The ruler's static letters come from the loaded cities: seven initials in order.
        assertArrayEquals(new String[]{"B", "C", "G", "H", "N", "S", "W"}, RulerWidget.indexStr);
        RulerWidget ruler = (RulerWidget) app.find("indexRulerRW");
        long now = SystemClock.uptimeMillis();
        // A press at the ruler's bottom pixel, height - 1, lands on the last letter, W.
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, ruler.getHeight() - 1, 0));
        app.settle();
        assertEquals("W", ((TextView) app.find("cityLetterTV")).getText().toString());
        // After the jump, grid item 0 is 武汉, code 420100.
        app.item("cityGV", 0);
        assertEquals("420100", prefs().getString("SELECT_CITYID", null));
        assertEquals("武汉", prefs().getString("SELECT_CITYNAME", null));
        List<CityListBean.BodyBean> history = GsonUtil.buildGson().fromJson(prefs().getString("HISTORY_CITY", ""),
                new TypeToken<List<CityListBean.BodyBean>>() {}.getType());
        // 武汉 goes in front and 成都 is dropped, so six remain with 苏州 last.
        assertEquals(6, history.size());
        assertEquals("武汉", history.get(0).getName());
        assertEquals("苏州", history.get(5).getName());
        // The pick sets result code 101 and closes the list.
        assertEquals(101, shadowOf(act).getResultCode());
        assertFalse(app.activities().contains(act));
    }

    @Test
    public void purposeDialogKeepsTheKeysAndTapsAndClosesWithTheList() throws Exception {
        CitylistAct act = open();
        // Back does not close the dialog, and the list stays on top.
        app.back(); // the dialog can't be cancelled: the list stays under it
        assertSame(act, app.top());
        assertNotNull(app.find("button1"));
        // While the dialog is up, a tap on the list's finishFL fails and the list is still on top.
        assertThrows(IllegalStateException.class, () -> app.click("finishFL"));
        assertSame(act, app.top());
        act.finish();
        app.settle();
        // Finishing the list also takes the dialog away, leaving no window.
        assertTrue(app.screen(), app.roots().isEmpty());
    }

    @Test
    public void clearedSearchWithoutMatchesShowsTheListAgain() throws Exception {
        open();
        allowLocation();
        app.text("city_search_editText", "拉萨");
        assertNotNull(app.find("no_search_result_linearLayout"));
        // Clearing a search that found nothing hides the empty view and brings the list back.
        app.text("city_search_editText", "");
        assertNull(app.screen(), app.find("no_search_result_linearLayout"));
        assertNotNull(app.find("cityListView"));
    }

    @Test
    public void webPageProfileCityIsFoundByPinyinAndReturned() throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("path", app.server.baseUrl() + "/page.html");
        WebViewActivity web = app.open(page);
        // The test calls the page's "android" bridge object directly to open the city list.
        ShadowWebView webView = shadowOf((WebView) web.findViewById(R.id.wb));
        ((FinishAcitivityFromJs) webView.getJavascriptInterface("android")).openCityListPage0();
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof CitylistAct && app.find("cityGV") != null, 3000));
        allowLocation();
        // The character 州 matches three cities, and the pinyin "cheng" matches one.
        app.text("city_search_editText", "州");
        assertEquals(3, ((RecyclerView) app.find("search_city_result_recyclerView")).getAdapter().getItemCount());
        app.text("city_search_editText", "cheng");
        assertEquals(1, ((RecyclerView) app.find("search_city_result_recyclerView")).getAdapter().getItemCount());
        app.item("search_city_result_recyclerView", 0);
        assertTrue(app.screen(), app.top() == web);
        // Picking for the web page stores USERINFO_City and leaves SELECT_CITYID unset.
        assertEquals("510100", prefs().getString("USERINFO_City", null));
        assertNull(prefs().getString("SELECT_CITYID", null));
        // The city goes back to the page through a finishFromCityList JavaScript call that carries
        // the code and the name.
        assertTrue(webView.getLastLoadedUrl(), webView.getLastLoadedUrl().startsWith("javascript:finishFromCityList(")
                && webView.getLastLoadedUrl().contains("510100") && webView.getLastLoadedUrl().contains("成都"));
    }

    @Test
    public void locationFixIsStoredAndTheLocatedCityCanBePicked() throws Exception {
        // From "武汉市" and "420100", the app stores the name 武汉, the code 420100 and the id 4201,
        // its first four digits.
        System.setProperty("fxj.location", "30.5928,114.3055,武汉市,420100");
        CitylistAct act = open();
        allowLocation();
        assertTrue(app.waitFor(() -> "武汉".equals(located()), 3000));
        assertEquals("420100", prefs().getString("LOCATION_CITYCODE", null));
        assertEquals("4201", prefs().getString("LOCATION_CITYID", null));
        assertEquals("武汉", prefs().getString("LOCATION_CITYNAME", null));
        assertEquals("30.5928", prefs().getString("BAIDUMAP_latitude", null));
        assertEquals("114.3055", prefs().getString("BAIDUMAP_longitude", null));
        app.click("locationCityNameRTV");
        assertEquals("420100", prefs().getString("SELECT_CITYID", null));
        assertFalse(app.activities().contains(act));
    }

    @Test
    public void failedOrUnknownLocationCannotBePicked() throws Exception {
        // An empty name and code make the label show 定位失败.
        System.setProperty("fxj.location", "30.5928,114.3055,,");
        CitylistAct act = open();
        allowLocation();
        assertTrue(app.waitFor(() -> "定位失败".equals(located()), 3000));
        // a city the server does not know
        System.setProperty("fxj.location", "29.65,91.13,拉萨市,540100");
        // Tapping the failed label locates again; 540100 is not a city the server knows, so the
        // label shows 暂无.
        app.click("locationCityNameRTV");
        assertTrue(app.waitFor(() -> "暂无".equals(located()), 3000));
        // Tapping 暂无 picks nothing: the list stays open and no selection or history entry is
        // stored.
        app.click("locationCityNameRTV");
        assertTrue(app.activities().contains(act));
        assertNull(prefs().getString("SELECT_CITYID", null));
        assertFalse(prefs().getString("HISTORY_CITY", "").contains("拉萨"));
    }
}
