package com.aldemex.fxj.main;

import android.content.Intent;

import com.aldemex.fxj.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertTrue;

/** Runs on a rooted phone: the pom puts a `su` that runs on this class's PATH. */
@RunWith(RobolectricTestRunner.class)
public class RootWarningTest {
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    @Test
    public void rootedPhoneGetsTheStopDialog() throws Exception {
        File answered = new File(System.getenv("SU_PROMPT"));
        answered.delete();
        app = AppDriver.connect();
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        // su's prompt is still waiting: the main screen is already up, without the dialog
        String screen = app.screen();
        assertTrue(screen, screen.contains("tab_homepage") && !screen.contains("终止程序"));
        assertTrue(answered.createNewFile());
        assertTrue(app.waitFor(() -> app.screen().contains("终止程序"), 60000));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
