/*
 * Binds HostChangePassword's views by id into its fields and attaches click listeners to the three
 * eye buttons, which forward to onSwitch, onSwitch2 and onSwitch3. The constructor fills the
 * fields from a root view. unbind nulls every field and detaches those listeners. One binding can
 * be released only once, and a second unbind throws.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevel.utils.widget.SquareImageButton;
import com.welvatia.stuliving.R;

public class HostChangePassword_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private HostChangePassword target;

  /**
   * Kept so that unbind can remove the listener from the same view it was attached to.
   */
  private View switchView;
  private View switch2View;
  private View switch3View;

  @UiThread
  public HostChangePassword_ViewBinding(HostChangePassword target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostChangePassword_ViewBinding(final HostChangePassword target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field if the id is missing or the view has another type, so
    // a layout mismatch shows up at bind time.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
    // Fetched once as a plain View because it is both the field and the click source; castView
    // then checks that it is a SquareImageButton.
    view = Utils.findRequiredView(source, R.id.btn_implicit_explicit, "field 'mSwitch' and method 'onSwitch'");
    target.mSwitch = Utils.castView(view, R.id.btn_implicit_explicit, "field 'mSwitch'", SquareImageButton.class);
    switchView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling target.onSwitch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch();
      }
    });
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_implicit_explicit2, "field 'mSwitch2' and method 'onSwitch2'");
    target.mSwitch2 = Utils.castView(view, R.id.btn_implicit_explicit2, "field 'mSwitch2'", SquareImageButton.class);
    switch2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch2();
      }
    });
    target.mNewPwd = Utils.findRequiredViewAsType(source, R.id.tv_new_pwd, "field 'mNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_implicit_explicit3, "field 'mSwitch3' and method 'onSwitch3'");
    target.mSwitch3 = Utils.castView(view, R.id.btn_implicit_explicit3, "field 'mSwitch3'", SquareImageButton.class);
    switch3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch3();
      }
    });
    target.mSurePwd = Utils.findRequiredViewAsType(source, R.id.tv_sure_pwd, "field 'mSurePwd'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared at once while the fields are nulled on the
    // captured target.
    HostChangePassword target = this.target;
    // Makes unbind usable once; a second call fails here before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBar = null;
    target.mSwitch = null;
    target.mPwd = null;
    target.mSwitch2 = null;
    target.mNewPwd = null;
    target.mSwitch3 = null;
    target.mSurePwd = null;
    target.mSubmit = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the activity.
    switchView.setOnClickListener(null);
    switchView = null;
    switch2View.setOnClickListener(null);
    switch2View = null;
    switch3View.setOnClickListener(null);
    switch3View = null;
  }
}
