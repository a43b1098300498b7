/*
 * Opens the building poster screen with a GeneratingNewBean and checks the agent card, the
 * poster's full size and the QR code record the server keeps. The test then shares to a WeChat
 * friend. It simulates the return from WeChat with a pause and resume, and checks that the share
 * is recorded exactly once and carries the building and channel. Records are counted in the test
 * server's data arrays.
 */
package com.aldemex.fxj.app.ui.module.home;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.app.ui.module.mine.MineSession;
import com.aldemex.fxj.bean.GeneratingNewBean;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PropertyShareActivityTest {
    private final Application c = RuntimeEnvironment.getApplication();
    private AppDriver app;

    private int records(String name) {
        // Length of the named array in the server's data, or 0 before the first record creates it.
        return app.server.data().has(name) ? app.server.data().getAsJsonArray(name).size() : 0;
    }

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    /** Building poster from the page: agent card and code; share to a friend, recorded on return. */
    @Test
    public void buildingPosterSharesToAFriendAndRecordsTheShareOnReturn() throws Exception {
        MineSession.consent();
        app = AppDriver.connect();
        MineSession.login();
        MineSession.installWeChat();
        // Storage permissions are granted before the screen opens.
        shadowOf(c).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The bean is built the way the app parses it; the poster image is served by the test
        // server.
        GeneratingNewBean bean = GsonUtil.buildGson().fromJson("{\"proCode\":\"SZ001\",\"wechatSharePic\":\""
                + app.server.baseUrl() + "/img/poster-1.png\"}", GeneratingNewBean.class);
        PropertyShareActivity act = app.open(new Intent(c, PropertyShareActivity.class).putExtra("GeneratingNewBean", bean));
        assertEquals("楼盘海报", ((TextView) app.find("tilete_tex")).getText().toString());
        assertEquals("张三", ((TextView) app.find("agent_name_textView")).getText().toString());
        // the whole 300 x 533 dp poster shows: it is what save and share capture
        View frame = app.find("property_share_frameLayout");
        // Sizes are in dp, so they are converted with the display density: at density 2.0 the
        // frame must be 600 × 1066 pixels.
        float dp = c.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(300 * dp), frame.getWidth());
        assertEquals(Math.round(533 * dp), frame.getHeight());
        // Building the screen asks the server for exactly one QR code.
        assertTrue(app.screen(), app.waitFor(() -> records("qrcodes") == 1, 5000));
        app.click("share_wechat_friend_linearLayout");
        Intent wx = null;
        // Settles up to 50 times and takes the first activity started, which should be WeChat's.
        for (int i = 0; i < 50 && wx == null; i++) {
            app.settle();
            wx = shadowOf(c).getNextStartedActivity();
        }
        assertNotNull(wx);
        // The friend entry sends with the session scene, not the timeline; -1 means the extra is
        // absent.
        assertEquals(SendMessageToWX.Req.WXSceneSession, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // back from WeChat: the share is recorded once
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(act);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(act);
        assertTrue(app.waitFor(() -> records("forwards") == 1, 5000));
        // A second resume without a pause in between must not record the share again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(act);
        app.settle();
        assertEquals(1, records("forwards"));
        // the record names the building and the pathway's channel
        JsonObject record = app.server.data().getAsJsonArray("forwards").get(0).getAsJsonObject();
        assertEquals("SZ001", record.get("sourceId").getAsString());
        assertEquals("22", record.get("cognitiveChannel").getAsString());
        // dataJson is a JSON document inside a string, parsed here to check that it repeats the
        // same fields.
        JsonObject data = JsonParser.parseString(record.get("dataJson").getAsString()).getAsJsonObject();
        assertEquals("SZ001", data.get("sourceId").getAsString());
        assertEquals("22", data.get("cognitiveChannel").getAsString());
    }
}
