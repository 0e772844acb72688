/*
 * Binds HostSearch's eight view fields to their views by id and sets them back to null in unbind.
 * One binding object serves one bind and one unbind.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class HostSearch_ViewBinding implements Unbinder {
    private HostSearch target;

    @UiThread
    public HostSearch_ViewBinding(HostSearch target) {
        // Uses the decor view as the search root, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HostSearch_ViewBinding(HostSearch target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has a different type. The quoted
        // string names the field in that message.
        target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBack'", AppCompatImageButton.class);
        target.mKey = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'mKey'", EditText.class);
        target.mDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mDelete'", ImageButton.class);
        // mHistory is bound to the id layout_container, the same id name HostSearchMore uses for
        // its list, each within its own layout.
        target.mHistory = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mHistory'", RecyclerView.class);
        target.mResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mResult'", LinearLayout.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.layout_tabs, "field 'mTabs'", TabLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.layout_pager, "field 'mPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a repeated unbind throws instead of clearing
        // twice.
        HostSearch target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, HostSearch code that reads these fields gets null.
        target.mLayoutSearch = null;
        target.mBack = null;
        target.mKey = null;
        target.mDelete = null;
        target.mHistory = null;
        target.mResult = null;
        target.mTabs = null;
        target.mPager = null;
    }
}
