/*
 * Binds HostSearchMore's toolbar, title and list fields to views looked up by id, and sets them
 * back to null in unbind.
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

public class HostSearchMore_ViewBinding implements Unbinder {
    private HostSearchMore target;

    @UiThread
    public HostSearchMore_ViewBinding(HostSearchMore target) {
        // Views are looked up in the activity's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HostSearchMore_ViewBinding(HostSearchMore target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view is missing or has another type, and the quoted
        // field name goes into that message.
        target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mContainer'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Once target is null, a second unbind throws.
        HostSearchMore target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBar = null;
        target.mTitle = null;
        target.mContainer = null;
    }
}
