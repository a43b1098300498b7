/*
 * Binds the scan screen's title text and ZXing scanner view into the activity's fields. Taps on
 * the back image are forwarded through a debounced listener to the activity's onClick, which
 * finishes the screen. unbind clears both fields and that listener, and throws if it is called a
 * second time.
 */
package com.aldemex.fxj.app.ui.module.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.aldemex.fxj.R;

public class QrCodeScanActivity_ViewBinding implements Unbinder {
  private QrCodeScanActivity target;

  private View view2131296333;

  public QrCodeScanActivity_ViewBinding(QrCodeScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrCodeScanActivity_ViewBinding(final QrCodeScanActivity target, View source) {
    this.target = target;

    View view;
    target.mChannelArriveTitleTextView = Utils.findRequiredViewAsType(source, R.id.channel_arrive_title_textView, "field 'mChannelArriveTitleTextView'", TextView.class);
    // initView calls setDelegate on this field outside any try block, so this view must be bound
    // before initView runs.
    target.mQrCodeScanZXingView = Utils.findRequiredViewAsType(source, R.id.qrCode_scan_zxingView, "field 'mQrCodeScanZXingView'", ZXingView.class);
    view = Utils.findRequiredView(source, R.id.back_imageView, "method 'onClick'");
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QrCodeScanActivity target = this.target;
    // The null target marks bindings that are already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mChannelArriveTitleTextView = null;
    target.mQrCodeScanZXingView = null;

    // The back view is kept in a field only so this listener can be removed here.
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
  }
}
