/*
 * Binds two required views, btn_geetest and titleRL, from the source into RegistInfoAct's fields
 * with casts to their widget types; reset nulls both.
 */
package com.aldemex.fxj.my;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.geetest.sdk.GT3GeetestButton;
import com.aldemex.fxj.R;

public class RegistInfoAct$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, RegistInfoAct target, Object source) {
        View view;
        // Each lookup fails if its id is missing, so the second field is never bound when the
        // first lookup fails.
        view = finder.findRequiredView(source, R.id.btn_geetest, "field \'btnGeetest\'");
        target.btnGeetest = (GT3GeetestButton) view;
        view = finder.findRequiredView(source, R.id.titleRL, "field \'titleRL\'");
        target.titleRL = (RelativeLayout) view;
    }

    public static void reset(RegistInfoAct target) {
        target.btnGeetest = null;
        target.titleRL = null;
    }
}
