/*
 * Tests the settings screen: its version and masked phone, the web page each row opens, logout,
 * withdrawing privacy consent and the permission rows. Most tests log in with loggedIn (consent,
 * connect, login). The permission test only consents and connects. push() reads the preferences
 * file from which the tests check the push alias and the collection flag after logout and after
 * consent is withdrawn. Each web row is checked through the path extra of the WebViewActivity its
 * click opens, then back returns to settings.
 */
package com.aldemex.fxj.app.ui.module.mine;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.main.SplashAct;
import com.aldemex.fxj.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application c = RuntimeEnvironment.getApplication();
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    private String text(String id) {
        View v = app.find(id);
        // Returns null when the view is missing, so waitFor conditions can compare with equals
        // before the view exists instead of throwing.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private SharedPreferences push() {
        // The preferences holding the push alias and the "collection_auth" flag that the logout
        // and consent tests read.
        return c.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
    }

    private void loggedIn() throws Exception {
        MineSession.consent();
        app = AppDriver.connect();
        MineSession.login();
    }

    private void openMine() {
        app.open(new Intent(c, MainActivityV2.class));
        app.click("up_delete"); // the day's promotion, over the home tab
        app.click("tab_my");
        // Waits up to 5000 ms until the mine tab shows the seed agent's name, meaning the login
        // data is on screen.
        assertTrue(app.screen(), app.waitFor(() -> "张三".equals(text("user_name_textView")), 5000));
    }

    @Test
    public void settingsShowVersionAndMaskedPhoneAndOpenTheirPages() throws Exception {
        loggedIn();
        // Raising the server's version above the installed one makes the app report a newer
        // version: the update dialog is cancelled and the mine tab shows text_new_version.
        app.server.data().getAsJsonObject("version").addProperty("version", "9.9.9");
        app.open(new Intent(c, MainActivityV2.class));
        app.click("up_delete"); // the day's promotion, over the optional update's dialog
        app.click("version_update_cancel_textView");
        app.click("tab_my");
        String newVersion = c.getString(R.string.text_new_version);
        assertTrue(app.screen(), app.waitFor(() -> newVersion.equals(text("new_version_textView")), 5000));
        app.click("setting_relativeLayout");
        assertTrue(app.screen(), app.top() instanceof SettingActivity);
        // The mask keeps the first three and last four digits: 13800138000 becomes 138****8000.
        assertEquals("138****8000", text("phone_number_textView"));
        assertEquals(newVersion, text("current_version_textView"));
        // Each row pairs a view id with the exact path its click must open; the close-account path
        // appends the phone and the saved access token.
        String[][] rows = {
                {"about_fxj_textView", HttpStatusURl.getHost()},
                {"phone_textView", HttpStatusURl.getHost() + "changePhone"},
                {"presonal_permission_textView", HttpStatusURl.INFO_LIST},
                {"presonal_third_textView", HttpStatusURl.INFO_SHARE_LIST},
                {"system_permission_textView", HttpStatusURl.AUTH_LIST},
                {"private_textView", HttpStatusURl.PRIVACY},
                {"zhuxiao_service_textView", HttpStatusURl.CLOSE_ACCOUNT + "&phone=13800138000&accessToken="
                        + MineSession.prefs().getString("accessToken", null)}};
        for (String[] row : rows) {
            app.click(row[0]);
            assertTrue(app.screen(), app.top() instanceof WebViewActivity);
            assertEquals(row[1], app.top().getIntent().getStringExtra(WebViewActivity.EXTRA_PATH));
            // Only the about row's params are checked; isNewest is "1" because the server's
            // version is newer.
            if (row[0].startsWith("about")) {
                assertTrue(app.top().getIntent().getStringExtra(WebViewActivity.KEY_Params).contains("\"isNewest\":\"1\""));
            }
            // Returns to settings so the next row can be clicked.
            app.back();
        }
    }

    /** No city chosen yet: the about page gets the default city code, as every other page does. */
    @Test
    public void aboutPageGetsTheDefaultCityCodeWithoutAChosenCity() throws Exception {
        loggedIn();
        // Removing the saved city means no city has been chosen.
        MineSession.prefs().edit().remove("SELECT_CITYID").commit();
        // With this extra set to "0" the screen shows the installed version and the about page
        // receives isNewest "0".
        app.open(new Intent(c, SettingActivity.class).putExtra("key_update_version_type", "0"));
        assertEquals("版本1.0.0", text("current_version_textView"));
        app.click("about_fxj_textView");
        assertEquals("{\"cityCode\":\"440300\",\"isNewest\":\"0\",\"version\":\"1.0.0\"}",
                app.top().getIntent().getStringExtra(WebViewActivity.KEY_Params));
    }

    @Test
    public void logoutClearsTheSessionAndAliasAndReturnsHome() throws Exception {
        loggedIn();
        // Login with consent set the push alias to the account name.
        assertEquals("13800138000", push().getString("alias", null));
        openMine();
        app.click("setting_relativeLayout");
        app.click("logout_textView");
        app.click("logout_confirm_textView");
        // After confirming, nobody is logged in, the alias is gone, and the main screen shows its
        // logged-out layout on the home tab.
        assertFalse(LoginAccountHelper.getInstance().hasLogin());
        assertNotEquals("13800138000", push().getString("alias", null));
        assertTrue(app.screen(), app.top() instanceof MainActivityV2);
        assertNotNull(app.find("no_login_layout"));
        assertTrue(app.find("tab_homepage_img").isSelected());
    }

    @Test
    public void withdrawingConsentClearsItAndTheNextLaunchAsksAgain() throws Exception {
        loggedIn();
        app.open(new Intent(c, SettingActivity.class));
        app.click("reset_private_textView");
        // The withdraw dialog confirms with the same button id as the logout dialog.
        app.click("logout_confirm_textView");
        assertEquals("已撤回隐私协议授权！", ShadowToast.getTextOfLatestToast());
        assertFalse(MineSession.prefs().contains("key_agreement_already_check"));
        // The default of true makes a missing key fail, so the flag must be stored as false.
        assertFalse(push().getBoolean("collection_auth", true));
        assertTrue(app.top() instanceof SettingActivity);

        // Relaunching through the launcher intent must show the splash screen's privacy prompt
        // again, now that consent is gone.
        app.open(c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()));
        assertTrue(app.screen(), app.top() instanceof SplashAct);
        assertNotNull(app.screen(), app.find("info_protect_confirm_textView"));
    }

    @Test
    public void permissionRowsShowWhatIsGrantedAndOpenTheAppSettings() throws Exception {
        MineSession.consent();
        app = AppDriver.connect();
        // Only camera and fine location are granted; the photo row has no grant, so it alone shows
        // "去设置".
        shadowOf(c).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        app.open(new Intent(c, SettingActivity.class));
        app.click("private_setting_textView");
        assertEquals("已开启", text("camera_go_setting_textView"));
        assertEquals("去设置", text("photo_go_setting_textView"));
        assertEquals("已开启", text("location_go_setting_textView"));
        app.click("photo_go_setting_textView");
        // The driver lists activities started outside the app as "外部:" lines; this one opens this
        // package's app details settings.
        assertTrue(app.screen().contains("外部: android.settings.APPLICATION_DETAILS_SETTINGS package:" + c.getPackageName()));
    }
}
