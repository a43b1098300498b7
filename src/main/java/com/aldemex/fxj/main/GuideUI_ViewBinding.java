/*
 * Binds GuideUI's tvImage to the view with id tv_image, looked up under the window's decor view by
 * default. The lookup fails if that view is missing or is not an ImageView.
 */
package com.aldemex.fxj.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.fxj.R;

public class GuideUI_ViewBinding implements Unbinder {
    private GuideUI target;

    public GuideUI_ViewBinding(GuideUI target) {
        this(target, target.getWindow().getDecorView());
    }

    public GuideUI_ViewBinding(GuideUI target, View source) {
        this.target = target;

        target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        GuideUI target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvImage = null;
    }
}
