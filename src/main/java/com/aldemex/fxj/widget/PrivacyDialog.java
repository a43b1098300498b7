/*
 * Shows the privacy agreement dialog with three buttons and records the user's answer in shared
 * preferences.
 */
package com.aldemex.fxj.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldemex.fxj.R;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;

public class PrivacyDialog extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a no-title style with the app's centered dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_privacy, null);
        initClick(view);
        return view;
    }

    private void initClick(View view) {
        view.findViewById(R.id.exist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining ends the whole process at once, not just the dialog.
                System.exit(0);
            }
        });
        view.findViewById(R.id.over_review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( getDialog().isShowing()){
                    dismiss();
                }
            }
        });
        // On the first acceptance only the already-checked flag is set; on later ones the three
        // update flags are cleared instead. Either way the dialog is marked not to show again and
        // is closed.
        view.findViewById(R.id.make_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharePreferenceHelper.getBoolean("key_agreement_already_check")) {
                    SharePreferenceHelper.putBoolean("key_agreement_already_check", true);
                }else{
                    //隐私政策同意过后，将其他协议跟新状态标记取消
                    SharePreferenceHelper.putBoolean("key_service_agreement_update", false);
                    SharePreferenceHelper.putBoolean("key_privacy_agreement_update", false);
                    SharePreferenceHelper.putBoolean("key_recommend_agreement_update", false);
                }
                SharePreferenceHelper.putBoolean("key_is_show_agreement_dialog", false);
                if( getDialog().isShowing()){
                    dismiss();
                }
            }
        });

    }
}
