/*
 * Keeps an ordered list of live activities in one process-wide instance, with the newest at the
 * end. Lookups and finishing match the exact runtime class, so a subclass of the given class is
 * not matched. The finish methods loop over a copy, so a removeActivity call made during the loop
 * cannot change the list being iterated.
 */
package com.aldemex.fxj.fxjlibrary.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity栈管理。BaseActivity在onCreate加入、onDestroy移除，最后加入的在栈顶。
 */
public class ActivityManagerUtil {

    private static ActivityManagerUtil sInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManagerUtil() {
    }

    /**
     * synchronized ensures that only one instance is created, even if two threads make the first
     * call at the same time.
     */
    public static synchronized ActivityManagerUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityManagerUtil();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        // Adding the same activity twice stores two entries, and removeActivity removes only the
        // first.
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public int getCount() {
        return mActivities.size();
    }

    /**
     * @param index 0是最早打开的，getCount()-1是栈顶
     */
    public Activity getActivity(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getCount()-1.
        return mActivities.get(index);
    }

    /**
     * 栈里是否有该类的Activity
     */
    public boolean checkActivity(Class<?> cls) {
        for (Activity activity : mActivities) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭该类的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有Activity（退出应用）
     */
    public void finishAll() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭除了指定类以外的所有Activity
     */
    public void finishAllExcept(Class<?>... keep) {
        // Called with no arguments, keepList is empty, so every activity not already finishing is
        // finished, just as in finishAll.
        List<Class<?>> keepList = Arrays.asList(keep);
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!keepList.contains(activity.getClass()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
