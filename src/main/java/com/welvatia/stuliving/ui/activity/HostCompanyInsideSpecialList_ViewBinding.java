/*
 * Binds HostCompanyInsideSpecialList's toolbar, title and list by id into its fields, and clears
 * them in unbind.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class HostCompanyInsideSpecialList_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private HostCompanyInsideSpecialList target;

  @UiThread
  public HostCompanyInsideSpecialList_ViewBinding(HostCompanyInsideSpecialList target) {
    // The decor view is the search root, so the content view must be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostCompanyInsideSpecialList_ViewBinding(HostCompanyInsideSpecialList target, View source) {
    this.target = target;

    // Throws on a missing id or a wrong view type, naming the field.
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mContainer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostCompanyInsideSpecialList target = this.target;
    // Second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the three view references.
    target.mBar = null;
    target.mTitle = null;
    target.mContainer = null;
  }
}
