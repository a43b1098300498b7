// Stand-in for flyco RoundView (com.flyco.roundview.RoundTextView), not served by Maven Central.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带圆角背景的 TextView，背景由 RoundViewDelegate 管理。
 */
public class RoundTextView extends TextView {

    private final RoundViewDelegate mDelegate;

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return mDelegate;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Here only a half-height radius rebuilds the background; the library rebuilds it on every
        // layout.
        if (mDelegate.isRadiusHalfHeight()) {
            mDelegate.setCornerRadius(getHeight() / 2);
        }
    }
}
