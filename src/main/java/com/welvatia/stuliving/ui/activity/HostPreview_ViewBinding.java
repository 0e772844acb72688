/*
 * Connects HostPreview's pager and circle indicator to their layout views and clears both fields
 * in unbind(). Both ids must be present with the stated classes, and unbinding twice throws.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

import me.relex.circleindicator.CircleIndicator;

public class HostPreview_ViewBinding implements Unbinder {
    private HostPreview target;

    @UiThread
    public HostPreview_ViewBinding(HostPreview target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HostPreview_ViewBinding(HostPreview target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not of the given class; the quoted name is
        // only used in the error text.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HostPreview target = this.target;
        // A cleared target means unbind() already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.mIndicator = null;
    }
}
