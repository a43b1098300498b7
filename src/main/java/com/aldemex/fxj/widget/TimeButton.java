/*
 * Text button that counts down once per second and returns to its idle label when the time is up.
 * setStartTime builds a Timer whose task posts to a Handler each second. handleMessage shows the
 * remaining seconds and lowers the time; when the time runs out it re-enables the button, calls
 * the finish listener and stops the timer. onDestroy and onCreate save and restore an unfinished
 * countdown through the shared App.map.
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

/**
 * 自定义倒计时按钮Button
 * <p>
 */
@SuppressLint("AppCompatCustomView")
public class TimeButton extends TextView {

    private long lenght = 60 * 1000;// 默认倒计时总时间是60秒
    private String textafter = "s后重发";// 倒计时进行中按钮中的文字
    private String textbefore = "获取验证码";// 按钮默认状态文字
    private OnTimeCountFinishListener onTimeCountFinishListener;
    private Timer timer;
    private TimerTask timerTask;
    private final String TIME = "time";
    private final String CTIME = "ctime";
    private long time;
    Map<String, Long> map = new HashMap<String, Long>();

    /**
     * The timer task runs on a background thread, so it only posts a message. This handler, bound
     * to the looper of the thread that created the view, does the text updates there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SpannableString sp = new SpannableString(textafter + "( " + (time / 1000) + " )");
            setText(sp);
            // time is shown before it is lowered, so a length of 5000 shows 5, 4, 3, 2, 1 and 0,
            // and the sixth tick ends the countdown.
            time -= 1000;
            if (time < 0) {
                TimeButton.this.setEnabled(true);
                TimeButton.this.setText(textbefore);
                //回调倒计时结束接口
                if (null != onTimeCountFinishListener) {
                    onTimeCountFinishListener.onTimeCountFinish();
                }
                clearTimer();
            }
        }

    };

    public void setOnFinishCountListener(OnTimeCountFinishListener onTimeCountFinishListener) {
        this.onTimeCountFinishListener = onTimeCountFinishListener;
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initTimer() {
        // Each start begins from the full length with a fresh Timer and task, since a cancelled
        // Timer cannot be scheduled again.
        time = lenght;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
    }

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

    public void setStartTime() {
        initTimer();
        this.setText(textafter + "( " + (time / 1000) + " )");
        this.setEnabled(false);
        // There is no initial delay, so the first tick comes at once and then every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Saves the remaining milliseconds and the current time, so onCreate can tell how much of the
     * countdown is left.
     */
    public void onDestroy() {
        if (App.map == null) {
            App.map = new HashMap<String, Long>();
        }
        App.map.put(TIME, time);
        App.map.put(CTIME, System.currentTimeMillis());
        clearTimer();
    }

    public void onCreate(Bundle bundle) {
        if (App.map == null) {
            return;
        }
        if (App.map.size() <= 0) {
            return;
        }
        // difftime is the elapsed time minus the saved remaining time. Example: 30000 saved and
        // 10000 elapsed give -20000, so counting resumes from 20000; a positive value means the
        // countdown already ran out. The map is cleared so a later onCreate does not restore
        // again.
        long difftime = System.currentTimeMillis() - App.map.get(CTIME) - App.map.get(TIME);
        App.map.clear();
        if (difftime > 0) {
            return;
        }
        initTimer();
        time = Math.abs(difftime);
        timer.schedule(timerTask, 0, 1000);
        this.setText(difftime + textafter);
        this.setEnabled(false);
    }

    /**
     * 设置在倒计时进行中的文字
     *
     * @param text
     */
    public TimeButton setTextAfter(String text) {
        this.textafter = text;
        return this;
    }

    /**
     * 设置在倒计时未进行时的文字
     *
     * @param text
     */
    public TimeButton setTextBefore(String text) {
        this.textbefore = text;
        // Also shows the idle text straight away.
        this.setText(this.textbefore);
        return this;
    }

    /**
     * Takes milliseconds, and the value is read only when the next countdown starts.
     */
    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    public TimeButton(Context context) {
        super(context);
    }

}
