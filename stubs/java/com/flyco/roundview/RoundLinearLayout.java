// Stand-in for flyco RoundView (com.flyco.roundview.RoundLinearLayout), not served by Maven Central.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 带圆角背景的 LinearLayout，背景由 RoundViewDelegate 管理。
 */
public class RoundLinearLayout extends LinearLayout {

    /**
     * Unlike the library's view, this one has no getDelegate(), so code cannot reach this
     * delegate.
     */
    private final RoundViewDelegate mDelegate;

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new RoundViewDelegate(this, context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mDelegate.isRadiusHalfHeight()) {
            mDelegate.setCornerRadius(getHeight() / 2);
        }
    }
}
