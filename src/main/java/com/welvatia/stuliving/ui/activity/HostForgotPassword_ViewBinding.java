/*
 * Binds twelve views of HostForgotPassword into its fields by resource id, and clears those fields
 * again when unbind is called. The one-argument constructor uses the window's decor view as the
 * lookup root and hands off to the two-argument form. unbind can run only once.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevel.utils.widget.SquareImageButton;
import com.welvatia.stuliving.R;

public class HostForgotPassword_ViewBinding implements Unbinder {
  /**
   * This holds the bound activity until unbind runs. Its null value afterwards is what makes a
   * second unbind call throw.
   */
  private HostForgotPassword target;

  @UiThread
  public HostForgotPassword_ViewBinding(HostForgotPassword target) {
    // Searching from the decor view covers the activity's whole layout, including the phone and
    // email groups that the tabs hide.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostForgotPassword_ViewBinding(HostForgotPassword target, View source) {
    this.target = target;

    // Views hidden with GONE are still in the hierarchy, so both the phone and the email inputs
    // are found whichever tab is shown.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.layout_tabs, "field 'mTabs'", TabLayout.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.sp_area, "field 'mArea'", Spinner.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'mPhone'", EditText.class);
    target.mByTelephone = Utils.findRequiredViewAsType(source, R.id.layout_by_telephone, "field 'mByTelephone'", LinearLayout.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mEmail'", EditText.class);
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_verify_code, "field 'mVerifyCode'", EditText.class);
    target.mObtain = Utils.findRequiredViewAsType(source, R.id.btn_obtain_code, "field 'mObtain'", Button.class);
    // The view at this id must be a SquareImageButton, otherwise binding fails with a message
    // naming mSwitch.
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.btn_implicit_explicit, "field 'mSwitch'", SquareImageButton.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mPwd'", EditText.class);
    // The reset button is found under the id btn_register, so a layout change must keep that id.
    target.mReset = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mReset'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostForgotPassword target = this.target;
    // target is cleared before the fields are nulled. Any later call then sees null and throws
    // instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBar = null;
    target.mTabs = null;
    target.mArea = null;
    target.mPhone = null;
    target.mByTelephone = null;
    target.mEmail = null;
    target.mVerifyCode = null;
    target.mObtain = null;
    target.mSwitch = null;
    target.mPwd = null;
    target.mReset = null;
  }
}
