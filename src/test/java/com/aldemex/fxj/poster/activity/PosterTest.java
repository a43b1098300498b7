/*
 * Walks the poster features end to end against the driver's server: the building and greeting
 * lists, the template editor, the property choice, saving to storage, sharing to WeChat chat or
 * moments, and the "more" switch between list types. Each test calls start() first. Helpers read
 * state back from views and the server: list sizes, text, the decoded QR code and a row's count
 * line. nextWeChat() pulls the next intent sent to WeChat's package. Each share is checked both as
 * a WeChat intent and as a "forwards" record on the server.
 */
package com.aldemex.fxj.poster.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.HomeShareBean;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.app.ui.module.mine.MineSession;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PosterTest {
    private final Application c = RuntimeEnvironment.getApplication();
    private AppDriver app;

    /**
     * Gives the number of records the server holds under name, or 0 while that collection has
     * never been created, so it can be polled before the first write.
     */
    private int records(String name) {
        return app.server.data().has(name) ? app.server.data().getAsJsonArray(name).size() : 0;
    }

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    private int count(String list) {
        RecyclerView r = (RecyclerView) app.find(list);
        // Returns -1 when the list is not found or has no adapter yet, so a wait for 0 rows cannot
        // pass before the list is bound.
        return r == null || r.getAdapter() == null ? -1 : r.getAdapter().getItemCount();
    }

    private void start() throws Exception {
        // Consent is recorded before the driver connects and login only after it. WeChat is
        // installed and storage permissions are granted so that saving and sharing can run.
        MineSession.consent();
        app = AppDriver.connect();
        MineSession.login();
        MineSession.installWeChat();
        shadowOf(c).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** What the QR code the view was given to show says (the PNG handed to Glide), or "" while none reads. */
    private String qr(String id) {
        // The view's tag is read as the image request; its "model" field, read by reflection,
        // holds what was passed in to be loaded.
        Object request = app.find(id).getTag();
        Object png = request == null ? null : ReflectionHelpers.getField(request, "model");
        // Anything other than a byte array, including no request at all, yields "", so polls keep
        // waiting until the PNG bytes are in place.
        if (!(png instanceof byte[])) return "";
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream((byte[]) png));
            // Reads the pixels row by row into one ARGB array, with the width as the scan stride,
            // which is the layout RGBLuminanceSource takes.
            int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(img.getWidth(), img.getHeight(), px)))).getText();
        } catch (IOException | ReaderException e) {
            // An image with no readable code counts the same as no image.
            return "";
        }
    }

    /** The count line of row n of a poster list. */
    private static String shareCount(PosterListActivity list, int n) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out yet.
        // shareCount then returns null, which no expected string equals, so waits keep polling.
        RecyclerView.ViewHolder h = ((RecyclerView) list.findViewById(R.id.poster_list_rec)).findViewHolderForAdapterPosition(n);
        // Title and count are joined by one space, so a row whose count text is empty reads as the
        // title plus a trailing space, as in "早安问候 ".
        return h == null ? null : ((TextView) h.itemView.findViewById(R.id.tilete_but_tex)).getText() + " "
                + ((TextView) h.itemView.findViewById(R.id.number_forwarding)).getText();
    }

    private Intent nextWeChat() {
        Intent wx = null;
        // Runs up to 50 rounds. Each round settles the app, then drains the started activities,
        // discarding those aimed at other packages, until one goes to com.tencent.mm.
        for (int i = 0; i < 50 && wx == null; i++) {
            app.settle();
            wx = shadowOf(c).getNextStartedActivity();
            while (wx != null && !"com.tencent.mm".equals(wx.getComponent().getPackageName())) wx = shadowOf(c).getNextStartedActivity();
        }
        // The screen dump serves as the failure message.
        assertNotNull(app.screen(), wx);
        return wx;
    }

    /** Poster home → list → editor → choose a property → save → share to chat, recorded. */
    @Test
    public void posterHomeListEditorChoiceSaveAndShare() throws Exception {
        start();
        app.open(new Intent(c, GeneratingPosterActivity.class));
        // The home screen has two lists, and each must show two rows before the flow goes on.
        assertTrue(app.screen(), app.waitFor(() -> count("building_posters_rec") == 2 && count("wechat_greeting_rec") == 2, 5000));
        app.click("building_posters_tex");
        assertTrue(app.screen(), app.top() instanceof PosterListActivity);
        assertTrue(app.screen(), app.waitFor(() -> count("poster_list_rec") == 2, 5000));
        // Opens the first poster template in the editor.
        app.item("poster_list_rec", 0);
        assertTrue(app.screen(), app.top() instanceof PhosterActivity);
        assertEquals("添加楼盘", ((TextView) app.find("right_tex")).getText().toString());
        app.click("right_tex");
        assertTrue(app.screen(), app.top() instanceof ChoicePropertiesActivity);
        // the rows the server found are listed (they were cleared and never added)
        assertTrue(app.screen(), app.waitFor(() -> count("properties_rec") > 0, 5000));
        app.item("properties_rec", 0);
        assertTrue(app.screen(), app.top() instanceof PhosterActivity);
        // the chosen property fills the template, and the code points at it
        assertEquals("深圳湾天悦", text("phone_0_tex"));
        assertEquals("楼盘单价 98000元/㎡", text("phone_2_tex"));
        assertEquals("建筑面积 89-220㎡", text("phone_3_tex"));
        assertEquals("南山区科技南路18号", text("phone_4_tex"));
        // The QR code on the poster is decoded and must carry the chosen property's id in its
        // query.
        assertTrue(app.screen(), app.waitFor(() -> qr("qrcode_img").contains("id=SZ001&itemId=SZ001&formatType=1&"), 5000));
        // the editor's confirm writes what was typed on the poster
        app.click("phone_3_tex");
        ((TextView) app.find("estate_name_lay").findViewById(R.id.poster_name_edit)).setText("天悦湾二期");
        ((TextView) app.find("measure_area_lay").findViewById(R.id.poster_name_edit)).setText("120");
        // Confirm removes the edit panel, so its button is no longer found, and writes the typed
        // name and area. The price line was not edited and keeps its value.
        app.click("confirm_tex");
        assertNull(app.find("confirm_tex"));
        assertEquals("天悦湾二期", text("phone_0_tex"));
        // The typed area 120 gets the same prefix and unit as the earlier range 89-220.
        assertEquals("建筑面积 120㎡", text("phone_3_tex"));
        assertEquals("楼盘单价 98000元/㎡", text("phone_2_tex"));
        app.click("right_tex");
        assertTrue(app.screen(), app.top() instanceof SaveShareActivity);
        app.click("wechat_tex");
        // The forward must be recorded on the server before the WeChat intent is checked.
        assertTrue(app.screen(), app.waitFor(() -> records("forwards") > 0, 5000));
        Intent wx = nextWeChat();
        // The chat scene together with image bytes shows the poster went out as an image.
        assertEquals(SendMessageToWX.Req.WXSceneSession, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertNotNull(wx.getByteArrayExtra("_wximageobject_imageData"));
    }

    /** "更多" on the save page switches the open list to the other type and brings it forward, not a second list. */
    @Test
    public void moreBringsTheOpenListForward() throws Exception {
        start();
        // A type "1" list is opened, then a type "1" save page; "more" must bring back this same
        // instance.
        PosterListActivity list = app.open(new Intent(c, PosterListActivity.class).putExtra("type", "1"));
        app.open(new Intent(c, SaveShareActivity.class).putExtra("type", "1"));
        app.click("more_tex");
        assertTrue(app.screen(), app.top() == list);
        // Only one PosterListActivity may exist after "more".
        assertEquals(1, app.activities().stream().filter(a -> a instanceof PosterListActivity).count());
        // The list now takes the greeting string as its title, which is the other type.
        assertEquals(c.getString(R.string.wechat_greeting), ((TextView) app.find("tilete_tex")).getText().toString());
    }

    /** "更多" turns the list to a type without posters: the other type's posters do not stay. */
    @Test
    public void moreToATypeWithoutPostersEmptiesTheList() throws Exception {
        start();
        // Index 3 is removed before index 2, because removing 2 first would shift the old 3 down
        // to 2 and a different entry would go. Type "1" still shows 2 rows afterwards.
        app.server.data().getAsJsonArray("posters").remove(3);
        app.server.data().getAsJsonArray("posters").remove(2);
        app.open(new Intent(c, PosterListActivity.class).putExtra("type", "1"));
        assertTrue(app.screen(), app.waitFor(() -> count("poster_list_rec") == 2, 5000));
        app.open(new Intent(c, SaveShareActivity.class).putExtra("type", "1"));
        app.click("more_tex");
        // The check is for 0, not -1, so the list must still be on screen and bound, with its old
        // rows gone.
        assertTrue(app.screen(), app.waitFor(() -> count("poster_list_rec") == 0, 5000));
    }

    /** Product poster with a review code: the code's image is shown; save; share to moments. */
    @Test
    public void productPosterShowsReviewCodeSavesAndSharesToMoments() throws Exception {
        start();
        // The first ad gets a review code URL before it is fetched, so the bean read below carries
        // it.
        app.server.data().getAsJsonArray("ads").get(0).getAsJsonObject().addProperty("reviewQrcodeUrl", "{base}/img/review-qr.png");
        // The ad is fetched from the server's endpoint and parsed with the app's own Gson builder.
        String json = new OkHttpClient().newCall(new Request.Builder().url(app.server.baseUrl() + "/api/ads/AD1").build()).execute().body().string();
        HomeShareBean bean = GsonUtil.buildGson().fromJson(json, HomeShareBean.class);
        app.open(new Intent(c, PhosterActivityNew.class).putExtra("homeShareBean", bean));
        assertEquals("深圳湾天悦", ((TextView) app.find("teleie_tex")).getText().toString());
        // the whole 300 x 533 dp poster shows, and is what is saved
        View frame = app.find("share_bit");
        float dp = c.getResources().getDisplayMetrics().density;
        // Pixel size is dp times density, rounded. At density 1.5, 300 dp gives 450 px and 533 dp
        // gives 799.5, which rounds to 800.
        assertEquals(Math.round(300 * dp), frame.getWidth());
        assertEquals(Math.round(533 * dp), frame.getHeight());
        // Waits until the code image is no longer created from the my_photo resource.
        assertTrue(app.screen(), app.waitFor(() -> shadowOf(((android.widget.ImageView) app.find("qrcode_img")).getDrawable()).getCreatedFromResId() != R.mipmap.my_photo, 5000));
        app.click("go_back_img0");
        assertTrue(app.screen(), app.waitFor(() -> "成功保存图至像册".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After the toast confirms the save, the file is taken from the HCTrader folder on
        // external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "HCTrader").listFiles();
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are decoded, so the saved image's width and height can be compared with
        // the frame's without loading its pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[saved.length - 1].getPath(), size);
        assertEquals(frame.getWidth(), size.outWidth);
        assertEquals(frame.getHeight(), size.outHeight);
        app.click("sharing_poster");
        // The moments share goes out with the timeline scene, and a forward record follows.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, nextWeChat().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertTrue(app.waitFor(() -> records("forwards") > 0, 5000));
    }

    /** 朋友圈 before WeChat is bound: one authorisation, one share, to moments; "more" turns the list to greetings. */
    @Test
    public void momentsShareAfterAuthorisingGoesOutOnceAndMoreTurnsTheListOver() throws Exception {
        start();
        // The stored WeChat id is blanked and committed synchronously before the list opens, so
        // the share has to go through authorisation first.
        MineSession.prefs().edit().putString("WECHAT_WXID", "").commit();
        PosterListActivity list = app.open(new Intent(c, PosterListActivity.class).putExtra("type", "1"));
        // Before the share, row 0 reads its title and the count "转发12次" from the server.
        assertTrue(app.screen(), app.waitFor(() -> "深圳湾天悦 转发12次".equals(shareCount(list, 0)), 5000));
        app.open(new Intent(c, SaveShareActivity.class).putExtra("type", "1").putExtra("path", app.server.baseUrl() + "/img/poster-1.png"));
        app.click("weChat_friend_tex");
        // The first WeChat intent is an auth request, which carries a scope extra.
        assertNotNull(nextWeChat().getStringExtra("_wxapi_sendauth_req_scope"));
        // Opening the intent MineSession.authorised builds with this code hands the authorisation
        // back to the app, and the share to moments follows.
        app.open(MineSession.authorised("wxcode-zhangsan"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, nextWeChat().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        app.settle(5000);
        // After 5 s, every remaining started activity is drained, and none may target WeChat, so
        // the share went out once.
        for (Intent i = shadowOf(c).getNextStartedActivity(); i != null; i = shadowOf(c).getNextStartedActivity()) {
            assertNotEquals("a second share", "com.tencent.mm", i.getComponent() == null ? null : i.getComponent().getPackageName());
        }
        // "more": the open list turns to greetings, each row with its own count
        app.click("more_tex");
        // Backs out at most three screens to reach the open list.
        for (int i = 0; i < 3 && app.top() != list; i++) app.back();
        assertTrue(app.screen(), app.waitFor(() -> "早安问候 ".equals(shareCount(list, 0)), 5000));
        // Row 1 has its own count, separate from row 0's empty one.
        assertEquals("节日祝福 转发5次", shareCount(list, 1));
    }
}
