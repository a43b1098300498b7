/*
 * Shows an H5 page in a WebView with the title bar hidden, and passes data between the page and
 * native screens. LauchActivity packs path, params and title into the intent, and initView then
 * calls initWebview, which configures the WebView with the params and loads the path. The
 * lifecycle callbacks pause and resume the WebView, toggle the no-network view, and record resume
 * and stop times in seconds in the times map. The back key steps through page history before
 * closing. onActivityResult hands a picked contact or a chosen city to the page, through
 * finishAcitivityFromJs or invokeJavaScript.
 */
package com.aldemex.fxj.webview;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aldemex.fxj.R;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.SimpleCityBean;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.NetUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.util.X5WebUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 在onresume方法和onstop方法中写入两个时间戳 通过map保存两个值 并通过调用getTimes()方法获取给外部Api调用
 */
/*
 * 
 * 分享 H5
 * */
public class PubliceX5WebviewAct extends BaseFragAct {

   private WebView mWebView;
   private String url;
   private LinearLayout ll_net;//无网络时显示的视图
   RelativeLayout tltleRel;
   /**
    * H5页面所需要的参数
    */
   public static String KEY_Params = "Params";
   /**
    * H5的路径
    */
   public static String PATH = "path";

   /**
    * H5的title 非必填
    */
   public static String Title = "title";
   /**
    * Returned by X5WebUtils.initWebViewSetting in initWebview and later used by onActivityResult
    * for contact results, so it is null until initWebview has run.
    */
   private FinishAcitivityFromJs finishAcitivityFromJs;


   /**
    * Each non-null argument becomes an extra under PATH, KEY_Params or Title, and initWebview
    * reads PATH and KEY_Params back; a null argument just leaves its extra absent.
    */
   public static void LauchActivity(Activity activity, String path, String param, String title) {
      Intent intent = new Intent(activity, PubliceX5WebviewAct.class);
      if (path != null)
         intent.putExtra(PATH, path);
      if (param != null)
         intent.putExtra(KEY_Params, param);
      if (title != null)
         intent.putExtra(Title, title);
      activity.startActivity(intent);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   }


   @Override
   protected int contentView() {
      return R.layout.act_share_webview0;
   }

   @Override
   protected boolean titleBarVisible() {
      return false;
   }

   @Override
   protected void initView(Bundle savedInstanceState) {
      // Keeps the soft keyboard hidden on entry and resizes the window when it opens, so page
      // inputs are not covered.
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      // tltleRel must already have been set by PubliceX5WebviewAct_ViewBinding before initView
      // runs.
      tltleRel.setVisibility(View.GONE);
      ll_net = findViewById(R.id.ll_net);
      mWebView = findViewById(R.id.mWebView);
      mWebView.setVisibility(View.VISIBLE);
      initWebview();
   }

   /**
    * Holds the latest times under "starttimes" and "oldtimes". Each onResume or onStop overwrites
    * only its own key, so just the last pair is kept.
    */
   public Map<String, String> times = new HashMap<String, String>();

   //	    移动端处理前端传递过来的时间戳  开始时间存在foregroundTimeStamp 和 backgroundTimeStamp当中，通过map保存，并能通过get方法get
   private String foregroundTimeStamp;//开始时间
   private String backgroundTimeStamp;//结束时间

   //	    获取map，方便其他方法获取参数
   public Map<String, String> getTimes() {
      return times;
   }


   @Override
   protected void onResume() {
      super.onResume();
      mWebView.onResume();
      // JavaScript is switched on again at every resume, whatever the settings made in
      // initWebview.
      mWebView.getSettings().setJavaScriptEnabled(true);
      // A state of 0 means no network, which shows ll_net; any other value hides it.
      if (NetUtil.getNetWorkState(this) != 0) {
         ll_net.setVisibility(View.GONE);
      } else {
         ll_net.setVisibility(View.VISIBLE);
      }
      //	    开始记时
      foregroundTimeStamp = System.currentTimeMillis() / 1000 + "";
      //	    开始时间，传到map中，供其他方法调用
      times.put("starttimes", foregroundTimeStamp);
   }


   @Override
   protected void onStop() {

      //	    结束记时
      backgroundTimeStamp = System.currentTimeMillis() / 1000 + "";
      //	    结束时间，传到map中，供其他方法调用
      times.put("oldtimes", backgroundTimeStamp);
      super.onStop();
   }

   @Override
   public void onNetChange() {
      //网络状态变化时更新无网络视图
      mWebView.post(new Runnable() {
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


   private void initWebview() {
      finishAcitivityFromJs = X5WebUtils.initWebViewSetting(this, mWebView, getIntent().getStringExtra(KEY_Params));
      // url is taken from the PATH extra only when that extra is non-empty; otherwise loadUrl gets
      // whatever url already holds.
      if (!StringUtils.isEmpty(getIntent().getStringExtra(PATH))) {
         url = getIntent().getStringExtra(PATH);
      }
      mWebView.loadUrl(url);
   }


   @Override
   public void onClick(View view) {
      super.onClick(view);
      // Only backFL is handled here; every other id goes no further than the base class's onClick.
      switch (view.getId()) {
         case R.id.backFL:
            webViewGoBack();
            break;
      }
   }

	/*
	*  监听手机返回键
	* */


   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // The back key goes to webViewGoBack instead of the default handling, and returning false
      // here skips super.onKeyDown for that key.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         webViewGoBack();
         return false;
      }
      return super.onKeyDown(keyCode, event);
   }


   @Override
   protected void onDestroy() {
      mWebView.clearHistory();
      mWebView.destroy();
      mWebView.getSettings().setAppCacheEnabled(false);
      finish();
      super.onDestroy();
   }

   @Override
   protected void onPause() {
      super.onPause();
      // Pauses the WebView along with the activity; onResume calls mWebView.onResume to undo it.
      mWebView.onPause();
      mWebView.getSettings().setLightTouchEnabled(false);
      mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
   }

	/*
	*  webview返回处理
	* */

   public void webViewGoBack() {
      // Each press goes back one history entry. When none is left, the WebView's cache and history
      // are cleared, the WebView is destroyed and the activity finishes.
      if (mWebView.canGoBack()) {
         mWebView.goBack();
      } else {
         if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.getSettings().setAppCacheEnabled(false);
            mWebView.destroy();
         }
         finish();
      }
   }

   @Override
   public void onBackPressed() {
      // The WebView is cleared and destroyed first, and then the default back handling closes the
      // activity.
      if (mWebView != null) {
         mWebView.clearCache(true);
         mWebView.clearHistory();
         mWebView.getSettings().setAppCacheEnabled(false);
         mWebView.destroy();
      }
      super.onBackPressed();
   }


   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Any request code other than 100, 101 or 102 is ignored.
      switch (requestCode) {
         case 100:
            if (data == null) {
               return;
            }

            // 得到contacts表的联系人id
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            // The picked contact's URI is queried through managedQuery, which ties this cursor to
            // the activity.
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            String name = "";
            String phone = "";
            // A null or empty result shows a toast asking for manual entry and stops without
            // calling the page.
            if (cursor == null || cursor.getCount() == 0) {
               ToastUtils.showShort("读取通讯录错误，请手动输入");
               break;
            }

            cursor.moveToFirst();
            // 获取姓名
            String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // Spaces are removed, so a display name "A B" becomes "AB".
            name = displayName.replaceAll(" ", "");
            // 获取电话
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone numbers come from a separate table, matched by contact_id against the _ID read
            // from the contact row.
            Cursor phoneCusor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    "contact_id = ?", new String[]{contactId}, null);
            if (phoneCusor == null || phoneCusor.getCount() == 0) {
               if (phoneCusor != null) {
                  phoneCusor.close();
               }
               ToastUtils.showShort("读取通讯录错误，请手动输入");
               break;
            }

            // Only the first phone row is read, with its spaces stripped, so "123 456" becomes
            // "123456".
            if (phoneCusor.moveToNext()) {
               phone = phoneCusor.getString(phoneCusor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
               phone = phone.replaceAll(" ", "");
            }
            // Name and phone reach the page through the object created in initWebview.
            finishAcitivityFromJs.CallJsContactInfo(name, phone);

            // The managed contact cursor is closed here only below API level 14, while the phone
            // cursor is always closed.
            if (Build.VERSION.SDK_INT < 14) {
               cursor.close();
            }
            phoneCusor.close();
            break;
         case 101://选择城市界面返回
            // The result counts only when its code equals 101. The city is read from shared
            // preferences, not from the returned intent.
            if (resultCode == 101) {
               String city_id = SharePreferenceHelper.getString("SELECT_CITYID");
               String city_name = SharePreferenceHelper.getString("SELECT_CITYNAME");
               SimpleCityBean simpleCityBean = new SimpleCityBean(city_id, city_name);
               // The city id and name are serialized to JSON and handed to invokeJavaScript with
               // the function name finishFromCityList and this WebView.
               String json = GsonUtil.buildGson().toJson(simpleCityBean);
               invokeJavaScript("finishFromCityList", json, mWebView);
            }
            break;
         case 102://个人信息界面返回的城市
            // Same path as case 101, but the city comes from the user-info keys and needs result
            // code 102.
            if (resultCode == 102) {
               String city_id = SharePreferenceHelper.getString("USERINFO_City");
               String city_name = SharePreferenceHelper.getString("USERINFO_CityName");
               SimpleCityBean simpleCityBean = new SimpleCityBean(city_id, city_name);
               String json = GsonUtil.buildGson().toJson(simpleCityBean);
               invokeJavaScript("finishFromCityList", json, mWebView);
            }
            break;

      }

   }

}
