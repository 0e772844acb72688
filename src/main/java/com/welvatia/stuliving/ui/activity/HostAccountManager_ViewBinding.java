/*
 * Uses ButterKnife to bind the HostAccountManager views and to route clicks on the phone, email
 * and password rows to onLayoutPhone, onLayoutEmail and onLayoutPwd. The constructor looks up each
 * view, stores it on the activity and attaches a debouncing listener. unbind nulls the fields and
 * removes the listeners. Because the clicked rows are held here as well as on the target, their
 * listeners can still be removed after the target's fields are cleared.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class HostAccountManager_ViewBinding implements Unbinder {
  private HostAccountManager target;

  /**
   * This holds the same view as target.mLayoutPhone so that unbind can detach its listener. The
   * two other row fields below work the same way.
   */
  private View layoutPhoneView;

  private View layoutEmailView;

  private View layoutPwdView;

  @UiThread
  public HostAccountManager_ViewBinding(HostAccountManager target) {
    // With no source view given, the activity's decor view is searched, which holds the whole
    // window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostAccountManager_ViewBinding(final HostAccountManager target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_content, "field 'mPhone'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.layout_phone, "field 'mLayoutPhone' and method 'onLayoutPhone'");
    target.mLayoutPhone = Utils.castView(view, R.id.layout_phone, "field 'mLayoutPhone'", RelativeLayout.class);
    layoutPhoneView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has moved on, so a
    // quick double tap calls onLayoutPhone only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutPhone();
      }
    });
    target.mEmailTitle = Utils.findRequiredViewAsType(source, R.id.tv_bind_change_title, "field 'mEmailTitle'", TextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.tv_bind_change_content, "field 'mEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_bind_change_email, "field 'mLayoutEmail' and method 'onLayoutEmail'");
    target.mLayoutEmail = Utils.castView(view, R.id.layout_bind_change_email, "field 'mLayoutEmail'", RelativeLayout.class);
    layoutEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_pwd, "field 'mLayoutPwd' and method 'onLayoutPwd'");
    target.mLayoutPwd = Utils.castView(view, R.id.layout_change_pwd, "field 'mLayoutPwd'", RelativeLayout.class);
    layoutPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HostAccountManager target = this.target;
    // Once unbind has run the target is null, so a second call throws instead of touching stale
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBar = null;
    target.mPhone = null;
    target.mLayoutPhone = null;
    target.mEmailTitle = null;
    target.mEmail = null;
    target.mLayoutEmail = null;
    target.mLayoutPwd = null;

    // The listeners are removed so the views no longer hold the anonymous classes, which keep a
    // reference to the activity.
    layoutPhoneView.setOnClickListener(null);
    layoutPhoneView = null;
    layoutEmailView.setOnClickListener(null);
    layoutEmailView = null;
    layoutPwdView.setOnClickListener(null);
    layoutPwdView = null;
  }
}
