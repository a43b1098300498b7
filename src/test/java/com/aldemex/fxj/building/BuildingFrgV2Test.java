/*
 * Tests the project list fragment BuildingFrgV2, hosted in the bare Host activity. The test
 * connects, consents, logs in and saves a chosen city before opening Host, so the list loads that
 * city's projects. Host is registered with the shadow package manager so that it can be started.
 * The test checks the first row, opens a project page by clicking a row, then filters by district
 * and checks the shorter list.
 */
package com.aldemex.fxj.building;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.ui.module.mine.MineSession;
import com.aldemex.fxj.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuildingFrgV2Test {
    private AppDriver app;

    /** No tab hosts the project list now, so a plain activity shows it, as a tab host would. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow adds the fragment synchronously, so its views exist when onCreate returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BuildingFrgV2()).commitNow();
        }
    }

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    private ListView list() {
        // Looked up on each call in whatever activity is on top, so after the project page closes
        // it finds the host's list again.
        return (ListView) app.top().findViewById(R.id.list_lv);
    }

    private String rowText(int row, int id) {
        // Builds the row view from the adapter rather than reading a drawn child, so any row can
        // be read whether or not it is on screen.
        return ((TextView) list().getAdapter().getView(row, null, list()).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCitysProjectsFiltersByDistrictAndOpensTheProjectPage() throws Exception {
        app = AppDriver.connect();
        MineSession.consent();
        MineSession.login();
        MineSession.prefs().edit().putString("SELECT_CITYID", "440300").putString("SELECT_CITYNAME", "深圳").commit();
        // Host has no manifest entry; registering an ActivityInfo for it lets Robolectric resolve
        // and start it.
        ActivityInfo host = new ActivityInfo();
        host.packageName = RuntimeEnvironment.getApplication().getPackageName();
        host.name = Host.class.getName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(host);
        app.open(new Intent(RuntimeEnvironment.getApplication(), Host.class));
        // Waits up to 3000 ms for the ten projects of the saved city.
        assertTrue(app.screen(), app.waitFor(() -> list().getCount() == 10, 3000));
        assertEquals("深圳", ((TextView) app.find("tv_addressname")).getText().toString());
        assertEquals("深圳湾天悦", rowText(0, R.id.latest_house_name));
        assertEquals("新房", rowText(0, R.id.latest_house_flag));
        assertEquals("98000元/㎡", rowText(0, R.id.avg_price_tex));
        app.item("list_lv", 0);
        assertTrue(app.screen(), app.top() instanceof WebViewActivity);
        assertEquals("projectDetail", app.top().getIntent().getStringExtra("path"));
        String params = app.top().getIntent().getStringExtra("Params");
        // The project page gets the row's Id, a FormatType and the saved city id.
        assertTrue(params, params.contains("\"Id\":\"1\"") && params.contains("\"FormatType\":\"0\"") && params.contains("\"CityId\":\"440300\""));
        app.top().finish();
        // Finishing the project page and settling brings the host back to the top before the
        // district filter.
        app.settle();
        app.click("area_container"); // 全部 光明区 南山区 …
        // The third entry of the district list narrows the list to three projects, the third of
        // them a rental priced by the month.
        app.item("district_lv", 2);
        assertTrue(app.screen(), app.waitFor(() -> list().getCount() == 3, 3000));
        assertEquals("科技园人才寓", rowText(2, R.id.latest_house_name));
        assertEquals("租赁", rowText(2, R.id.latest_house_flag));
        assertEquals("3800元/月起", rowText(2, R.id.avg_price_tex));
    }
}
