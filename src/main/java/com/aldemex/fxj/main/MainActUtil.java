/*
 * Shows one fragment at a time from a fixed list inside a single container of the host activity.
 * The constructor stores the activity, container id and list, and setIndex posts the switch onto
 * the given Handler.
 */
package com.aldemex.fxj.main;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class MainActUtil {
    /**
     * 主界面
     */
    public static final int TAB_INDEX_HOMEPAGE = 0x00;
    /**
     * 项目
     */
    public static final int TAB_INDEX_PROJECT = 0x01;
    /**
     * 客户
     */
    public static final int TAB_INDEX_CUSTOMER = 0x02;
    /**
     * 我
     */
    public static final int TAB_INDEX_MY = 0x03;

    private FragmentActivity mActivity;

    private int fragmentContentId;

    private List<Fragment> mFragmentList;

    public MainActUtil(FragmentActivity activity, int fragmentContentId,
                       List<Fragment> fragments) {
        this.mActivity = activity;
        this.fragmentContentId = fragmentContentId;
        this.mFragmentList = fragments;
    }

    /**
     * 设置Fragment选择索引
     */
    public void setIndex(Handler handler, int index) {
        if (null == mActivity) {
            return;
        }
        // The switch runs as a task posted about 1 ms later, not inline, so an index outside the
        // list throws only when that task runs.
        handler.postDelayed(() -> switchFragment(index), 1);
    }

    /**
     * 切换主界面显示Fragment
     */
    private void switchFragment(int index) {
        FragmentTransaction ft = mActivity.getSupportFragmentManager()
                .beginTransaction();
        for (Fragment fragment : mFragmentList) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }

        // Fragments are tagged by their simple class name. On the first call for index 1, no
        // fragment has that tag, so the list's fragment is added under it. Later calls find it and
        // just show it.
        Fragment showFragment = mActivity
                .getSupportFragmentManager().findFragmentByTag(
                        mFragmentList.get(index).getClass().getSimpleName());
        if (null == showFragment) {
            showFragment = mFragmentList.get(index);
        }
        if (showFragment.isAdded()) {
            ft.show(showFragment);
        } else {
            ft.add(fragmentContentId, showFragment,
                    showFragment.getClass().getSimpleName());
        }
        // This commits even after the activity has saved its state, but the change may then be
        // lost when the state is restored.
        ft.commitAllowingStateLoss();
    }
}
