/*
 * Base activity whose subclasses choose between a translucent status bar and one tinted with a
 * colour. initSystemBarTint applies that choice, and getStatusBarColor defaults to the theme's
 * primary colour. Nothing in this class calls initSystemBarTint, so a subclass must call it
 * itself, typically passing translucentStatusBar().
 */
package com.welvatia.stuliving.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velbevel.utils.android.ColorExtractUtil;
import com.velbevel.utils.android.StatusBarUtil;

@SuppressLint("Registered")
public class ImageTranslucentActivity extends BaseLifecycleActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected int getStatusBarColor() {
        return ColorExtractUtil.getColorPrimary(this);
    }

    protected boolean translucentStatusBar() {
        return false;
    }

    /**
     * true makes the status bar translucent; false tints it with getStatusBarColor.
     */
    protected void initSystemBarTint(boolean translucentStatusBar) {
        if (translucentStatusBar) {
            StatusBarUtil.translucentStatusBar(this);
        } else {
            StatusBarUtil.immerseStatusBar(this, getStatusBarColor());
        }
    }

}
