package com.aldemex.fxj.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.util.X5WebUtils;

public class NotitleWebviewAct extends BaseFragAct {
    private WebView webView;
    private String url;
    private String to;
    private View finishFL;



    @Override
    protected void initView(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        to = getIntent().getStringExtra("to");
        webView = (WebView) findViewById(R.id.webView);
        finishFL = findViewById(R.id.finishFL);
        finishFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtils.isNotEmpty(to) && to.equals("MainActivityV2")){
                    Intent intent = new Intent(NotitleWebviewAct.this, MainActivityV2.class);
                      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                      startActivity(intent);
                      ActivityManagerUtil.getInstance().finishAll();
                }
                finish();
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {//当webview不是处于第一页面时，返回上一个页面
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        LogUtils.e("initView: fontSize = "+(int)getResources().getDimension(R.dimen.text_sp_16));
        X5WebUtils.initWebViewSetting(this, webView,"");

        webView.loadUrl(url);

    }

    @Override
    public void onBackPressed() {
        if(StringUtils.isNotEmpty(to) && to.equals("MainActivityV2")){
            Intent intent = new Intent(NotitleWebviewAct.this, MainActivityV2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ActivityManagerUtil.getInstance().finishAll();
        }
        finish();
    }

    @Override
    protected int contentView() {
        return R.layout.act_notitle_webview;
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

}
