/*
 * Requests runtime permissions behind an explanation dialog and reports the outcome through
 * OnPermissionListener. Each public request method forwards to requestPermission with a fixed or
 * caller-supplied purpose and guidance text. requestPermission grants at once if isGranted holds;
 * otherwise it shows the purpose dialog, asks through RxPermissions when it is confirmed, and on
 * refusal offers the app's system settings page. The permission checks and the settings launch use
 * the App instance instead of the calling activity.
 */
package com.aldemex.fxj.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.aldemex.fxj.base.App;

import io.reactivex.functions.Consumer;

/**
 * <pre>
 *     desc   : 权限辅助类
 * </pre>
 */
public final class PermissionHelper {

    /**
     * Throwing here blocks instantiation even through reflection, so the class serves only as a
     * holder of static methods.
     */
    private PermissionHelper() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 存储权限说明
     */
    private static final String STORAGE_PURPOSE = "我们需要获取您的手机存储权限用于读取和存储头像数据和海报的分享和保存功能。";
    /**
     * 存储权限
     */
    public static final String[] STORAGE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Each guidance text is appended directly after its purpose text in the settings dialog shown
     * on refusal.
     */
    private static final String STORAGE_GUIDANCE = "请在设置中允许App使用“读写手机存储”权限";

    /**
     * 电话权限说明
     */
    private static final String PHONE_PURPOSE = "我们需要获取您的手机电话权限用于拨打电话。";
    public static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * 电话权限
     */
    public static final String[] CALL_PHONE = new String[]{Manifest.permission.READ_CALL_LOG};
    private static final String PHONE_GUIDANCE = "请在设置中允许App使用“拨打电话”权限";

    /**
     * 相机权限说明
     */
    private static final String CAMERA_PURPOSE = "我们需要获取您的'相机’权限用于拍照和扫描二维码等使用。";
    public static final String CAMERA = Manifest.permission.CAMERA;
    private static final String CAMERA_GUIDANCE = "请在设置中允许App使用“相机”权限";

    /**
     * 位置权限说明
     */
    private static final String LOCATION_PURPOSE = "我们需要获取您的“位置”权限用于定位您当前所在城市，否则您将不能正常使用定位功能。";
    private static final String LOCATION_GUIDANCE = "请在设置中允许App使用“定位”权限";

    //////////////////////////////////////////////////////////////////////////////////////
    //                   带说明权限 (选择其一)                                             //
    //////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////// 存储 //////////////////////////////
    public static void requestStorage(Activity activity, OnPermissionListener permissionListener) {
        requestStorage(activity, STORAGE_PURPOSE, STORAGE_GUIDANCE, permissionListener);
    }

    /**
     * Lets callers replace the default purpose and guidance texts while keeping the same storage
     * permission pair.
     */
    public static void requestStorage(Activity activity, String purpose, String guidance, OnPermissionListener permissionListener) {
        requestPermission(activity, purpose, guidance, permissionListener, STORAGE);
    }

    ////////////////////////////// 电话 //////////////////////////////
    public static void requestPhone(Activity activity, OnPermissionListener permissionListener) {
        requestPhone(activity, PHONE_PURPOSE, PHONE_GUIDANCE, permissionListener);
    }

    public static void requestPhone(Activity activity, String purpose, String guidance, OnPermissionListener permissionListener) {
        requestPermission(activity, purpose, guidance, permissionListener, CALL_PHONE);
    }

    ////////////////////////////// 相机 //////////////////////////////
    public static void requestCamera(Activity activity, OnPermissionListener permissionListener) {
        requestCamera(activity, CAMERA_PURPOSE, CAMERA_GUIDANCE, permissionListener);
    }

    public static void requestCamera(Activity activity, String purpose, String guidance, OnPermissionListener permissionListener) {
        requestPermission(activity, purpose, guidance, permissionListener, CAMERA);
    }

    ///////////////////////////// 位置 //////////////////////////////
    public static void requestLocation(Activity activity, OnPermissionListener permissionListener) {
        requestLocation(activity, LOCATION_PURPOSE, LOCATION_GUIDANCE, permissionListener);
    }

    public static void requestLocation(Activity activity, String purpose, String guidance, OnPermissionListener permissionListener) {
        requestPermission(activity, purpose, guidance, permissionListener, LOCATION);
    }

    /**
     * 申请权限
     * @param activity          上下文
     * @param purpose           权限申请目的
     * @param guidance          开启权限引导语
     * @param permissionListener    监听事件
     * @param permissions       要申请的权限s
     */
    private static void requestPermission(final Activity activity, final String purpose, final String guidance,
                                          final OnPermissionListener permissionListener, final String... permissions) {
        // isGranted must hold for every permission. Otherwise the whole group goes through the
        // explanation dialog and the request again.
        if (!isGranted(permissions)) {
            // The purpose dialog cannot be cancelled, so the request starts only after its single
            // button is tapped.
            DialogHelper.alertISee(activity, "权限申请目的", purpose,
                    (dialog, i) -> {
                        // The cast requires the activity passed in to be a FragmentActivity. Any
                        // other Activity throws ClassCastException when the button is tapped.
                        final RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
                        // RxPermissions emits true only when all requested permissions are
                        // granted, so one refused permission sends the whole request to the
                        // refusal branch.
                        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {

                            @Override
                            public void accept(Boolean granted) {
                                if (granted) {
                                    if (permissionListener != null) {
                                        permissionListener.onGranted();
                                    }
                                } else {
                                    // The settings dialog cannot be cancelled. "去设置" opens the
                                    // app's system settings page, and "取消" reports onCanceled.
                                    DialogHelper.alert(activity, "权限设置", purpose + guidance, "去设置", "取消",
                                            (dialogInterface, i) -> launchAppDetailsSettings(),
                                            (dialogInterface, i) -> {
                                                if (permissionListener != null) {
                                                    permissionListener.onCanceled();
                                                }
                                            }, false);
                                    // onDenied fires as soon as the settings dialog appears,
                                    // before the user chooses, so a refusal can produce onDenied
                                    // followed by onCanceled.
                                    if (permissionListener != null) {
                                        permissionListener.onDenied();
                                    }
                                }
                            }
                        });
                    });
        } else {
            // An already granted request reports onGranted synchronously, with no dialog shown.
            if (permissionListener != null) {
                permissionListener.onGranted();
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    //                                工具方法                                          //
    //////////////////////////////////////////////////////////////////////////////////////

    /**
     * 返回是否有这些权限
     *
     * @param permissions 权限
     * @return true:全部有  false:其中一个无
     */
    public static boolean isGranted(String... permissions) {
        // An empty permission list counts as granted, because no entry can fail the loop.
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 返回是否有这个权限
     *
     * @param permission 权限
     * @return true:有  false:无
     */
    public static boolean isGranted(String permission) {
        // Before API 23, permissions are granted at install, so this reports true without asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(App.getInstance(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 跳转到应用详情页以设置权限
     */
    public static void launchAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Points the details screen at this app's own package through a "package:" URI.
        intent.setData(Uri.parse("package:" + App.getInstance().getPackageName()));

        // If no activity can handle the settings intent, the method returns without doing
        // anything.
        if (!isIntentAvailable(intent)) return;
        // The application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        App.getInstance().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 是否有这个跳转界面
     *
     * @param intent 跳转的intent
     * @return true:有  false:没有
     */
    private static boolean isIntentAvailable(final Intent intent) {
        // Only activities matching MATCH_DEFAULT_ONLY count, the same set an implicit
        // startActivity would resolve.
        return App.getInstance().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * A listener whose callbacks do nothing, so callers override only the outcomes they need.
     */
    public static class SimplePermissionListener implements OnPermissionListener {

        @Override
        public void onGranted() {
        }

        @Override
        public void onDenied() {
        }

        @Override
        public void onCanceled() {
        }
    }

    /**
     * onGranted reports success. onDenied reports a refused request, and onCanceled reports that
     * the user dismissed the settings prompt.
     */
    public interface OnPermissionListener {

        void onGranted();

        void onDenied();

        void onCanceled();

    }
}
