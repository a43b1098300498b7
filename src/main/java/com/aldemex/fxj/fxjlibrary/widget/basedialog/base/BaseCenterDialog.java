/*
 * Base for centered DialogFragments: the subclass supplies the layout and view wiring through
 * BaseDialog, while this class sets a no-title style, applies outside-touch cancelling when the
 * view is built, and sizes, dims and centers the window in onStart. Subclasses tune it by
 * overriding getHeight, getCancelOutside, getDimAmount or getFragmentTag, then open it with
 * show(FragmentManager).
 */
package com.aldemex.fxj.fxjlibrary.widget.basedialog.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.aldemex.fxj.fxjlibrary.R;
import com.aldemex.fxj.fxjlibrary.util.ScreenUtils;

public abstract class BaseCenterDialog extends DialogFragment implements BaseDialog {

    private static final String TAG = "base_bottom_dialog";
    private static final float DEFAULT_DIM = 0.6f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        // getLayoutRes and bindView come from the subclass; the view is inflated unattached
        // because DialogFragment attaches it itself.
        View               view         = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    @Override public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The default getHeight returns MATCH_PARENT, which is negative and fails this check, so
        // the height falls back to WRAP_CONTENT; only a positive pixel value is used as given.
        if (getHeight() > 0) {
            params.height = getHeight();
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // The final width is 80% of the screen width, e.g. 1080 px gives 864 px.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.8f);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public boolean getCancelOutside() {
        return true;
    }

    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    public String getFragmentTag() {
        return TAG;
    }

    /**
     * A null manager is ignored; otherwise the tag from getFragmentTag is used.
     */
    public void show(FragmentManager manager) {
        if (manager != null) {
            this.show(manager, getFragmentTag());
        }
    }
}
