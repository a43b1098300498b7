/*
 * Shows an agreement page in a full-screen popup with a title, a web view and a countdown button,
 * and posts a register event when the user taps that button after its countdown ends. The
 * constructor stores its arguments, and init inflates and wires the views and loads the given URL.
 * setUrl can later replace the page with inline HTML. Each instance show path restarts the
 * countdown before displaying, and the finish listener marks the button selected when time is up.
 */
package com.aldemex.fxj.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.listener.OnTimeCountFinishListener;
import com.aldemex.fxj.util.X5WebUtils;

public class AgreementPopupWindow extends PopupWindow {

    private Context context;
    private String url;
    private View view;
    private TextView mPopoTex0;
    private String title;
    private String textafter;
    private String textbefore;
    private long lenght;
    private View mView00;
    private TextView mPubTitleTex;
    private WebView mPopoWeb;
    private TextView mPopoTex1;
    private TimeButton mTimeButtonPopu;
    /**
     * Shared by both text views and the countdown button. Every branch dismisses the popup if it
     * is showing, and only the countdown button may also send an event.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popo_tex0:
                    if (isShowing()) {
                        dismiss();
                    }
                    break;
                case R.id.popo_tex1:
                    if (isShowing()) {
                        dismiss();
                    }
                    break;
                case R.id.time_button_popu:
                    if (isShowing()) {
                        dismiss();
                    }
                    // The event fires only when the button text equals textbefore, which
                    // TimeButton shows after the countdown ends. While counting, the button shows
                    // textafter followed by the bracketed remaining seconds, so the comparison
                    // fails.
                    if (!StringUtils.isEmpty(mTimeButtonPopu.getText().toString().trim())) {
                        if (textbefore.equals(mTimeButtonPopu.getText().toString().trim())) {
                            Event<Object> event = new Event(EventBusCode.REGISTERCODE, null);
                            EventBusUtil.sendEvent(event);
                        }
                    }
                    break;
            }

        }
    };
    /**
     * Runs when the TimeButton countdown reaches zero. It marks the button selected and switches
     * its text to a fixed colour resource; showAsDropDown and show set it back to unselected on
     * the next start.
     */
    private OnTimeCountFinishListener onTimeCountFinishListener = new OnTimeCountFinishListener() {

        @Override
        public void onTimeCountFinish() {
            mTimeButtonPopu.setSelected(true);
            mTimeButtonPopu.setTextColor(context.getResources().getColor(R.color.color_bbbbbb_lightgraytext));
        }
    };

    public AgreementPopupWindow(Context context, String url, long lenght, String title, String textafter) {
        super(context);
        this.context = context;
        this.url = url;
        this.lenght = lenght;
        this.textafter = textafter;
        // Both labels take the same text, so the button reads the same before and after a
        // countdown. Only the bracketed seconds differ while it runs.
        this.textbefore = textafter;
        this.title = title;
        init();
    }

    /**
     * Treats the argument as HTML, not as an address. It wraps it in a div with a larger base
     * font, replaces a fixed spaced font-size declaration with 42px, strips a fixed title phrase
     * and loads the result in place of the current page. Empty input leaves the page unchanged.
     */
    public void setUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            String htmlDatas = "<div style='font-size:28px;'>" +
                    url.replace("font - size: 14 px", "font-size:42px") + "</div>";
            htmlDatas = htmlDatas.replace("分享家用户协议", "");
            mPopoWeb.loadData(htmlDatas, "text/html; charset=UTF-8", null);
        }
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.user_protocol_popu, null);
        mPopoTex0 = (TextView) view.findViewById(R.id.popo_tex0);
        mPopoWeb = (WebView) view.findViewById(R.id.popo_web);
        mPopoTex1 = (TextView) view.findViewById(R.id.popo_tex1);
        mPubTitleTex = (TextView) view.findViewById(R.id.pub_title_tex);
        mPubTitleTex.setText(title);


        mTimeButtonPopu = (TimeButton) view.findViewById(R.id.time_button_popu);
        // lenght is given in seconds and TimeButton counts in milliseconds, so 10 becomes 10000.
        mTimeButtonPopu.setTextAfter(textafter).setTextBefore(textbefore).setLenght(lenght * 1000);
        mTimeButtonPopu.setOnClickListener(onClickListener);
        mTimeButtonPopu.setOnFinishCountListener(onTimeCountFinishListener);
        mPopoTex0.setOnClickListener(onClickListener);
        mPopoTex1.setOnClickListener(onClickListener);
        // 设置AddPopupWindow的View
        this.setContentView(view);
        // 设置AddPopupWindow弹出窗体的宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置AddPopupWindow弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置AddPopupWindow弹出窗体可点击
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x40000000);
        this.setBackgroundDrawable(dw);
        // Web settings are applied before loadUrl so the first page loads with them.
        X5WebUtils.initWebViewSetting(context, mPopoWeb, "");
        mPopoWeb.loadUrl(url);
    }

    @Override
    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        mTimeButtonPopu.setStartTime();
        mTimeButtonPopu.setSelected(false);
        //解决7.0弹窗
        if (Build.VERSION.SDK_INT == 24) {
            int[] a = new int[2];
            anchor.getLocationInWindow(a);
            showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, a[1] + anchor.getHeight() + yOffset);
        } else {
            super.showAsDropDown(anchor, xOffset, yOffset);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        //解决7.0弹窗
        if (Build.VERSION.SDK_INT == 24) {
            int[] a = new int[2];
            anchor.getLocationInWindow(a);
            mTimeButtonPopu.setStartTime();
            mTimeButtonPopu.setSelected(false);
            // This one-argument form places the popup at x 0, directly below the anchor, with no
            // extra offsets.
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0,
                    a[1] + anchor.getHeight());
        } else {
            super.showAsDropDown(anchor);
        }
    }

    /**
     * Static helper for any PopupWindow. From API 24 up it first shrinks the popup height to the
     * space between the anchor's visible bottom and the screen bottom, for example 1920 minus 400
     * gives 1520, then drops the popup down as usual. It does not start this class's countdown.
     */
    public static void showAsDropDown(PopupWindow pw, View anchor, int xOffset,
                                      int yOffset) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels
                    - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xOffset, yOffset);
        } else {
            pw.showAsDropDown(anchor, xOffset, yOffset);
        }
    }

    /**
     * Restarts the countdown, then shows the popup at the top with no offsets.
     */
    public void show() {
        mTimeButtonPopu.setStartTime();
        mTimeButtonPopu.setSelected(false);
        showAtLocation(view, Gravity.TOP, 0, 0);
    }

}
