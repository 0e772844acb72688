/*
 * Looks up HostCompanyInsideList's search bar, buttons, keyword field, refresh layout and list by
 * id and assigns them to its fields. unbind nulls those fields again. No click listeners are set
 * here, so unbind has nothing to detach.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevel.utils.widget.SquareImageButton;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.welvatia.stuliving.R;

public class HostCompanyInsideList_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already released.
   */
  private HostCompanyInsideList target;

  @UiThread
  public HostCompanyInsideList_ViewBinding(HostCompanyInsideList target) {
    // Searches from the decor view, which requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostCompanyInsideList_ViewBinding(HostCompanyInsideList target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view's type
    // differs from the declared one.
    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", RelativeLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBack'", ImageButton.class);
    target.mCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'mCall'", SquareImageButton.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mDelete'", SquareImageButton.class);
    target.mKeyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'mKeyword'", EditText.class);
    // Both the refresh layout and its list are required, so a layout lacking either id fails when
    // binding.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mRefresh'", SwipeToLoadLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mContainer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostCompanyInsideList target = this.target;
    // unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all seven fields so that the views are no longer referenced from the activity.
    target.mLayoutSearch = null;
    target.mBack = null;
    target.mCall = null;
    target.mDelete = null;
    target.mKeyword = null;
    target.mRefresh = null;
    target.mContainer = null;
  }
}
