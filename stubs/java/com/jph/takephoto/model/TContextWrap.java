/*
 * Stand-in for TakePhoto 4.x com.jph.takephoto.model.TContextWrap, which Maven Central does not
 * serve: the Activity a pick runs for.
 */
package com.jph.takephoto.model;

import android.app.Activity;

public class TContextWrap {

    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
