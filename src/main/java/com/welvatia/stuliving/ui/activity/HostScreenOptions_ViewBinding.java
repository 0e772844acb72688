/*
 * Binds each view field of HostScreenOptions to its view in the layout and clears those fields on
 * unbind. The constructors look up every id under a root view and fail at once if one is missing
 * or has the wrong type. unbind nulls every field and may run only once per binding.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class HostScreenOptions_ViewBinding implements Unbinder {

	private HostScreenOptions target;

	@UiThread
	public HostScreenOptions_ViewBinding(HostScreenOptions target) {
		// Uses the window's decor view as the root, so the layout must already be set on the
		// activity.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public HostScreenOptions_ViewBinding(HostScreenOptions target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view is not of the given class,
		// and the quoted field name goes into that error.
		target.mRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRoot'", RelativeLayout.class);
		target.mReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'mReset'", TextView.class);
		target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
		target.mCityCn = Utils.findRequiredViewAsType(source, R.id.tv_city_cn, "field 'mCityCn'", TextView.class);
		target.mCityEn = Utils.findRequiredViewAsType(source, R.id.tv_city_en, "field 'mCityEn'", TextView.class);
		target.mLayoutCity = Utils.findRequiredViewAsType(source, R.id.layout_city, "field 'mLayoutCity'", LinearLayout.class);
		target.mSchoolCn = Utils.findRequiredViewAsType(source, R.id.tv_school_cn, "field 'mSchoolCn'", TextView.class);
		target.mSchoolEn = Utils.findRequiredViewAsType(source, R.id.tv_school_en, "field 'mSchoolEn'", TextView.class);
		target.mLayoutSchool = Utils.findRequiredViewAsType(source, R.id.layout_school, "field 'mLayoutSchool'", LinearLayout.class);
		target.mPriceRange = Utils.findRequiredViewAsType(source, R.id.tv_price_range, "field 'mPriceRange'", TextView.class);
		target.mLayoutPriceRange = Utils.findRequiredViewAsType(source, R.id.layout_price_range, "field 'mLayoutPriceRange'", LinearLayout.class);
		target.mDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mDistance'", TextView.class);
		target.mLayoutDistance = Utils.findRequiredViewAsType(source, R.id.layout_distance, "field 'mLayoutDistance'", LinearLayout.class);
		target.mFacility = Utils.findRequiredViewAsType(source, R.id.tv_facility, "field 'mFacility'", TextView.class);
		target.mLayoutFacility = Utils.findRequiredViewAsType(source, R.id.layout_facility, "field 'mLayoutFacility'", LinearLayout.class);
		target.mBuildType = Utils.findRequiredViewAsType(source, R.id.tv_build_type, "field 'mBuildType'", TextView.class);
		target.mLayoutBuildType = Utils.findRequiredViewAsType(source, R.id.layout_build_type, "field 'mLayoutBuildType'", LinearLayout.class);
		target.mEnsure = Utils.findRequiredViewAsType(source, R.id.tv_ensure, "field 'mEnsure'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HostScreenOptions target = this.target;
		// A second call throws, because target is null after the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the activity's references to its views once the binding ends.
		target.mRoot = null;
		target.mReset = null;
		target.mBar = null;
		target.mCityCn = null;
		target.mCityEn = null;
		target.mLayoutCity = null;
		target.mSchoolCn = null;
		target.mSchoolEn = null;
		target.mLayoutSchool = null;
		target.mPriceRange = null;
		target.mLayoutPriceRange = null;
		target.mDistance = null;
		target.mLayoutDistance = null;
		target.mFacility = null;
		target.mLayoutFacility = null;
		target.mBuildType = null;
		target.mLayoutBuildType = null;
		target.mEnsure = null;
	}
}
