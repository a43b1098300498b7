/*
 * Connects a PropertyShareActivity to the views in its layout and later detaches them, using
 * ButterKnife's Utils helpers. The two-argument constructor looks up each required view by
 * resource id inside the source view and stores eight of them into the activity's fields. It also
 * attaches debouncing click listeners to four views, and all four forward to the activity's
 * onClick. References to those clickable views are kept so that unbind can remove their listeners.
 * Call unbind at most once, after construction.
 */
package com.aldemex.fxj.app.ui.module.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.fxj.R;

// 房源分享
public class PropertyShareActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, then set to null; a second unbind detects that null.
     */
    private PropertyShareActivity target;

    /**
     * Clickable views are kept only so unbind can clear their listeners. The first one is also
     * exposed as mRightTextView; the other three are not exposed to the activity.
     */
    private View view2131296905;
    private View view2131296334;
    private View view2131296961;
    private View view2131296960;

    public PropertyShareActivity_ViewBinding(PropertyShareActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PropertyShareActivity_ViewBinding(final PropertyShareActivity target, View source) {
        this.target = target;

        View view;
        // If an id is absent, findRequiredView throws an exception that names the quoted field or
        // method, so every view bound here must exist in the layout.
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tilete_tex, "field 'mTitleTextView'", TextView.class);
        // This view is both a field and a click source, so it is looked up once and then cast to
        // TextView instead of being found twice.
        view = Utils.findRequiredView(source, R.id.right_tex, "field 'mRightTextView' and method 'onClick'");
        target.mRightTextView = Utils.castView(view, R.id.right_tex, "field 'mRightTextView'", TextView.class);
        view2131296905 = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before they reach
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mPropertyShareFrameLayout = Utils.findRequiredViewAsType(source, R.id.property_share_frameLayout, "field 'mPropertyShareFrameLayout'", FrameLayout.class);
        target.mPropertyShareImageView = Utils.findRequiredViewAsType(source, R.id.property_share_imageView, "field 'mPropertyShareImageView'", ImageView.class);
        target.mAgentPortraitImageView = Utils.findRequiredViewAsType(source, R.id.agent_portrait_imageView, "field 'mAgentPortraitImageView'", ImageView.class);
        target.mAgentNameTextView = Utils.findRequiredViewAsType(source, R.id.agent_name_textView, "field 'mAgentNameTextView'", TextView.class);
        target.mAgentPhoneTextView = Utils.findRequiredViewAsType(source, R.id.agent_phone_textView, "field 'mAgentPhoneTextView'", TextView.class);
        target.mAgentQrcodeImageView = Utils.findRequiredViewAsType(source, R.id.agent_qrcode_imageView, "field 'mAgentQrcodeImageView'", ImageView.class);
        // The back button and the two share rows are only click sources; their views are kept
        // solely in the private fields.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
        view2131296334 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_wechat_friend_linearLayout, "method 'onClick'");
        view2131296961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_wechat_circle_linearLayout, "method 'onClick'");
        view2131296960 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PropertyShareActivity target = this.target;
        // Clearing target first makes any later call fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTextView = null;
        target.mRightTextView = null;
        target.mPropertyShareFrameLayout = null;
        target.mPropertyShareImageView = null;
        target.mAgentPortraitImageView = null;
        target.mAgentNameTextView = null;
        target.mAgentPhoneTextView = null;
        target.mAgentQrcodeImageView = null;

        // Removing the listeners means the views no longer hold the anonymous listeners, which
        // reference the activity.
        view2131296905.setOnClickListener(null);
        view2131296905 = null;
        view2131296334.setOnClickListener(null);
        view2131296334 = null;
        view2131296961.setOnClickListener(null);
        view2131296961 = null;
        view2131296960.setOnClickListener(null);
        view2131296960 = null;
    }
}
