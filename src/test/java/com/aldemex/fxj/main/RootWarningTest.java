package com.aldemex.fxj.main;

import android.content.Intent;

import com.aldemex.fxj.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        app = AppDriver.connect();
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.screen().contains("终止程序"));
    }
}
