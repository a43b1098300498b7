/*
 * Drives the customer tab of the main screen end to end under Robolectric, against AppDriver's
 * server, whose JSON data each test edits before or during the run. Most tests call logIn first.
 * It grants consent, logs the seed agent in through the login screen and returns only once the
 * customer list has rows. The helpers list, names and rowText read that list, and openedPage
 * checks and reads the web page that a tap opened. Two tests build the filter popup's
 * CustomerPopContent directly on an inflated layout, to check its date rules without the list.
 */
package com.aldemex.fxj.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.webview.FinishAcitivityFromJs;
import com.aldemex.fxj.webview.WebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerFrgTest {
    /**
     * Created by AppDriver.connect, either by a test that must edit server data before logging in
     * or on demand by logIn; it stays null if a test fails before connecting, which is why
     * tearDown checks it.
     */
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    /** The seed agent logs in through the app's login screen, asked for by the tab, then opens the tab. */
    private void logIn() throws Exception {
        // Stores the agreement as accepted before the main screen starts, so no consent dialog
        // covers the tab; commit writes synchronously, so the flag is in place for the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE)
                .edit().putBoolean("key_agreement_already_check", true).commit();
        App.getInstance().initJiGuang(); // as App.onCreate does when consent was given earlier
        if (app == null) app = AppDriver.connect();
        // Set on the server data before the main screen opens, so the startup request already sees
        // it.
        app.server.data().getAsJsonObject("startup").addProperty("onStatus", "1");
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        // As a guest, tapping the customer tab brings up the login screen, and the fields filled
        // below belong to that screen.
        app.click("tab_customer");
        app.click("change_login_way_textView");
        app.text("account_editText", "13800138000");
        app.text("password_or_verification_code_editText", "123456");
        ((CheckBox) app.find("cb_agreement")).setChecked(true);
        app.click("login_button");
        // Waits up to 5000 ms for the login to finish with the main screen back on top;
        // app.screen() is the assertion message, so a failure shows what was on screen.
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof MainActivityV2 && LoginAccountHelper.getInstance().hasLogin(), 5000));
        app.click("up_delete"); // the day's promotion, over the home tab
        app.click("tab_customer");
        // Returns only after the first page of customers has arrived, so every caller starts from
        // a filled list.
        assertTrue(app.screen(), app.waitFor(() -> list().getCount() > 0, 3000));
    }

    /**
     * Tests edit this array in place and expect later answers to reflect the change, as with the
     * status change before notifyCustomerListChange.
     */
    private JsonArray customers() {
        return app.server.data().getAsJsonArray("customers");
    }

    private ListView list() {
        // Looked up on the current top activity at each call, because tests finish and reopen the
        // main screen.
        return (ListView) app.top().findViewById(R.id.list_lv);
    }

    /** The names in the list, top first. */
    private String names() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list().getCount(); i++) {
            // Builds each row through the adapter with no recycled view, so rows off screen are
            // read too; getChildAt would reach only the laid-out rows.
            View row = list().getAdapter().getView(i, null, list());
            sb.append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    private String rowText(int row, int id) {
        // Reads a laid-out child, so row counts from the first visible row, which is the top of
        // the list in these tests.
        return ((TextView) list().getChildAt(row).findViewById(id)).getText().toString();
    }

    private String openedPage(String route) {
        assertTrue(app.screen(), app.top() instanceof WebViewActivity);
        // Both values come from the intent that started the top activity: the path must end with
        // the page's route, and Params is returned for content checks.
        assertTrue(app.top().getIntent().getStringExtra("path").endsWith(route));
        return app.top().getIntent().getStringExtra("Params");
    }

    private void leavePage() {
        // Finishing the page and settling lets the main screen underneath resume before the next
        // step.
        app.top().finish();
        app.settle();
    }

    @Test
    public void listPagesOpensFollowRecordAndRefreshesAfterAWebChange() throws Exception {
        app = AppDriver.connect();
        // Adds five deep copies of the first seeded customer, each with its own recommend id and
        // name; with the eight seeded customers that makes 13, one page of 10 plus 3.
        for (int i = 0; i < 5; i++) {
            JsonObject c = customers().get(0).getAsJsonObject().deepCopy();
            c.addProperty("recommendId", "R2" + i);
            c.addProperty("custName", "客户" + i);
            customers().add(c);
        }
        logIn();
        assertEquals(10, list().getCount());
        assertEquals("王先生", rowText(0, R.id.tv_name));
        assertEquals("审核中", rowText(0, R.id.tv_status));
        assertTrue(rowText(0, R.id.tv_recommend_time).startsWith("推荐时间:"));
        SmartRefreshLayout refresh = (SmartRefreshLayout) app.find("pull_to_refresh");
        // Loading more fetches the remaining 3 rows; the second call is expected to return false,
        // so no further page starts once all 13 are shown.
        refresh.autoLoadmore();
        assertTrue(app.waitFor(() -> list().getCount() == 13, 3000));
        assertFalse(refresh.autoLoadmore());
        app.click("search_container");
        openedPage("#/cusSearch");
        leavePage();
        // Tapping the first row opens the follow-record page, with that row's customer, agent and
        // channel fields in Params.
        app.item("list_lv", 0);
        String row = openedPage("#/followRecord");
        assertTrue(row, row.contains("\"custName\":\"王先生\"") && row.contains("\"agentId\":\"A1001\"") && row.contains("\"isSelfChannel\":\"0\""));
        // Changes the first customer's status in the server data, then calls the page's JavaScript
        // interface named android as the page script would; leaving the page must then reload the
        // list and show the new status text.
        customers().get(0).getAsJsonObject().addProperty("custStatus", "4");
        WebView page = app.top().findViewById(R.id.wb);
        ((FinishAcitivityFromJs) shadowOf(page).getJavascriptInterface("android")).notifyCustomerListChange();
        leavePage();
        assertTrue(app.waitFor(() -> "客户已到访".equals(rowText(0, R.id.tv_status)), 3000));
    }

    @Test
    public void filterReloadsWithTheChosenFieldsAndResetClearsThem() throws Exception {
        logIn();
        app.click("progress_img");
        // Picks the first three progress states, sorts far to near and limits the range to the
        // last seven days; the expected two names come in reverse of their unfiltered order, as
        // the reset check at the end shows.
        for (int n = 0; n < 3; n++) app.item("grid_view", n); // 审核中, 初审通过, 已到访
        app.click("farToNear_textView");
        app.click("near7_tex");
        app.click("conmmit_tex");
        assertTrue(names(), app.waitFor(() -> "李女士 王先生".equals(names()), 3000));
        app.click("progress_img");
        app.click("start_time_tex_visit");
        app.item("year_loop", 8); // the wheel turned a year back
        app.click("ensure_tv");
        // The expected text is today's date one year back, in the yyyy/MM/dd form the popup shows.
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(yearAgo.getTime()),
                ((TextView) app.find("start_time_tex_visit")).getText().toString());
        // Confirming the end wheel without turning it keeps its default; the range from a year
        // back is expected to match no customer, so the list empties and the no-data text appears.
        app.click("over_time_tex_visit");
        app.click("ensure_tv");
        app.click("conmmit_tex");
        assertTrue(app.waitFor(() -> list().getCount() == 0, 3000));
        assertTrue(app.screen(), app.find("tv_no_data_text") != null);
        app.click("progress_img");
        // cancel_tex resets the popup's choices; committing afterwards reloads all eight seeded
        // customers in default order.
        app.click("cancel_tex");
        app.click("conmmit_tex");
        assertTrue(names(), app.waitFor(() -> list().getCount() == 8, 3000));
        assertTrue(names().startsWith("王先生 李女士"));
    }

    @Test
    public void mainOpenedOnTheCustomerTabGoesHomeFromItsTab() throws Exception {
        logIn();
        app.top().finish(); // the main screen is single-task: a new one reads the tab extra
        app.settle();
        // Index 2 is expected to open on the customer tab, shown by list_lv being found; tapping
        // the home tab must then show the city chooser and drop the list.
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class).putExtra("index", 2));
        assertTrue(app.screen(), app.waitFor(() -> app.find("list_lv") != null, 3000));
        app.click("tab_homepage");
        assertTrue(app.screen(), app.find("ll_choose_city") != null && app.find("list_lv") == null);
    }

    @Test
    public void rowActionsCallRecommendAgainAndAppeal() throws Exception {
        app = AppDriver.connect();
        // Both flags on the first customer make its row offer the recommend-again and appeal
        // buttons tapped at the end.
        customers().get(0).getAsJsonObject().addProperty("recommendAgain", 1);
        customers().get(0).getAsJsonObject().addProperty("canAppeal", 1);
        logIn();
        // The call icon opens a popup with the customer's phone; confirming must start a dial
        // intent and close the popup, checked through the screen dump and phone_tex being gone.
        list().getChildAt(0).findViewById(R.id.iv_call).performClick();
        app.settle();
        assertEquals("13700000001", ((TextView) app.find("phone_tex")).getText().toString());
        app.click("commit_tex");
        String screen = app.screen();
        assertTrue(screen, screen.contains("android.intent.action.DIAL tel:13700000001"));
        assertNull(app.find("phone_tex"));
        // consent withdrawn: the call button asks for it first, then dials and closes the popup
        RuntimeEnvironment.getApplication().getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE)
                .edit().putBoolean("key_agreement_already_check", false).commit();
        list().getChildAt(0).findViewById(R.id.iv_call).performClick();
        app.settle();
        app.click("commit_tex");
        app.click("info_protect_confirm_textView");
        screen = app.screen();
        assertTrue(screen, screen.contains("android.intent.action.DIAL tel:13700000001"));
        assertNull(screen, app.find("phone_tex"));
        // Recommend again opens the recommendCustomer page, with origin custList and the row's
        // recommend id in Params.
        list().getChildAt(0).findViewById(R.id.tv_recommend_again).performClick();
        app.settle();
        String again = openedPage("#/recommendCustomer");
        assertTrue(again, again.contains("\"origin\":\"custList\"") && again.contains("\"recommendId\":\"R1001\""));
        leavePage();
        // Appeal opens the plead page, carrying the row's recommend id and phone.
        list().getChildAt(0).findViewById(R.id.tv_appeal).performClick();
        app.settle();
        String appeal = openedPage("cloudshareHouse/#/plead");
        assertTrue(appeal, appeal.contains("\"recommendId\":\"R1001\"") && appeal.contains("\"custPhone\":\"13700000001\""));
    }

    @Test
    public void recycledRowDropsTheLastRowsBadgeCallIconAndTime() throws Exception {
        app = AppDriver.connect();
        // The first customer's recommend time is blanked so its row shows an empty time text,
        // which the rebinding check at the end expects.
        customers().get(0).getAsJsonObject().addProperty("recommendTime", "");
        logIn();
        // Checked on a laid-out row because a width exists only after layout.
        View shown = list().getChildAt(1); // the badge leaves room for the status
        assertTrue(app.screen(), shown.findViewById(R.id.tv_status).getWidth() > 0);
        // A null convert view inflates a fresh row for position 1, with the badge shown and the
        // call icon hidden; passing that same view back for position 0 checks that binding resets
        // all three fields instead of keeping row 1's values.
        View row = list().getAdapter().getView(1, null, list()); // 李女士: 隐号客户, masked phone
        assertEquals(View.VISIBLE, row.findViewById(R.id.cust_type_img).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_call).getVisibility());
        list().getAdapter().getView(0, row, list()); // 王先生: 普通客户, phone, no recommend time
        assertEquals(View.GONE, row.findViewById(R.id.cust_type_img).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_call).getVisibility());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_recommend_time)).getText().toString());
    }

    @Test
    public void eachDateGroupIsCheckedAgainstItsOwnDates() throws Exception {
        app = AppDriver.connect();
        Activity main = app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        View pop = LayoutInflater.from(main).inflate(R.layout.customer_list_new_pop, null);
        // The popup is built on a layout inflated outside any window, with empty lists and blank
        // saved values, so only its date logic runs; each performClick picks which date field the
        // next onDateSelect fills.
        CustomerPopContent content = new CustomerPopContent(pop, main, new ArrayList<>(), 0, new ArrayList<>(), "", "", 0, "", "", 0);
        // onDateSelect takes epoch milliseconds as a string; a day is 86400000 ms, so today - 30 *
        // day is thirty days back.
        long day = 86400000L, today = System.currentTimeMillis();
        pop.findViewById(R.id.over_time_tex_visit).performClick();
        content.onDateSelect(String.valueOf(today - 30 * day)); // visit end
        pop.findViewById(R.id.start_time_tex).performClick();
        // The recommend start comes after the visit end, yet no toast is expected, because each
        // group compares only its own start and end.
        content.onDateSelect(String.valueOf(today)); // recommend start, after the visit end
        app.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date(today)),
                ((TextView) pop.findViewById(R.id.start_time_tex)).getText().toString());
        pop.findViewById(R.id.over_time_tex).performClick();
        // Yesterday as the recommend end falls before today's start, so the error toast must
        // appear.
        content.onDateSelect(String.valueOf(today - day)); // recommend end before its start
        app.settle();
        assertEquals("结束时间必需大于开始时间", ShadowToast.getTextOfLatestToast());
        pop.findViewById(R.id.cancel_tex).performClick(); // reset forgets the start
        pop.findViewById(R.id.over_time_tex).performClick();
        // With the start forgotten, the same end is accepted and shown as yyyy/MM/dd.
        content.onDateSelect(String.valueOf(today - day));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date(today - day)),
                ((TextView) pop.findViewById(R.id.over_time_tex)).getText().toString());
        content.onDateSelect(""); // an empty date only switches the group to custom dates
    }

    @Test
    public void reopenedCustomRangeChecksANewEndAgainstItsStart() throws Exception {
        app = AppDriver.connect();
        Activity main = app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        View pop = LayoutInflater.from(main).inflate(R.layout.customer_list_new_pop, null);
        long day = 86400000L, today = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String start = format.format(new Date(today - 10 * day)), end = format.format(new Date(today));
        // The popup is reopened with a saved range, from ten days back to today, in the same
        // yyyy/MM/dd form the popup shows.
        CustomerPopContent content = new CustomerPopContent(pop, main, new ArrayList<>(), 0, new ArrayList<>(), start, end, 3, "", "", 0);
        pop.findViewById(R.id.over_time_tex).performClick();
        content.onDateSelect(String.valueOf(today - 20 * day)); // before the saved start
        app.settle();
        assertEquals("结束时间必需大于开始时间", ShadowToast.getTextOfLatestToast());
        // The rejected date must leave the saved end text as it was.
        assertEquals(end, ((TextView) pop.findViewById(R.id.over_time_tex)).getText().toString());
    }
}
