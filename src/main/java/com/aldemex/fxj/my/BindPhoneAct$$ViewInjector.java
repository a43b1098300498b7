/*
 * Looks up the required btn_geetest view in the source and stores it in BindPhoneAct's btnGeetest
 * field; reset clears that reference.
 */
package com.aldemex.fxj.my;

import android.view.View;

import butterknife.ButterKnife;

import com.geetest.sdk.GT3GeetestButton;
import com.aldemex.fxj.R;

public class BindPhoneAct$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, BindPhoneAct target, Object source) {
        View view;
        // ButterKnife's findRequiredView fails instead of returning null when the id is absent.
        view = finder.findRequiredView(source, R.id.btn_geetest, "field \'btnGeetest\'");
        target.btnGeetest = (GT3GeetestButton) view;
    }

    public static void reset(BindPhoneAct target) {
        target.btnGeetest = null;
    }
}
