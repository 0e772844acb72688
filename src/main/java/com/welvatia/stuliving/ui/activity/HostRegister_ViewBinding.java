/*
 * Connects the views of the host registration screen to the fields of a HostRegister activity, and
 * later releases them. Construction finds each view by id inside the given root view. The
 * one-argument form uses the activity window's decor view as that root. unbind sets all ten bound
 * fields back to null and may be called only once per instance.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevel.utils.widget.SquareImageButton;
import com.welvatia.stuliving.R;

public class HostRegister_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are written. unbind sets it to null, which also marks that the
   * bindings have already been cleared.
   */
  private HostRegister target;

  @UiThread
  public HostRegister_ViewBinding(HostRegister target) {
    // The decor view contains the whole content hierarchy, so every id can be found from there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostRegister_ViewBinding(HostRegister target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view is not of the requested
    // class. The quoted field name is included in that exception message.
    target.mClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mClose'", SquareImageButton.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.sp_area, "field 'mArea'", Spinner.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhone'", EditText.class);
    target.mObtain = Utils.findRequiredViewAsType(source, R.id.btn_obtain_code, "field 'mObtain'", Button.class);
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mVerifyCode'", EditText.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.btn_implicit_explicit, "field 'mSwitch'", SquareImageButton.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mPwd'", EditText.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mRegister'", TextView.class);
    target.mHasAccount = Utils.findRequiredViewAsType(source, R.id.tv_has_account, "field 'mHasAccount'", TextView.class);
    target.mService = Utils.findRequiredViewAsType(source, R.id.tv_service_terms, "field 'mService'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostRegister target = this.target;
    // A second call to unbind fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so the instance counts as unbound from this
    // point on.
    this.target = null;

    target.mClose = null;
    target.mArea = null;
    target.mPhone = null;
    target.mObtain = null;
    target.mVerifyCode = null;
    target.mSwitch = null;
    target.mPwd = null;
    target.mRegister = null;
    target.mHasAccount = null;
    target.mService = null;
  }
}
