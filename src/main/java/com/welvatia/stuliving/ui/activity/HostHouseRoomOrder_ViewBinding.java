/*
 * Fills the nine form view fields of HostHouseRoomOrder by id lookup with type checks, and clears
 * them in unbind. Construction throws if an id is missing or a view has the wrong type.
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

public class HostHouseRoomOrder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; a null value marks the bindings as cleared.
   */
  private HostHouseRoomOrder target;

  @UiThread
  public HostHouseRoomOrder_ViewBinding(HostHouseRoomOrder target) {
    // Searches from the window's decor view, so the whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostHouseRoomOrder_ViewBinding(HostHouseRoomOrder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mName'", EditText.class);
    // The et_area id belongs to a Spinner, not an EditText, and the cast follows the field type.
    target.mArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'mArea'", Spinner.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    target.mWeChat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'mWeChat'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmail'", EditText.class);
    target.mQQ = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'mQQ'", EditText.class);
    target.mOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'mOther'", EditText.class);
    // The submit control is a TextView; the activity listens for clicks on it instead of using a
    // Button.
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'mClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostHouseRoomOrder target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mArea = null;
    target.mPhone = null;
    target.mWeChat = null;
    target.mEmail = null;
    target.mQQ = null;
    target.mOther = null;
    target.mSubmit = null;
    target.mClose = null;
  }
}
