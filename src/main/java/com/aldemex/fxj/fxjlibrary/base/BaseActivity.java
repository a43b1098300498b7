/*
 * Base class for screens built on FragmentActivity. onCreate registers the activity with
 * ActivityManagerUtil, with the NetBroadcastReceiver listener list, with ButterKnife and, when
 * isRegisterEventBus returns true, with EventBus; onDestroy undoes each of these. Through
 * titleBarVisible, a subclass chooses whether its contentView layout is placed inside the shared
 * act_base layout with its title bar or is set directly. The initTitleBar overloads and setter
 * helpers fill the title bar and route left and right clicks to onClick. A single
 * CustomProgressDialog is created lazily for showLoading and hideLoading, and every touch gesture
 * is checked for swipe direction.
 */
package com.aldemex.fxj.fxjlibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldemex.fxj.fxjlibrary.R;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.NetBroadcastReceiver;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.fxjlibrary.widget.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, NetBroadcastReceiver.netEventHandler {

    /**
     * Set to this in onCreate. showLoading builds its dialog with it and dispatchTouchEvent casts
     * it back to Activity, so it is null until onCreate runs.
     */
    protected Context mContext;
    private static final String TAG = "BaseActivity";
    private LinearLayout base_layout;
    private LinearLayout title_bar;

    /**
     * Empty by default, which makes activityName fall back to the class's simple name.
     */
    private String realTitleName = "";
    private TextView mTVRight;//右边header的text控件 ，也可以在这里以此来控制右边的事件
    private Map<Integer, Runnable> allowablePermissionRunnables = new HashMap<>();
    private Map<Integer, Runnable> disallowablePermissionRunnables = new HashMap<>();
    /**
     * Called in onCreate and again by every title-bar helper. The helpers find views that onCreate
     * placed through act_base, so they return early when this is false.
     */
    protected abstract boolean titleBarVisible();

    @Override
    public void onNetChange() {

    }

    public void setRealTitleName(String realTitleName) {
        this.realTitleName = realTitleName;
    }

    private CustomProgressDialog dialog;
    private Unbinder unbinder;

    /**
     * 获取当前页面的名称, 通过setRealTitleName可以改变当前页面名称
     */
    protected String activityName() {
        // TextUtils.isEmpty also covers null. For example, a subclass MyActivity that never called
        // setRealTitleName returns "MyActivity".
        if (TextUtils.isEmpty(realTitleName)) {
            return this.getClass().getSimpleName();
        }
        return realTitleName;
    }

    /**
     * 是否统计页面
     */
    public boolean isStatPager() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerUtil.getInstance().addActivity(this);
        // requestWindowFeature must come before any setContentView call or Android throws, so it
        // sits ahead of both branches below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题栏
        mContext = this;
        // With the title bar, act_base is the content and initView() adds contentView() inside it.
        // Without it, contentView() fills the whole window and the decor view gets the
        // color_f5f5f5 background.
        if (titleBarVisible()) {
            setContentView(R.layout.act_base);
            initView();
        } else {
            setContentView(contentView());
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        }
        // The listener list is static, so the matching remove in onDestroy is what stops it from
        // keeping finished activities.
        NetBroadcastReceiver.mListeners.add(this);
        // Bound after setContentView so ButterKnife can find the views, and before
        // initView(savedInstanceState) so subclasses can already use the bound fields there.
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
        if (isRegisterEventBus())
            EventBusUtil.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        ActivityManagerUtil.getInstance().removeActivity(this);
        NetBroadcastReceiver.mListeners.remove(this);
        // Unregisters only when isRegisterEventBus is true, matching the condition onCreate used
        // to register. A subclass should therefore return the same value both times.
        if (isRegisterEventBus())
            EventBusUtil.unregister(this);
        // A dialog still showing is dismissed through hideLoading, then the reference is cleared.
        if (dialog != null) {
            hideLoading();
            dialog = null;
        }
        super.onDestroy();
    }

    protected abstract int contentView();

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Reached only from the titleBarVisible branch of onCreate after act_base is set, so title_bar
     * and base_layout are present.
     */
    private void initView() {
        title_bar = (LinearLayout) findViewById(R.id.title_bar);
        title_bar.setVisibility(titleBarVisible() ? View.VISIBLE : View.GONE);
        base_layout = (LinearLayout) findViewById(R.id.base_layout);
        // Inflated without a parent, so explicit MATCH_PARENT params are passed to addView to make
        // the content fill base_layout.
        View v = View.inflate(this, contentView(), null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        base_layout.addView(v, params);
    }

    protected void setTitleBarBg(int resID) {
        if (!titleBarVisible())
            return;
        title_bar.setBackgroundColor(resID);
    }

    protected void initTitleBarLine(boolean isVisible) {
        if (!titleBarVisible())
            return;
        View view = findViewById(R.id.title_lv);
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Every initTitleBar overload returns without touching any view when titleBarVisible is false.
     * The isBack variants show btn_left wired to finish(); the left text, left image and right
     * parts send their clicks to onClick.
     */
    protected void initTitleBar(String title) {
        if (!titleBarVisible())
            return;
        setTitleText(title);
    }

    protected void initTitleBar(int title) {
        if (!titleBarVisible())
            return;
        String tmp = getResources().getString(title);
        setTitleText(tmp);
    }

    protected void initTitleBar(boolean isBack, String title) {
        if (!titleBarVisible())
            return;
        if (isBack)
            setLeftBack();
        setTitleText(title);
    }

    protected void initTitleBar(boolean isBack, int title) {
        if (!titleBarVisible())
            return;
        if (isBack)
            setLeftBack();
        String tmp = getResources().getString(title);
        setTitleText(tmp);
    }

    /**
     * @param isBack
     * @param title
     * @param rightImg 右边的按钮图片
     */
    protected void initTitleBar(boolean isBack, String title, int rightImg) {
        if (!titleBarVisible())
            return;
        if (isBack)
            setLeftBack();
        setTitleText(title);
        setRightImage(rightImg);
    }


    /**
     * @param isBack
     * @param title
     * @param rightText 右边的文字
     */
    protected void initTitleBar(boolean isBack, String title, String rightText) {
        if (!titleBarVisible())
            return;
        if (isBack)
            setLeftBack();
        setTitleText(title);
        setRightText(rightText);
    }

    /**
     * @param title
     * @param rightText 右边的文字
     */
    protected void initTitleBar(String leftText, String title, String rightText) {
        if (!titleBarVisible())
            return;
        setLeftText(leftText);
        setTitleText(title);
        setRightText(rightText);
    }

    /**
     * @param title
     * @param rightText 右边的文字
     */
    protected void initTitleBar(int leftResid, String title, String rightText) {
        if (!titleBarVisible())
            return;
        setLeftImage(leftResid);
        setTitleText(title);
        setRightText(rightText);
    }

    protected void initTitleBar(String leftText, String title) {
        if (!titleBarVisible())
            return;
        setLeftText(leftText);
        setTitleText(title);
    }

    /**
     * This listener finishes the activity directly and never passes through onClick.
     */
    private void setLeftBack() {
        ImageView btn_left = (ImageView) findViewById(R.id.btn_left);
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
    }
    /**
     * 设置左边的按钮图片
     * @param left
     */
    public void setLeftImage(int left) {
        // Uses the same btn_left view as setLeftBack, so calling it afterwards replaces the finish
        // listener with this activity's onClick. Unlike initTitleBar, it does not check
        // titleBarVisible.
        ImageView mBtnLeft = (ImageView) findViewById(R.id.btn_left);
        mBtnLeft.setVisibility(View.VISIBLE);
        mBtnLeft.setImageResource(left);
        mBtnLeft.setOnClickListener(this);
    }

    private void setLeftText(String tmp) {
        TextView mTVLeft = (TextView) findViewById(R.id.left_tv);
        mTVLeft.setVisibility(View.VISIBLE);
        mTVLeft.setText(tmp);
        mTVLeft.setOnClickListener(this);
    }

    protected void setTitleText(String tmp) {
        TextView title_tv = (TextView) findViewById(R.id.tv_title);
        title_tv.setText(tmp);

    }
     /**
     * 设置右面的按钮图片
     * @param mBtnRightResId
     */
    private void setRightImage(int mBtnRightResId) {
        ImageView mBtnRight = (ImageView) findViewById(R.id.right_image);
        mBtnRight.setVisibility(View.VISIBLE);
        mBtnRight.setImageResource(mBtnRightResId);
        mBtnRight.setOnClickListener(this);
    }
    /**
     * Caches the right_tv lookup in mTVRight on the first call. setRightText looks the view up
     * itself and does not fill this cache.
     */
    public TextView getRightText() {
        if (mTVRight == null) {
            return mTVRight = (TextView) findViewById(R.id.right_tv);
        }
        return mTVRight;
    }
    /**
     * 设置右邊的文字,并设置点击事件
     * @param tmp
     */
    private void setRightText(String tmp) {
        TextView rightText = (TextView) findViewById(R.id.right_tv);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(tmp);
        rightText.setOnClickListener(this);
    }

    protected void setLeftImageGone() {
        ImageView mBtnLeft = (ImageView) findViewById(R.id.btn_left);
        mBtnLeft.setVisibility(View.GONE);
    }

    protected void setLeftTextGone() {
        TextView mBtnLeftText = (TextView) findViewById(R.id.left_tv);
        mBtnLeftText.setVisibility(View.GONE);
    }

    protected void setRightImageGone() {
        ImageView mBtnRight = (ImageView) findViewById(R.id.right_image);
        mBtnRight.setVisibility(View.GONE);

    }

    protected void setRightTextGone() {
        TextView mBtnRightText = (TextView) findViewById(R.id.right_tv);
        mBtnRightText.setVisibility(View.GONE);

    }

    /**
     * Empty here. Subclasses override it to react to btn_left (when set by setLeftImage), left_tv,
     * right_image and right_tv, which can be told apart by the clicked view's id.
     */
    @Override
    public void onClick(View v) {
    }

    public void showLoading() {
        // The dialog is created on first use and then reused. hideLoading only dismisses it, and
        // onDestroy drops the reference.
        if (dialog == null) {
            synchronized (BaseFragment.class) {
                if (dialog == null) {
                    dialog = new CustomProgressDialog(mContext);
                }
            }
        }
        if (mContext != null) {
            if (mContext instanceof Activity) {
                // A finishing activity skips show(), leaving the dialog created but hidden.
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                dialog.show();
            }
        }
    }

    public void hideLoading() {
        // Does nothing when no dialog exists yet or it is not showing, so it can be called without
        // checking first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 是否注册事件分发
     *
     * @return true为开启
     */
    protected boolean isRegisterEventBus() {
        // Off by default. A subclass returning true is registered in onCreate and gets Event posts
        // through receiveEvent and receiveStickyEvent.
        return false;
    }

    /**
     * 接收到分发到事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        // Both subscribers run on the main thread and drop null events before calling the
        // overridable hook.
        if (event != null)
            receiveEvent(event);
    }

    /**
     * With sticky = true, the latest sticky Event posted before this activity registered is also
     * delivered here on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(Event event) {
        if (event != null)
            receiveStickyEvent(event);
    }

    protected void receiveEvent(Event event) { }

    protected void receiveStickyEvent(Event event) { }
    /**
     * x1/y1 are recorded on ACTION_DOWN and x2/y2 on ACTION_UP, so each comparison spans one
     * gesture.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    /**
     * 记录滑动方向并输出日志
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared without masking, so pointer events from extra fingers fall to
        // default and leave the coordinates unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = ev.getX();
                y1 = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                x2 = ev.getX();
                y2 = ev.getY();
                // The threshold is 80 px and vertical movement is tested first. For example, down
                // at (100, 500) and up at (300, 390) gives y1 - y2 = 110, so it counts as upward
                // even though x moved 200.
                if (y1 - y2 > 80) {
                    Log.e("aaa", (y1 - y2)+"向上滑");
                } else if (y2 - y1 > 80) {
                    Log.e("aaa", (y2 - y1)+"向下滑");
                } else if (x1 - x2 > 80) {
                    Log.e("aaa", (x1 - x2)+"向左滑");
                } else if (x2 - x1 > 80) {
                    Log.e("aaa", (x2 - x1)+"向右滑");
                    Activity activity = (Activity) mContext;
                    if (activity.getClass().getName().contains("WebViewActivity")||
                            activity.getClass().getName().contains("MainActivityV2")||
                            activity.getClass().getName().contains("MapSelectHouseAct")){
                    }
                }

                break;
            default:
                break;
        }
        // Always delegates to super, so swipe tracking never consumes or changes touch delivery.
        return super.dispatchTouchEvent(ev);
    }
}
