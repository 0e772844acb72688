/*
 * Binds HostDormitory's title, toolbar and two QR image views by id into its fields, and nulls
 * them in unbind. No listeners are attached here.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.welvatia.stuliving.R;

public class HostDormitory_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a repeat unbind is detected.
   */
  private HostDormitory target;

  @UiThread
  public HostDormitory_ViewBinding(HostDormitory target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostDormitory_ViewBinding(HostDormitory target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is missing or the view is not of the
    // expected type, for example if a QR view is not a SubsamplingScaleImageView.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
    target.mQrCode1 = Utils.findRequiredViewAsType(source, R.id.img_qr_code_1, "field 'mQrCode1'", SubsamplingScaleImageView.class);
    target.mQrCode2 = Utils.findRequiredViewAsType(source, R.id.img_qr_code_2, "field 'mQrCode2'", SubsamplingScaleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostDormitory target = this.target;
    // unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the four view references held by the activity.
    target.mTitle = null;
    target.mBar = null;
    target.mQrCode1 = null;
    target.mQrCode2 = null;
  }
}
