/*
 * Runs a countdown on a text view used as a resend button: starting it disables the view and, once
 * a second, shows the remaining seconds followed by a suffix until the count drops below zero,
 * then re-enables it, restores the idle text and notifies a listener. A java.util.Timer ticks on
 * its own thread and only posts messages, while the handler updates the text and counts down on
 * the thread that created the view. The host activity calls onDestroy to park the remaining time
 * and a wall-clock stamp in the shared App.map, and onCreate on the next instance to resume what
 * has not yet elapsed.
 */
package com.aldemex.fxj.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aldemex.fxj.base.App;
import com.aldemex.fxj.listener.OnTimeCountFinishListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeButton2 extends TextView {
    private long lenght = 60 * 1000;// 倒计时长度,这里给了默认60秒
    private String textafter = "s后重发";
    private String textbefore = "获取验证码";
    /**
     * Keys under which the remaining milliseconds and the time of saving are kept in App.map
     * between onDestroy and onCreate.
     */
    private final String TIME = "time";
    private final String CTIME = "ctime";
    private OnTimeCountFinishListener onTimeCountFinishListener;
    Map<String, Long> map = new HashMap<>();
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Remaining milliseconds, shown and then lowered by 1000 on each tick, so a 60000 start shows
     * 60 down to 0 over 61 ticks before finishing.
     */
    private long time;
    /**
     * Created with the current thread's looper, so the view is changed only on that thread and
     * never on the timer thread.
     */
    Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            SpannableString spannableString = new SpannableString(time / 1000 + textafter);
            TimeButton2.this.setText(spannableString);
            time -= 1000;
            // Finishes only after the 0 value has been shown, when time reaches -1000.
            if (time < 0) {
                TimeButton2.this.setEnabled(true);
                TimeButton2.this.setText(textbefore);
                if (onTimeCountFinishListener != null) {
                    onTimeCountFinishListener.onTimeCountFinish();
                }
                clearTimer();
            }
        }
    };

    public TimeButton2(Context context) {
        super(context);
    }

    public TimeButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 和activity的onDestroy()方法同步
     */
    public void onDestroy() {
        // Creates the shared map on first use so the saved state outlives this view.
        if (App.map == null) {
            App.map = new HashMap<>();
        }
        App.map.put(TIME, time);
        App.map.put(CTIME, System.currentTimeMillis());
        clearTimer();
    }

    /**
     * 和activity的onCreate()方法同步
     */
    public void onCreate(Bundle savedInstanceState) {
        if (App.map == null) {
            return;
        }
        if (App.map.size() <= 0) {
            return;
        }
        // 获取上次记录的时间
        long time = App.map.get(CTIME);
        // 离开页面的时间减去剩余的倒计时
        long ctime = System.currentTimeMillis() - time - App.map.get(TIME);

        // Clearing before the check means saved state is used at most once, even when the
        // countdown has already run out.
        App.map.clear();
        if (ctime > 0) {// 离开页面时间超过倒计时长度，清楚上一次的时间纪录，什么都不做
            return;
        }
        // Example: 45000 ms saved as remaining and the screen reopened 20000 ms later gives ctime
        // = 20000 - 45000 = -25000, so 25 s remain; reopened 50000 ms later gives 5000 and returns
        // above. initTimer sets time to the full length, so it must run before the override below.
        initTimer();
        this.time = Math.abs(ctime);
        timer.schedule(timerTask, 0, 1000);
        setText(ctime + textafter);
        setEnabled(false);
    }

    public void setOnFinishCountListener(OnTimeCountFinishListener onTimeCountFinishListener) {
        this.onTimeCountFinishListener = onTimeCountFinishListener;
    }

    private void initTimer() {
        this.time = this.lenght;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are dropped and initTimer
     * builds fresh ones for the next start.
     */
    private void clearTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    /**
     * Stops the countdown at once with the same effects as a natural finish, including the
     * listener call.
     */
    public void setColseTime() {
        TimeButton2.this.setEnabled(true);
        TimeButton2.this.setText(textbefore);
        if (onTimeCountFinishListener != null) {
            onTimeCountFinishListener.onTimeCountFinish();
        }
        clearTimer();
        time = -1;
    }

    /**
     * Starts a full-length countdown whose first tick fires immediately and then repeats every
     * second.
     */
    public void setStartTime() {
        initTimer();
        TimeButton2.this.setText(time / 1000 + textafter);
        TimeButton2.this.setEnabled(false);
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 设置重发的文本样式
     */
    public TimeButton2 setTextAfter(String textafter) {
        this.textafter = textafter;
        return this;
    }

    /**
     * 设置按钮默认值
     */
    public TimeButton2 setTextBefore(String textbefore) {
        this.textbefore = textbefore;
        this.setText(textbefore);
        return this;
    }

    /**
     * 设置倒计时长度
     */
    public TimeButton2 setLenght(long lenght) {
        // Takes effect on the next start, since initTimer copies it into time.
        this.lenght = lenght;
        return this;
    }
}
