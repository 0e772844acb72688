/*
 * Fills the 33 view fields of HostHouseRoomDetail from a view tree, then clears them in unbind.
 * The constructor finds each view by id and casts it to the type of the field it fills. A missing
 * id or a mismatched type throws during construction, so the layout must contain every id listed
 * here. unbind drops the activity's references to these views and cannot be called twice.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.welvatia.stuliving.R;

import iammert.com.view.scalinglib.ScalingLayout;

public class HostHouseRoomDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value to detect a repeated call.
   */
  private HostHouseRoomDetail target;

  @UiThread
  public HostHouseRoomDetail_ViewBinding(HostHouseRoomDetail target) {
    // The one-argument form searches the whole window, starting from the decor view; the
    // two-argument form can search any given subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostHouseRoomDetail_ViewBinding(HostHouseRoomDetail target, View source) {
    // Saved before the lookups, which assign straight into the activity's fields.
    this.target = target;

    // Takes the detail, loading and failure containers by their layout ids; these are plain layout
    // groups with no further type of their own.
    target.mLayoutDetail = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'mLayoutDetail'", FrameLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoading'", LinearLayout.class);
    target.mFailure = Utils.findRequiredViewAsType(source, R.id.layout_failure, "field 'mFailure'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.layout_scroll, "field 'mScrollView'", NestedScrollView.class);
    target.mCoverPager = Utils.findRequiredViewAsType(source, R.id.layout_cover_pager, "field 'mCoverPager'", ViewPager.class);
    target.mRentPrice = Utils.findRequiredViewAsType(source, R.id.tv_rent_price, "field 'mRentPrice'", TextView.class);
    // Field and id names differ here (mHouseRoomName and tv_name); the lookup uses only the id,
    // and the name in quotes appears only in error text.
    target.mHouseRoomName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mHouseRoomName'", TextView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.layout_label, "field 'mLabel'", FlexboxLayout.class);
    // The four numbered labels are separate TextViews, each with its own id, and all four must
    // exist in the layout.
    target.mLabelOne = Utils.findRequiredViewAsType(source, R.id.tv_label_one, "field 'mLabelOne'", TextView.class);
    target.mLabelTwo = Utils.findRequiredViewAsType(source, R.id.tv_label_two, "field 'mLabelTwo'", TextView.class);
    target.mLabelThree = Utils.findRequiredViewAsType(source, R.id.tv_label_three, "field 'mLabelThree'", TextView.class);
    target.mLabelFour = Utils.findRequiredViewAsType(source, R.id.tv_label_four, "field 'mLabelFour'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
    target.mMap = Utils.findRequiredViewAsType(source, R.id.tv_map, "field 'mMap'", TextView.class);
    target.mSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mSchool'", TextView.class);
    target.mCost = Utils.findRequiredViewAsType(source, R.id.layout_cost, "field 'mCost'", LinearLayout.class);
    target.mCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'mCar'", TextView.class);
    target.mBike = Utils.findRequiredViewAsType(source, R.id.tv_bike, "field 'mBike'", TextView.class);
    target.mWalk = Utils.findRequiredViewAsType(source, R.id.tv_walk, "field 'mWalk'", TextView.class);
    target.mScreenOption = Utils.findRequiredViewAsType(source, R.id.tv_screen_option, "field 'mScreenOption'", TextView.class);
    // Two RecyclerViews are bound here and below; nothing in this class sets an adapter or layout
    // manager on them.
    target.mContainerType = Utils.findRequiredViewAsType(source, R.id.layout_container_type, "field 'mContainerType'", RecyclerView.class);
    target.mExpandView = Utils.findRequiredViewAsType(source, R.id.expand_view, "field 'mExpandView'", ExpandableTextView.class);
    target.mContainerFacility = Utils.findRequiredViewAsType(source, R.id.layout_container_facility, "field 'mContainerFacility'", RecyclerView.class);
    // Although the field is named mToolbar, it is typed RelativeLayout, so the view at
    // layout_toolbar must be a RelativeLayout or a subclass of it.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'mToolbar'", RelativeLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mBack'", ImageView.class);
    // Uses the same tv_title id as other screens; no clash arises, because each binding searches
    // only its own source tree.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mShare'", ImageView.class);
    target.mCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'mCollect'", ImageView.class);
    // Library views such as ScalingLayout are looked up and cast the same way as platform views.
    target.mScaling = Utils.findRequiredViewAsType(source, R.id.layout_scaling, "field 'mScaling'", ScalingLayout.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.img_fab, "field 'mFab'", ImageView.class);
    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'mMenuLayout'", LinearLayout.class);
    target.mOnlineService = Utils.findRequiredViewAsType(source, R.id.layout_online_service, "field 'mOnlineService'", RelativeLayout.class);
    target.mReserve = Utils.findRequiredViewAsType(source, R.id.layout_reserve, "field 'mReserve'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostHouseRoomDetail target = this.target;
    // A repeated unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    // Every field assigned in the constructor is set back to null, so the activity no longer holds
    // views from this layout.
    target.mLayoutDetail = null;
    target.mLoading = null;
    target.mFailure = null;
    target.mScrollView = null;
    target.mCoverPager = null;
    target.mRentPrice = null;
    target.mHouseRoomName = null;
    target.mLabel = null;
    target.mLabelOne = null;
    target.mLabelTwo = null;
    target.mLabelThree = null;
    target.mLabelFour = null;
    target.mAddress = null;
    target.mMap = null;
    target.mSchool = null;
    target.mCost = null;
    target.mCar = null;
    target.mBike = null;
    target.mWalk = null;
    target.mScreenOption = null;
    target.mContainerType = null;
    target.mExpandView = null;
    target.mContainerFacility = null;
    target.mToolbar = null;
    target.mBack = null;
    target.mTitle = null;
    target.mShare = null;
    target.mCollect = null;
    target.mScaling = null;
    target.mFab = null;
    target.mMenuLayout = null;
    target.mOnlineService = null;
    target.mReserve = null;
  }
}
