/*
 * Connects the personal-info screen to its layout by finding each view by id in a source view and
 * storing it into the matching field of HostPersonalInfo. The activity's fields stay null until a
 * constructor has run, and unbind() sets them back to null. Every view here must exist in the
 * layout with the class named in its lookup. Between binding and unbinding, this object holds a
 * strong reference to the activity.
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

public class HostPersonalInfo_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled; unbind() sets it to null and uses that null to detect
     * a second unbind.
     */
    private HostPersonalInfo target;

    @UiThread
    public HostPersonalInfo_ViewBinding(HostPersonalInfo target) {
        // Looks up views from the window's decor view, so the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HostPersonalInfo_ViewBinding(HostPersonalInfo target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not of the given
        // class. The quoted field name is used only in that error message.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRoot'", ViewGroup.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBar'", Toolbar.class);
        // mName and mAddress are looked up as EditText, so their layout views must be editable
        // fields; the other content views only need to be TextView.
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name_content, "field 'mName'", EditText.class);
        target.mLayoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'mLayoutName'", RelativeLayout.class);
        target.mEducation = Utils.findRequiredViewAsType(source, R.id.tv_education_content, "field 'mEducation'", TextView.class);
        target.mLayoutEducation = Utils.findRequiredViewAsType(source, R.id.layout_education, "field 'mLayoutEducation'", RelativeLayout.class);
        target.mGender = Utils.findRequiredViewAsType(source, R.id.tv_gender_content, "field 'mGender'", TextView.class);
        target.mLayoutGender = Utils.findRequiredViewAsType(source, R.id.layout_gender, "field 'mLayoutGender'", RelativeLayout.class);
        target.mBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday_content, "field 'mBirthday'", TextView.class);
        target.mLayoutBirthday = Utils.findRequiredViewAsType(source, R.id.layout_birthday, "field 'mLayoutBirthday'", RelativeLayout.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_content, "field 'mPhone'", TextView.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.tv_email_content, "field 'mEmail'", TextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_content, "field 'mAddress'", EditText.class);
        target.mLayoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'mLayoutAddress'", RelativeLayout.class);
        target.mWay = Utils.findRequiredViewAsType(source, R.id.tv_way_content, "field 'mWay'", TextView.class);
        target.mLayoutWay = Utils.findRequiredViewAsType(source, R.id.layout_way, "field 'mLayoutWay'", RelativeLayout.class);
        target.mSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mSave'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HostPersonalInfo target = this.target;
        // A second unbind() on the same binding throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the view fields, so the binding holds no
        // reference to the activity once this method returns.
        this.target = null;

        target.mRoot = null;
        target.mTitle = null;
        target.mBar = null;
        target.mName = null;
        target.mLayoutName = null;
        target.mEducation = null;
        target.mLayoutEducation = null;
        target.mGender = null;
        target.mLayoutGender = null;
        target.mBirthday = null;
        target.mLayoutBirthday = null;
        target.mPhone = null;
        target.mEmail = null;
        target.mAddress = null;
        target.mLayoutAddress = null;
        target.mWay = null;
        target.mLayoutWay = null;
        target.mSave = null;
    }
}
