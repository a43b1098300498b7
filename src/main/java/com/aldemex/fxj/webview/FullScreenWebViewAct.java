/*
 * Hosts a web page in a full-screen WebView and connects it to native features: contact picking,
 * city selection, photo upload, share results and a network notice. The static launchers pack the
 * page path, a parameter string, a page title and a hidden flag into the intent, and onCreate
 * reads them back. X5WebUtils configures the WebView and returns the FinishAcitivityFromJs bridge,
 * which is used for contact results, share results and back handling. A photo goes from
 * takeSuccess to uploadOssImg, then through the token callback getStsTokenSuccess to an OSS or COS
 * upload, and its success callback reports the image to the page through invokeJavaScript.
 * EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.aldemex.fxj.webview;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jph.takephoto.model.TResult;
import com.aldemex.fxj.R;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.bean.BankcardCityBean;
import com.aldemex.fxj.bean.OSSTokenBean;
import com.aldemex.fxj.bean.SimpleCityBean;
import com.aldemex.fxj.event.ShareEvent;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.BarUtils;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.NetUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.my.BaseTakePhotoActivity;
import com.aldemex.fxj.presenter.BankcardCityPresenter;
import com.aldemex.fxj.presenter.CosUploadHelper;
import com.aldemex.fxj.presenter.OSSPresenter;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.util.X5WebUtils;
import com.aldemex.fxj.view.IBankcardCityView;
import com.aldemex.fxj.view.IOSSView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenWebViewAct extends BaseTakePhotoActivity implements IOSSView,IBankcardCityView {
    /**
     * Extra whose value is handed to X5WebUtils.initWebViewSetting in onCreate; the launchers fill
     * it from their title argument.
     */
    public static String KEY_Params = "Params";
    public static String PATH = "path";
    public static String Title = "title";
    public static String ISHIDDEN = "ishidden";
    private WebView webView;
    private OSSPresenter mOSSPresenter;
    private String mLocalPath;
    /**
     * Compared with the token's tag in getStsTokenSuccess; a match gives the fixed name head.jpg
     * instead of a timestamped name.
     */
    private static String UPLOAD_OSS_HEAD_TYPE = "30";
    /**
     * Static, so it is shared by every instance of this activity; the most recent onCreate
     * overwrites it.
     */
    private static boolean isHidden = true;
    private RelativeLayout ll_title;
    private TextView mTextView;
    private LinearLayout ll_net;
    private BankcardCityPresenter bankcardCityPresenter;

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String bankcardcity = SharePreferenceHelper.getString("BANKCARD_CITY");
        // Refetches the bank card city list when the cached JSON is empty or older than
        // 7*24*60*60*1000 = 604,800,000 ms. onGetIBankcardCityViewDataSuc writes both the JSON and
        // the time it is compared against.
        if (StringUtils.isEmpty(bankcardcity) || (System.currentTimeMillis() - SharePreferenceHelper.getLong("BANKCARD_CITY_TIME") > 7 * 24 * 60 * 60 * 1000L)) {
            // The presenter is created and attached lazily, so a repeated call reuses the same
            // instance.
            if (bankcardCityPresenter == null) {
                bankcardCityPresenter = new BankcardCityPresenter();
                bankcardCityPresenter.attachView(this);
            }
            Map<Object, Object> params = new HashMap<Object, Object>();
            params.put("parentId", "0");
            params.put("type", "0");
            bankcardCityPresenter.execute(params);
        }
    }

    /**
     * Bridge returned by X5WebUtils.initWebViewSetting; onDestroy calls clear on it.
     */
    private FinishAcitivityFromJs finishAcitivityFromJs;

    /**
     * Only the path is put in the intent, and the resultCode argument is passed as the request
     * code of startActivityForResult.
     */
    public static void LauchActivityForResult(Activity xContext, String path, String title, int resultCode) {
        Intent intent = new Intent(xContext, FullScreenWebViewAct.class);
        intent.putExtra(PATH, path);
        xContext.startActivityForResult(intent, resultCode);
    }

    /**
     * Needs an Activity and is the only launcher that sends ISHIDDEN; the others leave it to the
     * default of true in onCreate.
     */
    public static void LauchActivity(Activity xContext, String path, String title, String pagetitle, boolean ishidden) {
        Intent intent = new Intent(xContext, FullScreenWebViewAct.class);
        intent.putExtra(PATH, path);
        intent.putExtra(KEY_Params, title);
        intent.putExtra(Title, pagetitle);
        intent.putExtra(ISHIDDEN, ishidden);
        xContext.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context, such as the application, start this
     * screen.
     */
    public static void LauchActivity(Context xContext, String path, String title,String pagetitle) {
        Intent intent = new Intent(xContext, FullScreenWebViewAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PATH, path);
        intent.putExtra(KEY_Params, title);
        intent.putExtra(Title, pagetitle);
        xContext.startActivity(intent);
    }
    /**
     * Same extras and flag as the Context launcher above; only the order of the calls differs.
     */
    public static void LauchActivityNewTask(Context xContext, String path, String title,String pagetitle) {
        Intent intent = new Intent(xContext, FullScreenWebViewAct.class);
        intent.putExtra(PATH, path);
        intent.putExtra(KEY_Params, title);
        intent.putExtra(Title, pagetitle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        xContext.startActivity(intent);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setLightMode(this);
        webView = findViewById(R.id.wb);
        ll_title = findViewById(R.id.ll_web_title);
        mTextView = findViewById(R.id.tv_title0);
        ll_net = findViewById(R.id.ll_net);
        // Runs before loadUrl so the settings and bridge are in place when the page starts
        // loading.
        finishAcitivityFromJs = X5WebUtils.initWebViewSetting(this, webView, getIntent().getStringExtra(KEY_Params));
        EventBus.getDefault().register(this);
        mTextView.setText(getIntent().getStringExtra(Title));
        isHidden = getIntent().getBooleanExtra(ISHIDDEN, true);
        String path = getIntent().getStringExtra(PATH);
        if (!TextUtils.isEmpty(path) && path.startsWith("http") && isHidden) {
            ll_title.setVisibility(View.VISIBLE);
        } else {
            ll_title.setVisibility(View.GONE);
        }
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenWebViewAct.this.finish();
            }
        });
        webView.loadUrl(path);
        // ll_net is shown here only when App.mNetWorkState is 0; onResume and onNetChange update
        // it later.
        if(App.mNetWorkState == 0){
            ll_net.setVisibility(View.VISIBLE);
        }
        // Created once per activity; uploadOssImg depends on it being attached.
        mOSSPresenter = new OSSPresenter();
        mOSSPresenter.attachView(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Dispatches on the request code used to start the other screen: 100 for a picked contact,
        // 101 for the city list.
        switch (requestCode) {
            case 100:
                if (intent == null) {
                    return;
                }
                ContentResolver contentResolver = getContentResolver();
                Uri contactData = intent.getData();
                // The first row of the picked contact supplies the display name and _ID. The _ID
                // then filters the phone table, and only its first number is used; with no number
                // the value stays "".
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                String username = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                String usernumber = "";
                if (phone.moveToNext()) {
                    usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
                // Spaces are removed before the bridge hands the values to the page, e.g. "138
                // 0000 0000" becomes "13800000000".
                username = username.replaceAll(" ", "");
                usernumber = usernumber.replaceAll(" ", "");
                finishAcitivityFromJs.CallJsContactInfo(username, usernumber);
                break;
            case 101:
                if (resultCode == 101) {
                    // The chosen city is read from preferences rather than from the result intent,
                    // then serialized as a SimpleCityBean and passed to finishFromCityList.
                    invokeJavaScript("finishFromCityList", GsonUtil.buildGson().toJson(new SimpleCityBean(SharePreferenceHelper.getString("SELECT_CITYID"), SharePreferenceHelper.getString("SELECT_CITYNAME"))));
                }
                break;
        }
    }

    private boolean inWrited;

    @Override
    public void takeSuccess(final TResult result) {
        // The upload starts on the UI thread, which also runs showLoading. The compressed path is
        // preferred over the original, and the chosen path is stored in mLocalPath for
        // getStsTokenSuccess to read.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String path = result.getImage().getCompressPath() != null ? result.getImage().getCompressPath() : result.getImage().getOriginalPath();
                try {
                    mLocalPath = path;
                    uploadOssImg(getSelectPhotoCode() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void uploadOssImgFaile(String error) {
        super.uploadOssImgFaile(error);
        hideLoading();
    }

    @Override
    protected void uploadOssImgSuccess(OSSTokenBean ossTokenBean, String ossPath, String fileMark) {
        hideLoading();
        super.uploadOssImgSuccess(ossTokenBean, ossPath, fileMark);
        Map<String, String> map = new HashMap<String, String>();
        map.put("image", ossPath);
        map.put("imageMark", fileMark);
        map.put("url", ossPath);
        map.put("type", getSelectPhotoCode() + "");
        invokeJavaScript("getImage", GsonUtil.buildGson().toJson(map));
    }

    @Override
    protected void uploadCosImgSuccess(OSSTokenBean ossTokenBean, String ossPath, String fileMark) {
        hideLoading();
        super.uploadCosImgSuccess(ossTokenBean, ossPath, fileMark);
        // 与 OSS 一样：ossPath 为原图，fileMark 为水印图
        Map<String, String> map = new HashMap<String, String>();
        map.put("image", ossPath);
        map.put("imageMark", fileMark);
        map.put("url", ossPath);
        map.put("type", getSelectPhotoCode() + "");
        invokeJavaScript("getImage", GsonUtil.buildGson().toJson(map));
    }

    /**
     * 将Bitmap转换成base64文件输出
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "data:image/jpeg;base64," + result;
    }

    @Override
    public void onBackPressed() {
        // The bridge first closes any popup the page has open, and its getClosePage answer decides
        // whether the screen finishes here.
        if (null != finishAcitivityFromJs) {
            finishAcitivityFromJs.closepopWindows();
            boolean isfinish = finishAcitivityFromJs.getClosePage();
            if (isfinish) {
                finish();
            }
        }
        // Otherwise back walks the WebView history, and the screen finishes only when no earlier
        // page remains.
        if (webView.canGoBack()) {
            String url = webView.getUrl();
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // pauseTimers pauses JavaScript timers and layout for every WebView in the process, not
        // only this one. onResume resumes them.
        webView.onPause();
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
        // Checks the network again on resume, because its state may have changed while the screen
        // was paused.
        if (NetUtil.getNetWorkState(this) != 0) {
            ll_net.setVisibility(View.GONE);
        } else {
            ll_net.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before webView is released, so no ShareEvent is delivered afterwards.
        // Setting webView to null makes any later invokeJavaScript call do nothing.
        EventBus.getDefault().unregister(this);
        webView.destroy();
        webView = null;
        finishAcitivityFromJs.clear();
        super.onDestroy();
    }

    /**********************************
     * 上传图片
     **********************************/

    private void uploadOssImg(String uploadPhotoCode) {
        // Requests an upload token with folder "agent", the user's ID as fileKey and the photo
        // code as tag. The token arrives in getStsTokenSuccess or getStsTokenFaile, and both hide
        // the loading indicator again.
        showLoading();
        Map<Object, Object> params = new HashMap<Object, Object>();
        String userId = UserInfoUtil.getUserInfoByKey("USERINFO_Id");
        params.put("folder", "agent");
        params.put("fileKey", userId);
        params.put("tag", uploadPhotoCode);
        mOSSPresenter.execute(params);
    }

    public void invokeJavaScript(String funcName, String jsonParams) {
        if (webView != null) {
            // Wraps the JSON in single quotes so the page function receives it as one string
            // argument; for example, "getImage" and {"a":1} give javascript:getImage('{"a":1}').
            String url = "javascript:" + funcName + "('" + jsonParams + "')";
            LogUtils.e(url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void getStsTokenSuccess(OSSTokenBean ossTokenBean) {
        // Without a token or its tag, the upload is abandoned and the loading indicator is hidden.
        if (ossTokenBean == null || ossTokenBean.getTag() == null) {
            hideLoading();
            ToastUtils.showShort("获取权限失败");
            return;
        }
        if (mLocalPath != null && mLocalPath.length() > 0) {
            String fileKey = UserInfoUtil.getUserInfoByKey("USERINFO_Id");
            String fileMark = "";
            // For example, with dir "a/b" a tag of "30" gives "a/b/head.jpg", and any other tag at
            // time 12345 gives "a/b/fxj12345.jpg".
            if (UPLOAD_OSS_HEAD_TYPE.equals(ossTokenBean.getTag())) {
                fileMark = ossTokenBean.getBody().getDir() + "/head.jpg";
            } else {
                fileMark = ossTokenBean.getBody().getDir() + "/fxj" + System.currentTimeMillis() + ".jpg";
            }
            // The body's yun field selects the COS path, which first initializes CosUploadHelper
            // with this token. The two upload methods take the local path and fileMark in opposite
            // argument positions.
            if ("tencent".equals(ossTokenBean.getBody().getYun())) {
                CosUploadHelper.getInstance().init(ossTokenBean);
                uploadImgToCos(ossTokenBean, fileKey, fileMark, mLocalPath);//上传图片到云
            } else {
                uploadImgToOss(ossTokenBean, fileKey, mLocalPath, fileMark);//上传图片到云
            }
        } else {
            hideLoading();
            ToastUtils.showShort("选择图片失败");
        }
    }

    @Override
    public void getStsTokenFaile(String msg) {
        hideLoading();
        ToastUtils.showShort("获取权限失败");
    }

    @Override
    public void onFaile(long id, String msg) {
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareResult(ShareEvent event) {
        if (event.getCode() == ShareEvent.ShareEvent_Success) {
            if (finishAcitivityFromJs != null) {
                finishAcitivityFromJs.invokeJavaScript("shareResult", "1");
            }
        } else if (event.getCode() == ShareEvent.ShareEvent_Faile){
            if (finishAcitivityFromJs != null) {
                finishAcitivityFromJs.invokeJavaScript("shareResult", "2");
            }
        } else {
            if (finishAcitivityFromJs != null) {
                finishAcitivityFromJs.invokeJavaScript("shareResult", "3");
            }
        }
    }

    @Override
    public void onNetChange() {
        Log.e("netXXXX","webview");
        // Posting to webView runs the visibility change on the UI thread, whichever thread
        // onNetChange is called on.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if(App.mNetWorkState == 0){
                    ll_net.setVisibility(View.VISIBLE);
                }else{
                    ll_net.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onGetIBankcardCityViewDataSuc(BankcardCityBean data) {
        // Caches only a response with a body, storing the time together with the JSON for the
        // seven-day check in initView.
        if (data != null && data.getBody() != null) {
            SharePreferenceHelper.putLong("BANKCARD_CITY_TIME", System.currentTimeMillis());
            SharePreferenceHelper.putString("BANKCARD_CITY", GsonUtil.buildGson().toJson(data));
        }
    }
}
