package com.aldemex.fxj.showimageview;

import android.content.Context;
import android.widget.Toast;

public class SingleToast {
    private static Toast toast;

    /**
     * One shared Toast is reused, so a new message replaces the text instead of queuing another
     * toast. It keeps the application context.
     */
    public static void getSingleToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        toast.setText(msg.toString());
        toast.show();
    }
}
