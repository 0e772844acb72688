/*
 * Connects the seven views of the reservation form to the fields of HostReserve and releases them
 * again. The two-argument constructor searches the given root view, and the one-argument form uses
 * the activity window's decor view. unbind sets the same seven fields to null and may be called
 * only once.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class HostReserve_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already gone.
   */
  private HostReserve target;

  @UiThread
  public HostReserve_ViewBinding(HostReserve target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostReserve_ViewBinding(HostReserve target, View source) {
    this.target = target;

    // A missing id or the wrong view class makes the lookup throw, with the field name in the
    // message.
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mName'", EditText.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'mArea'", Spinner.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    target.mWeChat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'mWeChat'", EditText.class);
    target.mOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'mOther'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'mClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostReserve target = this.target;
    // Because target is cleared first, a repeated unbind throws an exception instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mArea = null;
    target.mPhone = null;
    target.mWeChat = null;
    target.mOther = null;
    target.mSubmit = null;
    target.mClose = null;
  }
}
