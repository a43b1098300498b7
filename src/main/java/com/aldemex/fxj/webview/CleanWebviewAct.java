/*
 * Shows an HTML notice page fetched for a type and the selected city. initView binds the views,
 * attaches an FqaPresenter to this activity, checks the intent extras in initData and, unless that
 * closed the page, asks the presenter for data using the type and the stored city id. The
 * presenter answers through onGetFqaDataSuc, which unescapes the body and loads it into the
 * WebView, or through onFaile. Lifecycle and click callbacks also report to a tracing engine
 * before delegating to the base class.
 */
package com.aldemex.fxj.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.secidea.helper.NativeHelper;
import com.aldemex.fxj.R;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.StringBean;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.presenter.FqaPresenter;
import com.aldemex.fxj.util.EscapeUtils;
import com.aldemex.fxj.view.IFQAView;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented()
public class CleanWebviewAct extends BaseFragAct implements IFQAView, TraceFieldInterface {

    /**
     * Intent extra keys read by initData; callers must supply KEY_TYPE, and KEY_TITLE whenever
     * KEY_HASTITLE is true.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_TITLE = "title";
    public static final String KEY_HASTITLE = "hasTitle";

    public NBSTraceUnit _nbs_trace;

    private String type = "";
    private String title = "";
    private boolean hasTitle = true;
    private RelativeLayout titleRL;
    private FrameLayout finishFL;
    private TextView titleTv;
    private FqaPresenter fqaPresenter;
    /**
     * Package-visible so CleanWebviewKeyListener can step back through the page history.
     */
    WebView webView;
    static {
        NativeHelper.a(CleanWebviewAct.class, 14);
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    protected int contentView() {
        return R.layout.act_clean_webview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleRL = (RelativeLayout) findViewById(R.id.titleRL);
        finishFL = (FrameLayout) findViewById(R.id.finishFL);
        titleTv = (TextView) findViewById(R.id.titleTv);
        webView = (WebView) findViewById(R.id.webView);
        fqaPresenter = new FqaPresenter();
        fqaPresenter.attachView(this);
        initData();
        // 缺少类型或标题时 initData 已关闭页面，不再请求
        if (isFinishing()) {
            return;
        }
        Map<Object, Object> map = new HashMap<>();
        map.put("type", type);
        // The city id is read from shared preferences under SELECT_CITYID, so the content follows
        // the last city the app stored.
        map.put("cityId", SharePreferenceHelper.getString("SELECT_CITYID"));
        fqaPresenter.execute(map);
    }

    /**
     * Closes the page with a toast when the type is missing, or when a title bar is requested
     * without a title. The title bar shows only when KEY_HASTITLE is explicitly true, since the
     * extra defaults to false.
     */
    private void initData() {
        type = getIntent().getStringExtra(KEY_TYPE);

        if (StringUtils.isEmpty(type)) {
            ToastUtils.showShort("数据缺失，请稍后再试");
            finish();
        } else {
            hasTitle = getIntent().getBooleanExtra(KEY_HASTITLE, false);
            if (hasTitle) {
                titleRL.setVisibility(View.VISIBLE);
                title = getIntent().getStringExtra(KEY_TITLE);
                if (StringUtils.isEmpty(title)) {
                    ToastUtils.showShort("数据缺失，请稍后再试");
                    finish();
                } else {
                    titleTv.setText(title);
                }
            } else {
                titleRL.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onClick(View view) {
        // The enter and exit tracing calls bracket the whole handler, including the base class's
        // handling.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.finishFL:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in initView.
        fqaPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onFaile(long errCode, String errMsg) {
        // Only hides the loading indicator; no error is shown and the WebView stays empty.
        hideLoading();
    }

    @Override
    public void onGetFqaDataSuc(StringBean stringBean) {
        hideLoading();
        // The body arrives escaped, so it is unescaped before being loaded as UTF-8 HTML; an empty
        // body leaves the page blank and shows a toast instead.
        if (!StringUtils.isEmpty(stringBean.getBody())) {
            String result = EscapeUtils.unescape(stringBean.getBody());
            webView.loadData(result, "text/html; charset=UTF-8", null);
        } else {
            ToastUtils.showShort("该城市暂无须知数据~");
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
