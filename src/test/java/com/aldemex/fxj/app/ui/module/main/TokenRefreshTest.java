/*
 * Tests an expired access token on the "我的" tab's request, starting from a first launch through
 * the consent dialog, the guide pages and a password login, after which the server expires every
 * access token. In the first test the tab's request must lead to a new access token stored in
 * preferences and set as OkGo's Authorization header, with the stored refresh token known to the
 * server. In the second the server hands out tokens that are expired at once, so after the one
 * refresh the request fails with the expired-login toast, while the refresh token has still been
 * replaced.
 */
package com.aldemex.fxj.app.ui.module.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.main.MainActivityV2;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** An expired access token on the "我的" tab's request: one refresh through auth/updateToken, one retry. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    private static SharedPreferences prefs() {
        // The preference file the app keeps its access and refresh tokens in.
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE);
    }

    /** First launch to the main screen, the seed agent's password login, then its access token expires. */
    private void loggedInWithExpiredToken() throws Exception {
        app = AppDriver.connect();
        Context c = RuntimeEnvironment.getApplication();
        // The launcher intent runs the first-launch path, which brings the consent dialog and the
        // guide pager.
        app.open(c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()));
        app.click("info_protect_confirm_textView");
        assertTrue(app.waitFor(() -> app.find("guide_pager") != null, 5000));
        // Moves the guide to item 2, where tv_image leaves it.
        app.item("guide_pager", 2);
        app.click("tv_image");
        app.click("no_login_button");
        app.click("change_login_way_textView");
        app.click("cb_agreement");
        app.text("account_editText", "13800138000");
        app.text("password_or_verification_code_editText", "123456");
        app.click("login_button");
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof MainActivityV2 && LoginAccountHelper.getInstance().hasLogin(), 5000));
        // Only the server side changes: the stored access token stays as it was, so the next
        // request is sent with an expired token.
        app.server.expireAccessTokens();
    }

    @Test
    public void expiredTokenIsRefreshedStoredAndTheRequestRetried() throws Exception {
        loggedInWithExpiredToken();
        // Read before the tab opens, to compare with the token the refresh stores.
        String old = prefs().getString("accessToken", null);
        app.click("tab_my");
        assertTrue(app.screen(), app.waitFor(() -> app.find("user_name_textView") != null
                && ((TextView) app.find("user_name_textView")).getText().toString().contains("张三"), 5000));
        String token = prefs().getString("accessToken", null);
        assertNotEquals(old, token);
        // The common header must hold the new token so later requests go out with it.
        assertEquals(token, OkGo.getInstance().getCommonHeaders().headersMap.get("Authorization"));
        // The stored refresh token must be a key in the server's tokens object.
        assertTrue(app.server.data().getAsJsonObject("tokens").has(prefs().getString("refreshToken", null)));
    }

    @Test
    public void secondExpiryAfterTheRefreshEndsInTheFailure() throws Exception {
        loggedInWithExpiredToken();
        // A lifetime of -1 second makes the token issued by the refresh already expired, so the
        // retried request fails again.
        app.server.data().getAsJsonObject("settings").addProperty("accessTokenSeconds", -1);
        String refresh = prefs().getString("refreshToken", null);
        app.click("tab_my");
        assertTrue(app.waitFor(() -> "当前登录已过期，请重新登录账号".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The one refresh still rotated the stored refresh token even though the retry failed.
        assertNotEquals(refresh, prefs().getString("refreshToken", null));
        assertTrue(app.server.data().getAsJsonObject("tokens").has(prefs().getString("refreshToken", null)));
    }
}
