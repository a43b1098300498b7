/*
 * Shows a full-screen startup ad image read from local storage, counts down three seconds on a
 * skip label, then opens the main screen unless a tap on the image has already led to the ad's
 * content. initView loads the image and posts the first tick. The runnable updates the label each
 * second and calls goMainAct when time runs out. onClick either skips straight to goMainAct or
 * routes the tap by the startup bean's jump type to a web view or a detail screen. openUrlFlag is
 * shared by onClick and the runnable, so a tap that leads away keeps the timer from also opening
 * the main screen.
 */
package com.aldemex.fxj.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.flyco.roundview.RoundTextView;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.ui.module.home.AdDetailActivity;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.HomeStartupBean;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.util.ScreenAdverUtil;
import com.aldemex.fxj.webview.ShareWebviewAct;
import com.aldemex.fxj.webview.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class ScreenAdvAct extends BaseFragAct {

    private ImageView adverImg;
    private RoundTextView countDownRTV;
    /**
     * Counts one-second ticks already run; the countdown ends when it reaches 3.
     */
    private int recLen = 0;
    /**
     * Set when a tap on the image starts opening ad content; while it is true the final tick does
     * nothing instead of calling goMainAct.
     */
    private boolean openUrlFlag = false;

    @Override
    protected int contentView() {
        return R.layout.act_screenadv;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        adverImg = findViewById(R.id.adverImg);
        // The file name is fixed and joined to ScreenAdverUtil.CompleteESBaseDir. BitmapFactory
        // returns null when the file is missing or can't be decoded, so the view is then left
        // without an image.
        Bitmap bitmap = BitmapFactory.decodeFile(ScreenAdverUtil.CompleteESBaseDir + "screenadver.png");
        adverImg.setImageBitmap(bitmap);
        adverImg.setOnClickListener(this);

        countDownRTV = findViewById(R.id.countDownRTV);
        // The first tick runs one second after setup, and the runnable reposts itself after that.
        handler.postDelayed(runnable, 1000);
        countDownRTV.setOnClickListener(this);
    }

    /**
     * Built on the thread that constructs the activity, so the ticks run on the main thread and
     * may touch views.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace: tick 1 sets recLen to 1 and shows 2s; tick 2 shows 1s; tick 3 reaches 3 and
            // takes the else branch without reposting, so the timer stops by itself.
            recLen++;
            if (recLen < 3) {
                countDownRTV.setText("跳过\n" + (3 - recLen) + "s");
                handler.postDelayed(this, 1000);
            } else {// 暂停计时器,跳转下个页面
                if (!openUrlFlag) {// 未打开外部链接
                    goMainAct();
                }
            }
        }
    };

    /**
     * Starts MainActivityV2 only when ActivityManagerUtil does not report it as already present,
     * then always stops the countdown and closes this screen. It is called from the last tick,
     * from the skip label and from jump types that have no target of their own.
     */
    private void goMainAct() {
        // 登录后的广告：首页已在下面，不再启动singleTask的首页，以免关掉登录后打开在广告上的页面
        if (!ActivityManagerUtil.getInstance().checkActivity(MainActivityV2.class)) {
            startActivity(new Intent(ScreenAdvAct.this, MainActivityV2.class));
        }
        // Needed when this is reached by a click before the countdown ends; otherwise a later tick
        // would run goMainAct again on a finished activity.
        handler.removeCallbacks(runnable);// 停止倒计时
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.adverImg:
                // With no startup bean, a tap on the image does nothing and the countdown keeps
                // running.
                if (ScreenAdverUtil.getClickUrl() != null) {
                    // Set before routing, so a tick that fires while the next screen is opening
                    // does not also launch the main screen.
                    openUrlFlag = true;
                    Intent intent = new Intent();
                    intent.setClass(ScreenAdvAct.this, ShareWebviewAct.class);
                    intent.putExtra("to", "MainActivityV2");
                    HomeStartupBean homeStartupBean = ScreenAdverUtil.getClickUrl();
                    // Jump type "2" builds a JSON payload {data: {CityId, Id, FormatType,
                    // ItemName}, origin: "index"} and opens it in WebViewActivity on a project
                    // detail page.
                    if (!StringUtils.isEmpty(homeStartupBean.getJumpType()) && "2".equals(homeStartupBean.getJumpType())) {
                        Map<String, Object> sendData = new HashMap<>();
                        Map<String, Object> map = new HashMap<>();
                        map.put("CityId", homeStartupBean.getCityId());
                        map.put("Id", homeStartupBean.getJumpPageName());

                        if (!StringUtils.isEmpty(homeStartupBean.getProductTypeCode())) {
                            map.put("FormatType", homeStartupBean.getProductTypeCode());
                        } else {
                            // An empty product type code is sent as FormatType "1".
                            map.put("FormatType", "1");
                        }

                        map.put("ItemName", homeStartupBean.getStartupName());
                        sendData.put("data", map);
                        sendData.put("origin", "index");
                        // Product type "2" uses the proDetailBY path. "1", empty or any other code
                        // uses HttpStatusURl.ProjectDetail.
                        if (!StringUtils.isEmpty(homeStartupBean.getProductTypeCode()) && homeStartupBean.getProductTypeCode().equals("1")) {
                            WebViewActivity.LauchActivity(ScreenAdvAct.this, HttpStatusURl.getHost() + HttpStatusURl.ProjectDetail, GsonUtil.buildGson().toJson(sendData), "项目信息", "MainActivityV2");
                        } else if (!StringUtils.isEmpty(homeStartupBean.getProductTypeCode()) && homeStartupBean.getProductTypeCode().equals("2")) {
                            WebViewActivity.LauchActivity(ScreenAdvAct.this, HttpStatusURl.getHost() + "proDetailBY", GsonUtil.buildGson().toJson(sendData), "项目信息", "MainActivityV2");
                        } else {
                            WebViewActivity.LauchActivity(ScreenAdvAct.this, HttpStatusURl.getHost() + HttpStatusURl.ProjectDetail, GsonUtil.buildGson().toJson(sendData), "项目信息", "MainActivityV2");
                        }
                        // Closes without starting MainActivityV2; the web view receives
                        // "MainActivityV2" as its last argument instead.
                        finish();
                    } else if (!StringUtils.isEmpty(homeStartupBean.getJumpType())) {
                        Intent intent1 = new Intent();
                        intent1.setClass(ScreenAdvAct.this, AdDetailActivity.class);
                        intent1.putExtra("url", homeStartupBean.getClickUrl());
                        intent1.putExtra("imgUrl", homeStartupBean.getUploadImg5());
                        intent1.putExtra("to", "MainActivityV2");
                        // Type "1" also passes the startup name as title and the jump page name as
                        // id.
                        if ("1".equals(homeStartupBean.getJumpType())) {
                            intent1.putExtra("title", homeStartupBean.getStartupName());
                            intent1.putExtra("id", homeStartupBean.getJumpPageName());
                            startActivity(intent1);
                            finish();
                        } else if ("3".equals(homeStartupBean.getJumpType())) {
                            if (!StringUtils.isEmpty(homeStartupBean.getClickUrl())) {
                                startActivity(intent1);
                                finish();
                            } else {
                                // With no click URL nothing opens, so the flag is cleared and a
                                // final tick that has not yet run still leads to the main screen.
                                openUrlFlag = false;
                            }
                        } else {
                            // Unrecognised jump types fall back to the main screen.
                            goMainAct();
                        }
                    } else {
                        goMainAct();
                    }
                }
                break;
            case R.id.countDownRTV:
                goMainAct();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the runnable cannot update views or start activities after this
        // screen is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected boolean titleBarVisible() {
        // The ad fills the screen without a title bar.
        return false;
    }
}
