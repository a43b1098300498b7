/*
 * Drives the search result screen against the test server for a logged-in agent and for a guest.
 * The screen is opened with a search_content extra, and the type tabs show per-type counts. The
 * checks confirm that a row opens its detail page and that an empty result shows only the empty
 * view. They also confirm that a later empty search leaves none of the previous rows in any tab.
 * The static login helper is also used by the map picker tests.
 */
package com.aldemex.fxj.app.ui.module.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.AESOperator;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.util.Base64;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // Agreement consent is stored before the driver connects, as in the app's earlier launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE)
                .edit().putBoolean("key_agreement_already_check", true).commit();
        app = AppDriver.connect();
    }

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    /** The seed agent's session, saved as the login screen saves it. */
    static void login() throws Exception {
        Map<Object, Object> p = new HashMap<>();
        p.put("domain", "fxj-app-android");
        p.put("mobile", AESOperator.getInstance().encrypt("13800138000"));
        p.put("password", AESOperator.getInstance().encrypt(Base64.encode("123456")));
        String data = HTTPClientUtil.getInstance().post(HttpConstant.getUrl("cloud/fxj/login/passwordNew"), p, true).getJsonString();
        LoginBean bean = GsonUtil.buildGson().fromJson(data, LoginBean.class);
        bean.getAgentInfo().setCityName(AESOperator.getInstance().decrypt(bean.getAgentInfo().getCityName()));
        bean.setAccountName(AESOperator.getInstance().decrypt(bean.getAccountName()));
        UserInfoUtil.saveUserInfo(bean);
    }

    private void open(String content) {
        app.open(new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("search_content", content));
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void tabsCountEachTypeAndRowOpensItsDetailPage() throws Exception {
        login();
        open("区");
        // Waits up to 3000 ms for the new-house tab's count to read (4).
        assertTrue(app.screen(), app.waitFor(() -> text("new_house_textView").endsWith("(4)"), 3000));
        assertEquals("租赁(2)", text("rental_textView"));
        assertEquals("产业(2)", text("industry_textView"));
        // Before any tab is tapped, the list holds the 4 new-house rows.
        assertEquals(4, ((ListView) app.find("house_list")).getCount());
        app.click("rental_textView");
        ListView list = (ListView) app.find("house_list");
        assertEquals(2, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("福田中心公寓", ((TextView) row.findViewById(R.id.latest_house_name)).getText().toString());
        assertEquals("4500～8800", ((TextView) row.findViewById(R.id.avg_price_tex)).getText().toString());
        // The click goes to the row's inner layout, which carries the listener.
        row.findViewById(R.id.new_latest_house_lin).performClick();
        app.settle();
        assertTrue(app.screen(), app.top() instanceof WebViewActivity);
        assertTrue(app.top().getIntent().getStringExtra("path").endsWith("proDetailBY"));
        assertTrue(app.top().getIntent().getStringExtra("Params").contains("\"Id\":\"SZ005\""));
    }

    @Test
    public void noResultShowsTheEmptyView() throws Exception {
        // Runs without logging in.
        open("没有这个楼盘");
        assertTrue(app.screen(), app.waitFor(() -> app.find("no_search_result_linearLayout") != null, 3000));
        // With no results, the list is removed from the layout, not merely left empty.
        assertNull(app.find("house_list"));
    }

    @Test
    public void searchWithoutResultsLeavesNoRowsOfTheLastSearchInTheTabs() throws Exception {
        login();
        open("区");
        assertTrue(app.screen(), app.waitFor(() -> text("new_house_textView").endsWith("(4)"), 3000));
        app.text("serch_editText", "没有这个楼盘");
        // Submits the search from the keyboard action.
        app.enter("serch_editText");
        assertTrue(app.screen(), app.waitFor(() -> app.find("no_search_result_linearLayout") != null, 3000));
        app.click("rental_textView");
        // The rental tab of the empty search shows no list at all, rather than the two rows the
        // first search found.
        assertNull(app.screen(), app.find("house_list"));
    }
}
