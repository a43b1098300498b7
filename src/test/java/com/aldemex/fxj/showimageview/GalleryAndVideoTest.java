/*
 * Checks the gallery and video screens that a web page opens through its "android" bridge. page()
 * records consent, connects, logs in and opens the web view screen on the server's index page,
 * then returns the bridge. Each test calls showImage or playVideo with JSON, as a page would, and
 * checks the screen on top.
 */
package com.aldemex.fxj.showimageview;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.ui.module.mine.MineSession;
import com.aldemex.fxj.video.VideoAct;
import com.aldemex.fxj.webview.FinishAcitivityFromJs;
import com.aldemex.fxj.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jzvd.JZVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryAndVideoTest {
    private final Application c = RuntimeEnvironment.getApplication();
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    /** A web page's bridge, as the page would call it. */
    private FinishAcitivityFromJs page() throws Exception {
        MineSession.consent();
        app = AppDriver.connect();
        MineSession.login();
        app.open(new Intent(c, WebViewActivity.class).putExtra("path", app.server.baseUrl() + "/h5/index.html").putExtra("title", "楼盘"));
        // The bridge object is read from the WebView's shadow, so calls made here go through the
        // same object the page's script would use.
        return (FinishAcitivityFromJs) shadowOf((WebView) app.find("wb")).getJavascriptInterface("android");
    }

    private String title() {
        return ((TextView) app.find("title_textView")).getText().toString();
    }

    /** showImage: one tab per category with its count; the title follows a swipe. */
    @Test
    public void galleryShowsCategoriesAndFollowsTheSwipe() throws Exception {
        // There are three images: two of imageType "1" and one of "7", which gives two tabs.
        // imgType "1" opens the category of the two plans, and the title counts within it as 1/2.
        page().showImage("{\"imgIndex\":\"1\",\"imgType\":\"1\",\"imgList\":["
                + "{\"imageType\":\"1\",\"imageUrl\":\"" + app.server.baseUrl() + "/img/plan-1.png\"},"
                + "{\"imageType\":\"1\",\"imageUrl\":\"" + app.server.baseUrl() + "/img/plan-2.png\"},"
                + "{\"imageType\":\"7\",\"imageUrl\":\"" + app.server.baseUrl() + "/img/doc-1.png\"}]}");
        app.settle();
        assertTrue(app.screen(), app.top() instanceof ShowImageActivity0);
        LinearLayout tabs = (LinearLayout) app.find("ll_add");
        assertEquals(2, tabs.getChildCount());
        // The tab label pairs the category name with its image count, 2.
        assertEquals("规划图 (2)", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("楼盘相册(1/2)", title());
        ViewPager pages = (ViewPager) app.find("image_pager");
        // Each outer page is a fragment holding its own inner pager of images; the inner pager of
        // the current page is fetched through the adapter.
        ViewPager images = ((ImageViewFragmentAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView().findViewById(R.id.vp_images);
        // Moves one image forward with smooth scrolling, which needs the polling below to run its
        // frames.
        images.setCurrentItem(images.getCurrentItem() + 1, true);
        // each frame advances the settle; the last one ends it
        assertTrue(app.screen(), app.waitFor(() -> {
            images.computeScroll();
            return "楼盘相册(2/2)".equals(title());
        }, 3000));
    }

    /** showImage with no images: the gallery closes and the page stays. */
    @Test
    public void galleryWithoutImagesLeavesThePage() throws Exception {
        // An empty imgList leaves nothing to show.
        page().showImage("{\"imgIndex\":\"1\",\"imgType\":\"1\",\"imgList\":[]}");
        app.settle();
        // The web view screen is back on top, so the gallery did not stay open.
        assertTrue(app.screen(), app.top() instanceof WebViewActivity);
    }

    /** playVideo: the player is set up with the page's video and cover. */
    @Test
    public void videoPlayerTakesThePagesVideo() throws Exception {
        FinishAcitivityFromJs js = page();
        String url = app.server.baseUrl() + "/media/tour.mp4";
        // Both the video and the cover are on the server, but only the video URL is checked
        // afterwards.
        js.playVideo("{\"videoUrl\":\"" + url + "\",\"coverUrl\":\"" + app.server.baseUrl() + "/img/tour.png\"}");
        app.settle();
        assertTrue(app.screen(), app.top() instanceof VideoAct);
        // The player view reports the URL it was given.
        assertEquals(url, ((JZVideoPlayerStandard) app.find("videoplayer")).getCurrentUrl());
    }
}
