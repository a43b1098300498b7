/*
 * Shows an update prompt in two ways and reports the user's choice through the app's EventBus.
 * showdialog builds a non-cancelable CenterDialog. Its confirm button swaps the layout to a
 * progress bar and text and exposes those views through the static fields. Both of its buttons may
 * post COPULSORY_RENEWAL, depending on a stored string preference. publicShowDialog inflates the
 * same layout in a PopupWindow, dims the Activity window while it shows, and its confirm button
 * posts WECHAT_IAUTHORIZATION; ctx must be an Activity there because it is cast.
 */
package com.aldemex.fxj.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.fxjlibrary.widget.BasePopupWindow;
import com.aldemex.fxj.fxjlibrary.widget.basedialog.CenterDialog;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class UpdateUtil {
    /**
     * Both fields are assigned only when the confirm button in showdialog is tapped, so they are
     * null until then and keep pointing at the views after the dialog closes.
     */
    public static TextView tex_pas;
    public static ZzHorizontalProgressBar zzHorizontalProgressBar;

    public static void showdialog(final Context ctx, FragmentManager fragmentManager, final int num) {

        final CenterDialog centerDialog = CenterDialog.create(fragmentManager).setLayoutRes(R.layout.update_dialog_layout);
        centerDialog.setViewListener(new CenterDialog.ViewListener() {
            @Override
            public void bindView(final View v) {

                // The delete view is made visible only when num is 0; other values keep its layout
                // visibility, though its click listener is attached either way.
                if (num == 0) {
                    v.findViewById(R.id.delete).setVisibility(View.VISIBLE);
                }

                v.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        centerDialog.dismiss();
                        v.findViewById(R.id.MAIN).setVisibility(View.GONE);
                        // The preference under this key is cleared before the event is sent, so a
                        // later confirm tap in a dialog from this method skips its own event while
                        // the value stays empty.
                        SharePreferenceHelper.putString("http://a.app.qq.com/o/simple.jsp?pkgname=com.aldemex.fxj","");
                        EventBusUtil.sendEvent(new Event<>(EventBusCode.COPULSORY_RENEWAL, ""));
                    }
                });
                v.findViewById(R.id.okTV).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((FrameLayout)v.findViewById(R.id.main_fra)).setVisibility(View.GONE);
                        ((ZzHorizontalProgressBar)v.findViewById(R.id.pop_pro)).setVisibility(View.VISIBLE);
                        ((TextView)v.findViewById(R.id.tex_pas)).setVisibility(View.VISIBLE);
                        tex_pas = (TextView)v.findViewById(R.id.tex_pas);
                        zzHorizontalProgressBar = (ZzHorizontalProgressBar)v.findViewById(R.id.pop_pro);
                        ((TextView) v.findViewById(R.id.okTV)).setOnClickListener(null);
                        if (StringUtils.isNotEmpty(SharePreferenceHelper.getString("http://a.app.qq.com/o/simple.jsp?pkgname=com.aldemex.fxj"))) {
                            EventBusUtil.sendEvent(new Event<>(EventBusCode.COPULSORY_RENEWAL, ""));
                        }
                    }
                });
            }
        });
        // Back presses and outside touches cannot close the dialog, and confirm does not dismiss
        // it; only the delete handler does here.
        centerDialog.setCancelable(false);

        centerDialog.show();

    }

    public static void publicShowDialog(final Context ctx) {


        // Inflated with a null parent, so the XML root's layout params are not applied; width and
        // height are set on the popup below.
        View contentView = ((Activity) ctx).getLayoutInflater().inflate(R.layout.update_dialog_layout, null);
        final PopupWindow popupWindow = new PopupWindow((Activity) ctx);

        popupWindow.setContentView(contentView);
        // 使其聚集
        popupWindow.setFocusable(true);
        // 弹出时背景变暗
        WindowManager.LayoutParams params = ((Activity) ctx).getWindow().getAttributes();
        // Alpha 0.5 on the Activity window dims the screen behind the popup; onDismiss puts it
        // back to 1.
        params.alpha = 0.5f;
        ((Activity) ctx).getWindow().setAttributes(params);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(((Activity) ctx).getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        popupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                WindowManager.LayoutParams params = ((Activity) ctx).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) ctx).getWindow().setAttributes(params);
            }
        });
        contentView.findViewById(R.id.okTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm shows a toast, dismisses the popup so onDismiss restores the window
                // alpha, and then posts the event.
                ToastUtils.showShort("确定微信授权");
                popupWindow.dismiss();
                EventBusUtil.sendEvent(new Event<>(EventBusCode.WECHAT_IAUTHORIZATION, ""));
            }
        });
    }


}
