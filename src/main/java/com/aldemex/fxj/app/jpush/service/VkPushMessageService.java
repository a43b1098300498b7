/*
 * Receives JPush's alias-operation results and retries the failed ones. The sequence number tells
 * a set (JPushAgent.SEQUENCE_ALIAS_SET) from a delete. A success resets the retry counter to 10. A
 * failure posts a retry on the main thread after 200 ms through the agent held by VKPushAgent, so
 * VKPushAgent.initAgent must have run first. Set and delete draw on the same counter.
 */
package com.aldemex.fxj.app.jpush.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageService;

import com.aldemex.fxj.app.jpush.JPushAgent;
import com.aldemex.fxj.app.jpush.VKPushAgent;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.util.UserInfoUtil;

public class VkPushMessageService extends JPushMessageService {

    private static final String TAG = VkPushMessageService.class.getSimpleName();

    // 别名操作重试计数的初始值，失败后每次延时200ms重试
    private static final int ALIAS_OPERATOR_REMAIN_TIMES = 10;

    // 设置/删除别名成功
    public static final int JPUSH_ERROR_CODE_SUC = 0;

    /**
     * Decremented only inside the delayed retry, so failures arriving within the same 200 ms
     * window all pass the <= 0 check before any decrement lands.
     */
    private int mAliasOperatorRemainTimes = ALIAS_OPERATOR_REMAIN_TIMES;

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage message) {
        super.onAliasOperatorResult(context, message);

        LogUtils.d(TAG, message.toString());

        int errorCode = message.getErrorCode();
        int sequence = message.getSequence();

        // An error code of 0 means success; any other code goes to the retry path.
        if (errorCode == JPUSH_ERROR_CODE_SUC) {
            // 别名操作成功
            operateSuccess(sequence);
        } else {
            // 别名操作失败
            operateFail(sequence, context);
        }
    }

    private void operateSuccess(int sequence) {
        // 别名操作成功，将次数重置为ALIAS_OPERATOR_REMAIN_TIMES
        switch (sequence) {
            case JPushAgent.SEQUENCE_ALIAS_SET:
                mAliasOperatorRemainTimes = ALIAS_OPERATOR_REMAIN_TIMES;

                LogUtils.d(TAG, "onAliasOperatorResult: setAlias成功, mAliasOperatorRemainTimes = "
                        + mAliasOperatorRemainTimes);
                break;

            case JPushAgent.SEQUENCE_ALIAS_DELETE:
                mAliasOperatorRemainTimes = ALIAS_OPERATOR_REMAIN_TIMES;

                LogUtils.d(TAG, "onAliasOperatorResult: deleteAlias成功, mAliasOperatorRemainTimes = "
                        + mAliasOperatorRemainTimes);
                break;
        }
    }

    private void operateFail(int sequence, Context context) {
        // 重试次数用完后不再重试，直到下一次别名操作成功重置次数
        if (mAliasOperatorRemainTimes <= 0) return;
        // Unknown sequences only log; they neither retry nor change the counter.
        switch (sequence) {
            case JPushAgent.SEQUENCE_ALIAS_SET:
                LogUtils.e(TAG, "onAliasOperatorResult: setAlias失败");

                // 延时200ms后重新设置别名
                new Handler(Looper.getMainLooper())
                        .postDelayed(() -> {
                            // Counting from 10, the first retry takes the counter to 9 and logs
                            // attempt 10 - 9 = 1. The tenth retry takes it to 0, after which
                            // further failures stop at the guard above.
                            mAliasOperatorRemainTimes--;

                            LogUtils.e(TAG, "onAliasOperatorResult: 正在重新尝试执行第"
                                    + (ALIAS_OPERATOR_REMAIN_TIMES - mAliasOperatorRemainTimes) + "次setAlias");

                            // The retry re-reads the stored phone number instead of reusing the
                            // alias that failed, so it binds whatever user is stored when it runs.
                            VKPushAgent.getInstance().setAlias(context, UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
                        }, 200);
                break;

            case JPushAgent.SEQUENCE_ALIAS_DELETE:
                LogUtils.e(TAG, "onAliasOperatorResult: deleteAlias失败");

                // 延时200ms后重新删除别名
                new Handler(Looper.getMainLooper())
                        .postDelayed(() -> {
                            mAliasOperatorRemainTimes--;

                            LogUtils.e(TAG, "onAliasOperatorResult: 正在重新尝试执行第"
                                    + (ALIAS_OPERATOR_REMAIN_TIMES - mAliasOperatorRemainTimes) + "次deleteAlias");

                            VKPushAgent.getInstance().deleteAlias(context);
                        }, 200);
                break;

            default:
                LogUtils.e(TAG, "onAliasOperatorResult: 出现其他错误情况");
                break;

        }

    }

}
