/*
 * A fluent wrapper around a support Toolbar. apply wraps a toolbar, and each setter forwards its
 * argument to that toolbar and returns the same wrapper, so calls can be chained.
 */
package com.velbevel.utils.android;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ToolbarUtil {
    private Toolbar mToolbar;

    /**
     * The constructor is private, so instances come only from apply.
     */
    private ToolbarUtil(Toolbar toolbar) {
        mToolbar = toolbar;
    }

    public static ToolbarUtil apply(Toolbar toolbar) {
        return new ToolbarUtil(toolbar);
    }

    public ToolbarUtil setTitle(CharSequence title) {
        mToolbar.setTitle(title);
        return this;
    }

    public ToolbarUtil setNavigationIcon(@DrawableRes int res) {
        mToolbar.setNavigationIcon(res);
        return this;
    }

    public ToolbarUtil setNavigationIcon(Drawable drawable) {
        mToolbar.setNavigationIcon(drawable);
        return this;
    }

    public ToolbarUtil setNavigationListener(View.OnClickListener listener) {
        mToolbar.setNavigationOnClickListener(listener);
        return this;
    }

    /**
     * Receives clicks on items of the toolbar's menu.
     */
    public ToolbarUtil setMenuClickListener(Toolbar.OnMenuItemClickListener listener) {
        mToolbar.setOnMenuItemClickListener(listener);
        return this;
    }
}
