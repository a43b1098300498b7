/*
 * Drives the whole app under Robolectric through AppDriver to check how push notifications are
 * wired in. It checks that the push alias follows login and logout, including a delete that fails
 * offline, and how notification broadcasts are routed by payload shape, login state and whether
 * the app is in front. Each test calls start (or its own setup) first, because the helpers read
 * app.top() and expect a connected driver. The network, background and push helpers rewrite what
 * the shadowed ConnectivityManager and ActivityManager report before a broadcast is sent. tearDown
 * stops the driver after each test.
 */
package com.aldemex.fxj.app.jpush;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.app.ui.module.mine.MineSession;
import com.aldemex.fxj.bean.PushBean;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.my.ScreenAdvAct;
import com.aldemex.fxj.webview.NotitleWebviewAct;
import com.aldemex.fxj.webview.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String PHONE = "13800138000";
    /**
     * Set only by start; stays null if a test fails before connecting, which is why tearDown
     * checks it.
     */
    private AppDriver app;
    /**
     * The network info that was active the first time network() ran, kept so that network(true)
     * can put it back after network(false) cleared it.
     */
    private NetworkInfo wifi;
    private final Context c = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Stopping the driver here keeps one test's screens and state from leaking into the next
        // test.
        if (app != null) app.stop();
    }

    private SharedPreferences prefs() {
        // The app's own settings file; the tests read is_login and SELECT_CITYID from it.
        return c.getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE);
    }

    private String alias() {
        // The alias the push layer last recorded in the jpush_standin preferences, or null if none
        // was ever set.
        return c.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", null);
    }

    /** Consent given at an earlier launch, the agent's session kept as the app keeps it, the main screen open. */
    private void start(boolean loggedIn) throws Exception {
        // Consent is stored before the driver connects, and the session after it but before the
        // main screen opens, so the screen starts already logged in.
        MineSession.consent();
        app = AppDriver.connect();
        if (loggedIn) MineSession.login();
        app.open(new Intent(c, MainActivityV2.class));
        if (loggedIn) app.click("up_delete"); // the day's promotion, over the home tab
    }

    /** The agent logs in from the "我的" tab. */
    private void login() {
        app.click("tab_my");
        ((CheckBox) app.find("cb_agreement")).setChecked(true);
        // Switches the form to the account-and-password way before the fields are filled.
        app.click("change_login_way_textView");
        app.text("account_editText", PHONE);
        app.text("password_or_verification_code_editText", "123456");
        app.click("login_button");
        // after the login the splash ad shows (skipped), then the main screen
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof ScreenAdvAct, 5000));
        app.click("countDownRTV");
        // Each wait gives up after 5000 ms; the screen dump becomes the failure message.
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof MainActivityV2, 5000));
        app.click("up_delete"); // the day's promotion, over the home tab
    }

    private void logout() {
        app.click("tab_my");
        app.click("setting_relativeLayout");
        // Stops at the confirmation; callers tap logout_confirm_textView themselves, so one test
        // can click it without the driver's usual settling.
        app.click("logout_textView");
    }

    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured only once, so a second network(false) cannot overwrite the saved info with
        // null.
        if (wifi == null) wifi = cm.getActiveNetworkInfo();
        // A null active network makes the phone look offline to the app.
        shadowOf(cm).setActiveNetworkInfo(on ? wifi : null);
    }

    private ActivityManager am() {
        return (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** The app's process leaves the foreground. */
    private void background() {
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(c.getPackageName(), 1, null);
        // Marks the app's only listed process as cached rather than in the foreground;
        // setProcesses replaces the whole list with this one entry.
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am()).setProcesses(Collections.singletonList(p));
    }

    /** The broadcast the push service sends to the receivers the manifest declares. */
    private void push(String action, String extra) {
        // the phone reports the app's own task, with the activity on top
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Needs an open screen, because app.top() supplies the class reported as the task's top
        // activity.
        task.topActivity = new ComponentName(c, app.top().getClass());
        shadowOf(am()).setTasks(Collections.singletonList(task));
        // Category and package are both the app's own, so only its declared receivers get the
        // broadcast.
        Intent i = new Intent(action).addCategory(c.getPackageName()).setPackage(c.getPackageName());
        i.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        i.putExtra(JPushInterface.EXTRA_ALERT, "您有一条新消息");
        i.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        c.sendBroadcast(i);
        // Runs the work the receivers queued, so callers can assert on the outcome right away.
        app.settle();
    }

    /** The current payload: otherMsg as a JSON string inside openAddr, itself a JSON string. */
    private static String current(String otherMsg) {
        // The payload is escaped twice; for example, current("{\"type\":\"11\"}") yields
        // {"openAddr":"{\"otherMsg\":\"{\\\"type\\\":\\\"11\\\"}\"}"}.
        return "{\"openAddr\":" + quote("{\"otherMsg\":" + quote(otherMsg) + "}") + "}";
    }

    private static String quote(String s) {
        // Backslashes are escaped before quotes; the reverse order would double the backslashes
        // just added in front of the quotes.
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Test
    public void loginSetsTheAliasAndLogoutDeletesIt() throws Exception {
        start(false);
        login();
        assertEquals(PHONE, alias());
        logout();
        app.click("logout_confirm_textView");
        // After logout the alias is replaced by a 13-digit value rather than removed.
        assertTrue(alias().matches("\\d{13}"));
    }

    @Test
    public void failedAliasDeleteIsRetriedButNotForever() throws Exception {
        start(true);
        network(false);
        logout();
        app.find("logout_confirm_textView").performClick();
        app.settle(500);
        // While offline the delete fails, so the phone number remains the alias until the network
        // returns and settling lets the retry through.
        assertEquals(PHONE, alias());
        network(true);
        app.settle();
        assertTrue(alias().matches("\\d{13}"));

        // Second round: log in again, then log out while offline once more.
        MineSession.login();
        app.settle();
        assertEquals(PHONE, alias());
        network(false);
        logout();
        app.click("logout_confirm_textView");
        network(true);
        app.settle();
        // This time the alias stays the phone number after the network returns, so the failed
        // delete is not retried again.
        assertEquals(PHONE, alias());
    }

    @Test
    public void tapOnCurrentPayloadOpensItsPageWhenLoggedIn() throws Exception {
        start(false);
        String project = current("{\"type\":\"3\",\"proCode\":\"P002\",\"name\":\"泊寓\",\"productTypeCode\":\"2\"}");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, project);
        // As a guest, the tap leaves the main screen on top.
        assertTrue(app.screen(), app.top() instanceof MainActivityV2);
        MineSession.login();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, project);
        Activity web = app.top();
        assertTrue(app.screen(), web instanceof WebViewActivity);
        assertTrue(web.getIntent().getStringExtra("path").endsWith("#/proDetailBY"));
        assertTrue(web.getIntent().getStringExtra("Params").contains("\"origin\":\"index\""));
        // Only the main screen and the detail page are on the stack; the tap adds no second main
        // screen.
        assertEquals(2, app.activities().size());
    }

    @Test
    public void agentTypeChangeInFrontLogsOutToLogin() throws Exception {
        start(true);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, current("{\"type\":\"11\"}"));
        assertTrue(app.screen(), app.screen().contains("经纪人类型变更通知"));
        app.click("okTV");
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
        // The default is true, so only an explicitly stored false passes.
        assertFalse(prefs().getBoolean("is_login", true));
        assertNotEquals(PHONE, alias());
    }

    @Test
    public void tapOnFlatPayloadRoutesByItsFields() throws Exception {
        start(true);
        // From here on the app counts as in the background, so the payloads below are checked as
        // taps while it is not in front.
        background();
        // A flat payload whose "at" is "2" selects the project tab and stores its city id.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"at\":\"2\",\"city_id\":\"310100\",\"city_name\":\"上海\"}");
        assertTrue(app.screen(), app.top() instanceof MainActivityV2);
        assertTrue(app.screen(), app.find("tab_project_tex").isSelected() && app.find("withdraw_textView") != null);
        assertEquals("310100", prefs().getString("SELECT_CITYID", null));

        // item_id and item_type open the project's detail page, this time with origin proList.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"item_id\":\"P002\",\"city_id\":\"310100\",\"item_type\":\"101\"}");
        Activity web = app.top();
        assertTrue(app.screen(), web instanceof WebViewActivity);
        assertTrue(web.getIntent().getStringExtra("path").endsWith("#/proDetailBY"));
        assertTrue(web.getIntent().getStringExtra("Params").contains("\"origin\":\"proList\""));

        // A url field opens the title-less web screen with that address.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"url\":\"https://static.example/act/1.html\"}");
        assertTrue(app.screen(), app.top() instanceof NotitleWebviewAct);
        assertEquals("https://static.example/act/1.html", app.top().getIntent().getStringExtra("url"));

        // A payload with none of these fields starts nothing, so the stack stays at main, detail
        // and web page: 3.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"desc\":\"没有去处\"}");
        assertEquals(3, app.activities().size());
    }

    @Test
    public void flatPayloadWithMainInFrontIsPostedToIt() throws Exception {
        start(true);
        Posted main = new Posted();
        // Registered only around the broadcast and removed in finally, so this subscriber never
        // stays on the shared default bus for later tests.
        EventBus.getDefault().register(main);
        try {
            push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"at\":\"1\"}");
        } finally {
            EventBus.getDefault().unregister(main);
        }
        assertEquals(1, main.posted.size());
        // The posted message is the notification's alert text, not anything taken from the
        // payload.
        assertEquals("您有一条新消息", main.posted.get(0).getMsg());
        // Received, not opened: nothing is started over the main screen.
        assertEquals(1, app.activities().size());
    }

    /** Stands for the main screen's subscriber to the posted payload. */
    public static class Posted {
        /**
         * Collects the beans in the order the bus delivers them; the class and its method are
         * public so that EventBus can invoke them.
         */
        final List<PushBean> posted = new ArrayList<>();

        @Subscribe
        public void on(PushBean bean) {
            posted.add(bean);
        }
    }
}
