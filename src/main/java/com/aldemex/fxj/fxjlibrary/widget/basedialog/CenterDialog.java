/*
 * A BaseCenterDialog subclass whose layout id and view binding come from chained setters. bindView
 * forwards the inflated view to the caller's listener, and show() passes the FragmentManager
 * stored by create() to the base class.
 */
package com.aldemex.fxj.fxjlibrary.widget.basedialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.aldemex.fxj.fxjlibrary.widget.basedialog.base.BaseCenterDialog;

/**
 * 屏幕中间的对话框，布局由调用者指定：
 * CenterDialog.create(fm).setLayoutRes(layout).setViewListener(listener).show()
 */
public class CenterDialog extends BaseCenterDialog {

    private FragmentManager mFragmentManager;
    /**
     * 0 in a new instance until setLayoutRes is called.
     */
    private int mLayoutRes;
    private ViewListener mViewListener;

    public static CenterDialog create(FragmentManager manager) {
        CenterDialog dialog = new CenterDialog();
        dialog.mFragmentManager = manager;
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return mLayoutRes;
    }

    @Override
    public void bindView(View v) {
        // Without a listener, the inflated layout is shown with no binding.
        if (mViewListener != null) {
            mViewListener.bindView(v);
        }
    }

    public CenterDialog setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public CenterDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public void show() {
        // Uses the manager captured in create(), so the instance must come from create().
        show(mFragmentManager);
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
