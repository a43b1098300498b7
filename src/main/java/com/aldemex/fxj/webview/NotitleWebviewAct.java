/*
 * Shows a web page full-screen without a title bar, loading the "url" intent extra into a WebView
 * configured by X5WebUtils. The "to" extra decides how the page closes: when it equals
 * "MainActivityV2", the close button and the back key both reopen MainActivityV2 and finish every
 * tracked activity before this one finishes. Results from pickers started by the page return
 * through onActivityResult and are handed to the page as JavaScript calls. A contacts permission
 * request is inserted first when that permission is missing.
 */
package com.aldemex.fxj.webview;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.SimpleCityBean;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.main.MainActivityV2;
import com.aldemex.fxj.util.X5WebUtils;

public class NotitleWebviewAct extends BaseFragAct {
    private WebView webView;
    private String url;
    private String to;
    /**
     * Close control; its click handler repeats the logic of onBackPressed.
     */
    private View finishFL;
    private FinishAcitivityFromJs finishAcitivityFromJs;
    /**
     * Holds the contact picker result from onActivityResult so that getContact can still read it
     * once the permission dialog answers.
     */
    private Intent datas;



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
        // Consumes the back key-down only while the WebView has history, going back one page;
        // otherwise it returns false and the key is left to the activity.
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
        // Settings are applied before the loadUrl call below. The returned object is kept because
        // getContact later reaches the page through it.
        finishAcitivityFromJs = X5WebUtils.initWebViewSetting(this, webView,"");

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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 同 WebViewActivity：联系人 100（没有通讯录权限时先留着，用 8 申请），城市 101、个人信息的城市 102
        if (requestCode == 100) {
            // Saved before the permission check because the granted path reaches getContact from
            // onRequestPermissionsResult. resultCode is not checked here, so a cancelled pick
            // leaves datas null and getContact returns at once.
            datas = data;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 8);
            else
                getContact();
        } else if (requestCode == 101 && resultCode == 101) {
            // Both city codes send the page a SimpleCityBean built from stored preferences rather
            // than from the result Intent: 101 uses the selected-city keys and 102 uses the
            // USERINFO_City keys.
            invokeJavaScript("finishFromCityList", GsonUtil.buildGson().toJson(new SimpleCityBean(SharePreferenceHelper.getString("SELECT_CITYID"), SharePreferenceHelper.getString("SELECT_CITYNAME"))), webView);
        } else if (requestCode == 102 && resultCode == 102) {
            invokeJavaScript("finishFromCityList", GsonUtil.buildGson().toJson(new SimpleCityBean(SharePreferenceHelper.getString("USERINFO_City"), SharePreferenceHelper.getString("USERINFO_CityName"))), webView);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues only for request 8 when the first permission was granted; after a denial the
        // saved pick is never read.
        if (requestCode == 8 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getContact();
        }
    }

    //选中联系人的姓名和第一个号码交给页面
    private void getContact() {
        if (datas == null) return;
        // The first row of the picked contact's URI gives its _ID, which is then used to look up
        // that contact's phone rows.
        Cursor cursor = managedQuery(datas.getData(), null, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            ToastUtils.showShort("读取通讯录错误，请手动输入");
            return;
        }
        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (phone == null || !phone.moveToFirst()) {
            if (phone != null) phone.close();
            ToastUtils.showShort("读取通讯录错误，请手动输入");
            return;
        }
        // Only the first phone row is used, and spaces are stripped from both the number and the
        // display name, so "12 34 56" becomes "123456".
        String number = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll(" ", "");
        phone.close();
        finishAcitivityFromJs.CallJsContactInfo(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)).replaceAll(" ", ""), number);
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
