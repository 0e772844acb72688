/*
 * Connects HostPickCitySchool's title, toolbar, keyword field and list to their layout views by
 * id, and releases them in unbind(). Each lookup must find a view of the stated class, and a
 * second unbind() throws.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class HostPickCitySchool_ViewBinding implements Unbinder {
    private HostPickCitySchool target;

    @UiThread
    public HostPickCitySchool_ViewBinding(HostPickCitySchool target) {
        // Searches the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HostPickCitySchool_ViewBinding(HostPickCitySchool target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes the lookup throw, and the quoted field
        // name appears in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
        target.mKeyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'mKeyword'", EditText.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mContainer'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HostPickCitySchool target = this.target;
        // The null target marks the binding as already released, so repeated calls fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBar = null;
        target.mKeyword = null;
        target.mContainer = null;
    }
}
