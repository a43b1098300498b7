/*
 * Robolectric tests that drive the search screen through AppDriver. Typing a keyword lists
 * matching projects with the keyword's characters coloured, and tapping a row as a guest leads
 * through login to a web detail page. The keyboard's search key opens the result screen and stores
 * a history capped at ten words. A special keyword exposes a switch that rewrites OkGo's common
 * "env" header. setUp writes the consent flag and runs the SDK set-up before connecting the
 * driver, and each test opens the search activity itself.
 */
package com.aldemex.fxj.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.ui.module.home.SearchResultActivity;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.util.ACacheUtils;
import com.aldemex.fxj.webview.WebViewActivity;
import com.lzy.okgo.OkGo;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // commit() writes synchronously, so the flag is already stored when the init calls and the
        // driver connection below run.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE)
                .edit().putBoolean("key_agreement_already_check", true).commit();
        // consent was given on an earlier launch: what App.onCreate then does
        App.getInstance().initSDK();
        App.getInstance().initJiGuang();
        app = AppDriver.connect();
    }

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    private RecyclerView list(String id) {
        return (RecyclerView) app.find(id);
    }

    private void openSearch() {
        app.open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    @Test
    public void typingListsHighlightedMatchesAndRowOpensDetailAfterLogin() throws Exception {
        openSearch();
        app.text("serch_content", "天悦");
        // Polls for up to 3000 ms until the list exists and holds exactly one row; the screen dump
        // is the failure message.
        assertTrue(app.screen(), app.waitFor(() -> list("serch_recycle_view") != null
                && list("serch_recycle_view").getAdapter().getItemCount() == 1, 3000));
        Spanned name = (Spanned) ((TextView) app.find("tv")).getText();
        assertEquals("深圳湾天悦", name.toString());
        // Each of the two keyword characters gets its own colour span, at indexes 3 and 4 of
        // 深圳湾天悦.
        ForegroundColorSpan[] spans = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        int[] starts = {name.getSpanStart(spans[0]), name.getSpanStart(spans[1])};
        // Sorted so the check does not depend on the order getSpans returns the spans in.
        Arrays.sort(starts);
        assertArrayEquals(new int[]{3, 4}, starts);

        // Tapping the row while logged out opens LoginActivity instead of the detail page.
        app.item("serch_recycle_view", 0);
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
        app.click("change_login_way_textView");
        app.text("account_editText", "13800138000");
        app.text("password_or_verification_code_editText", "123456");
        app.click("cb_agreement");
        app.click("login_button");
        // After login, the detail page opens in a WebViewActivity, and its extras must carry the
        // projectDetail path and the row's Id SZ001 in the Params JSON.
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof WebViewActivity, 5000));
        Intent detail = app.top().getIntent();
        assertTrue(detail.getStringExtra("path").endsWith("projectDetail"));
        assertTrue(detail.getStringExtra("Params").contains("\"Id\":\"SZ001\""));
    }

    @Test
    public void searchKeyOpensResultsAndHistoryKeepsTenNewest() throws Exception {
        // Builds the JSON array ["旧词1",…,"旧词10"], which is already the ten-word cap.
        StringBuilder ten = new StringBuilder("[");
        for (int i = 1; i <= 10; i++) ten.append(i > 1 ? "," : "").append("\"旧词").append(i).append('"');
        ACacheUtils.getInstance().put("searcholdHistory", ten.append(']').toString());
        openSearch();
        assertEquals(10, list("rc_history").getAdapter().getItemCount());
        app.text("serch_content", "前海");
        app.enter("serch_content"); // the keyboard's search key
        assertTrue(app.screen(), app.top() instanceof SearchResultActivity);
        assertEquals("前海", app.top().getIntent().getStringExtra("search_content"));
        String history = ACacheUtils.getInstance().getAsString("searcholdHistory");
        // The new word goes to the front and the last one, 旧词10, is dropped, so the count stays at
        // ten.
        assertTrue(history, history.startsWith("[\"前海\",\"旧词1\"") && !history.contains("旧词10"));

        app.back();
        // Cancelling and reopening checks that the history is reloaded from the cache with 前海 on
        // top.
        app.click("build_search_cancle");
        openSearch();
        assertEquals(10, list("rc_history").getAdapter().getItemCount());
        assertEquals("前海", ((TextView) list("rc_history").getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
        // Deleting empties both the list and the cached value, which becomes an empty string.
        app.click("serch_delete");
        assertEquals(0, list("rc_history").getAdapter().getItemCount());
        assertEquals("", ACacheUtils.getInstance().getAsString("searcholdHistory"));
    }

    @Test
    public void stockholmOpensTheEnvironmentSwitch() throws Exception {
        openSearch();
        // This keyword shows the 灰度 choice, and tapping it sets env to stage.
        app.text("serch_content", "stockholm");
        assertEquals("灰度", ((TextView) app.find("tv_select_photo")).getText().toString());
        app.click("tv_select_photo");
        assertEquals("stage", OkGo.getInstance().getCommonHeaders().headersMap.get("env"));
        // The field gets a changed text that still starts with the keyword before tv_take_photo is
        // tapped, which sets env back to production.
        app.text("serch_content", "stockholm ");
        app.click("tv_take_photo");
        assertEquals("production", OkGo.getInstance().getCommonHeaders().headersMap.get("env"));
    }
}
