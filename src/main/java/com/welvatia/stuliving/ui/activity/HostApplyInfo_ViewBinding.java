/*
 * Binds the views of `HostApplyInfo` from its layout by id and releases them again. Each view
 * field is looked up in the given root view and cast to its declared type, and `unbind` sets them
 * all back to null.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class HostApplyInfo_ViewBinding implements Unbinder {
  private HostApplyInfo target;

  @UiThread
  public HostApplyInfo_ViewBinding(HostApplyInfo target) {
    // Without an explicit root, the window's decor view is searched, which covers the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostApplyInfo_ViewBinding(HostApplyInfo target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if an id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRoot'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", EditText.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mGender'", TextView.class);
    target.mRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'mRegion'", TextView.class);
    target.mTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'mTelephone'", EditText.class);
    target.mCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mCountry'", TextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mCity'", TextView.class);
    target.mSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mSchool'", TextView.class);
    target.mPrefer = Utils.findRequiredViewAsType(source, R.id.tv_preference, "field 'mPrefer'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mContainer'", RecyclerView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCount'", TextView.class);
    target.mRequire = Utils.findRequiredViewAsType(source, R.id.other_require, "field 'mRequire'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; a second call fails because
   * the target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HostApplyInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTitle = null;
    target.mBar = null;
    target.mName = null;
    target.mGender = null;
    target.mRegion = null;
    target.mTelephone = null;
    target.mCountry = null;
    target.mCity = null;
    target.mSchool = null;
    target.mPrefer = null;
    target.mContainer = null;
    target.mCount = null;
    target.mRequire = null;
    target.mSubmit = null;
  }
}
