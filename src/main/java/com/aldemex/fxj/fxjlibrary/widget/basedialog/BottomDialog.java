/*
 * A DialogFragment that shows a caller-chosen layout as a full-width sheet along the bottom of the
 * screen. It is configured by chained setters after create(), and show() uses the FragmentManager
 * captured in create(). The layout id and the outside-tap flag are written to the saved-state
 * bundle and read back in onCreate. The FragmentManager and ViewListener are not saved, so they
 * are null in an instance the system recreates.
 */
package com.aldemex.fxj.fxjlibrary.widget.basedialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.aldemex.fxj.fxjlibrary.widget.basedialog.base.BaseDialog;

/**
 * 底部弹出的对话框，布局由调用者指定：
 * BottomDialog.create(fm).setLayoutRes(layout).setViewListener(listener).show()
 */
public class BottomDialog extends DialogFragment implements BaseDialog {

    /**
     * Fragment tag passed to DialogFragment.show; every BottomDialog uses this same tag.
     */
    private static final String TAG = "bottom_dialog";
    /**
     * Dim applied behind the sheet in onStart; 0 is no dimming and 1 is fully dark.
     */
    private static final float DEFAULT_DIM = 0.6f;
    private static final String KEY_LAYOUT_RES = "bottom_layout_res";
    private static final String KEY_CANCEL_OUTSIDE = "bottom_cancel_outside";

    private FragmentManager mFragmentManager;
    private int mLayoutRes;
    /**
     * The default true is also the fallback onCreate uses when the bundle lacks the key.
     */
    private boolean mIsCancelOutside = true;
    private ViewListener mViewListener;

    /**
     * The only place a FragmentManager is attached, so show() needs an instance made here.
     */
    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.mFragmentManager = manager;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh show, so the values set through the setters are kept;
        // otherwise the values saved in onSaveInstanceState replace them.
        if (savedInstanceState != null) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE, true);
        }
        // Called in onCreate because the style must be set before the dialog is created.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mIsCancelOutside);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reapplied on every view creation, so it reflects any value restored in onCreate.
        getDialog().setCanceledOnTouchOutside(mIsCancelOutside);
        // With no layout id set or restored, mLayoutRes is 0 and inflation fails, so setLayoutRes
        // must come before show.
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    /**
     * The window is made full width, pinned to the bottom, with a transparent background so the
     * layout's own background shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // Done in onStart because the dialog window exists by then; setAttributes is needed to
        // apply the edited params.
        params.dimAmount = DEFAULT_DIM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public int getLayoutRes() {
        return mLayoutRes;
    }

    /**
     * Runs each time the view is created, i.e. on every show.
     */
    @Override
    public void bindView(View v) {
        if (mViewListener != null) {
            mViewListener.bindView(v);
        }
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    /**
     * 点击外部是否关闭，默认关闭
     */
    public BottomDialog setCancelOutside(boolean cancel) {
        mIsCancelOutside = cancel;
        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    /**
     * Relies on create() having stored the FragmentManager.
     */
    public void show() {
        show(mFragmentManager, TAG);
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
