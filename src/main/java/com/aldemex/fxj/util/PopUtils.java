/*
 * Shows a full-screen, focusable popup from one shared layout and fills it in according to type.
 * Type 1 is a bank-card prompt whose confirm button posts a TIE_ON_CARD event. Type 2 is an
 * agent-type change notice whose confirm button logs the user out and reopens the login screen.
 * The window is shown first, and its texts, visibilities and click listeners are set afterwards on
 * the inflated views. Any other type keeps the layout's default texts, with only the delete0
 * control wired to close the popup.
 */
package com.aldemex.fxj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.jpush.VKPushAgent;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.fxjlibrary.widget.BasePopupWindow;

/***
 * 描述：提供各种提示框
 */
public class PopUtils {

    /***
     *
     * @param ctx     上下文对象
     * @param type    提示框类型 1:银行卡提示  2:经纪人类型变更通知
     * @param mesg    类型1的提示内容
     * @param status  类型1的状态，决定确认按钮文字
     * @param status1 类型1的另一状态，决定确认按钮文字
     */
    public static void setPop(final Context ctx, int type, String mesg, String status, String status1){
        // ctx must be an Activity because its layout inflater is used here; any other Context
        // fails with a ClassCastException before anything is shown.
        final View popupView = ((Activity) ctx).getLayoutInflater().inflate(R.layout.update_dialog_layout, null);
        final PopupWindow popupWindow = new PopupWindow(ctx);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        // MATCH_PARENT in both directions makes the popup cover the whole window, and
        // showAtLocation centres it on the inflated view's window token.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        switch (type){
            case 1://银行卡提示
                ((TextView)popupView.findViewById(R.id.tilete_tex)).setText("提示");
                ((TextView)popupView.findViewById(R.id.con_tex)).setText(mesg);
                ((TextView) popupView.findViewById(R.id.delete0)).setVisibility(View.VISIBLE);
                // Type 1 hides the line_tex divider and shows line_tex0; type 2 does the same
                // below, so both types share this arrangement.
                popupView.findViewById(R.id.line_tex).setVisibility(View.GONE);
                popupView.findViewById(R.id.line_tex0).setVisibility(View.VISIBLE);
                // The confirm label is picked from status first: "1" gives the bind-card text,
                // otherwise "3" in either status or status1 gives the upload-card text. Any other
                // pair, nulls included, keeps the layout's label, e.g. status "2" with status1 "3"
                // gives the upload text. Comparing from the literal keeps null statuses from
                // throwing.
                if ("1".equals(status)) {
                    ((TextView)popupView.findViewById(R.id.okTV)).setText(ctx.getResources().getString(R.string.text_go_bind_bank_card));
                } else if ("3".equals(status)||"3".equals(status1)) {
                    ((TextView)popupView.findViewById(R.id.okTV)).setText(ctx.getResources().getString(R.string.text_go_upload_bank_card));
                }
                ((TextView) popupView.findViewById(R.id.okTV)).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Posts TIE_ON_CARD with an empty payload, leaving the follow-up to
                        // whatever subscribes to that code, and then closes the popup.
                        EventBusUtil.sendEvent(new Event<>(EventBusCode.TIE_ON_CARD, ""));
                        popupWindow.dismiss();
                    }
                });
                ((TextView) popupView.findViewById(R.id.text0)).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // text0 and text1 only close the popup and send no event.
                        popupWindow.dismiss();
                    }
                });
                ((TextView) popupView.findViewById(R.id.text1)).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
                popupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupWindow.dismiss();
                    }
                });
                break;
            case 2://经纪人类型变更
                ((TextView)popupView.findViewById(R.id.tilete_tex)).setText("经纪人类型变更通知");
                ((TextView)popupView.findViewById(R.id.con_tex)).setText("您的经纪人类型现已发生变更，为确保后续推荐正常，请重新登陆APP。");
                popupView.findViewById(R.id.line_tex).setVisibility(View.GONE);
                popupView.findViewById(R.id.line_tex0).setVisibility(View.VISIBLE);
                ((TextView) popupView.findViewById(R.id.okTV)).setText("知道了");
                ((TextView) popupView.findViewById(R.id.okTV)).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logout runs in this order: stored user info is cleared and the push
                        // alias is deleted. Then the login screen is started with
                        // FLAG_ACTIVITY_CLEAR_TOP, and only after that are all tracked activities
                        // finished, so the login activity has already been launched when the rest
                        // close.
                        UserInfoUtil.removeUserInfo();
                        VKPushAgent.getInstance().deleteAlias(ctx);
                        Intent intent = new Intent(ctx, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ctx.startActivity(intent);
                        ActivityManagerUtil.getInstance().finishAll();
                        popupWindow.dismiss();
                    }
                });
                break;
            default:
                break;
        }
        ((TextView) popupView.findViewById(R.id.delete0)).setOnClickListener(new
                View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }
}
