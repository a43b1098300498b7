/*
 * Tests the launch path from splash through the consent dialog, guide and boot ad to the main
 * screen, and then the main screen's tabs, guest login, double-back exit, offline bar and
 * screenshot. AppDriver.start() is used for a first launch. laterLaunch() is used for a returning
 * user whose consent and "frist" flag are already stored. Tests that change the stub server's data
 * connect the driver first, so laterLaunch reuses that driver and the launch reads the edited
 * data. prefs() is the app's preference file, and push() is the file where consent and alias for
 * push are checked.
 */
package com.aldemex.fxj.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.my.ScreenAdvAct;
import com.aldemex.fxj.util.ScreenAdverUtil;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE);
    }

    private static SharedPreferences push() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
    }

    /** A later launch: consent given and the guide seen. */
    private void laterLaunch() throws Exception {
        prefs().edit().putBoolean("key_agreement_already_check", true).putString("frist", "1").commit();
        // The driver is connected only if no test connected it earlier, so server edits made
        // before this call are kept.
        if (app == null) app = AppDriver.connect();
        Context c = RuntimeEnvironment.getApplication();
        app.open(c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()), 500);
    }

    private static File cachedAd() {
        // The parent directories are created so a test can write the file before the app has made
        // them.
        File f = new File(ScreenAdverUtil.CompleteESBaseDir + ScreenAdverUtil.fileName);
        f.getParentFile().mkdirs();
        return f;
    }

    /**
     * Counts live activities of exactly this class; finishing ones and subclasses are not counted.
     */
    private int count(Class<?> cls) {
        int n = 0;
        for (Activity a : app.activities()) if (a.getClass() == cls && !a.isFinishing()) n++;
        return n;
    }

    @Test
    public void launcherIsSplashAndFirstLaunchAsksConsent() throws Exception {
        app = AppDriver.start();
        assertTrue(app.screen(), app.top() instanceof SplashAct);
        // The splash has already set a UserAccessInfo header that names the Android app.
        assertTrue(OkGo.getInstance().getCommonHeaders().headersMap.get("UserAccessInfo").contains("fxj-app-android"));
        assertNotNull(app.find("info_protect_confirm_textView"));
    }

    @Test
    public void agreeInitialisesSdksSetsAliasAndOpensGuide() throws Exception {
        // A stored phone number becomes the push alias once the user agrees.
        prefs().edit().putString("USERINFO_Phone", "13800138000").commit();
        app = AppDriver.start();
        app.click("info_protect_confirm_textView");
        assertTrue(prefs().getBoolean("key_agreement_already_check", false));
        assertTrue(push().getBoolean("collection_auth", false));
        assertEquals("13800138000", push().getString("alias", null));
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof GuideUI, 5000));
        assertTrue(App.getInstance().isAgreementPrivate());
    }

    @Test
    public void disagreeGoesOnWithoutSdks() throws Exception {
        app = AppDriver.start();
        app.click("info_protect_cancel_textView");
        // contains() is used, so the test fails if any value was stored, even false.
        assertFalse(push().contains("collection_auth"));
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof GuideUI, 5000));
        assertFalse(App.getInstance().isAgreementPrivate());
    }

    @Test
    public void guideLastPageEntersMain() throws Exception {
        app = AppDriver.start();
        app.click("info_protect_confirm_textView");
        assertTrue(app.waitFor(() -> app.top() instanceof GuideUI, 5000));
        // The start button is absent until the last page; item 2 is the third page.
        assertNull(app.find("tv_image"));
        app.item("guide_pager", 2);
        app.click("tv_image");
        assertTrue(app.screen(), app.top() instanceof MainActivityV2);
        // Only the main screen is left, so the splash and guide have finished.
        assertEquals(1, app.activities().size());
    }

    @Test
    public void cachedAdOpensAdScreenThenCountdownOpensMain() throws Exception {
        laterLaunch();
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof ScreenAdvAct, 5000));
        // The launch has cached the ad image on its way to the ad screen.
        assertTrue(cachedAd().exists());
        assertTrue(((TextView) app.find("countDownRTV")).getText().toString().startsWith("跳过"));
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof MainActivityV2, 5000));
    }

    @Test
    public void skipLeavesTheAd() throws Exception {
        laterLaunch();
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof ScreenAdvAct, 5000));
        app.click("countDownRTV");
        // The 500 ms wait is far shorter than the countdown, so reaching main proves that skip
        // worked.
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof MainActivityV2, 500));
    }

    @Test
    public void adTappedWithoutItsLinkStillCountsDownToMain() throws Exception {
        app = AppDriver.connect();
        // Jump type 3 with an empty link means a tap does not leave the ad, and the countdown
        // still ends on main.
        app.server.data().getAsJsonObject("startup").addProperty("jumpType", "3"); // its clickUrl is ""
        laterLaunch();
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof ScreenAdvAct, 5000));
        app.click("adverImg");
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof MainActivityV2, 5000));
    }

    @Test
    public void adSwitchedOffClearsCacheAndOpensMain() throws Exception {
        File cached = cachedAd();
        // An empty file takes the place of a cached ad; onStatus "1" switches the ad off, so the
        // launch deletes the file.
        new java.io.FileOutputStream(cached).close();
        app = AppDriver.connect();
        app.server.data().getAsJsonObject("startup").addProperty("onStatus", "1");
        laterLaunch();
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof MainActivityV2, 5000));
        assertFalse(cached.exists());
    }

    @Test
    public void failedAgreementRequestLeavesTheSplashOnce() throws Exception {
        app = AppDriver.connect();
        // Without "agreements" the agreement request fails, and confirming must still open exactly
        // one guide and no main screen.
        app.server.data().remove("agreements");
        Context c = RuntimeEnvironment.getApplication();
        app.open(c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()));
        app.click("info_protect_confirm_textView");
        assertEquals(1, count(GuideUI.class));
        assertEquals(0, count(MainActivityV2.class));
    }

    @Test
    public void unreachableServerStillLeavesTheSplash() throws Exception {
        app = AppDriver.connect();
        // With the server stopped, the splash must still move on within 8000 ms to either main or
        // the ad.
        app.server.stop();
        laterLaunch();
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof MainActivityV2 || app.top() instanceof ScreenAdvAct, 8000));
    }

    @Test
    public void mainShowsTabsAndSendsGuestsToLogin() throws Exception {
        // Consent is set without "frist" and the main screen is opened directly, with no one
        // logged in.
        prefs().edit().putBoolean("key_agreement_already_check", true).commit();
        app = AppDriver.connect();
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        for (String tab : new String[]{"tab_homepage", "tab_project", "tab_customer", "tab_my"}) {
            assertNotNull(tab, app.find(tab));
        }
        assertNotNull(app.find("no_login_layout"));
        app.click("no_login_button");
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
        app.back();
        app.click("recommendBtn");
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
    }

    @Test
    public void backTwiceExits() throws Exception {
        app = AppDriver.connect();
        app.server.data().getAsJsonObject("startup").addProperty("onStatus", "1"); // no boot ad
        laterLaunch();
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof MainActivityV2, 5000));
        // Settling first lets pending launch work finish before the back presses start.
        app.settle();
        Activity main = app.top();
        // The first back only shows the double-click toast; the second finishes main, which leaves
        // no activity open.
        main.onBackPressed();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_double_click_exit_app),
                ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing() || main.isDestroyed());
        app.settle();
        assertTrue(app.screen(), app.activities().isEmpty()); // closed until launched again
    }

    @Test
    public void offlineBarFollowsTheNetwork() throws Exception {
        app = AppDriver.connect();
        Activity main = app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        View bar = main.findViewById(R.id.ll_net);
        assertEquals(View.GONE, bar.getVisibility());
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and sending the connectivity broadcast makes the main screen
        // show its offline bar.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.settle();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void screenshotButtonShowsTheShot() throws Exception {
        app = AppDriver.connect();
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        // Nothing marks consent here, so the first-launch dialog is on top and must be dismissed
        // before the shot button can be tapped.
        app.click("info_protect_confirm_textView"); // the first launch's consent dialog
        app.click("shot");
        ImageView shot = (ImageView) app.find("iv_short");
        assertNotNull(shot.getDrawable());
    }
}
