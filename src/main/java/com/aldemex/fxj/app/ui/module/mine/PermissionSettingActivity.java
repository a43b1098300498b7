/*
 * Shows whether camera, storage and fine location access are currently granted, and sends the user
 * to the system settings page from any of the three rows. The labels are recomputed in onResume,
 * so coming back from settings refreshes them. Each click passes a shake filter before the id
 * switch.
 */
package com.aldemex.fxj.app.ui.module.mine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.utils.PreventShakeUtil;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.util.PermissionHelper;

public class PermissionSettingActivity extends BaseFragAct {

    @BindView(R.id.camera_go_setting_textView)
    TextView mCameraGoSettingTextView;

    @BindView(R.id.photo_go_setting_textView)
    TextView mPhotoGoSettingTextView;

    @BindView(R.id.location_go_setting_textView)
    TextView mLocationGoSettingTextView;

    @Override
    protected int contentView() {
        return R.layout.activity_permission_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * 页面显示
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkHasPermission();
    }

    /**
     * Each row is checked on its own against its own permission, so the order of these calls does
     * not matter.
     */
    private void checkHasPermission() {
        setPermissonState(mCameraGoSettingTextView, Manifest.permission.CAMERA);// 拍照
        setPermissonState(mPhotoGoSettingTextView, PermissionHelper.STORAGE);// 图库
        setPermissonState(mLocationGoSettingTextView, Manifest.permission.ACCESS_FINE_LOCATION);// 地址
    }

    /**
     * All listed permissions go to isGranted together. A granted result shows 已开启 in lighter
     * #999999, and any other result shows 去设置 in darker #333333.
     */
    private void setPermissonState(TextView tv, String... permissions) {
        if (PermissionHelper.isGranted(permissions)) {
            tv.setText("已开启");
            tv.setTextColor(Color.parseColor("#999999"));
        } else {
            tv.setText("去设置");
            tv.setTextColor(Color.parseColor("#333333"));
        }
    }


    /**
     * 权限是否已经授予
     */
    private Boolean hasPermission(String permission) {
        // Anything other than PERMISSION_GRANTED gives false.
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, permission);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }


    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    @OnClick({R.id.location_go_setting_textView, R.id.camera_go_setting_textView, R.id.photo_go_setting_textView, R.id.back_imageView})
    public void onClick(View v) {
        // When PreventShakeUtil.isInvalidClick reports the click invalid, nothing else runs,
        // neither finish nor the settings jump.
        if (PreventShakeUtil.isInvalidClick(v)) return;
        switch (v.getId()) {
            case R.id.back_imageView:
                finish();
                break;
            // The three rows share one destination. Permissions are changed in system settings,
            // not on this screen, and the change shows up through onResume when the user returns.
            case R.id.camera_go_setting_textView:
            case R.id.photo_go_setting_textView:
            case R.id.location_go_setting_textView://权限去系统设置
                PermissionPageManagement.goToSetting(this);
                break;

        }
    }
}
