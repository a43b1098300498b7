package com.aldemex.fxj.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.aldemex.fxj.R;

/**
 * <pre>
 *     desc   : dialog 辅助类
 * </pre>
 */
public final class DialogHelper {

    /**
     * Static helpers only. Reflection that reaches this constructor gets an exception.
     */
    private DialogHelper() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 提示对话框 带一个确定按钮
     * @param context           上下文
     * @param title             标题
     * @param message           内容
     * @param positiveListener  点击事件
     */
    public static void alert(Activity context, CharSequence title, CharSequence message, DialogInterface.OnClickListener positiveListener) {
        // Negative listener is null, but a cancel button is still shown and simply closes the
        // dialog.
        alert(context, title, message, positiveListener, null);
    }

    /**
     * 提示对话框 带两个按钮
     * @param context          上下文
     * @param title            标题
     * @param message          内容
     * @param positiveListener 点击事件
     * @param negativeListener 点击事件
     */
    public static void alert(Activity context, CharSequence title, CharSequence message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // The overloads chain down to the full version. The defaults are "ensure" text, "cancel"
        // text and cancelable true.
        alert(context, title, message, context.getString(R.string.ensure), positiveListener, negativeListener);
    }

    /**
     * 提示对话框 带两个按钮
     * @param context          上下文
     * @param title            标题
     * @param message          内容
     * @param positiveListener 点击事件
     * @param negativeListener 点击事件
     */
    public static void alert(Activity context, int title, int message, int positiveText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // Resource ids are resolved here, so they must be valid string ids.
        alert(context, context.getString(title), context.getString(message), context.getString(positiveText), positiveListener, negativeListener);
    }

    /**
     * 提示对话框 带两个按钮
     * @param context          上下文
     * @param title            标题
     * @param message          内容
     * @param positiveListener 点击事件
     * @param negativeListener 点击事件
     */
    public static void alert(Activity context, CharSequence title, CharSequence message, CharSequence positiveText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        alert(context, title, message, positiveText, context.getString(R.string.cancel), positiveListener, negativeListener);
    }

    /**
     * 提示对话框 带两个按钮
     * @param context           上下文
     * @param title             标题
     * @param message           内容
     * @param positiveText      确定按钮文字
     * @param negativeText      取消按钮文字
     * @param positiveListener  点击事件
     * @param negativeListener  点击事件
     */
    public static void alert(Activity context, int title, int message, int positiveText, int negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        alert(context, context.getString(title), context.getString(message), context.getString(positiveText), context.getString(negativeText), positiveListener, negativeListener);
    }


    /**
     * 提示对话框 带两个按钮
     * @param context           上下文
     * @param title             标题
     * @param message           内容
     * @param positiveText      确定按钮文字
     * @param negativeText      取消按钮文字
     * @param positiveListener  点击事件
     * @param negativeListener  点击事件
     */
    public static void alert(Activity context, CharSequence title, CharSequence message, CharSequence positiveText, CharSequence negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // The back key closes the dialog unless cancelable is passed as false.
        alert(context, title, message, positiveText, negativeText, positiveListener, negativeListener,true);
    }
    /**
     * 提示对话框 带两个按钮
     * @param context           上下文
     * @param title             标题
     * @param message           内容
     * @param positiveText      确定按钮文字
     * @param negativeText      取消按钮文字
     * @param positiveListener  点击事件
     * @param negativeListener  点击事件
     * @param cancelable        点击物理键是否可消失
     */
    public static void alert(Activity context, CharSequence title, CharSequence message, CharSequence positiveText, CharSequence negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        // A null activity is ignored silently and no dialog or callback happens. A finishing
        // activity is skipped as well, so no window is attached to an activity that is going away.
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, negativeListener);
            if (!context.isFinishing()) {
                builder.show();
            }
        }
    }

    /**
     * 确认是否对话框 带两个按钮
     * @param context           上下文
     * @param title             标题
     * @param message           内容
     */
    public static void alertYesOrNo(Activity context, String title, String message, DialogInterface.OnClickListener listener){
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.yes, listener);
            // The "no" button appears only when a listener is given. With a null listener only
            // "yes" is shown.
            if (listener != null) {
                builder.setNegativeButton(R.string.no, null);
            }
            if (!context.isFinishing()) {
                builder.show();
            }
        }
    }


    /**
     * 对话框 带一个按钮
     * @param context          上下文
     * @param title            标题
     * @param message          内容
     * @param positiveListener 点击事件
     */
    public static void alertISee(Activity context, String title, String message, DialogInterface.OnClickListener positiveListener) {
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.i_see, positiveListener);
            if (!context.isFinishing()) {
                // Neither back nor an outside tap closes it. The only way out is the button, so
                // its listener always runs before the dialog goes.
                builder.show().setCanceledOnTouchOutside(false);
            }
        }
    }
}
