/*
 * Fills the view fields of a HostModifyEmailPhone activity from its layout and clears them again.
 * A constructor finds each view by id under a root view and stores it, cast to the field's type,
 * into the target. unbind() later nulls those same fields and forgets the target. It may be called
 * only once per binding.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevel.utils.widget.SquareImageButton;
import com.welvatia.stuliving.R;

public class HostModifyEmailPhone_ViewBinding implements Unbinder {
  private HostModifyEmailPhone target;

  @UiThread
  public HostModifyEmailPhone_ViewBinding(HostModifyEmailPhone target) {
    // With no root given, the search starts at the activity window's decor view, so the views are
    // found only if the activity's layout is already set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostModifyEmailPhone_ViewBinding(HostModifyEmailPhone target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is of another type. The
    // quoted field name goes into that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.btn_implicit_explicit, "field 'mSwitch'", SquareImageButton.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mPwd'", EditText.class);
    target.mAreaLayout = Utils.findRequiredViewAsType(source, R.id.layout_area, "field 'mAreaLayout'", RelativeLayout.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.sp_area, "field 'mArea'", Spinner.class);
    target.mEmailPhone = Utils.findRequiredViewAsType(source, R.id.tv_email_phone, "field 'mEmailPhone'", EditText.class);
    target.mObtain = Utils.findRequiredViewAsType(source, R.id.btn_obtain_code, "field 'mObtain'", Button.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.tv_verify_code, "field 'mCode'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostModifyEmailPhone target = this.target;
    // A second unbind() fails here instead of quietly running again on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the activity no longer holds these views once unbind() has
    // returned.
    target.mTitle = null;
    target.mBar = null;
    target.mSwitch = null;
    target.mPwd = null;
    target.mAreaLayout = null;
    target.mArea = null;
    target.mEmailPhone = null;
    target.mObtain = null;
    target.mCode = null;
    target.mSubmit = null;
  }
}
