/*
 * Lets the back key step back through the activity's WebView history instead of leaving the page.
 */
package com.aldemex.fxj.webview;

import android.view.KeyEvent;
import android.view.View;

class CleanWebviewKeyListener implements View.OnKeyListener {

    final CleanWebviewAct activity; // 持有外部类的引用

    CleanWebviewKeyListener(CleanWebviewAct activity) {
        this.activity = activity;

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        // Only key-down is handled; when the WebView has no history, returning false leaves the
        // back press to other handlers.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (activity.webView.canGoBack()) {
                        activity.webView.goBack();
                        result = true;
                    }
            }

        }
        return result;
    }
}
