/*
 * Finds seventeen view fields of a SubIndex by id, assigns each with a type check, and clears them
 * on unbind. Several ids match those in SubIndex2_ViewBinding but expect other types. img_air must
 * be an ImageView here but a RelativeLayout there. layout_partner_container must be a ViewPager
 * here but a RecyclerView there. Each binding therefore fits only a layout whose views have its
 * own types.
 */
package com.welvatia.stuliving.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

import me.relex.circleindicator.CircleIndicator;

public class SubIndex_ViewBinding implements Unbinder {
  private SubIndex target;

  /**
   * A missing or mistyped view throws during construction. Any fields looked up before the failing
   * id have already been set on the target by then.
   */
  @UiThread
  public SubIndex_ViewBinding(SubIndex target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'mBanner'", ViewPager.class);
    target.mAutoIndicator = Utils.findRequiredViewAsType(source, R.id.auto_indicator, "field 'mAutoIndicator'", CircleIndicator.class);
    target.mImgAir = Utils.findRequiredViewAsType(source, R.id.img_air, "field 'mImgAir'", ImageView.class);
    target.mImgLife = Utils.findRequiredViewAsType(source, R.id.img_life, "field 'mImgLife'", ImageView.class);
    target.mImgDormitory = Utils.findRequiredViewAsType(source, R.id.img_dormitory, "field 'mImgDormitory'", ImageView.class);
    target.mAir = Utils.findRequiredViewAsType(source, R.id.tv_air, "field 'mAir'", TextView.class);
    target.mLife = Utils.findRequiredViewAsType(source, R.id.tv_life, "field 'mLife'", TextView.class);
    target.mDormitory = Utils.findRequiredViewAsType(source, R.id.tv_dormitory, "field 'mDormitory'", TextView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mMore'", TextView.class);
    target.mPartnerContainer = Utils.findRequiredViewAsType(source, R.id.layout_partner_container, "field 'mPartnerContainer'", ViewPager.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'mCircleIndicator'", CircleIndicator.class);
    target.mHistoryContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mHistoryContainer'", RecyclerView.class);
    target.mCallService = Utils.findRequiredViewAsType(source, R.id.tv_call_service, "field 'mCallService'", TextView.class);
    target.mNestedView = Utils.findRequiredViewAsType(source, R.id.layout_nested_view, "field 'mNestedView'", NestedScrollView.class);
    target.mHistoryWord = Utils.findRequiredViewAsType(source, R.id.tv_history_word, "field 'mHistoryWord'", TextView.class);
    target.mFloatSearch = Utils.findRequiredViewAsType(source, R.id.layout_float_search, "field 'mFloatSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubIndex target = this.target;
    // Clearing this.target before touching the fields makes a repeated unbind fail at once with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to one list must be added
    // to the other, or the fragment keeps a reference into the old view.
    target.mBanner = null;
    target.mAutoIndicator = null;
    target.mImgAir = null;
    target.mImgLife = null;
    target.mImgDormitory = null;
    target.mAir = null;
    target.mLife = null;
    target.mDormitory = null;
    target.mMore = null;
    target.mPartnerContainer = null;
    target.mName = null;
    target.mCircleIndicator = null;
    target.mHistoryContainer = null;
    target.mCallService = null;
    target.mNestedView = null;
    target.mHistoryWord = null;
    target.mFloatSearch = null;
  }
}
