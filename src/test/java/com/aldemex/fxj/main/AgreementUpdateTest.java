/*
 * Tests that a newer service-agreement update time from the stub server leads to an update notice
 * on a later launch. Each launch goes through the launcher intent and waits until the splash is
 * gone. The stored "key_service_agreement_update_time" follows the server's
 * agreements[0].updateTime. The notice appears on the launch after the one that records the new
 * time. One test confirms at once; the other declines first and confirms on the next launch, and
 * after confirming no further launch shows the notice.
 */
package com.aldemex.fxj.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AgreementUpdateTest {
    private AppDriver app;
    private final Context c = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    private SharedPreferences prefs() {
        return c.getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE);
    }

    /** A launch from the launcher that goes past the splash. */
    private void launch() {
        app.open(c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()));
        // Waits up to 5000 ms for any activity other than SplashAct to be on top.
        assertTrue(app.screen(), app.waitFor(() -> !(app.top() instanceof SplashAct), 5000));
    }

    @Test
    public void changedAgreementIsAskedOnTheNextLaunch() throws Exception {
        // Consent and "frist" are set as on a later launch, so the launch goes past the splash
        // without the first-launch consent dialog.
        prefs().edit().putBoolean("key_agreement_already_check", true).putString("frist", "1").commit();
        app = AppDriver.connect();
        launch();
        // The first launch records the server's current time.
        assertEquals("2023-06-01 10:00:00", prefs().getString("key_service_agreement_update_time", null));

        // Editing the stub's data changes what the next launch fetches.
        app.server.data().getAsJsonArray("agreements").get(0).getAsJsonObject().addProperty("updateTime", "2024-01-01 00:00:00");
        // This launch only stores the newer time; the notice shows on the launch after it.
        launch();
        assertEquals("2024-01-01 00:00:00", prefs().getString("key_service_agreement_update_time", null));

        app.open(c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()));
        assertTrue(app.screen(), app.waitFor(() -> app.find("info_protect_confirm_textView") != null, 3000));
        assertEquals("协议更新提示", ((TextView) app.find("info_protect_title_textView")).getText().toString());
        String text = ((TextView) app.find("info_protect_agreement_textView")).getText().toString();
        assertTrue(text, text.contains("我们对《分享家服务协议》进行了更新"));
        app.click("info_protect_confirm_textView");
        // The default is true, so this passes only when false is actually stored.
        assertFalse(prefs().getBoolean("key_service_agreement_update", true));
        assertTrue(app.screen(), app.waitFor(() -> !(app.top() instanceof SplashAct), 5000));

        launch();
        // A fourth launch must not show the notice again.
        assertNull(app.find("info_protect_confirm_textView"));
    }

    @Test
    public void consentAfterADeclinedUpdateIsNotAskedAgain() throws Exception {
        prefs().edit().putBoolean("key_agreement_already_check", true).putString("frist", "1").commit();
        app = AppDriver.connect();
        launch();
        app.server.data().getAsJsonArray("agreements").get(0).getAsJsonObject().addProperty("updateTime", "2024-01-01 00:00:00");
        launch();

        app.open(c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()));
        assertTrue(app.screen(), app.waitFor(() -> app.find("info_protect_cancel_textView") != null, 3000));
        // Declining lets the app go on past the splash, but the notice comes back on the next
        // launch.
        app.click("info_protect_cancel_textView");
        assertTrue(app.screen(), app.waitFor(() -> !(app.top() instanceof SplashAct), 5000));

        app.open(c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()));
        assertTrue(app.screen(), app.waitFor(() -> app.find("info_protect_confirm_textView") != null, 3000));
        app.click("info_protect_confirm_textView");
        assertTrue(app.screen(), app.waitFor(() -> !(app.top() instanceof SplashAct), 5000));

        launch();
        // Once the user has confirmed, a later launch does not ask again.
        assertNull(app.find("info_protect_confirm_textView"));
    }
}
