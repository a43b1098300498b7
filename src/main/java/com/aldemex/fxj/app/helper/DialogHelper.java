/*
 * Builds and shows two modal dialogs through one lazily created shared instance: a version update
 * prompt and an agreement consent prompt. Both follow the same steps: create a Dialog with the
 * agreement style, show it, resize its window to a fraction of the display width, inflate the
 * layout, wire the buttons, and only then set the layout as content. Each dialog is kept in a
 * field that the button lambdas read at click time to dismiss it. Results leave through
 * SharedPreferences keys, EventBus events and UpdateUtil's download dialog, and for consent also
 * through an AgreementStateListener callback.
 */
package com.aldemex.fxj.app.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.utils.AgreementClickableSpan;
import com.aldemex.fxj.bean.UpdateBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.util.UpdateUtil;

/**
 * 弹窗管理类
 */
public class DialogHelper {

    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the lock
     * in getInstance.
     */
    private static volatile DialogHelper sInstance = null;

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each creating an instance.
     */
    public static DialogHelper getInstance() {
        if (sInstance == null) {
            synchronized (DialogHelper.class) {
                if (sInstance == null) {
                    sInstance = new DialogHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Overwritten by each versionUpdateDialog call; the button lambdas read this field when
     * tapped, so they act on the dialog from the latest call.
     */
    private Dialog mVersionUpdateDialog;

    /**
     * isForce leaves the update button as the only way out of the dialog; bean must be non-null,
     * though its data part may be null, and then default text and values are used.
     */
    public void versionUpdateDialog(final Context context, boolean isForce, UpdateBean bean) {

        mVersionUpdateDialog = new Dialog(context, R.style.dialog_agreement_style);
        // The window type is set before show() because the window is added with its type when it
        // is shown.
        mVersionUpdateDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        mVersionUpdateDialog.show();
        Window window = mVersionUpdateDialog.getWindow();
        Display display = ((WindowManager) context.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes(); //获取对话框当前的参数值
        params.gravity = Gravity.CENTER;
        // Width is 85% of the display width truncated to int, e.g. 1080 px gives 918.
        params.width = (int) (display.getWidth() * 0.85); //宽度为屏幕宽度 0.85
        // alpha applies to the whole window, so text and buttons are drawn at 85% opacity too.
        params.alpha = 0.85f;
        window.setAttributes(params);
        // Inflated with a null root, so the layout's own root layout attributes are not applied;
        // the window width set above governs.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_version_update, null);
        TextView contentTextView = view.findViewById(R.id.version_update_content_textView);
        TextView cancelTextView = view.findViewById(R.id.version_update_cancel_textView);
        TextView updateTextView = view.findViewById(R.id.version_update_textView);

        // A non-empty description from the server wins; otherwise the default text depends on
        // isForce.
        if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getDesc())) {
            contentTextView.setText(bean.getData().getDesc());
        } else {
            if (isForce) {
                contentTextView.setText(context.getResources().getString(R.string.text_fore_version_update_remind_content));
            } else {
                contentTextView.setText(context.getResources().getString(R.string.text_version_update_remind_content));
            }
        }
        // Forced: the back key cannot cancel and the cancel button is hidden; with
        // setCanceledOnTouchOutside(false) below, only the update button closes the dialog.
        if (isForce) {
            mVersionUpdateDialog.setCancelable(false);
            cancelTextView.setVisibility(View.GONE);
        } else {
            mVersionUpdateDialog.setCancelable(true);
            cancelTextView.setVisibility(View.VISIBLE);
        }

        // Records the offered version under key_commom_version_update, or an empty string when the
        // bean carries none, then dismisses.
        cancelTextView.setOnClickListener(v -> {
            if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getVersion())) {
                SharePreferenceHelper.putString("key_commom_version_update", bean.getData().getVersion());
            } else {
                SharePreferenceHelper.putString("key_commom_version_update", "");
            }
            if (mVersionUpdateDialog != null) {
                mVersionUpdateDialog.dismiss();
            }
        });
        // Downloads the bean's URL in the app; without one, opens a fixed page with ACTION_VIEW.
        // The intent has no FLAG_ACTIVITY_NEW_TASK, so context is expected to be an Activity.
        updateTextView.setOnClickListener(v -> {
            String url;
            if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getDownloadUrl())) {
                url = bean.getData().getDownloadUrl();
                // 安装包在应用内下载：地址存到 MainActivityV2 下载时读取的键下，下载弹窗里“立即更新”
                // 发 Event 16 开始下载（进度为 Event 21），下完经 FileProvider 交给安装器
                SharePreferenceHelper.putString("http://a.app.qq.com/o/simple.jsp?pkgname=com.aldemex.fxj", url);
                // context must be a FragmentActivity here or the cast throws ClassCastException;
                // the mode passed is 1 when forced and 0 otherwise.
                UpdateUtil.showdialog(context, ((FragmentActivity) context).getSupportFragmentManager(), isForce ? 1 : 0);
                mVersionUpdateDialog.dismiss();
                // Returning skips the browser branch below, which only runs for beans without a
                // download URL.
                return;
            } else {
                url = "https://m.developer.example/#/details/app102323";
            }
            Uri aldemexUri = Uri.parse(url);
            Intent aldemexIntent = new Intent(Intent.ACTION_VIEW, aldemexUri);
            // startActivity throws ActivityNotFoundException if nothing can view the URI; this
            // listener does not catch it, and the dialog then stays open.
            context.startActivity(aldemexIntent);
            if (mVersionUpdateDialog != null) {
                mVersionUpdateDialog.dismiss();
            }
        });
        mVersionUpdateDialog.setContentView(view);
        // Outside taps never close this dialog; in the non-forced case the back key and the cancel
        // button still do.
        mVersionUpdateDialog.setCanceledOnTouchOutside(false);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 用户协议弹窗
    ///////////////////////////////////////////////////////////////////////////

    private Dialog mInfoProtectDialog = null;
    /**
     * Set per infoProtectDialog call and cleared after either button reports, so each dialog
     * reports at most once; both buttons call it without a null check, so the listener passed in
     * must be non-null.
     */
    private AgreementStateListener mAgreementStateListener;

    /**
     * isInitial picks between first-time consent and an agreement-update notice; the three Protect
     * flags are read only in the update case, to choose which agreement labels appear. A null
     * activity returns before anything is stored or shown.
     */
    public void infoProtectDialog(final Activity activity, boolean isInitial, boolean serviceProtect, boolean privacyProtect, boolean recommendProtect, AgreementStateListener agreementStateListener) {
        if (activity == null) return;
        mAgreementStateListener = agreementStateListener;
        // A new Dialog each call replaces the field; an earlier one, if still shown, can no longer
        // be dismissed through this field.
        mInfoProtectDialog = new Dialog(activity, R.style.dialog_agreement_style);
        mInfoProtectDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        mInfoProtectDialog.show();
        Window window = mInfoProtectDialog.getWindow();
        Display display = ((WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes(); //获取对话框当前的参数值
        params.gravity = Gravity.CENTER;
        // 76% of the display width, truncated: 1080 px gives 820.8, stored as 820.
        params.width = (int) (display.getWidth() * 0.76); //宽度为屏幕宽度 0.76
        window.setAttributes(params);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_info_protect, null);
        TextView titleTextView = view.findViewById(R.id.info_protect_title_textView);
        if (isInitial) {
            titleTextView.setText(activity.getResources().getString(R.string.text_info_protect_title));
        } else {
            titleTextView.setText(activity.getResources().getString(R.string.text_info_agreement_update_title));
        }
        TextView agreementTextView = view.findViewById(R.id.info_protect_agreement_textView);
        TextView explainTextView = view.findViewById(R.id.info_protect_explain_textView);
        // Clickable so the TextViews accept the taps meant for the ClickableSpans added below.
        agreementTextView.setClickable(true);
        explainTextView.setClickable(true);

        SpannableString serviceString;
        SpannableString privacyString;
        SpannableString recommendString;
        SpannableString thirdString;
        // First-time consent builds all four labels; the update case builds each of the service,
        // privacy and recommend labels only when its flag is set, and an empty SpannableString
        // otherwise, which appends nothing.
        if (isInitial) {
            thirdString = new SpannableString("\u300a\u7b2c\u4e09\u65b9SDK\u5171\u4eab\u6e05\u5355\u300b");
            serviceString = new SpannableString("\u300a\u5206\u4eab\u5bb6\u670d\u52a1\u534f\u8bae\u300b");
            privacyString = new SpannableString("\u300a\u5206\u4eab\u5bb6\u9690\u79c1\u534f\u8bae\u300b");
            recommendString = new SpannableString("\u300a\u5206\u4eab\u5bb6\u63a8\u8350\u534f\u8bae\u300b");
        } else {
            SpannableString spannableString;
            if (serviceProtect) {
                spannableString = new SpannableString("\u300a\u5206\u4eab\u5bb6\u670d\u52a1\u534f\u8bae\u300b");
            } else {
                spannableString = new SpannableString("");
            }
            serviceString = spannableString;
            if (privacyProtect) {
                spannableString = new SpannableString("\u300a\u5206\u4eab\u5bb6\u9690\u79c1\u534f\u8bae\u300b");
            } else {
                spannableString = new SpannableString("");
            }
            privacyString = spannableString;
            if (recommendProtect) {
                spannableString = new SpannableString("\u300a\u5206\u4eab\u5bb6\u63a8\u8350\u534f\u8bae\u300b");
            } else {
                spannableString = new SpannableString("");
            }
            recommendString = spannableString;
            thirdString = new SpannableString("\u300a\u7b2c\u4e09\u65b9SDK\u5171\u4eab\u6e05\u5355\u300b");
        }
        // Each label gets an AgreementClickableSpan with a type code from 1 to 4 covering its
        // whole text.
        AgreementClickableSpan span1 = new AgreementClickableSpan(activity, serviceString, 1);
        AgreementClickableSpan span2 = new AgreementClickableSpan(activity, privacyString, 2);
        AgreementClickableSpan span3 = new AgreementClickableSpan(activity, serviceString, 3);
        AgreementClickableSpan span4 = new AgreementClickableSpan(activity, serviceString, 4);
        // SPAN_INCLUSIVE_EXCLUSIVE allows a zero-length span, so these calls also succeed on the
        // empty labels of the update case, where SPAN_EXCLUSIVE_EXCLUSIVE would throw.
        serviceString.setSpan(span1, 0, serviceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyString.setSpan(span2, 0, privacyString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        recommendString.setSpan(span3, 0, recommendString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        thirdString.setSpan(span4, 0, thirdString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The agreement text is assembled in order: a fixed lead sentence, thirdString, a fixed
        // closing, then a paragraph that depends on isInitial and holds the other labels.
        agreementTextView.setText("\u6211\u4eec\u975e\u5e38\u91cd\u89c6\u4e2a\u4eba\u4fe1\u606f\u548c\u9690\u79c1\u4fdd\u62a4\uff0c\u6211\u4eec\u5c06\u4e25\u683c\u6309\u7167\u6cd5\u5f8b\u8981\u6c42\u63d0\u4f9b\u76f8\u5e94\u7684\u5b89\u5168\u4fdd\u62a4\u63aa\u65bd\uff0c\u672capp\u6d89\u53ca\u7684");
        agreementTextView.append(thirdString);
        agreementTextView.append("\u8bf7\u70b9\u51fb\u9605\u8bfb\u3002\n");
        // First-time text lists privacyString and then serviceString between fixed sentences.
        if (isInitial) {
            agreementTextView.append("\n\u4e3a\u4e86\u4fdd\u969c\u60a8\u7684\u5408\u6cd5\u6743\u76ca\uff0c\u60a8\u5728\u540c\u610f\u4e0b\u5217\u534f\u8bae");
            agreementTextView.append(privacyString);
            agreementTextView.append(serviceString);
            agreementTextView.append("\u4e4b\u524d\uff0c\u8bf7\u60a8\u52a1\u5fc5\u5ba1\u614e\u9605\u8bfb\uff0c\u5145\u5206\u7406\u89e3\u534f\u8bae\u6761\u6b3e\u5185\u5bb9\uff0c\u7279\u522b\u662f\u5176\u4e2d\u52a0\u7c97\u6761\u6b3e\u3002");

            AgreementClickableSpan span11 = new AgreementClickableSpan(activity, serviceString, 1);
            AgreementClickableSpan span22 = new AgreementClickableSpan(activity, privacyString, 2);
            AgreementClickableSpan span33 = new AgreementClickableSpan(activity, serviceString, 3);
            serviceString.setSpan(span11, 0, serviceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            privacyString.setSpan(span22, 0, privacyString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            recommendString.setSpan(span33, 0, recommendString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // A separate privacy label with code 2 that is always present, so the closing sentence
            // links to the privacy agreement even when privacyProtect is false and privacyString
            // is empty.
            SpannableString latestPrivacyString = new SpannableString("\u300a\u5206\u4eab\u5bb6\u9690\u79c1\u534f\u8bae\u300b");
            AgreementClickableSpan span1LatestPrivacy = new AgreementClickableSpan(activity, latestPrivacyString, 2);
            AgreementClickableSpan span2UpdatePrivacy = new AgreementClickableSpan(activity, privacyString, 2);
            AgreementClickableSpan span3LatestPrivacy = new AgreementClickableSpan(activity, latestPrivacyString, 3);
            latestPrivacyString.setSpan(span1LatestPrivacy, 0, latestPrivacyString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            privacyString.setSpan(span2UpdatePrivacy, 0, privacyString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            recommendString.setSpan(span3LatestPrivacy, 0, recommendString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Labels left empty by unset flags drop out, so only the updated agreements are named,
            // in the order privacy, service, recommend.
            agreementTextView.append("\n\u4e3a\u4e86\u66f4\u597d\u7684\u4fdd\u969c\u60a8\u7684\u5408\u6cd5\u6743\u76ca\uff0c\u6211\u4eec\u5bf9");
            agreementTextView.append(privacyString);
            agreementTextView.append(serviceString);
            agreementTextView.append(recommendString);
            agreementTextView.append("\u8fdb\u884c\u4e86\u66f4\u65b0\uff0c\u8bf7\u60a8\u52a1\u5fc5\u5ba1\u614e\u9605\u8bfb\u6700\u65b0\u7684");
            agreementTextView.append(latestPrivacyString);
            agreementTextView.append("\uff0c\u5145\u5206\u7406\u89e3\u534f\u8bae\u6761\u6b3e\u5185\u5bb9\uff0c\u7279\u522b\u662f\u5176\u4e2d\u52a0\u7c97\u6761\u6b3e");
        }
        // LinkMovementMethod is required for taps to reach the ClickableSpans; the transparent
        // highlight hides the color otherwise shown on the tapped span.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTextView.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
        SpannableString explain = new SpannableString(activity.getResources().getString(R.string.text_info_protect_explain));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        explain.setSpan(boldSpan, 42, 80, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Fixed explanation text: a first paragraph, then a second appended after a blank line.
        explainTextView.setText("\u5c0a\u656c\u7684\u7528\u6237\u60a8\u597d\uff0c\u6839\u636e\u300a\u5e38\u89c1\u7c7b\u578b\u79fb\u52a8\u4e92\u8054\u7f51\u5e94\u7528\u7a0b\u5e8f\u5fc5\u8981\u4e2a\u4eba\u4fe1\u606f\u89c4\u8303\u89c4\u5b9a\u300b\u672cAPP\u5c5e\u4e8e\u623f\u5c4b\u79df\u552e\u7c7b\uff0c\u57fa\u672c\u529f\u80fd\u670d\u52a1\u4e3a\u201c\u697c\u76d8\u623f\u6e90\u4fe1\u606f\u53d1\u5e03\u3001\u5c55\u793a\uff0c\u623f\u6e90\u63a8\u8350\u7684\u670d\u52a1\uff0c\u5168\u6c11\u8425\u9500\u7ecf\u7eaa\u4eba\u7528\u6237\u901a\u8fc7\u8be5\u5e94\u7528\u53ef\u67e5\u770b\u697c\u76d8\u623f\u6e90\u3001\u63a8\u8350\u5ba2\u6237\u3001\u4f63\u91d1\u67e5\u770b\uff0c\u672cAPP\u4f7f\u7528\u79fb\u52a8\u7535\u8bdd\u53f7\u7801\u8fdb\u884c\u767b\u5f55\uff0c\u60a8\u767b\u5f55\u540e\u53ef\u4f7f\u7528\u57fa\u672c\u529f\u80fd\u670d\u52a1\u3002\n");
        explainTextView.append("\n\u672cAPP\u7684\u57fa\u672c\u529f\u80fd\u5305\u542b\uff1a\u697c\u76d8\u623f\u6e90\u67e5\u770b\u3001\u5ba2\u6237\u63a8\u8350\u3001\u5ba2\u6237\u7ba1\u7406\u3001\u4f63\u91d1\u7ba1\u7406\u3002 \u57fa\u672c\u4e1a\u52a1\u529f\u80fd\u6d89\u53ca\u7684\u5fc5\u8981\u4e2a\u4eba\u4fe1\u606f\u4e3a\uff1a\u624b\u673a\u53f7\u3001\u59d3\u540d\u3002 \u4f63\u91d1\u7ba1\u7406\u4e1a\u52a1\u6d89\u53ca\u7684\u5fc5\u8981\u4e2a\u4eba\u4fe1\u606f\u4e3a\u3001\u771f\u5b9e\u59d3\u540d\u3001\u8eab\u4efd\u8bc1\u53f7\u3001\u8bc1\u4ef6\u7167\u7247\u3001\u94f6\u884c\u5361\u53f7\u3001\u94f6\u884c\u7167\u7247\u3002 \u57fa\u672c\u4e1a\u52a1\u529f\u80fd\u6d89\u53ca\u7684\u975e\u5fc5\u8981\u4e2a\u4eba\u4fe1\u606f\u4e3a\uff1a\u5934\u50cf\u3001\u7528\u6237\u540d\u3002");

        TextView cancelTextView = view.findViewById(R.id.info_protect_cancel_textView);
        TextView confirmTextView = view.findViewById(R.id.info_protect_confirm_textView);

        // Declining always stores false in key_agreement_already_check, in the update case too, so
        // an earlier first-time consent flag is cleared; the field is nulled before the event is
        // posted and the listener gets false.
        cancelTextView.setOnClickListener(v -> {
            if (mInfoProtectDialog != null) {
                mInfoProtectDialog.dismiss();
            }
            mInfoProtectDialog = null;
            EventBusUtil.sendEvent(new Event<>(EventBusCode.RECPET_CONTINUE_USE, ""));
            SharePreferenceHelper.putBoolean("key_agreement_already_check", false);
            mAgreementStateListener.StateChange(false);
            mAgreementStateListener = null;
        });

        // On accept, first-time consent marks key_agreement_already_check. Both clear all three
        // update flags (the consent covers the latest agreements, also after a declined update),
        // post event 49 and report true before dismissing.
        confirmTextView.setOnClickListener(v -> {
            if (isInitial) {
                SharePreferenceHelper.putBoolean("key_agreement_already_check", true);
            }
            SharePreferenceHelper.putBoolean("key_service_agreement_update", false);
            SharePreferenceHelper.putBoolean("key_privacy_agreement_update", false);
            SharePreferenceHelper.putBoolean("key_recommend_agreement_update", false);
            EventBusUtil.sendEvent(new Event<>(EventBusCode.CONTINUE_USE, ""));
            mAgreementStateListener.StateChange(true);
            if (mInfoProtectDialog != null) {
                mInfoProtectDialog.dismiss();
            }
            mInfoProtectDialog = null;
            mAgreementStateListener = null;
        });
        mInfoProtectDialog.setContentView(view);
        mInfoProtectDialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside tap closes it, so leaving goes through one of the
        // two buttons and their listener call.
        mInfoProtectDialog.setCancelable(false);
    }
}
