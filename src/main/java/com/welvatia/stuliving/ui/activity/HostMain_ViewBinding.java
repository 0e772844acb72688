/*
 * Binds HostMain's pager and tab bar fields to the layout's views by id. The single-argument
 * constructor searches the window's decor view. A missing or mistyped view fails the lookup with
 * the field's name. unbind() nulls both fields, and a second call throws IllegalStateException.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevel.utils.widget.pager.FixedViewPager;
import com.welvatia.stuliving.R;

import org.loader.mdtab.MDTab;

public class HostMain_ViewBinding implements Unbinder {
    private HostMain target;

    @UiThread
    public HostMain_ViewBinding(HostMain target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HostMain_ViewBinding(HostMain target, View source) {
        this.target = target;
        target.mPager = Utils.findRequiredViewAsType(source, R.id.layout_pager, "field 'mPager'", FixedViewPager.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.main_tabs, "field 'mTabs'", MDTab.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HostMain target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.mTabs = null;
    }
}
