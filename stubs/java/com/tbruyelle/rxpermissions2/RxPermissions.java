/*
 * Stand-in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2.RxPermissions), which Maven
 * Central does not serve. There is no permission dialog here: a request answers at once with
 * whether the app holds the permissions (under Robolectric, what ShadowApplication has granted).
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits one Boolean on subscription, true only if every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
