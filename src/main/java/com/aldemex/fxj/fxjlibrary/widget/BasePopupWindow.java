package com.aldemex.fxj.fxjlibrary.widget;

import android.widget.PopupWindow;

/**
 * 弹窗基类。
 * Callers use BasePopupWindow.OnDismissListener, which is PopupWindow.OnDismissListener
 * inherited from PopupWindow, so it can be passed to any PopupWindow.
 */
public class BasePopupWindow extends PopupWindow {
}
