/*
 * Checks that tapping a project row in the home feed logs event 01008 with its source module and
 * project name, read back from Robolectric's captured log for the tag the app uses.
 */
package com.aldemex.fxj.homepage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.R;
import com.aldemex.fxj.main.MainActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTrackingTest {
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    @Test
    public void projectTapOnTheHomeListIsTracked() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // Consent is stored before connecting, so the main screen opens straight to the feed.
        c.getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE).edit()
                .putBoolean("key_agreement_already_check", true).commit();
        app = AppDriver.connect();
        app.open(new Intent(c, MainActivityV2.class));
        ViewGroup list = (ViewGroup) app.find("ev_cross_local");
        View row = null;
        // Takes the first child that contains new_latest_house_lin, skipping header children that
        // lack it.
        for (int i = 0; row == null && i < list.getChildCount(); i++) {
            row = list.getChildAt(i).findViewById(R.id.new_latest_house_lin);
        }
        row.performClick();
        app.settle();
        StringBuilder events = new StringBuilder();
        // Joins every message logged under that tag, one per line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZhuGe")) events.append(item.msg).append('\n');
        // (?s) lets .* cross line breaks, so each pattern finds event 01008 followed anywhere
        // later by the expected field.
        assertTrue(events.toString(), events.toString().matches("(?s).*event 01008 \\{.*来源模块=首页.*"));
        assertTrue(events.toString(), events.toString().matches("(?s).*event 01008 \\{.*楼盘名称=深圳湾天悦.*"));
    }
}
