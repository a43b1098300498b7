/*
 * Shows a bottom-sheet share menu for a ShareBean and routes each choice to WeChat chat, WeChat
 * Moments, the clipboard or an SMS composer. Both dialog methods first check the stored
 * WECHAT_WXID preference and, when it is empty, start a WeChat sign-in through
 * SharePubUtil.upWeChat instead of opening the menu. The first variant chooses, per tap, between a
 * mini-program share with a downloaded thumbnail, a link share and an image share based on the
 * bean. The second always sends a link share with the caller's bitmap as its image. A tap
 * dismisses the dialog, if it is still attached, before acting.
 */
package com.aldemex.fxj.util;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.aldemex.fxj.R;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.bean.ShareBean;
import com.aldemex.fxj.constant.MetadataConstant;
import com.aldemex.fxj.fxjlibrary.util.BitmapUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.widget.basedialog.BottomDialog;

import java.util.WeakHashMap;

/**
 * All methods are static and keep no state of their own; the chosen target is written into the
 * passed ShareBean's scene, so the bean keeps the last chosen target afterwards.
 */
@Deprecated
public class ShareUtil {

    /**
     * Needs a stored WECHAT_WXID; without it the call starts a plain sign-in, which resets
     * loginEventCode to 0, and returns without showing the menu.
     */
    public static void showShareDialog(final Context ctx, FragmentManager fragmentManager, final ShareBean shareBean) {
        if (StringUtils.isEmpty(SharePreferenceHelper.getString("WECHAT_WXID"))) {
            SharePubUtil.upWeChat(ctx);
            return;
        }
        // share_layout must contain the five ids looked up in bindView; if one is missing,
        // findViewById gives null and setOnClickListener below throws.
        final BottomDialog bottomDialog = BottomDialog.create(fragmentManager).setLayoutRes(R.layout.share_layout);
        bottomDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                View ll_wechat_share = v.findViewById(R.id.ll_wechat_share);//微信分享
                View ll_pyquan_share = v.findViewById(R.id.ll_pyquan_share);//朋友圈
                View tv_no = v.findViewById(R.id.tv_no);//取消
                View ll_sms_share = v.findViewById(R.id.ll_sms_share);//短信分享
                View ll_link_share = v.findViewById(R.id.ll_link_share);//链接分享

                // One listener serves all five views and branches on the clicked view's id.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isAdded avoids dismissing a dialog that is no longer attached;
                        // dismissAllowingStateLoss also permits dismissal after the host has saved
                        // its state.
                        if (bottomDialog.isAdded()) {
                            bottomDialog.dismissAllowingStateLoss();
                        }
                        switch (view.getId()) {
                            case R.id.ll_wechat_share://微信分享
                                // With shareType "1" the thumbnail is fetched from imageUrl on a
                                // background thread, and the mini-program share happens in
                                // onPostExecute.
                                if (!TextUtils.isEmpty(shareBean.getShareType()) && shareBean.getShareType().equals("1")) {
                                    new AsyncTask<String, Void, Bitmap>() {
                                        @Override
                                        protected Bitmap doInBackground(String... params) {
                                            // 下载图片
                                            Bitmap bit = null;
                                            try {
                                                // BitmapUtil.getBitmap runs in doInBackground, off
                                                // the main thread; any exception is swallowed and
                                                // leaves bit null.
                                                bit = BitmapUtil.getBitmap(shareBean.getImageUrl());
                                            } catch (Exception e) {

                                            }
                                            return bit;
                                        }

                                        @Override
                                        protected void onPostExecute(Bitmap bitmap) {
                                            super.onPostExecute(bitmap);
                                            // A missing or undecodable image falls back to the
                                            // launcher icon, so the mini-program share still has a
                                            // thumbnail.
                                            if (bitmap == null) {
                                                // 加载图片配置文件种默认图片 ，如果不写，设置不显示图片
                                                bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.ic_launcher);
                                            }
                                            // If compression throws, the uncompressed bitmap is
                                            // shared instead.
                                            try {
                                                bitmap = BitmapUtil.compressAndGenImage(bitmap, 128);
                                            } catch (Exception e) {

                                            }
                                            shareBean.setBitmap(bitmap);
                                            WBWeChatUtil.getInstance().shareSmallProgram(shareBean);
                                        }

                                    }.execute();
                                } else {
                                    WeakHashMap<String, String> shareMap = new WeakHashMap<>();
                                    shareMap.put("shareType", "微信");
                                    // Setting the scene changes the caller's bean, which still
                                    // holds SHARE_FRIEND after this tap.
                                    shareBean.setScene(MetadataConstant.ShareContent.SHARE_FRIEND);
                                    // Without a bitmap on the bean a link share is sent; otherwise
                                    // the bitmap itself is shared as an image to the same scene.
                                    if (shareBean.getBitmap() == null) {
                                        shareBean.setUrl(shareBean.getUrl());
                                        WBWeChatUtil.getInstance().shareUrl(shareBean);
                                    } else {
                                        WBWeChatUtil.getInstance().shareBitmap(shareBean.getScene(), shareBean.getBitmap());
                                    }
                                }
                                break;
                            case R.id.ll_pyquan_share://朋友圈

                                WeakHashMap<String, String> shareMap = new WeakHashMap<>();
                                shareMap.put("shareType", "朋友圈");
                                // Makes the same link-or-image choice as the chat branch, with
                                // SHARE_WECHAT_CENTER as the scene.
                                shareBean.setScene(MetadataConstant.ShareContent.SHARE_WECHAT_CENTER);
                                if (shareBean.getBitmap() == null) {
                                    shareBean.setUrl(shareBean.getUrl());
                                    WBWeChatUtil.getInstance().shareUrl(shareBean);
                                } else {
                                    WBWeChatUtil.getInstance().shareBitmap(shareBean.getScene(), shareBean.getBitmap());
                                }
                                break;
                            case R.id.tv_no://取消

                                bottomDialog.dismissAllowingStateLoss();
                                break;
                            case R.id.ll_link_share://链接分享
                                copyText(shareBean);
                                break;
                            case R.id.ll_sms_share://短信分享
                                shareSms(ctx, shareBean);
                                break;
                        }
                    }
                };
                ll_wechat_share.setOnClickListener(onClickListener);
                ll_pyquan_share.setOnClickListener(onClickListener);
                ll_link_share.setOnClickListener(onClickListener);
                ll_sms_share.setOnClickListener(onClickListener);
                tv_no.setOnClickListener(onClickListener);
            }
        });
        bottomDialog.show();
    }

    /**
     * Unlike the first variant, this one ignores shareType and the bean's own bitmap: both WeChat
     * options send a link share that uses the bitmap argument as its image.
     */
    public static void showShareDialog(final Context ctx, FragmentManager fragmentManager, final ShareBean shareBean, final Bitmap bitmap) {
        if (StringUtils.isEmpty(SharePreferenceHelper.getString("WECHAT_WXID"))) {
            SharePubUtil.upWeChat(ctx);
            return;
        }
        final BottomDialog bottomDialog = BottomDialog.create(fragmentManager).setLayoutRes(R.layout.share_layout);
        bottomDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                View ll_wechat_share = v.findViewById(R.id.ll_wechat_share);//微信分享
                View ll_pyquan_share = v.findViewById(R.id.ll_pyquan_share);//朋友圈
                View tv_no = v.findViewById(R.id.tv_no);//取消
                View ll_sms_share = v.findViewById(R.id.ll_sms_share);//短信分享
                View ll_link_share = v.findViewById(R.id.ll_link_share);//链接分享

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomDialog.isAdded()) {
                            bottomDialog.dismissAllowingStateLoss();
                        }
                        switch (view.getId()) {
                            case R.id.ll_wechat_share://微信分享
                                {
                                    WeakHashMap<String, String> shareMap = new WeakHashMap<>();
                                    shareMap.put("shareType", "微信");
                                    shareBean.setScene(MetadataConstant.ShareContent.SHARE_FRIEND);
                                    // Title, description and url come from the bean, while the
                                    // image is always the bitmap passed to showShareDialog.
                                    WBWeChatUtil.getInstance().shareUrl(shareBean.getScene(), shareBean.getTitle(), shareBean.getDescription(), shareBean.getUrl(), bitmap);
                                }
                                break;
                            case R.id.ll_pyquan_share://朋友圈

                                WeakHashMap<String, String> shareMap = new WeakHashMap<>();
                                shareMap.put("shareType", "朋友圈");
                                shareBean.setScene(MetadataConstant.ShareContent.SHARE_WECHAT_CENTER);
                                WBWeChatUtil.getInstance().shareUrl(shareBean.getScene(), shareBean.getTitle(), shareBean.getDescription(), shareBean.getUrl(), bitmap);
                                break;
                            case R.id.tv_no://取消

                                bottomDialog.dismissAllowingStateLoss();
                                break;
                            case R.id.ll_link_share://链接分享
                                copyText(shareBean);
                                break;
                            case R.id.ll_sms_share://短信分享
                                shareSms(ctx, shareBean);
                                break;
                        }
                    }
                };
                ll_wechat_share.setOnClickListener(onClickListener);
                ll_pyquan_share.setOnClickListener(onClickListener);
                ll_link_share.setOnClickListener(onClickListener);
                ll_sms_share.setOnClickListener(onClickListener);
                tv_no.setOnClickListener(onClickListener);
            }
        });
        bottomDialog.show();
    }

    /**
     * Takes the clipboard from the App instance, so it needs no context argument; the copied text
     * is getCopyUrl, not the share url.
     */
    private static void copyText(ShareBean shareBean) {
        ClipboardManager clipboardManager = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(shareBean.getCopyUrl());
        ToastUtils.showShort("复制成功");
    }

    private static void shareSms(Context context, ShareBean shareBean) {
        // "smsto:" with no number opens a composer with the recipient empty and the body from
        // getSmsUrl. When no app handles ACTION_SENDTO, the ActivityNotFoundException is
        // caught and nothing opens.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        // sms_body is the extra that messaging apps read to prefill the message text.
        intent.putExtra("sms_body", shareBean.getSmsUrl());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
