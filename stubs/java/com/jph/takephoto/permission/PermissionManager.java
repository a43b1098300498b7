/*
 * Stand-in for TakePhoto 4.x com.jph.takephoto.permission.PermissionManager, which Maven Central
 * does not serve: which permissions a TakePhoto call needs, and whether the app holds them.
 */
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    /** TakePhoto 申请权限时用的请求码 */
    private static final int PERMISSION_REQUEST_TAKE_PHOTO = 2000;

    public enum TPermissionType {
        /** 已有所需权限，或这个调用不需要权限 */
        GRANTED,
        /** 缺权限：已向用户申请，这次调用不执行 */
        WAIT
    }

    /**
     * Picking from the gallery needs storage; capturing also needs the camera. Other calls need
     * nothing and are GRANTED. When a permission is missing the missing ones are requested from
     * the Activity and WAIT is returned.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String name = method.getName();
        boolean capture = name.equals("onPickFromCapture") || name.equals("onPickFromCaptureWithCrop");
        boolean gallery = name.equals("onPickFromGallery") || name.equals("onPickFromGalleryWithCrop");
        if (!capture && !gallery) return TPermissionType.GRANTED;

        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (capture && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.CAMERA);
        }
        if (missing.isEmpty()) return TPermissionType.GRANTED;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_TAKE_PHOTO);
        return TPermissionType.WAIT;
    }
}
