/*
 * Drives the map house picker against the test server and inspects the Baidu map's status and
 * markers. Each test stores agreement consent before connecting, then opens the screen and keeps
 * its map. The checks cover how tab choice changes the marker count, what a marker's card shows
 * for agents and guests, and a city switch through the city list. A city switch changes only the
 * map and never the stored SELECT_CITYID.
 */
package com.aldemex.fxj.app.ui.module.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.map.CitylistAct;
import com.aldemex.fxj.webview.WebViewActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapSelectHouseActivityTest {
    private AppDriver app;
    /**
     * Taken from the MapView each time open() runs; markers() and the tests read it.
     */
    private BaiduMap map;

    @Before
    public void setUp() throws Exception {
        // Stored before the driver connects, so the app starts as if the agreement had already
        // been accepted.
        prefs().edit().putBoolean("key_agreement_already_check", true).commit();
        app = AppDriver.connect();
    }

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE);
    }

    private void open() {
        app.open(new Intent(RuntimeEnvironment.getApplication(), MapSelectHouseActivity.class));
        map = ((MapView) app.find("select_house_mapView")).getMap();
    }

    /**
     * True once the map holds exactly n markers; it polls for up to 3000 ms.
     */
    private boolean markers(int n) {
        return app.waitFor(() -> map.getMarkers().size() == n, 3000);
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void tabsPlaceTheCitysProjectsAndAMarkerCardOpensTheDetailPage() throws Exception {
        // Logs in through the search test's helper before the screen opens, so the card below
        // shows the commission line rather than the guest text.
        SearchResultActivityTest.login();
        open();
        assertTrue(markers(5));
        // The opening view is at zoom 16, centred on latitude 22.5191.
        assertEquals(16f, map.getMapStatus().zoom, 0);
        assertEquals(22.5191, map.getMapStatus().target.latitude, 1e-9);
        app.click("apartment_textView");
        // Each tab reloads the markers: 5 new houses, 2 apartments, 2 properties, and 5 again when
        // the first tab returns.
        assertTrue(markers(2));
        app.click("house_property_textView");
        assertTrue(markers(2));
        app.click("new_house_textView");
        assertTrue(markers(5));

        map.performMarkerClick(map.getMarkers().get(0));
        app.settle();
        assertEquals("深圳湾天悦", text("house_name_textView"));
        assertEquals("南山区", text("house_district_textView"));
        assertEquals("均价98000元/㎡", text("house_price_textView"));
        assertEquals("成交总价1.5%", text("house_introduce_textView"));
        // The card lays out one child view per selling point, three for this project.
        assertEquals(3, ((android.view.ViewGroup) app.find("house_superiority_flowLayout")).getChildCount());
        app.click("house_details_relativeLayout");
        assertTrue(app.screen(), app.top() instanceof WebViewActivity);
        assertTrue(app.top().getIntent().getStringExtra("path").endsWith("projectDetail"));
        assertTrue(app.top().getIntent().getStringExtra("Params").contains("\"Id\":\"SZ001\""));
    }

    @Test
    public void cityButtonSwitchesOnlyTheMapsCity() throws Exception {
        // Location permission is granted up front, so the city picker can be used without a system
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open();
        assertTrue(markers(5));
        app.click("select_city_textView");
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof CitylistAct && app.find("cityGV") != null, 3000));
        // Picks the first city in the grid, which the next checks show to be the one labelled 北京.
        app.item("cityGV", 0);
        assertTrue(app.screen(), app.top() instanceof MapSelectHouseActivity);
        assertEquals("北京", text("select_city_textView"));
        assertTrue(markers(1));
        assertEquals(39.94, map.getMapStatus().target.latitude, 1e-9);
        // Still unset: switching the map's city leaves the saved city alone.
        assertNull(prefs().getString("SELECT_CITYID", null));

        map.performMarkerClick(map.getMarkers().get(0));
        app.settle();
        assertEquals("朝阳公园壹号", text("house_name_textView"));
        // As a guest, the card asks the user to log in in place of showing the commission.
        assertEquals("登录可查看佣金奖励", text("house_introduce_textView"));

        // Advances the main looper one second of time before the second trip to the city list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.click("select_city_textView");
        assertTrue(app.screen(), app.waitFor(() -> app.find("city_search_editText") != null, 3000));
        app.text("city_search_editText", "深圳");
        // Types a search, then picks its first result.
        app.item("search_city_result_recyclerView", 0);
        assertTrue(app.screen(), app.top() instanceof MapSelectHouseActivity);
        assertEquals("深圳", text("select_city_textView"));
        assertNull(prefs().getString("SELECT_CITYID", null));
    }
}
