/*
 * Looks up nine views of a SubHouseRoom screen inside the source view by id and assigns them to
 * the target's fields. On unbind it clears the same fields, so the target no longer holds the
 * views. Each lookup uses ButterKnife's required form, which throws when an id is missing or the
 * view has another type, and names the field in the message.
 */
package com.welvatia.stuliving.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevel.utils.widget.SquareImageButton;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.welvatia.stuliving.R;

public class SubHouseRoom_ViewBinding implements Unbinder {
  private SubHouseRoom target;

  @UiThread
  public SubHouseRoom_ViewBinding(SubHouseRoom target, View source) {
    this.target = target;

    target.mCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'mCall'", SquareImageButton.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mSearch'", LinearLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mContainer'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mRefresh'", SwipeToLoadLayout.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.layout_tabs, "field 'mTabs'", TabLayout.class);
    target.mSortOption = Utils.findRequiredViewAsType(source, R.id.layout_sort_option, "field 'mSortOption'", LinearLayout.class);
    target.mScreenOption = Utils.findRequiredViewAsType(source, R.id.layout_screen_option, "field 'mScreenOption'", LinearLayout.class);
    target.mMapOption = Utils.findRequiredViewAsType(source, R.id.layout_map_option, "field 'mMapOption'", LinearLayout.class);
    target.mMenus = Utils.findRequiredViewAsType(source, R.id.layout_menus, "field 'mMenus'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubHouseRoom target = this.target;
    // The first call nulls target, so any later call fails here rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here; a field added there must be added here
    // too.
    target.mCall = null;
    target.mSearch = null;
    target.mContainer = null;
    target.mRefresh = null;
    target.mTabs = null;
    target.mSortOption = null;
    target.mScreenOption = null;
    target.mMapOption = null;
    target.mMenus = null;
  }
}
