/*
 * Tests the update dialog that the main screen shows when the stub server reports version 9.9.9.
 * newerVersion stores consent, raises the server's version, opens main, waits for the update
 * prompt and taps it. An optional update has a close button "delete"; a forced one offers only
 * okTV. The download test waits until a VIEW intent for a file-provider URI appears, then checks
 * the progress text and the size of the saved package.
 */
package com.aldemex.fxj.main;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.aldemex.fxj.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
    private AppDriver app;
    private final Context c = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    /** The home tab's check finds a newer version (forced when the lowest one is newer too). */
    private void newerVersion(boolean forced) throws Exception {
        c.getSharedPreferences("sharehouse_sharepref_name", Context.MODE_PRIVATE).edit()
                .putBoolean("key_agreement_already_check", true).commit();
        app = AppDriver.connect();
        app.server.data().getAsJsonObject("version").addProperty("version", "9.9.9");
        // Raising lowestVersion to the same 9.9.9 makes the update forced.
        if (forced) app.server.data().getAsJsonObject("version").addProperty("lowestVersion", "9.9.9");
        app.open(new Intent(c, MainActivityV2.class));
        assertTrue(app.screen(), app.waitFor(() -> app.find("version_update_textView") != null, 5000));
        app.click("version_update_textView");
    }

    @Test
    public void updateDownloadsThePackageWithProgressAndHandsItToTheInstaller() throws Exception {
        newerVersion(false);
        assertNotNull(app.screen(), app.find("delete"));
        app.click("okTV");
        // Every screen dump is appended here, so a failed wait shows all the polls.
        StringBuilder seen = new StringBuilder();
        assertTrue(seen.toString(), app.waitFor(() -> seen.append(app.screen())
                .indexOf("android.intent.action.VIEW content://com.aldemex.fxj.fileprovider/") >= 0, 10000));
        // The progress text starts with 开始下载：.
        assertTrue(((TextView) app.find("tex_pas")).getText().toString().startsWith("开始下载："));
        // The saved package must be 200 * 1024 = 204800 bytes in the app's external Downloads
        // directory.
        assertEquals(200 * 1024, new File(c.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app_sample.apk").length());
    }

    @Test
    public void forcedUpdateCannotBeClosed() throws Exception {
        newerVersion(true);
        assertNotNull(app.screen(), app.find("okTV"));
        assertNull(app.find("delete"));
    }
}
