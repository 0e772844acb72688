/*
 * Binds HostServiceTerms' toolbar, title and web view fields by id, and sets them back to null on
 * unbind.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvatia.stuliving.R;

public class HostServiceTerms_ViewBinding implements Unbinder {
    private HostServiceTerms target;

    @UiThread
    public HostServiceTerms_ViewBinding(HostServiceTerms target) {
        // The decor view is the lookup root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HostServiceTerms_ViewBinding(HostServiceTerms target, View source) {
        this.target = target;

        // A missing view or a wrong type makes the lookup throw, with the quoted field name in the
        // message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mToolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first turns a repeated unbind into an IllegalStateException.
        HostServiceTerms target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTitle = null;
        target.mWebView = null;
    }
}
