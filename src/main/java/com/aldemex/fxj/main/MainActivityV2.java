/*
 * Hosts a four-tab main screen. Four fragments go to MainActUtil, which swaps them into
 * R.id.container, while setHighlight keeps the bottom tab icons and labels in step with
 * currentPostion. Tab taps, event-bus codes and tab strings all reach the setTab methods.
 * Switching tabs needs a login, so a tap without one starts LoginActivity with an event code that
 * receiveEvent maps back to the same tab. Each resume refreshes the offline bar and the no-login
 * overlay and opens any pending page stored under "webdata", and update results from
 * UpdatePresenter choose between the two update-dialog variants.
 */
package com.aldemex.fxj.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.api.utils.JCollectionAuth;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.IntentHelper;
import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.app.helper.UpdateVersionHelper;
import com.aldemex.fxj.app.helper.ZhuGeEventHelper;
import com.aldemex.fxj.app.jpush.JPushAgent;
import com.aldemex.fxj.app.jpush.VKPushAgent;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.app.ui.module.main.InterestFragment;
import com.aldemex.fxj.app.ui.module.main.MineFragment;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.HomePeriodicalBean;
import com.aldemex.fxj.bean.UpdateBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.customer.CustomerFrg;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.AppUtils;
import com.aldemex.fxj.fxjlibrary.util.BitmapUtil;
import com.aldemex.fxj.fxjlibrary.util.NetUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.homepage.HomepageFrg;
import com.aldemex.fxj.presenter.UpdatePresenter;
import com.aldemex.fxj.util.CheckPrivacyUtil;
import com.aldemex.fxj.util.DialogHelper;
import com.aldemex.fxj.util.InitUtils;
import com.aldemex.fxj.util.PubUtil;
import com.aldemex.fxj.util.UpdateUtil;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.util.X5WebUtils;
import com.aldemex.fxj.view.IUpdateView;
import com.aldemex.fxj.webview.PeriodicalWebviewAct;
import com.aldemex.fxj.webview.WebViewActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as UpdatePresenter's view: it is attached in initView and detached in onDestroy, and
 * results arrive in onGetUpdateInfoSuc or onFaile.
 */
public class MainActivityV2 extends BaseFragAct implements IUpdateView {
    private final static String TAG = MainActivityV2.class.getSimpleName();
    private ImageView recommendBtn;
    private LinearLayout tab_homepage;
    private LinearLayout tab_project;
    private LinearLayout tab_customer;
    private LinearLayout tab_my;
    private ImageView tab_homepage_img;
    private ImageView tab_project_img;
    private ImageView tab_customer_img;
    private ImageView tab_my_img;
    private TextView tab_homepage_tex;
    private TextView tab_project_tex;
    private TextView tab_customer_tex;
    private TextView tab_my_tex;
    private LinearLayout ll_net;
    /**
     * Index of the shown tab: 0 homepage, 1 project, 2 customer, 3 mine, in the same order as the
     * fragment list in onCreate. After the recommend page opens it is 4, a value no tab uses, so
     * the next tab tap always counts as a change and setHighlight ignores it.
     */
    private int currentPostion = 0;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always toasts.
     */
    private long mFirstTime = 0L;
    private MainActUtil mainActUtil;
    private UpdatePresenter mUpdatePresenter;
    private RelativeLayout mNoLoginRelativeLayout;
    private Button mNoLoginButton;
    /**
     * Tab index taken from the launching intent's "index" extra, 0 when the extra is absent.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        index = intent.getIntExtra("index", 0);

        // The order of this list fixes the tab indices, so position 0 to 3 here is what setIndex,
        // setHighlight and currentPostion refer to.
        List<Fragment> fragments = new ArrayList<>();

        HomepageFrg homepageFrg = new HomepageFrg();
        InterestFragment interestFragment = new InterestFragment();
        CustomerFrg customerFragment = new CustomerFrg();
        MineFragment mineFragment = new MineFragment();
        fragments.add(homepageFrg);
        fragments.add(interestFragment);
        fragments.add(customerFragment);
        fragments.add(mineFragment);
        mainActUtil = new MainActUtil(this, R.id.container, fragments);
        // A negative index skips the initial switch and leaves currentPostion at 0. An index above
        // 3 still reaches setIndex, but setHighlight's default case changes no tab state.
        if (index >= 0) {
            mainActUtil.setIndex(new Handler(this.getMainLooper()), index);
            setHighlight(index);
            currentPostion = index;
        }
        // Saves the starting tab under "current_fragment" and the installed version code as
        // "last_version"; each successful tab tap in onClick rewrites "current_fragment".
        SharePreferenceHelper.putInt(mContext, "current_fragment", currentPostion);
        SharePreferenceHelper.putInt(mContext, "last_version", InitUtils.getVersionCode(mContext));

        //检测是否ROOT-----若有ROOT则提示是否终止程序（su可能等待用户授权，放在子线程里等）
        new Thread(() -> {
            // A false result ends the thread without touching the UI; only a true result posts the
            // dialog step back through runOnUiThread.
            if (upgradeRootPermission()) runOnUiThread(() -> {
                // Runs only when upgradeRootPermission returns true and the screen is still open.
                // The first button calls System.exit(0), which ends the whole process without
                // finishing activities. The second button only dismisses the dialog.
                if (!isFinishing()) DialogHelper.alert(this,"提示",
                        "检测环境运行在ROOT环境中,是否终止程序",
                        "终止程序",
                        "取消",(dialog,which)->{
                            //关闭程序
                            System.exit(0);
                        },(dialog,which)->{
                            //取消操作
                        },false);
            });
        }).start();
    }
    /**
     * 判断App是否在Root环境中运行
     * @return 能以root身份执行命令时返回true
     */
    public static boolean upgradeRootPermission() {
        // Returns true when "su" can be started and accepts the command lines. Any exception, such
        // as exec failing because su is absent, returns false. The exit value of su is never read.
        // waitFor blocks the calling thread until su exits, so onCreate calls this off the main
        // thread.
        Process process = null;
        DataOutputStream os = null;
        try {
            Log.i("roottest", "try it");
            // su receives two lines, a touch under /data and then exit, so the shell ends by
            // itself and waitFor can return.
            String cmd="touch /data/roottest.txt";
            process = Runtime.getRuntime().exec("su");//切换到root帐号
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(cmd+"\n");
            os.writeBytes("exit\n");
            // flush pushes both lines through to su before waitFor starts blocking.
            os.flush();
            process.waitFor();

        } catch (Exception e) {
            // An exception from exec, the writes or waitFor lands here and yields false; the
            // finally block still runs before the method returns.
            return false;
        }finally{
            try {
                if(os!=null){
                    os.close();
                }
                // destroy ends su if it is still alive; any exception from close or destroy is
                // swallowed, so it cannot change the result already chosen.
                process.destroy();
            } catch (Exception e) {
            }
        }
        return true;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        //注册Presenter
        mUpdatePresenter = new UpdatePresenter();
        // The presenter is attached before any view lookup, so it has its view before the screen
        // finishes binding.
        mUpdatePresenter.attachView(this);

        recommendBtn = (ImageView) findViewById(R.id.recommendBtn);
        // The activity itself listens for clicks on the recommend button and the four tabs, and
        // onClick dispatches on the view id.
        recommendBtn.setOnClickListener(this);
        tab_homepage = (LinearLayout) findViewById(R.id.tab_homepage);
        tab_homepage.setOnClickListener(this);
        tab_project = (LinearLayout) findViewById(R.id.tab_project);
        tab_project.setOnClickListener(this);
        tab_customer = (LinearLayout) findViewById(R.id.tab_customer);
        ll_net = (LinearLayout) findViewById(R.id.ll_net);
        tab_customer.setOnClickListener(this);
        tab_my = (LinearLayout) findViewById(R.id.tab_my);
        Button shotmap = (Button) findViewById(R.id.shot);
        final ImageView iv_short = (ImageView) findViewById(R.id.iv_short);
        // Captures the activity as a base64 string through BitmapUtil.shotmap, decodes it back
        // into a Bitmap and shows it in iv_short.
        shotmap.setOnClickListener(v -> {
            String bas = BitmapUtil.shotmap(MainActivityV2.this);
            Bitmap bitmaps = BitmapUtil.base64ToBitmap(bas);
            iv_short.setImageBitmap(bitmaps);
        });
        tab_my.setOnClickListener(this);
        tab_homepage_img = (ImageView) findViewById(R.id.tab_homepage_img);
        tab_project_img = (ImageView) findViewById(R.id.tab_project_img);
        tab_customer_img = (ImageView) findViewById(R.id.tab_customer_img);
        tab_my_img = (ImageView) findViewById(R.id.tab_my_img);
        tab_homepage_tex = (TextView) findViewById(R.id.tab_homepage_tex);
        // The homepage starts selected to match currentPostion's initial 0; setHighlight changes
        // this when onCreate applies a different start tab.
        tab_homepage_tex.setSelected(true);//开始默认为选中状态
        PubUtil.isSeleTextype(tab_homepage_tex,true);

        tab_project_tex = (TextView) findViewById(R.id.tab_project_tex);
        tab_customer_tex = (TextView) findViewById(R.id.tab_customer_tex);
        tab_my_tex = (TextView) findViewById(R.id.tab_my_tex);

        tab_homepage_img.setSelected(true);
        // A network state of 0 counts as offline here, as it does in onNetChange and onResume, so
        // the offline bar is shown.
        if (App.mNetWorkState == 0) {
            ll_net.setVisibility(View.VISIBLE);
        }

        mNoLoginRelativeLayout = (RelativeLayout) findViewById(R.id.no_login_layout);
        mNoLoginButton = (Button) findViewById(R.id.no_login_button);
        // The overlay's button starts login with the HOME code, the same code receiveEvent maps to
        // the homepage tab and an overlay refresh.
        mNoLoginButton.setOnClickListener(view -> LoginActivity.start(mContext, EventBusCode.HOME));
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Detaching pairs with attachView in initView. Once mainActUtil is null, any later setTab
        // call only updates currentPostion.
        if (mUpdatePresenter != null) {
            mUpdatePresenter.detachView();
        }
        mainActUtil = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every click first stores "SOURCE_OF_BUILDINGLIST_FROM_HOMEPAGE" as false, whichever view
        // was tapped.
        SharePreferenceHelper.putBoolean(this, "SOURCE_OF_BUILDINGLIST_FROM_HOMEPAGE", false);
        int id = v.getId();
        if (id == R.id.recommendBtn) {
            // Without privacy consent, only the privacy dialog appears. Otherwise the web intent
            // is built and saved in IntentHelper before the login check, so a user who is not
            // logged in goes to login with the RECOMMEND code, and receiveEvent later starts and
            // clears that saved intent.
            if (CheckPrivacyUtil.checkPrivacy()) {
                Map<String, Object> params = new HashMap<>();
                Map<String, String> param = new HashMap<>();
                param.put("nowCity", SharePreferenceHelper.getString("SELECT_CITYID"));
                param.put("nowCityName", SharePreferenceHelper.getString("SELECT_CITYNAME"));

                // companyCode is added only when the stored agent type equals "3". For example,
                // type "1" or a missing type sends just nowCity and nowCityName.
                if (StringUtils.isNotEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"))
                        && StringUtils.equals("3", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"))) {
                    param.put("companyCode", SharePreferenceHelper.getString("USERINFO_CompanyId"));
                }
                // The web page receives these maps as one JSON string in the Params extra: the
                // city map under "data" and "proList" under "origin".
                params.put("data", param);
                params.put("origin", "proList");
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("path", HttpStatusURl.getHost() + "recommendCustomer");
                intent.putExtra("Params", GsonUtil.buildGson().toJson(params));
                intent.putExtra("title", "客户推荐");
                IntentHelper.getInstance().save(intent);
                if (LoginAccountHelper.getInstance().hasLogin()) {
                    IntentHelper.getInstance().start(mContext);
                    // 4 matches no tab, so after returning, a tap on any tab, including the one
                    // still shown, passes the inequality test.
                    currentPostion = 4;
                } else {
                    LoginActivity.start(mContext, EventBusCode.RECOMMEND);
                }
            } else {
                CheckPrivacyUtil.displayPrivacyDialog();
            }
        } else if (id == R.id.tab_homepage) {
            ZhuGeEventHelper.getInstance().sendEvent("01001");
            // Every tab branch follows one pattern. It switches and saves currentPostion only when
            // the tab is not already shown and a login exists. Otherwise it starts LoginActivity
            // with that tab's event code, which receiveEvent maps to the same tab.
            if (currentPostion != 0 && LoginAccountHelper.getInstance().hasLogin()) {
                setTabHomepage();
                SharePreferenceHelper.putInt(mContext, "current_fragment", currentPostion);
            } else {
                LoginActivity.start(mContext, EventBusCode.HOME);
            }
        } else if (id == R.id.tab_project) {
            ZhuGeEventHelper.getInstance().sendEvent("02001");
            if (1 != currentPostion && LoginAccountHelper.getInstance().hasLogin()) {
                setTabProject();
                SharePreferenceHelper.putInt(mContext, "current_fragment", currentPostion);
            } else {
                LoginActivity.start(mContext, EventBusCode.EQUITY);
            }
        } else if (id == R.id.tab_customer) {
            ZhuGeEventHelper.getInstance().sendEvent("03001");
            if (2 != currentPostion && LoginAccountHelper.getInstance().hasLogin()) {
                setTabCustomer();
                SharePreferenceHelper.putInt(mContext, "current_fragment", currentPostion);
            } else {
                LoginActivity.start(mContext, EventBusCode.CLIENTELE);
            }
        } else if (id == R.id.tab_my) {
            ZhuGeEventHelper.getInstance().sendEvent("04001");
            if (3 != currentPostion && LoginAccountHelper.getInstance().hasLogin()) {
                setTabMine();
                SharePreferenceHelper.putInt(mContext, "current_fragment", currentPostion);
            } else {
                LoginActivity.start(mContext, EventBusCode.MINE);
            }
        }
    }


    /**
     * Marks exactly one tab's icon and label as selected and clears the other three, applying
     * PubUtil.isSeleTextype to the labels in the same way; values outside 0 to 3 change nothing.
     */
    public void setHighlight(int postion) {
        switch (postion) {
            case 0: {
                tab_homepage_img.setSelected(true);
                tab_project_img.setSelected(false);
                tab_customer_img.setSelected(false);
                tab_my_img.setSelected(false);
                tab_homepage_tex.setSelected(true);
                tab_project_tex.setSelected(false);
                tab_customer_tex.setSelected(false);
                tab_my_tex.setSelected(false);
                PubUtil.isSeleTextype(tab_homepage_tex,true);
                PubUtil.isSeleTextype(tab_project_tex,false);
                PubUtil.isSeleTextype(tab_customer_tex,false);
                PubUtil.isSeleTextype(tab_my_tex,false);
            }
            break;
            case 1: {
                tab_homepage_img.setSelected(false);
                tab_project_img.setSelected(true);
                tab_customer_img.setSelected(false);
                tab_my_img.setSelected(false);
                tab_homepage_tex.setSelected(false);
                tab_project_tex.setSelected(true);
                tab_customer_tex.setSelected(false);
                tab_my_tex.setSelected(false);
                PubUtil.isSeleTextype(tab_homepage_tex,false);
                PubUtil.isSeleTextype(tab_project_tex,true);
                PubUtil.isSeleTextype(tab_customer_tex,false);
                PubUtil.isSeleTextype(tab_my_tex,false);
            }
            break;
            case 2: {
                tab_homepage_img.setSelected(false);
                tab_project_img.setSelected(false);
                tab_customer_img.setSelected(true);
                tab_my_img.setSelected(false);
                tab_homepage_tex.setSelected(false);
                tab_project_tex.setSelected(false);
                tab_customer_tex.setSelected(true);
                tab_my_tex.setSelected(false);
                PubUtil.isSeleTextype(tab_homepage_tex,false);
                PubUtil.isSeleTextype(tab_project_tex,false);
                PubUtil.isSeleTextype(tab_customer_tex,true);
                PubUtil.isSeleTextype(tab_my_tex,false);
            }
            break;
            case 3: {
                tab_homepage_img.setSelected(false);
                tab_project_img.setSelected(false);
                tab_customer_img.setSelected(false);
                tab_my_img.setSelected(true);
                tab_homepage_tex.setSelected(false);
                tab_project_tex.setSelected(false);
                tab_customer_tex.setSelected(false);
                tab_my_tex.setSelected(true);
                PubUtil.isSeleTextype(tab_homepage_tex,false);
                PubUtil.isSeleTextype(tab_project_tex,false);
                PubUtil.isSeleTextype(tab_customer_tex,false);
                PubUtil.isSeleTextype(tab_my_tex,true);
            }
            break;
            default:
                break;
        }
    }
    /**
     * Each setTab method sets currentPostion first. Only while mainActUtil exists does it ask for
     * the fragment at that list index, through a new Handler on the main looper, and update the
     * highlight.
     */
    public void setTabHomepage() {
        currentPostion = 0;
        if (null != mainActUtil) {
            mainActUtil.setIndex(new Handler(this.getMainLooper()), 0);
            setHighlight(0);
        }
    }

    /**
     * Same steps as setTabHomepage, for list index 1.
     */
    public void setTabProject() {
        currentPostion = 1;
        if (null != mainActUtil) {
            mainActUtil.setIndex(new Handler(this.getMainLooper()), 1);
            setHighlight(1);
        }
    }

    public void setTabCustomer() {
        currentPostion = 2;
        if (null != mainActUtil) {
            mainActUtil.setIndex(new Handler(this.getMainLooper()), 2);
            setHighlight(2);
        }
    }

    public void setTabMine() {
        currentPostion = 3;
        if (null != mainActUtil) {
            mainActUtil.setIndex(new Handler(this.getMainLooper()), 3);
            setHighlight(3);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        String city = UserInfoUtil.getUserInfoByKey("USERINFO_City");
        String agentType = UserInfoUtil.getUserInfoByKey("USERINFO_AgentType");
        Set set = new HashSet();
        set.add(city);
        set.add(agentType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads connectivity directly through NetUtil on each resume rather than from
        // App.mNetWorkState; a result of 0 shows the offline bar.
        if (NetUtil.getNetWorkState(this) != 0) {
            ll_net.setVisibility(View.GONE);
        } else {
            ll_net.setVisibility(View.VISIBLE);
        }
        // A non-empty "webdata" preference is a pending page: its value becomes the click URL
        // passed to setweb. The key is then emptied, so the page opens on one resume only.
        if (!StringUtils.isEmpty(SharePreferenceHelper.getString("webdata"))) {
            HomePeriodicalBean.DataBean data = new HomePeriodicalBean.DataBean();
            data.setClickUrl(SharePreferenceHelper.getString("webdata"));
            setweb(data);
            SharePreferenceHelper.putString("webdata", "");
        }
        // Refreshes the overlay from the current login state on every resume.
        setViseableNoLogin();
        checkVersionRequest();
    }

    private void setViseableNoLogin() {
        if (LoginAccountHelper.getInstance().hasLogin()) {
            mNoLoginRelativeLayout.setVisibility(View.GONE);
        } else {
            mNoLoginRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetChange() {
        super.onNetChange();
        // Posting through a view's queue runs the visibility change on the UI thread, whichever
        // thread called onNetChange.
        tab_customer.post(new Runnable() {
            @Override
            public void run() {
                if (App.mNetWorkState == 0) {
                    ll_net.setVisibility(View.VISIBLE);
                } else {
                    ll_net.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        long mSecondTime = System.currentTimeMillis();//再次点击退出程序时间
        // Exit needs two presses within 2000 ms. A press at 10000 with mFirstTime 0 shows the
        // toast and stores 10000. A press at 11500 differs by 1500, so it finishes every activity
        // ActivityManagerUtil tracks and then this one. A press at 12500 would differ by 2500 and
        // toast again.
        if (mSecondTime - mFirstTime > 2000L) {
            Toast.makeText(mContext, getResources().getString(R.string.text_double_click_exit_app), Toast.LENGTH_SHORT).show();
            mFirstTime = mSecondTime;//更新firstTime
        } else {
            ActivityManagerUtil.getInstance().finishAll();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 准备版本检查参数
     */
    private void checkVersionRequest() {
        Map<String, Object> params = new HashMap<>();
        params.put("domain", "fxj-app-android");
        params.put("proCode", "android");
    }

    @Override
    public void onGetUpdateInfoSuc(UpdateBean updateBean) {
        // A null bean ends here without showing any dialog.
        if (updateBean == null)
            return;

        // Compares the lowest supported version with the installed version name. A positive
        // checkVersion result opens the dialog with the flag true, while the newer-version branch
        // below passes false.
        int lowCompare = UpdateVersionHelper.getInstance().checkVersion(updateBean.getData().getLowestVersion()
                , AppUtils.getAppVersionName());
        if (lowCompare > 0) {
            com.aldemex.fxj.app.helper.DialogHelper.getInstance().versionUpdateDialog(mContext, true, updateBean);
        } else {
            int compare = UpdateVersionHelper.getInstance().checkVersion(updateBean.getData().getVersion(),
                    AppUtils.getAppVersionName());
            // For a newer version, the dialog with flag false appears when nothing is stored under
            // "key_commom_version_update" or the stored value differs from the offered one. Stored
            // "2.1.0" with offered "2.2.0" shows it; stored "2.2.0" with offered "2.2.0" shows
            // nothing.
            if (compare > 0) {
                if (TextUtils.isEmpty(SharePreferenceHelper.getString("key_commom_version_update"))) {
                    com.aldemex.fxj.app.helper.DialogHelper.getInstance().versionUpdateDialog(mContext, false, updateBean);
                } else if (updateBean.getData() != null && !TextUtils.isEmpty(updateBean.getData().getVersion())
                        && !updateBean.getData().getVersion().equals(SharePreferenceHelper.getString("key_commom_version_update"))) {
                    com.aldemex.fxj.app.helper.DialogHelper.getInstance().versionUpdateDialog(mContext, false, updateBean);
                }
            }
        }
    }

    @Override
    protected void receiveEvent(Event event) {
        // Each login-result code picks a tab and then refreshes the overlay; LOGOUT is handled
        // exactly like HOME.
        switch (event.getCode()) {
            case EventBusCode.LOGOUT:
                setTabHomepage();
                setViseableNoLogin();
                break;
            case EventBusCode.HOME:
                setTabHomepage();
                setViseableNoLogin();
                break;
            case EventBusCode.EQUITY:
                setTabProject();
                setViseableNoLogin();
                break;
            case EventBusCode.RECOMMEND:
                // Starts the intent that onClick's recommend branch saved, then clears it so a
                // later RECOMMEND event finds none; currentPostion becomes 4, as in onClick.
                IntentHelper.getInstance().start(mContext);
                IntentHelper.getInstance().clear();
                currentPostion = 4;
                setViseableNoLogin();
                break;
            case EventBusCode.CLIENTELE:
                setTabCustomer();
                setViseableNoLogin();
                break;
            case EventBusCode.MINE:
                setTabMine();
                setViseableNoLogin();
                break;
            case EventBusCode.COPULSORY_RENEWAL: {
                // Downloads the APK from the value stored under this URL-shaped preference key,
                // and does so only when that value is non-empty.
                if (!StringUtils.isEmpty(SharePreferenceHelper.getString("http://a.app.qq.com/o/simple.jsp?pkgname=com.aldemex.fxj"))) {
                    X5WebUtils.downloadAPK(this, SharePreferenceHelper.getString("http://a.app.qq.com/o/simple.jsp?pkgname=com.aldemex.fxj"));
                }

            }
            break;
            case EventBusCode.DOWN_PRO:
                //下载进度更新，100时释放进度控件
                if (UpdateUtil.zzHorizontalProgressBar != null) {
                    int progress = (Integer) event.getData();
                    if (progress == 100) {
                        UpdateUtil.zzHorizontalProgressBar = null;
                        UpdateUtil.tex_pas = null;
                        break;
                    }
                    UpdateUtil.zzHorizontalProgressBar.setProgress(progress);
                    UpdateUtil.tex_pas.setText("开始下载：" + progress + "%");
                }
                break;
            case 20:
                // Code 20 carries a HomePeriodicalBean.DataBean and opens it through setweb; a
                // payload of any other type would fail the cast.
                gotoAnotherNet((HomePeriodicalBean.DataBean) event.getData());
                break;
            case EventBusCode.CONTINUE_USE:
                // Once the user continues, the SDKs start and push collection is authorized. The
                // push agent is then created, and the stored phone, when present, becomes its
                // alias. Finally "key_is_show_agreement_dialog" is stored as false.
                App.getInstance().initSDK();
                JCollectionAuth.setAuth(this, true);
                VKPushAgent.initAgent(new JPushAgent(mContext));
                if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_Phone"))) {
                    VKPushAgent.getInstance().setAlias(this, UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
                }
                SharePreferenceHelper.putBoolean("key_is_show_agreement_dialog", false);
                break;
            default:
                break;
        }
    }

    /**
     * 推送和H5发来的切换tab文字
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEvent(String event) {
        // Three exact strings map to the homepage, project and customer tabs; any other string is
        // ignored, and no string selects the mine tab. Unlike tab taps, this path makes no login
        // check and writes no preference.
        if ("打开首页".equals(event)) {
            setTabHomepage();
        } else if ("打开项目列表页".equals(event)) {
            setTabProject();
        } else if ("打开客户列表页".equals(event)) {
            setTabCustomer();
        }
    }

    private void gotoAnotherNet(HomePeriodicalBean.DataBean event) {
        // Gives event code 20 the same page-opening path that onResume uses for "webdata".
        setweb(event);
    }

    private void setweb(HomePeriodicalBean.DataBean data) {
        // Opens PeriodicalWebviewAct with the whole bean plus a computed url, type "9", the
        // primary title and the thumbnail URL.
        Intent intent = new Intent();
        intent.setClass(this, PeriodicalWebviewAct.class);
        String url = "";
        // url stays empty unless both clickUrl and productIds are non-empty. Jump types "6" and
        // "7" keep clickUrl unchanged; other types get a query appended, with env chosen by
        // whether HttpConstant.HOST contains the checked marker. Example: clickUrl "a/b", showTime
        // 5, readTimes 3, productIds "12", jumpType "1" and a non-matching host give
        // "a/b?showTime=5&readTimes=3&estateIds=12&env=uat". A matching host ends in env=online
        // instead.
        if (!StringUtils.isEmpty(data.getClickUrl()) && !StringUtils.isEmpty(data.getProductIds())) {
            String Url = data.getClickUrl();

            if (HttpConstant.HOST.contains("zhikebiz.aldemex")) {
                if ("6".equals(data.getJumpType()) || "7".equals(data.getJumpType())) {//类型6、7直接使用原链接
                    url = Url;
                } else {
                    url =
                            Url + "?showTime=" + data.getShowTime() + "&readTimes=" + data.getReadTimes() + "&estateIds=" + data.getProductIds() + "&env=online";
                }
            } else {
                if ("6".equals(data.getJumpType()) || "7".equals(data.getJumpType())) {//类型6、7直接使用原链接
                    url = Url;
                } else {
                    url =
                            Url + "?showTime=" + data.getShowTime() + "&readTimes=" + data.getReadTimes() + "&estateIds=" + data.getProductIds() + "&env=uat";
                }
            }
        }

        intent.putExtra("url", url);
        intent.putExtra("type", "9");
        intent.putExtra("data", data);
        intent.putExtra("title", data.getPrimaryTitle());
        intent.putExtra("imgUrl", data.getThumbnailUrl());
        startActivity(intent);
    }

    @Override
    protected int contentView() {
        // Layout resource this activity hands to the base class as its content.
        return R.layout.activity_main_v2;
    }


    @Override
    protected boolean isRegisterEventBus() {
        // Answers true to the base class's event-bus switch; receiveEvent and the
        // Subscribe-annotated onTabEvent only get events while the activity is registered.
        return true;
    }

    @Override
    public void onFaile(long errCode, String message) {

    }
}
