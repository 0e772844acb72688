/*
 * Connects HostLogin's nine view fields to the views in its layout, and disconnects them again.
 * Each id is looked up in the source view and cast to the field's type. The quoted field name
 * appears in the error if a view is missing or has the wrong type. unbind() nulls every field and
 * works once per binding.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevel.utils.widget.SquareImageButton;
import com.welvatia.stuliving.R;

/**
 * <b>Package:</b> com.welvatia.stuliving.ui.activity
 * <b>Description:</b> butterknife生成的辅助代码
 */
public class HostLogin_ViewBinding implements Unbinder {
    private HostLogin target;

    @UiThread
    public HostLogin_ViewBinding(HostLogin target) {
        // With no source view given, the search starts from the window's decor view, so the
        // activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HostLogin_ViewBinding(HostLogin target, View source) {
        this.target = target;

        // Lookups run in field order, and each one throws on failure, so a missing id stops
        // binding at that field.
        target.mLayoutClose = Utils.findRequiredViewAsType(source, R.id.layout_close, "field 'mLayoutClose'", RelativeLayout.class);
        target.mClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mClose'", SquareImageButton.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.layout_tabs, "field 'mTabs'", TabLayout.class);
        target.mPhoneEmail = Utils.findRequiredViewAsType(source, R.id.tv_phone_email, "field 'mPhoneEmail'", EditText.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.btn_implicit_explicit, "field 'mSwitch'", SquareImageButton.class);
        target.mPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mPwd'", EditText.class);
        target.mForgot = Utils.findRequiredViewAsType(source, R.id.tv_forgot_pwd, "field 'mForgot'", TextView.class);
        target.mLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mLogin'", TextView.class);
        target.mRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mRegister'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HostLogin target = this.target;
        // target doubles as the "still bound" flag, so a second unbind() throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutClose = null;
        target.mClose = null;
        target.mTabs = null;
        target.mPhoneEmail = null;
        target.mSwitch = null;
        target.mPwd = null;
        target.mForgot = null;
        target.mLogin = null;
        target.mRegister = null;
    }
}
