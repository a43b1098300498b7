package com.aldemex.fxj.poster.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.HomeShareBean;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.app.ui.module.mine.MineSession;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PosterTest {
    private final Application c = RuntimeEnvironment.getApplication();
    private AppDriver app;

    private int records(String name) {
        return app.server.data().has(name) ? app.server.data().getAsJsonArray(name).size() : 0;
    }

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    private int count(String list) {
        RecyclerView r = (RecyclerView) app.find(list);
        return r == null || r.getAdapter() == null ? -1 : r.getAdapter().getItemCount();
    }

    private void start() throws Exception {
        MineSession.consent();
        app = AppDriver.connect();
        MineSession.login();
        MineSession.installWeChat();
        shadowOf(c).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Intent nextWeChat() {
        Intent wx = null;
        for (int i = 0; i < 50 && wx == null; i++) {
            app.settle();
            wx = shadowOf(c).getNextStartedActivity();
            while (wx != null && !"com.tencent.mm".equals(wx.getComponent().getPackageName())) wx = shadowOf(c).getNextStartedActivity();
        }
        assertNotNull(app.screen(), wx);
        return wx;
    }

    /** Poster home → list → editor → choose a property → save → share to chat, recorded. */
    @Test
    public void posterHomeListEditorChoiceSaveAndShare() throws Exception {
        start();
        app.open(new Intent(c, GeneratingPosterActivity.class));
        assertTrue(app.screen(), app.waitFor(() -> count("building_posters_rec") == 2 && count("wechat_greeting_rec") == 2, 5000));
        app.click("building_posters_tex");
        assertTrue(app.screen(), app.top() instanceof PosterListActivity);
        assertTrue(app.screen(), app.waitFor(() -> count("poster_list_rec") == 2, 5000));
        app.item("poster_list_rec", 0);
        assertTrue(app.screen(), app.top() instanceof PhosterActivity);
        assertEquals("添加楼盘", ((TextView) app.find("right_tex")).getText().toString());
        app.click("right_tex");
        assertTrue(app.screen(), app.top() instanceof ChoicePropertiesActivity);
        // the rows the server found are listed (they were cleared and never added)
        assertTrue(app.screen(), app.waitFor(() -> count("properties_rec") > 0, 5000));
        app.item("properties_rec", 0);
        assertTrue(app.screen(), app.top() instanceof PhosterActivity);
        app.click("right_tex");
        assertTrue(app.screen(), app.top() instanceof SaveShareActivity);
        app.click("wechat_tex");
        assertTrue(app.screen(), app.waitFor(() -> records("forwards") > 0, 5000));
        Intent wx = nextWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertNotNull(wx.getByteArrayExtra("_wximageobject_imageData"));
    }

    /** "更多" on the save page switches the open list to the other type and brings it forward, not a second list. */
    @Test
    public void moreBringsTheOpenListForward() throws Exception {
        start();
        PosterListActivity list = app.open(new Intent(c, PosterListActivity.class).putExtra("type", "1"));
        app.open(new Intent(c, SaveShareActivity.class).putExtra("type", "1"));
        app.click("more_tex");
        assertTrue(app.screen(), app.top() == list);
        assertEquals(1, app.activities().stream().filter(a -> a instanceof PosterListActivity).count());
        assertEquals(c.getString(R.string.wechat_greeting), ((TextView) app.find("tilete_tex")).getText().toString());
    }

    /** Product poster with a review code: the code's image is shown; save; share to moments. */
    @Test
    public void productPosterShowsReviewCodeSavesAndSharesToMoments() throws Exception {
        start();
        app.server.data().getAsJsonArray("ads").get(0).getAsJsonObject().addProperty("reviewQrcodeUrl", "{base}/img/review-qr.png");
        String json = new OkHttpClient().newCall(new Request.Builder().url(app.server.baseUrl() + "/api/ads/AD1").build()).execute().body().string();
        HomeShareBean bean = GsonUtil.buildGson().fromJson(json, HomeShareBean.class);
        app.open(new Intent(c, PhosterActivityNew.class).putExtra("homeShareBean", bean));
        assertEquals("深圳湾天悦", ((TextView) app.find("teleie_tex")).getText().toString());
        assertTrue(app.screen(), app.waitFor(() -> shadowOf(((android.widget.ImageView) app.find("qrcode_img")).getDrawable()).getCreatedFromResId() != R.mipmap.my_photo, 5000));
        app.click("go_back_img0");
        assertTrue(app.screen(), app.waitFor(() -> "成功保存图至像册".equals(ShadowToast.getTextOfLatestToast()), 5000));
        app.click("sharing_poster");
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, nextWeChat().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertTrue(app.waitFor(() -> records("forwards") > 0, 5000));
    }
}
