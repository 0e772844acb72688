/*
 * Connects SubMine's view fields to the views inside an inflated layout and later disconnects
 * them. The constructor looks up each id in source and assigns the view to the matching field.
 * findRequiredViewAsType throws, naming the field, when a view is missing or of another type.
 * unbind nulls every field so the fragment no longer holds the view tree, and it can succeed only
 * once per binding.
 */
package com.welvatia.stuliving.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welvatia.stuliving.R;

public class SubMine_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as already cleared.
   */
  private SubMine target;

  @UiThread
  public SubMine_ViewBinding(SubMine target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mHeader'", RoundedImageView.class);
    target.mTipName = Utils.findRequiredViewAsType(source, R.id.tv_tip_name, "field 'mTipName'", Button.class);
    target.mOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mOrder'", TextView.class);
    target.mCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mCollect'", TextView.class);
    target.mService = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'mService'", LinearLayout.class);
    target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.layout_house_introduce, "field 'mIntroduce'", LinearLayout.class);
    target.mOnlineService = Utils.findRequiredViewAsType(source, R.id.layout_online_service, "field 'mOnlineService'", LinearLayout.class);
    target.mHotService = Utils.findRequiredViewAsType(source, R.id.layout_hot_service, "field 'mHotService'", RelativeLayout.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhone'", TextView.class);
    target.mQuestion = Utils.findRequiredViewAsType(source, R.id.layout_question, "field 'mQuestion'", LinearLayout.class);
    target.mSetting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'mSetting'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubMine target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above catches any later call, while the local copy is
    // still used to null them.
    this.target = null;

    target.mHeader = null;
    target.mTipName = null;
    target.mOrder = null;
    target.mCollect = null;
    target.mService = null;
    target.mIntroduce = null;
    target.mOnlineService = null;
    target.mHotService = null;
    target.mPhone = null;
    target.mQuestion = null;
    target.mSetting = null;
  }
}
