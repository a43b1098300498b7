/*
 * Runs the launch screen: it makes sure the agreements were accepted, sets up stored city data,
 * requests the boot advertisement and the current agreements, then leaves for the guide, the
 * advertisement screen or the main screen. initView shows the agreement dialog on first use, or
 * when an earlier run flagged changed agreements. Otherwise, or once a CONTINUE_USE or
 * RECPET_CONTINUE_USE event arrives, initViewContinue starts the work. Either boot-ad answer calls
 * finishSplash, which keeps the screen up until loadingMillsecond has passed since
 * initViewContinue. The agreement answer only records whether the dialog is needed on the next
 * launch.
 */
package com.aldemex.fxj.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;

import cn.jiguang.api.utils.JCollectionAuth;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.AgreementStateListener;
import com.aldemex.fxj.app.helper.DialogHelper;
import com.aldemex.fxj.app.helper.UserAgreementHelper;
import com.aldemex.fxj.app.helper.ZhuGeEventHelper;
import com.aldemex.fxj.app.jpush.VKPushAgent;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.HomeStartupBean;
import com.aldemex.fxj.bean.UserAgreementBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.fxjlibrary.base.BaseApplication;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.my.ScreenAdvAct;
import com.aldemex.fxj.presenter.HomeStartupPreseter;
import com.aldemex.fxj.presenter.UserAgreementPresenter;
import com.aldemex.fxj.util.InitUtils;
import com.aldemex.fxj.util.ScreenAdverUtil;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.BootAdView;
import com.aldemex.fxj.view.UserAgreementView;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class SplashAct extends BaseFragAct implements BootAdView, UserAgreementView {
    private static final String TAG = SplashAct.class.getSimpleName();

    private HomeStartupPreseter mHomeStartupPreseter;

    private RelativeLayout layout;
    /**
     * Set in initViewContinue; loginBackground measures the elapsed splash time from this value.
     */
    private long startMillisecond = 0;
    // 配置loading时间
    private long loadingMillsecond = 2000;

    private UserAgreementPresenter mUserAgreementPresenter;

    @Override
    protected int contentView() {
        return R.layout.act_splash;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Both presenters are created only in initViewContinue, which never runs while the
        // agreement dialog is unanswered, hence the null checks.
        if (mHomeStartupPreseter != null) {
            mHomeStartupPreseter.detachView();
        }
        if (mUserAgreementPresenter != null) {
            mUserAgreementPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Uses reflection to load the PackageParser$Package constructor and to set
     * mHiddenApiWarningShown to true on the current ActivityThread. Each block catches its own
     * exceptions, so a missing class, method or field only prints a stack trace and start-up goes
     * on.
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A false key_agreement_already_check means the agreements were never accepted: the dialog
        // is posted 1000 ms later, and start-up then waits for an event handled in receiveEvent,
        // since the listener below does nothing.
        if (!SharePreferenceHelper.getBoolean("key_agreement_already_check")) {
            //首次安装，同意协议后再次初始化
            new Handler().postDelayed(() -> DialogHelper.getInstance().infoProtectDialog(this, true, false,
                    false, false, new AgreementStateListener() {
                        @Override
                        public void StateChange(boolean change) {

                        }
                    }), 1000);
        } else {
            // Set by onSuccess on an earlier launch when an already accepted agreement changed.
            // JCollectionAuth is switched off before the dialog, which receives the three
            // per-agreement update flags.
            if (SharePreferenceHelper.getBoolean("key_is_show_agreement_dialog")) {
                //协议变化
                JCollectionAuth.setAuth(this, false);
                new Handler().postDelayed(() -> DialogHelper.getInstance().infoProtectDialog(this, false,
                        SharePreferenceHelper.getBoolean("key_service_agreement_update"),
                        SharePreferenceHelper.getBoolean("key_privacy_agreement_update"),
                        SharePreferenceHelper.getBoolean("key_recommend_agreement_update"),
                        new AgreementStateListener() {
                            @Override
                            public void StateChange(boolean change) {

                            }
                        }), 1000);

            } else {
                //协议不变，走原来的初始化
                initViewContinue();
            }
        }
    }

    /**
     * Does the real start-up once the agreements are settled; it is called from initView or
     * receiveEvent. The start time is taken first because the minimum splash time counts from
     * here.
     */
    private void initViewContinue(){
        startMillisecond = System.currentTimeMillis();
        layout = findViewById(R.id.splash_bg);

        closeAndroidPDialog();
        // An empty production key marks the first pass here; the key is written and
        // initOkHttpUtils is called only then.
        if (StringUtils.isEmpty(SharePreferenceHelper.getString("production"))) {
            SharePreferenceHelper.putString("production", "production");
            BaseApplication.getInstance().initOkHttpUtils();
        }

        mHomeStartupPreseter = new HomeStartupPreseter();
        mHomeStartupPreseter.attachView(this);
        // The presenter gets an anonymous view rather than this activity, so an agreement failure
        // reaches the empty onFaile below and not this class's onFaile, which calls finishSplash.
        mUserAgreementPresenter = new UserAgreementPresenter();
        // Only the boot-ad answer moves the splash on; a failed agreement request changes nothing.
        mUserAgreementPresenter.attachView(new UserAgreementView() {
            @Override
            public void onSuccess(UserAgreementBean bean) {
                SplashAct.this.onSuccess(bean);
            }

            @Override
            public void onFaile(long code, String msg) {
            }
        });

        //基础数据初始化
        basicDataInit();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 请求用户及隐私协议
     */
    private void userAgreementRequest() {
        HashMap<Object, Object> map = new HashMap<>();
        // The request carries no parameters; its answer lands in onSuccess through the wrapper set
        // in initViewContinue.
        mUserAgreementPresenter.execute(map);
    }

    /**
     * 删除外部存储中的 dist/index.html 缓存文件
     */
    private static void deleteDist() {
        try {
            // The path is dist/index.html under the external storage root. A missing file is
            // skipped, and any exception is only printed.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dist/index.html");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 基础数据初始化
     */
    private void basicDataInit() {
        // Priority: an existing SELECT_CITYID is kept, rewritten with its own value and name;
        // otherwise the located city code and name are copied; otherwise a fixed default id and
        // name are stored. Each branch leaves SELECT_CITYID set before bootAdRequest reads it.
        if (!TextUtils.isEmpty((SharePreferenceHelper.getString("SELECT_CITYID")))) {
            SharePreferenceHelper.putString("SELECT_CITYID", SharePreferenceHelper.getString(("SELECT_CITYID")));
            SharePreferenceHelper.putString("SELECT_CITYNAME", SharePreferenceHelper.getString(("SELECT_CITYNAME")));
        } else if (!TextUtils.isEmpty(SharePreferenceHelper.getString("LOCATION_CITYCODE"))) {
            SharePreferenceHelper.putString("SELECT_CITYID", SharePreferenceHelper.getString("LOCATION_CITYCODE"));
            SharePreferenceHelper.putString("SELECT_CITYNAME", SharePreferenceHelper.getString("LOCATION_CITYNAME"));
        } else {
            SharePreferenceHelper.putString("SELECT_CITYID", "440300");
            SharePreferenceHelper.putString("SELECT_CITYNAME", "深圳");
        }
        if (StringUtils.isEmpty(SharePreferenceHelper.getString("HISTORY_CITY"))) {
            // On first use the history is seeded with an empty list serialized by Gson as [], so
            // the stored value is always valid JSON.
            ArrayList cityList = new ArrayList<>();
            SharePreferenceHelper.putString("HISTORY_CITY", GsonUtil.buildGson().toJson(cityList));
        }

        //版本升级后删除 dist 缓存文件
        if (InitUtils.getVersionCode(mContext) > SharePreferenceHelper.getInt(mContext,"last_version")){
            // Runs only when the installed version code is above the stored last_version, for
            // example 12 against 11; an equal or lower code keeps the file.
            deleteDist();
        }
        //启动页广告接口
        bootAdRequest();
        //用户及隐私协议接口
        userAgreementRequest();
        //诸葛埋点
        ZhuGeEventHelper.getInstance().sendEvent("00001");
    }

    private void loginBackground() {
        // Keeps the splash up for at least loadingMillsecond. With the start at t and now t+500
        // ms, waitLoading(1500) runs; at t+2300 ms, or any elapsed time of 2000 ms or more,
        // waitLoading(0) moves on at once.
        long currentMillisecond = System.currentTimeMillis();
        // 动画持续时间
        if (currentMillisecond - startMillisecond < loadingMillsecond && loadingMillsecond - (currentMillisecond - startMillisecond) > 0) {
            waitLoading(loadingMillsecond - (currentMillisecond - startMillisecond));
        } else {
            waitLoading(0);
        }

    }

    @Override
    protected void onResume() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onResume();
    }

    public void startAction() {

        // Opens ScreenAdvAct when ScreenAdverUtil.canOpenAdver allows it, otherwise MainActivityV2
        // with FLAG_ACTIVITY_CLEAR_TOP. finish takes the splash off the back stack either way.
        Intent intent = new Intent();
        if(ScreenAdverUtil.canOpenAdver()){
            intent.setClass(this, ScreenAdvAct.class);
        }else{
            intent.setClass(this, MainActivityV2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        finish();
    }

    private void finishSplash() {
        // An empty frist value means first launch: it is set to 1 and GuideUI opens at once,
        // skipping the wait and startAction.
        if (StringUtils.isEmpty(SharePreferenceHelper.getString("frist"))) {
            SharePreferenceHelper.putString("frist", "1");
            Intent intent = new Intent();
            intent.setClass(this, GuideUI.class);
            startActivity(intent);
            finish();
        } else {
            loginBackground();
        }
    }

    /**
     * Fades layout from 0.6 to 1.0 alpha over duration ms, then calls startAction when the
     * animation ends. layout must already have been found by initViewContinue.
     */
    private void waitLoading(long duration) {
        //动画效果
        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(0.6f, 1.0f);
        as.addAnimation(aa);
        as.setDuration(duration);
        //执行动画
        layout.startAnimation(as);
        as.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                startAction();
            }
        });

    }

    public void bootAdRequest() {
        HashMap map = new HashMap<>();
        // cityId falls back to the same default id if SELECT_CITYID is empty; the answer arrives
        // in bootAdOnSuccess or onFaile.
        map.put("cityId", SharePreferenceHelper.getString("SELECT_CITYID", "440300") + "");
        mHomeStartupPreseter.execute(map);
    }

    @Override
    public void bootAdOnSuccess(HomeStartupBean bean) {
        //启动页逻辑
        if (bean != null) {
            // Only onStatus "2" caches the advertisement; any other status, or a null bean, clears
            // the cache. finishSplash runs in every case.
            if (!TextUtils.isEmpty(bean.getOnStatus()) && "2".equals(bean.getOnStatus())) {
                ScreenAdverUtil.saveAdverCache(bean);
            } else {
                //清除缓存
                ScreenAdverUtil.deleateAdverCache();
            }
        } else {
            ScreenAdverUtil.deleateAdverCache();
        }
        finishSplash();
    }

    @Override
    public void onFaile(long code, String message) {
        // Code 100 clears the cached advertisement; other failure codes keep whatever was cached
        // before.
        if (code == 100) {
            //清除缓存信息
            ScreenAdverUtil.deleateAdverCache();
        }
        finishSplash();
    }

    @Override
    protected void receiveEvent(Event event) {
        // CONTINUE_USE sets up the SDKs, sets the push alias when a phone number is stored,
        // continues start-up and clears key_is_show_agreement_dialog. RECPET_CONTINUE_USE only
        // continues start-up.
        switch (event.getCode()) {
            case EventBusCode.CONTINUE_USE:
                App.getInstance().initSDK();
                App.getInstance().initJiGuang();
                if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_Phone"))) {
                    //设置别名推送
                    VKPushAgent.getInstance().setAlias(this, UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
                }
                initViewContinue();
                // Cleared so the next launch skips the dialog, unless a later agreement answer in
                // onSuccess sets it again.
                SharePreferenceHelper.putBoolean("key_is_show_agreement_dialog", false);
                break;
            case EventBusCode.RECPET_CONTINUE_USE:
                initViewContinue();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(UserAgreementBean entity) {
        // A null answer leaves key_is_show_agreement_dialog unchanged.
        if(entity == null) return;
        // The update flags below are read only after filterAgreementList has handled the fetched
        // list.
        UserAgreementHelper.getInstance().filterAgreementList(entity.getUserAgreementEntityList());
        //对比内存的协议内容
        //之前用户已初始化，才进行对比内容
        if (SharePreferenceHelper.getBoolean("key_agreement_already_check")) {
            // For a user who accepted before, any set update flag makes initView show the dialog
            // on the next launch. First-time users and unchanged agreements store false.
            if (SharePreferenceHelper.getBoolean("key_service_agreement_update")
                    || SharePreferenceHelper.getBoolean("key_privacy_agreement_update")
                    || SharePreferenceHelper.getBoolean("key_recommend_agreement_update")) {
                //协议内容有变化，需要更新
                SharePreferenceHelper.putBoolean("key_is_show_agreement_dialog", true);
                return;
            }
        }
        //首次使用/协议内容无变化
        SharePreferenceHelper.putBoolean("key_is_show_agreement_dialog", false);
    }
}
