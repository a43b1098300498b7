/*
 * A bottom-anchored dialog with three LoopView wheels for picking a year, month and day; on
 * confirm it reports the date to a listener. Each wheel has two parallel lists, labelled text for
 * display and bare numbers for lookup, with matching indices. The constructors inflate the layout,
 * find the views, fill the wheels and attach the listeners, in that order, since each step uses
 * what the one before set up. Wheel callbacks keep selectY, selectM and selectD current, and the
 * confirm button turns them into a zero-padded "yyyy-MM-dd" string that TimeUtil.dateToStamp
 * converts for the listener.
 */
package com.aldemex.fxj.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.util.loopview.LoopView;
import com.aldemex.fxj.util.loopview.OnItemSelectedListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PubDateWheelAfterDialog extends Dialog {
    private OnDateSelectListener onDateSelectListener;
    private LoopView yearL, monthL, dayL;
    private TextView cancelTV, okTV;
    /**
     * Bare numeric strings used for index lookup and parsing; the matching yearShow, monthShow and
     * dayShow lists hold the same values with a suffix for display, index for index.
     */
    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();
    private ArrayList<String> days = new ArrayList<>();


    private ArrayList<String> yearShow = new ArrayList<>();
    private ArrayList<String> monthShow = new ArrayList<>();
    private ArrayList<String> dayShow = new ArrayList<>();


    /**
     * Last year on the year wheel; the wheel covers the MAX_YEAR_COUNT years before it plus this
     * one.
     */
    private int beginY = Calendar.getInstance().get(Calendar.YEAR);
    private int currentY = 2019;
    /**
     * Zero-based, as Calendar.MONTH returns, so it can be used directly as the month wheel index;
     * the month number itself is currentMonth + 1.
     */
    private int currentMonth;
    /**
     * Stored as DAY_OF_MONTH - 1 so it is a day wheel index; the 15th is stored as 14.
     */
    private int currentDay;
    /**
     * With 9, the year wheel has 10 entries and index 9 is beginY itself.
     */
    private int MAX_YEAR_COUNT = 9;
    private LinearLayout real_lay, lin_lay;
    private TextView title_tv;
    private int state;
    private String name, time;
    private boolean isAll;
    private String timestr;
    //通过yearSele monthSele daySele与这个做比较
    private int selectY = 0;
    private int selectM = 0;
    private int selectD = 0;
    //从time解析出的比较日期
    private int yearSele;
    private int monthSele;
    private int daySele;


    /**
     * Year, month and day parts split from timestr, with any leading zero removed from month and
     * day so they match the entries in months and days.
     */
    private String[] datestr;

    public void setAll(boolean all) {
        isAll = all;
    }


    //根据传入的参数获取集合中对应的index值
    private int getIndex(String getmonth, List<String> monthlist) {
        // Linear search by exact string match; a missing value, an empty key or an empty list all
        // fall back to index 0. A year such as "2005" outside the wheel's range therefore selects
        // the earliest listed year.
        if (!TextUtils.isEmpty(getmonth) && null != monthlist && monthlist.size() > 0) {
            for (int a = 0; a < monthlist.size(); a++) {
                if (TextUtils.equals(getmonth, monthlist.get(a))) {
                    return a;
                }
            }
        }
        return 0;
    }

    //用来设置传入的date
    private void setDateStr(String timesta) {
        //保存下来，用开始比较
        if (!TextUtils.isEmpty(timesta) && timesta.contains("-")) {
            datestr = timesta.split("-");
            if (datestr[1].startsWith("0")) {
                datestr[1] = datestr[1].replace("0", "");
            }
            if (datestr[2].startsWith("0")) {
                datestr[2] = datestr[2].replace("0", "");
            }
            yearSele = Integer.parseInt(years.get(getIndex(datestr[0], years)));
            monthSele = Integer.parseInt(months.get(getIndex(datestr[1], months)));
            daySele = Integer.parseInt(days.get(getIndex(datestr[2], days)));
        }
    }

    private void isGreaterThan() {
        if (!TextUtils.isEmpty(time)) {
            setDateStr(time);

            if (state == 1) {
                if (selectY > yearSele
                        || (selectY >= yearSele && selectM > monthSele)
                        || (selectY >= yearSele && selectM >= monthSele && selectD > daySele)) {
                    if (onDateSelectListener != null) {
                        onDateSelectListener.onDateSelect("");
                    }
                } else if (selectY > currentY
                        || (selectY >= currentY && selectM > currentMonth + 1)
                        || (selectY >= currentY && selectM >= currentMonth + 1 && selectD > currentDay + 1)) {
                    if (onDateSelectListener != null) {
                        onDateSelectListener.onDateSelect("");
                    }
                }

            } else if (state == 2) {
                if (selectY < yearSele
                        || (selectY <= yearSele && selectM < monthSele)
                        || (selectY <= yearSele && selectM <= monthSele && selectD < daySele)) {
                    if (onDateSelectListener != null) {
                        onDateSelectListener.onDateSelect("");
                    }
                } else if (selectY > currentY
                        || (selectY >= currentY && selectM > currentMonth + 1)
                        || (selectY >= currentY && selectM >= currentMonth + 1 && selectD > currentDay + 1)) {
                    if (onDateSelectListener != null) {
                        onDateSelectListener.onDateSelect("");
                    }
                }
            }
        } else {
            if (selectY > currentY
                    || (selectY >= currentY && selectM > currentMonth + 1)
                    || (selectY >= currentY && selectM >= currentMonth + 1 && selectD > currentDay + 1)) {
                if (onDateSelectListener != null) {
                    onDateSelectListener.onDateSelect("");
                }
            }
        }

    }

    private void setTime() {
        //默认的初始值默认设置当前时间
        yearL.setInitPosition(MAX_YEAR_COUNT);
        selectY = Integer.valueOf(years.get(MAX_YEAR_COUNT));

        monthL.setInitPosition(currentMonth);
        selectM = currentMonth + 1;

        int dayNumByYearMonth = TimeUtil.getDayNumByYearMonth(selectY, selectM);
        for (int i = 1; i <= dayNumByYearMonth; i++) {
            dayShow.add(i + "日");
            days.add(i + "");
        }
        dayL.setItems(dayShow);
        if (null != datestr && datestr.length > 0) {
            dayL.setInitPosition(getIndex(datestr[2], days));
            selectD = Integer.valueOf(days.get(getIndex(datestr[2], days)));
        } else {
            dayL.setInitPosition(currentDay);
            selectD = currentDay + 1;
        }

    }

    /**
     * timestr seeds the initial wheel positions, nameStr becomes the title, and the other
     * arguments are kept in fields. name and timestr must be set before initView and initData run,
     * because those read them.
     */
    public PubDateWheelAfterDialog(Context context, boolean isAll, String timestr, String nameStr, int stateStr, String timeStr) {
        super(context, R.style.dialog);
        this.isAll = isAll;
        name = nameStr;
        state = stateStr;
        time = timeStr;
        this.timestr=timestr;
        Calendar calendar = Calendar.getInstance();
        currentY = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        // Today's date is the default when no timestr is given.
        currentDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;

        // The layout has to be set first, since initView finds the wheels and buttons inside it
        // and initData fills those wheels.
        this.setContentView(R.layout.dialog_setting_birthday);
        initView();
        initCurrentYear();
        initData();
        initListener();

        Window window = this.getWindow();
        // Anchors the dialog to the bottom of the screen; a tap outside the dialog cancels it.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        window.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);

    }

    public PubDateWheelAfterDialog(Context context) {
        super(context, R.style.dialog);
        Calendar calendar = Calendar.getInstance();
        currentY = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;

        this.setContentView(R.layout.dialog_setting_birthday);
        initView();
        initCurrentYear();

        initData();
        initListener();

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        window.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);

    }

    /**
     * Without a listener, confirming does nothing and the dialog stays open.
     */
    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }


    /**
     * Also styles both buttons and the container background, and always shows the title row,
     * keeping the layout's default title text when name is empty.
     */
    private void initView() {
        yearL = (LoopView) findViewById(R.id.year_loop);
        monthL = (LoopView) findViewById(R.id.month_loop);
        dayL = (LoopView) findViewById(R.id.day_loop);
        cancelTV = (TextView) findViewById(R.id.cancel_tv);
        cancelTV.setBackgroundResource(R.drawable.bg_my_btn_exit2);
        okTV = (TextView) findViewById(R.id.ensure_tv);
        okTV.setTextColor(getContext().getResources().getColor(R.color.white));
        okTV.setBackgroundResource(R.drawable.bg_my_btn_exit3);
        title_tv = (TextView) findViewById(R.id.title_tv);
        if (!TextUtils.isEmpty(name)) {
            title_tv.setText(name);
        }
        title_tv.setVisibility(View.VISIBLE);
        lin_lay = (LinearLayout) findViewById(R.id.lin_lay);
        lin_lay.setVisibility(View.VISIBLE);
        real_lay = (LinearLayout) findViewById(R.id.real_lay);
        real_lay.setBackgroundResource(R.drawable.radius_white_top);


    }

    /**
     * Moves the default month and day to the given instant and refills all wheels. Values of zero
     * or less are ignored. The year wheel still spans the range ending at beginY, so without
     * timestr its default stays on the last year.
     */
    public void setInitValue(long timeInMills) {
        if (timeInMills <= 0) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMills);
        currentY = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;

        initData();
    }

    private void initCurrentYear() {
    }

    /**
     * Clears all six lists before filling them, so it can be called again, as setInitValue does,
     * without piling up duplicate entries.
     */
    private void initData() {
        yearShow.clear();
        years.clear();
        monthShow.clear();
        months.clear();
        dayShow.clear();
        days.clear();
        // A leading zero is stripped so "2024-03-07" becomes month "3" and day "7", matching the
        // unpadded list entries. Only a leading "0" triggers the replace, so "10" is left whole.
        if (!TextUtils.isEmpty(timestr) && timestr.contains("-")) {
            datestr = timestr.split("-");
            if (datestr[1].startsWith("0")) {
                datestr[1] = datestr[1].replace("0", "");
            }
            if (datestr[2].startsWith("0")) {
                datestr[2] = datestr[2].replace("0", "");
            }
        }

        // Builds one year entry per year from beginY - MAX_YEAR_COUNT to beginY; with beginY 2024
        // that is 2015 through 2024.
        for (int i = beginY - MAX_YEAR_COUNT; i <= beginY; i++) {
            yearShow.add(i + "年");
            years.add(i + "");
        }
        yearL.setItems(yearShow);
        //判断如果传入了当前的年月日，用传入的值来给选择器做初始值，否则就按当前时间来初始化
        if (null != datestr && datestr.length > 0) {
            yearL.setInitPosition(getIndex(datestr[0], years));
            selectY = Integer.valueOf(years.get(getIndex(datestr[0], years)));
        } else {

            yearL.setInitPosition(MAX_YEAR_COUNT);
            selectY = Integer.valueOf(years.get(MAX_YEAR_COUNT));
        }


        for (int i = 1; i <= 12; i++) {
            monthShow.add(i + "月");
            months.add(i + "");
        }
        monthL.setItems(monthShow);
        //判断如果传入了当前的年月日，用传入的值来给选择器做初始值，否则就按当前时间来初始化
        if (null != datestr && datestr.length > 0) {
            monthL.setInitPosition(getIndex(datestr[1], months));
            selectM = Integer.valueOf(months.get(getIndex(datestr[1], months)));
        } else {

            monthL.setInitPosition(currentMonth);
            selectM = currentMonth + 1;
        }

        // The day count depends on both year and month, so the day wheel is built only after
        // selectY and selectM are known; February 2024 gives 29 entries.
        int dayNumByYearMonth = TimeUtil.getDayNumByYearMonth(selectY, selectM);
        for (int i = 1; i <= dayNumByYearMonth; i++) {
            dayShow.add(i + "日");
            days.add(i + "");
        }
        dayL.setItems(dayShow);
        //判断如果传入了当前的年月日，用传入的值来给选择器做初始值，否则就按当前时间来初始化
        if (null != datestr && datestr.length > 0) {
            dayL.setInitPosition(getIndex(datestr[2], days));
            selectD = Integer.valueOf(days.get(getIndex(datestr[2], days)));
        } else {
            // Clamps today's day to the month's length; for the 31st (index 30) in a 30-day month
            // the wheel goes to index 29 and selectD becomes 30.
            dayL.setInitPosition(Math.min(currentDay, days.size() - 1));
            selectD = Math.min(currentDay + 1, days.size());
        }

    }

    /**
     * The year and month callbacks rebuild the day lists for the new year and month, so changing
     * either can shorten the day wheel.
     */
    private void initListener() {
        yearL.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectY = Integer.valueOf(years.get(index));
                int dayNumByYearMonth = TimeUtil.getDayNumByYearMonth(selectY, selectM);
                days.clear();
                dayShow.clear();
                for (int i = 1; i <= dayNumByYearMonth; i++) {
                    dayShow.add(i + "日");
                    days.add(i + "");
                }
                dayL.setItems(dayShow);
                // Pulls the day back only when the old one no longer exists: with day 31 chosen,
                // moving to February 2023 (28 days) sets the wheel to index 27 and selectD to 28.
                if (days.size() < selectD) {
                    dayL.setInitPosition(dayShow.size() - 1);
                    selectD = Integer.valueOf(days.get(days.size() - 1));
                }
            }
        });
        monthL.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Same rebuild as the year callback, keyed on the new month; the relayout calls
                // below redraw all three wheels afterwards.
                selectM = Integer.valueOf(months.get(index));
                int dayNumByYearMonth = TimeUtil.getDayNumByYearMonth(selectY, selectM);
                days.clear();
                dayShow.clear();
                for (int i = 1; i <= dayNumByYearMonth; i++) {
                    dayShow.add(i + "日");
                    days.add(i + "");
                }
                dayL.setItems(dayShow);
                if (days.size() < selectD) {
                    dayL.setInitPosition(dayShow.size() - 1);
                    selectD = Integer.valueOf(days.get(days.size() - 1));
                }
                yearL.requestLayout();
                monthL.requestLayout();
                dayL.requestLayout();
            }
        });
        dayL.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The day wheel changes only the day; it never touches the year or month.
                selectD = Integer.valueOf(days.get(index));
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pads month and day to two digits, so 2024, 3 and 7 become "2024-03-07" before
                // conversion.
                String y = "" + selectY;
                Log.e("selectY==", selectY + "");
                Log.e("selectM==", selectM + "");
                Log.e("selectD==", selectD + "");
                String m = selectM < 10 ? "0" + selectM : "" + selectM;
                String d = selectD < 10 ? "0" + selectD : "" + selectD;


                String date = y + "-" + m + "-" + d;
                //返回相应的时间
                if (onDateSelectListener != null) {
                    try {
                        // The dialog closes only after dateToStamp succeeds; on a ParseException
                        // the trace is printed and the dialog stays open.
                        onDateSelectListener.onDateSelect(TimeUtil.dateToStamp(date));
                        dismiss();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Receives the string that TimeUtil.dateToStamp returns for the chosen date.
     */
    public interface OnDateSelectListener {
        void onDateSelect(String date);
    }
}
