/*
 * Finds each view field of a SubIndex2 by id in the given view, assigns it with a type check, and
 * clears all of them on unbind. findRequiredViewAsType throws when an id is absent or its view has
 * another type. The layout passed in must therefore hold all thirteen views with these types.
 */
package com.welvatia.stuliving.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class SubIndex2_ViewBinding implements Unbinder {
  private SubIndex2 target;

  /**
   * The fields stay null until this runs, so any code in SubIndex2 that touches them must run
   * after it. The target is kept only so that unbind can clear it.
   */
  @UiThread
  public SubIndex2_ViewBinding(SubIndex2 target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'mBanner'", ViewPager.class);
    target.mHistoryWord = Utils.findRequiredViewAsType(source, R.id.tv_history_word, "field 'mHistoryWord'", TextView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.layout_float_search, "field 'mSearch'", LinearLayout.class);
    target.mAir = Utils.findRequiredViewAsType(source, R.id.img_air, "field 'mAir'", RelativeLayout.class);
    target.mLife = Utils.findRequiredViewAsType(source, R.id.img_life, "field 'mLife'", RelativeLayout.class);
    target.mDormitory = Utils.findRequiredViewAsType(source, R.id.img_dormitory, "field 'mDormitory'", RelativeLayout.class);
    target.mMoreHouse = Utils.findRequiredViewAsType(source, R.id.tv_more_house, "field 'mMoreHouse'", TextView.class);
    target.mHouseContainer = Utils.findRequiredViewAsType(source, R.id.layout_house_container, "field 'mHouseContainer'", ViewPager.class);
    target.mMoreRoom = Utils.findRequiredViewAsType(source, R.id.tv_more_room, "field 'mMoreRoom'", TextView.class);
    target.mRoomContainer = Utils.findRequiredViewAsType(source, R.id.layout_room_container, "field 'mRoomContainer'", ViewPager.class);
    target.mCallService = Utils.findRequiredViewAsType(source, R.id.tv_call_service, "field 'mCallService'", TextView.class);
    target.mMorePartner = Utils.findRequiredViewAsType(source, R.id.tv_more_partner, "field 'mMorePartner'", TextView.class);
    target.mPartnerContainer = Utils.findRequiredViewAsType(source, R.id.layout_partner_container, "field 'mPartnerContainer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubIndex2 target = this.target;
    // unbind may run only once. The target reference is cleared first, so a second call finds null
    // and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree, so the tree can be
    // released while the fragment object lives on.
    target.mBanner = null;
    target.mHistoryWord = null;
    target.mSearch = null;
    target.mAir = null;
    target.mLife = null;
    target.mDormitory = null;
    target.mMoreHouse = null;
    target.mHouseContainer = null;
    target.mMoreRoom = null;
    target.mRoomContainer = null;
    target.mCallService = null;
    target.mMorePartner = null;
    target.mPartnerContainer = null;
  }
}
