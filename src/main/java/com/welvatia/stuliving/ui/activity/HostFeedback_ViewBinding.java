/*
 * Binds eight views of a HostFeedback activity into its fields by resource id and sets them back
 * to null on unbind. Either constructor finds all of the views before it returns. unbind can run
 * only once, because a second call throws.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class HostFeedback_ViewBinding implements Unbinder {
  /**
   * This holds the bound activity until unbind runs, and it is null after that. The null value is
   * how unbind detects a repeated call.
   */
  private HostFeedback target;

  @UiThread
  public HostFeedback_ViewBinding(HostFeedback target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostFeedback_ViewBinding(HostFeedback target, View source) {
    this.target = target;

    // The library's findRequiredViewAsType fails with a message that names the field when the id
    // is absent or the view has a different type. A layout change that drops or retypes one of
    // these views therefore fails at binding time instead of later.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRoot'", ViewGroup.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
    target.mLayoutSuggest = Utils.findRequiredViewAsType(source, R.id.layout_suggest, "field 'mLayoutSuggest'", RelativeLayout.class);
    target.mSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'mSuggest'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCount'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'mContent'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostFeedback target = this.target;
    // The field is read into a local and then cleared, so the views below can still be nulled
    // through the local while any later unbind call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTitle = null;
    target.mBar = null;
    target.mLayoutSuggest = null;
    target.mSuggest = null;
    target.mCount = null;
    target.mContent = null;
    target.mSubmit = null;
  }
}
