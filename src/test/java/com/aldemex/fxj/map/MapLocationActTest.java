/*
 * Opens the map location screen with a latitude and longitude in its intent. It then checks three
 * things: the Baidu map holds one marker, the map is centred on that point, and clicking the title
 * bar takes the screen out of the driver's list of activities.
 */
package com.aldemex.fxj.map;

import android.content.Intent;

import com.aldemex.fxj.AppDriver;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MapLocationActTest {
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    @Test
    public void showsOneMarkerAtTheGivenPoint() throws Exception {
        app = AppDriver.connect();
        // The extra keys are the activity's own constants, used as they are spelled.
        MapLocationAct act = app.open(new Intent(RuntimeEnvironment.getApplication(), MapLocationAct.class)
                .putExtra(MapLocationAct.KE_LATITUDE, 22.5191).putExtra(MapLocationAct.KEY_LONGTITUDE, 113.943));
        BaiduMap map = ((MapView) app.find("baiduMapView")).getMap();
        assertEquals(1, map.getMarkers().size());
        // With a 1e-9 tolerance, only the double that was sent passes, not a point near it.
        assertEquals(22.5191, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(113.943, map.getMapStatus().target.longitude, 1e-9);
        app.click("titleRL");
        assertFalse(app.activities().contains(act));
    }
}
