/*
 * Base fragment that builds its view once and reuses it, optionally wrapping the subclass layout
 * in a shared title-bar layout, and offers helpers for filling that bar, a lazily created loading
 * dialog and EventBus hooks. onCreate stores the activity as context and registers with EventBus
 * when the subclass opts in. onCreateView either detaches and returns the kept root view, or
 * inflates it, binds ButterKnife and calls the subclass initView hook. The title-bar helpers
 * depend on the act_base layout being in use, and onDestroy undoes the binding, the dialog and the
 * EventBus registration.
 */
package com.aldemex.fxj.fxjlibrary.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldemex.fxj.fxjlibrary.R;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.fxjlibrary.widget.CustomProgressDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义fragment基类
 * 处理通用事务省去了重复编码
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Title bar and content container from act_base; both stay null when titleBarVisible() is
     * false, because initView(View) is then never called.
     */
    private LinearLayout title_bar;
    private LinearLayout base_layout;

    /**
     * Set in onCreate to the host activity, so it is null before onCreate and is what showLoading
     * builds its dialog with.
     */
    protected Context mContext;
    /**
     * Kept across view recreation so onCreateView can hand back the same tree instead of inflating
     * again.
     */
    private View rootView;
    private Unbinder unbinder;
    private CustomProgressDialog dialog;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 是否统计页面
     * @return
     */
    protected boolean isStatPager() {
        return false;
    }

    /**
     * 根据id查找view
     */
    public View findViewById(int id) {
        // Returns null before onCreateView has run, so every lookup helper below needs the view to
        // exist first.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    /**
     * 获取Fragment布局id
     *
     * @return
     */
    protected abstract int contentView();

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    protected abstract boolean titleBarVisible();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here rather than in onAttach, so anything that reads mContext must run after
        // onCreate.
        mContext = getActivity();
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);//注册eventbus
        }
    }

    /**
     * 是否注册事件分发
     *
     * @return true绑定EventBus事件分发，默认不绑定，子类需要绑定的话复写此方法返回true.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 已创建过的根布局直接复用，只需从原父布局中移除
        if (rootView != null && (boolean) rootView.getTag()) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            if (titleBarVisible()) {
                rootView = inflater.inflate(R.layout.act_base, container, false);
                // With the title bar, the subclass layout is inflated inside act_base by
                // initView(View); without it, the subclass layout is the root itself.
                initView(rootView);
            } else {
                rootView = inflater.inflate(contentView(), container, false);
            }
            rootView.setTag(true);
            // Binding after the content is attached lets ButterKnife fields point into the
            // subclass layout in both branches.
            unbinder = ButterKnife.bind(this, rootView);
            //初始化views和点击事件
            initView(savedInstanceState);
        }
        return rootView;
    }

    private void initView(View rootView) {
        title_bar = (LinearLayout) rootView.findViewById(R.id.title_bar);
        // Always VISIBLE here, since this method is reached only when titleBarVisible() returned
        // true.
        title_bar.setVisibility(titleBarVisible() ? View.VISIBLE : View.GONE);
        base_layout = (LinearLayout) rootView.findViewById(R.id.base_layout);
        // Inflated with no parent, so the layout params on the next line give it full width and
        // height inside base_layout.
        View cView = View.inflate(getActivity(), contentView(), null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        base_layout.addView(cView, params);
    }

    public void setAcitonBarColor(int color) {
        // The color argument is a color resource id passed to getColor, and the bar is sized to
        // the status-bar height so it fills the area behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && rootView != null && titleBarVisible()) {
            LinearLayout layoutAcitonbar = (LinearLayout) rootView.findViewById(R.id.layoutAcitonbar);
            layoutAcitonbar.setBackgroundColor(getResources().getColor(color));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            layoutAcitonbar.setLayoutParams(layoutParams);
            layoutAcitonbar.setVisibility(View.VISIBLE);
        }
    }


    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name and returns 0 when the resource is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected void setTitleBarBg(int color) {
        // Each title-bar method below returns early without the act_base layout, because title_bar
        // and the bar's child views would not exist.
        if (!titleBarVisible()) return;
        title_bar.setBackgroundColor(color);
    }

    protected void initTitleBarLine(boolean line) {
        if (!titleBarVisible()) return;
        findViewById(R.id.title_lv).setVisibility(line ? View.VISIBLE : View.GONE);
    }


    /**
     * 显示标题栏（中间）
     */
    protected void initTitleBar(String title) {
        if (!titleBarVisible()) return;
        setTitleText(title);
    }

    /**
     * 显示标题栏（中间）
     */
    protected void initTitleBar(int title) {
        if (!titleBarVisible()) return;
        setTitleText(getResources().getString(title));
    }

    /**
     * 显示标题栏（左中）
     *
     * @param leftBack 是否需要返回键
     * @param title
     */
    protected void initTitleBar(boolean leftBack, String title) {
        if (!titleBarVisible()) return;
        if (leftBack) {
            setLeftBack();
        }
        setTitleText(title);
    }

    /**
     * 显示标题栏（左中）
     *
     * @param leftBack 是否需要返回键
     * @param title
     */
    protected void initTitleBar(boolean leftBack, int title) {
        if (!titleBarVisible()) return;
        if (leftBack) {
            setLeftBack();
        }
        setTitleText(getResources().getString(title));
    }

    /**
     * 显示标题栏（左中右）
     *
     * @param leftBack   是否需要返回键
     * @param title
     * @param rightImage
     */
    protected void initTitleBar(boolean leftBack, String title, int rightImage) {
        if (!titleBarVisible()) return;
        if (leftBack) {
            setLeftBack();
        }
        setTitleText(title);
        setRightImage(rightImage);
    }

    /**
     * 显示标题栏（左中右）
     *
     * @param leftBack  是否需要返回键
     * @param title
     * @param rightText
     */
    protected void initTitleBar(boolean leftBack, String title, String rightText) {
        if (!titleBarVisible()) return;
        if (leftBack) {
            setLeftBack();
        }
        setTitleText(title);
        setRightText(rightText);
    }

    /**
     * 显示标题栏（左中右）
     *
     * @param leftText
     * @param title
     * @param rightText
     */
    protected void initTitleBar(String leftText, String title, String rightText) {
        if (!titleBarVisible()) return;
        setLeftText(leftText);
        setTitleText(title);
        setRightText(rightText);
    }

    /**
     * 显示标题栏（左中）
     *
     * @param leftImage
     * @param title
     */
    protected void initTitleBar(int leftImage, String title) {
        if (!titleBarVisible()) return;
        setLeftImage(leftImage);
        setTitleText(title);
    }

    /**
     * 显示标题栏（左中右）
     *
     * @param leftImage
     * @param title
     * @param rightText
     */
    protected void initTitleBar(int leftImage, String title, String rightText) {
        if (!titleBarVisible()) return;
        setLeftImage(leftImage);
        setTitleText(title);
        setRightText(rightText);
    }

    /**
     * 显示标题栏（左中右）
     *
     * @param leftImage  左图
     * @param title      title
     * @param rightImage 右图
     */
    protected void initTitleBar(int leftImage, String title, int rightImage) {
        if (!titleBarVisible()) return;
        setLeftImage(leftImage);
        setTitleText(title);
        setRightImage(rightImage);
    }

    /**
     * 设置左边返回键
     */
    protected void setLeftBack() {
        // Unlike the other bar items, this one gets its own listener that closes the host
        // activity, so onClick never sees this button.
        ImageView iv = (ImageView) findViewById(R.id.btn_left);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * 设置左边图标
     *
     * @param resId
     */
    protected void setLeftImage(int resId) {
        ImageView iv = (ImageView) findViewById(R.id.btn_left);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(resId);
        // Left and right image and text items all report to this fragment's onClick, where a
        // subclass can tell them apart by view id.
        iv.setOnClickListener(this);
    }

    /**
     * 设置左边副标题
     *
     * @param text 副标题内容
     */
    protected void setLeftText(String text) {
        TextView tv = (TextView) findViewById(R.id.left_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
        tv.setOnClickListener(this);
    }

    protected void setTitleTextColor(int color) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTextColor(color);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    protected void setTitleText(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
    }

    /**
     * 设置右边图标
     *
     * @param resId 资源id
     */
    protected void setRightImage(int resId) {
        ImageView tv = (ImageView) findViewById(R.id.right_image);
        tv.setVisibility(View.VISIBLE);
        tv.setImageResource(resId);
        tv.setOnClickListener(this);
    }

    /**
     * 设置右边副标题
     *
     * @param text
     */
    protected void setRightText(String text) {
        TextView tv = (TextView) findViewById(R.id.right_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
        tv.setOnClickListener(this);
    }

    /**
     * These hide helpers, like the setters above, do not check titleBarVisible(), so they need the
     * act_base layout to be in use.
     */
    protected void setLeftImageGone() {
        ImageView iv = (ImageView) findViewById(R.id.btn_left);
        iv.setVisibility(View.GONE);
    }

    protected void setLeftTextGone() {
        TextView tv = (TextView) findViewById(R.id.left_tv);
        tv.setVisibility(View.GONE);
    }

    protected void setRightImageGone() {
        ImageView iv = (ImageView) findViewById(R.id.right_image);
        iv.setVisibility(View.GONE);
    }

    protected void setRightTextGone() {
        TextView tv = (TextView) findViewById(R.id.right_tv);
        tv.setVisibility(View.GONE);
    }

    /**
     * Empty by default; subclasses override it to handle the bar items that setLeftImage,
     * setLeftText, setRightImage and setRightText route here.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        // Null when onCreateView never ran, for example when no view was created.
        if (unbinder != null) {
            unbinder.unbind();
        }
        hiddenLoading();
        // Must return the same value as in onCreate, or the unregister call will not match the
        // earlier registration.
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 处理fragment返回键事件
     */
    public void onFrgBackPressed() {
    }


    /**
     * Fragment名称
     *
     * @return fragment对象的名称
     */
    protected String fragmentName() {
        // A subclass named HomeFragment returns "HomeFragment".
        return getClass().getSimpleName();
    }


    protected void showLoading() {
        // The dialog is created once, on first use, with mContext and then reused for every later
        // show.
        if (dialog == null) {
            synchronized (BaseFragment.class) {
                if (dialog == null) {
                    dialog = new CustomProgressDialog(mContext);
                }
            }
        }
        dialog.show();
    }

    protected void setDialogCancelable(boolean cancelable){
        // The dialog exists only after showLoading has been called once, so call this afterwards.
        dialog.setCancelable(cancelable);
    }
    protected void hiddenLoading() {
        // Does nothing when the dialog was never created or is already hidden, which lets
        // onDestroy call it unconditionally.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Delivered on the main thread, and only reaches this method when isRegisterEventBus()
     * returned true; null events are dropped before reaching receiveEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null) {
            receiveEvent(event);
        }
    }


    /**
     * As a sticky subscriber it also receives the last sticky event posted before registration,
     * which is passed on to receiveStickyEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(Event event) {
        if (event != null) {
            receiveStickyEvent(event);
        }
    }

    /**
     * 处理接收事件
     *
     * @param event
     */
    protected void receiveEvent(Event event) {

    }

    protected void receiveStickyEvent(Event event) {

    }

}
